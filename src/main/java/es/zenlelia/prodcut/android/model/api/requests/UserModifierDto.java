/*
 * Profile-edit request for a user id: username, phone, photo path and coordinates. id and latitude
 * have setters only, while longitude can be read back. The coordinates are boxed, so a profile can
 * be sent without a position.
 */
package es.zenlelia.prodcut.android.model.api.requests;

public class UserModifierDto {

    private Long id;
    private String username;
    private String phone;
    private String path;
    private Double latitude;
    private Double longitude;

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
