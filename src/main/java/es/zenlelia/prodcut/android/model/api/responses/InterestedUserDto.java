/*
 * A user's id, username and photo path. id and username can be set, while path can only be read.
 */
package es.zenlelia.prodcut.android.model.api.responses;

public class InterestedUserDto {

    private Long id;
    private String username;
    private String path;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPath() {
        return path;
    }
}
