/*
 * Write-only review request: a Float rating and a comment for publication idPub from user idUser.
 * Every field is boxed, so any field left unset is null.
 */
package es.zenlelia.prodcut.android.model.api.requests;

public class ReviewRequestDto {

    private Float rating;
    private String comment;
    private Long idPub;
    private Long idUser;

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIdPub(Long idPub) {
        this.idPub = idPub;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }
}
