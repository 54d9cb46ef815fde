/*
 * Password-change request holding the user id and the old and new passwords. Only newPassword has
 * a getter, so only it can be read back.
 */
package es.zenlelia.prodcut.android.model.api.requests;

public class PassModifierProfileDto {

    private Long id;
    private String oldPassword;
    private String newPassword;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
