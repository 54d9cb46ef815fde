/*
 * Push payload whose type is always SUBSCRIPTION, even if set otherwise; its message code picks
 * the title and body texts to show.
 */
package es.zenlelia.prodcut.android.model.domain.push;

public class NotifyUser extends PayloadFCM {

    private String messageCode;

    @Override
    public TYPE_MESSAGE getType() {
        return TYPE_MESSAGE.SUBSCRIPTION;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
}
