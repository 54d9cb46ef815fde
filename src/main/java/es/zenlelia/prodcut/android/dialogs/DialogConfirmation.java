/*
 * Generic yes/no dialog that carries a caller-supplied value of type T and returns it through
 * IConfiramtion.onAccept when confirmed, or calls onCancel when cancelled. loadComponents shows
 * the title and text, then wires both buttons; each button reports to the callback first and
 * dismisses afterwards.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.IConfiramtion;

public class DialogConfirmation<T> extends BaseDialog2 {

    @Bind(R.id.title)
    TextView titleView;

    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.confirm)
    TextView confirm;
    private T data;
    private IConfiramtion<T> confiramtion;
    private String title;
    private String text;

    public DialogConfirmation(Activity context, T data, IConfiramtion<T> confiramtion, String title, String text) {
        super(context, -1);
        this.data = data;
        this.confiramtion = confiramtion;
        this.title = title;
        this.text = text;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_confirmation;
    }

    @Override
    protected void loadComponents() {
        titleView.setText(title);
        description.setText(text);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confiramtion is used without a null check, so the callback passed to the
                // constructor must not be null.
                confiramtion.onCancel();
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data goes back exactly as it was given, including null.
                confiramtion.onAccept(data);
                dismiss();
            }
        });

    }
}
