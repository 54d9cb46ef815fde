/*
 * Dialog that asks for an email address for password recovery and hands it to an ISelectorItem
 * listener. loadComponents attaches the submit handler and loads a circle-cropped icon with Glide.
 * On each click, validate checks the field and shows any problem as an inline error. Only a valid
 * address reaches the listener, and the dialog then closes.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DialogPasswordRecovery extends BaseDialog2 {

    /**
     * Receives the validated email. When it is null, a valid submit neither reports the address
     * nor dismisses the dialog.
     */
    ISelectorItem<String> listener;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.imm)
    ImageView icon;
    @Bind(R.id.send)
    TextView submit;


    public DialogPasswordRecovery(Activity context, ISelectorItem<String> listener) {
        super(context, -1);
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_password_recovery;
    }

    @Override
    protected void loadComponents() {
        submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (validate()) {
                    if (listener != null) {
                        listener.onSelect(email.getText().toString());
                        dismiss();
                    }
                }
            }
        });

        // CropCircleTransformation crops the drawable to a circle before it is placed in icon.
        Glide.with(getContext())
                .load(R.drawable.ic_recovery_pass)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(icon);
    }

    private boolean validate() {
        boolean ret = false;
        if (email.getText().toString().isEmpty()) {
            email.setError(getContext().getString(R.string.email_error_empty));
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                email.setError(getContext().getString(R.string.email_error_not_valid));
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
