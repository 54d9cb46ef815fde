/*
 * Read-only holder of one review: comment text, creation time, numeric value, author name and
 * photo, and a path. It does not implement Serializable, unlike PubDetailDto.
 */
package es.zenlelia.prodcut.android.model.api.responses;

public class ReviewDto {

    private String comment;
    private Long createdDate;
    private Double valor;
    private String username;
    private String pathPub;
    private String photoUser;

    public String getComment() {
        return comment;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Double getValor() {
        return valor;
    }

    public String getUsername() {
        return username;
    }

    public String getPathPub() {
        return pathPub;
    }

    public String getPhotoUser() {
        return photoUser;
    }
}
