/*
 * Request body for a chat message: sender id, creation time, text or image URL, message type and
 * conversation id. ChatMessageAdapter fills it from a local photo entry, with the uploaded URL as
 * message.
 */
package es.zenlelia.prodcut.android.model.api.requests;

public class ChatMessagingDto {

    private Long fromUSer;
    /**
     * The same Long date the local ChatMessage holds, copied unchanged.
     */
    private Long createDate;
    private String message;
    private Integer type;
    private Long idConv;

    public Long getFromUSer() {
        return fromUSer;
    }

    public void setFromUSer(Long fromUSer) {
        this.fromUSer = fromUSer;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getIdConv() {
        return idConv;
    }

    public void setIdConv(Long idConv) {
        this.idConv = idConv;
    }
}
