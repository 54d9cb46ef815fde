/*
 * Dialog that collects the current password and a new one typed twice, checks them, and hands a
 * request object to the caller's listener. loadComponents attaches the submit handler, which runs
 * validate, then builds the request with mappPassModifierDto and closes the dialog. The bound
 * input fields must be filled before loadComponents runs, since it and both helpers read them
 * directly.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.model.api.requests.PassModifierProfileDto;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.StringUtils;

public class DialogChangePassword extends BaseDialog2 {

    @Bind(R.id.oldPassInput)
    TextInputEditText oldPass;
    @Bind(R.id.NewPassInput)
    TextInputEditText newPass;
    @Bind(R.id.ConfPassInput)
    TextInputEditText confPass;
    @Bind(R.id.submit)
    TextView submit;

    GenericListener<PassModifierProfileDto> submitListener;

    public DialogChangePassword(Activity context, GenericListener<PassModifierProfileDto> submitListener) {
        super(context, -1);
        this.submitListener = submitListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_change_password;
    }

    @Override
    protected void loadComponents() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate marks only the first failing field with an error, so a user fixing
                // fields sees one message at a time. With no listener, a valid submit neither
                // reports nor closes the dialog.
                if (validate()) {
                    if (submitListener != null) {
                        submitListener.onResult(mappPassModifierDto());
                        cancel();
                    }
                }
            }
        });
    }

    private PassModifierProfileDto mappPassModifierDto() {
        PassModifierProfileDto passModifierProfileDto = new PassModifierProfileDto();
        passModifierProfileDto.setId(Session.getInstance().getUserDto().getId());
        // Both passwords are trimmed before sending; the confirmation is checked but never sent,
        // and the user id comes from the current Session.
        passModifierProfileDto.setOldPassword(oldPass.getText().toString().trim());
        passModifierProfileDto.setNewPassword(newPass.getText().toString().trim());
        return passModifierProfileDto;
    }

    private boolean validate() {
        if (!StringUtils.isNotEmpty(oldPass.getText().toString())) {
            oldPass.setError(getContext().getString(R.string.error_missing_old_pass));
            return false;
        } else if (!StringUtils.isNotEmpty(newPass.getText().toString())) {
            newPass.setError(getContext().getString(R.string.error_missing_new_pass));
            return false;
        } else if (!StringUtils.isNotEmpty(confPass.getText().toString())) {
            confPass.setError(getContext().getString(R.string.error_missing_conf_pass));
            return false;
        } else {
            // Emptiness is tested on the raw text but the match on trimmed text, so a new password
            // " abc" and a confirmation "abc " both trim to "abc" and pass.
            if (!newPass.getText().toString().trim().equals(confPass.getText().toString().trim())){
                confPass.setError(getContext().getString(R.string.password_confirmation_Error));
                return false;
            }
        }
        return true;

    }
}
