/*
 * Base push payload holding only the message type, which decides how the push is handled.
 */
package es.zenlelia.prodcut.android.model.domain.push;

public class PayloadFCM {

    private TYPE_MESSAGE type;

    public TYPE_MESSAGE getType() {
        return type;
    }

    public void setType(TYPE_MESSAGE type) {
        this.type = type;
    }
}
