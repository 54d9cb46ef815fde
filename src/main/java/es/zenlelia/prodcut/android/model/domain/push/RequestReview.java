/*
 * Its type is fixed to REQUEST_REVIEW, and its four fields are only readable. The tests deliver it
 * with the keys toUser, idPub, titlePub and fromUserName, and the dialog title names the product
 * and the seller.
 */
package es.zenlelia.prodcut.android.model.domain.push;

/**
 * Asks the buyer to review the seller of a publication.
 */
public class RequestReview extends PayloadFCM {

    private Long toUser;
    private Long idPub;
    private String titlePub;
    private String fromUserName;

    @Override
    public TYPE_MESSAGE getType() {
        return TYPE_MESSAGE.REQUEST_REVIEW;
    }

    public Long getToUser() {
        return toUser;
    }

    public Long getIdPub() {
        return idPub;
    }

    public String getTitlePub() {
        return titlePub;
    }

    public String getFromUserName() {
        return fromUserName;
    }
}
