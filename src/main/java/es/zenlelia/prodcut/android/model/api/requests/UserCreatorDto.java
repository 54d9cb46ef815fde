/*
 * Sign-up data: email, password and username, where username has no getter. It is Serializable, so
 * it can be put in an Intent or Bundle extra.
 */
package es.zenlelia.prodcut.android.model.api.requests;

import java.io.Serializable;

public class UserCreatorDto implements Serializable {

    private String email;
    private String password;
    private String username;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
