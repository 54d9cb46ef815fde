/*
 * Read-only summary of a publisher: user id, name, photo path, rating and position. It is
 * Serializable, so it fits in an Intent extra, and all its numbers are boxed and may be null.
 */
package es.zenlelia.prodcut.android.model.api.responses;

import java.io.Serializable;

public class InfoBasicPublisherDto implements Serializable {

    private Long user;
    private String username;
    private String pathPhoto;
    private Double rating;
    private Double latitude;
    private Double longitude;

    public Long getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    public String getPathPhoto() {
        return pathPhoto;
    }

    public Double getRating() {
        return rating;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
