/*
 * Request bean holding a publication id and a customer id, both nullable Longs that start unset.
 */
package es.zenlelia.prodcut.android.model.api.requests;

public class InvokeConversationDto {

    private Long idPub;
    private Long idCustomer;

    public Long getIdPub() {
        return idPub;
    }

    public void setIdPub(Long idPub) {
        this.idPub = idPub;
    }

    public Long getIdCustomer() {
        return idCustomer;
    }

    public void setIdCustomer(Long idCustomer) {
        this.idCustomer = idCustomer;
    }
}
