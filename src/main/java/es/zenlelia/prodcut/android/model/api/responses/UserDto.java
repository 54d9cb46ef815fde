/*
 * Account data as the backend returns it. Only latitude and longitude have setters, so the
 * position can change after the object is read while the rest stays fixed. The tests get it back
 * from createUser and hand it to UserHelper.setLoggedUser when logging in.
 */
package es.zenlelia.prodcut.android.model.api.responses;

public class UserDto {

    private Long id;
    private String username;
    private String email;
    private String phone;
    private String path;
    private String topic;
    /**
     * Boxed, so null until the server or a setter supplies a value.
     */
    private Double latitude;
    private Double longitude;

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPath() {
        return path;
    }

    public String getTopic() {
        return topic;
    }

    public Double getLatitude() {
        return latitude;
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
