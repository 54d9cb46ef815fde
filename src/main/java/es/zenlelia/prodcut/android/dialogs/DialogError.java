/*
 * Error dialog showing a title and a message; the cancel button, bound through @OnClick, notifies
 * the optional ICancel callback with null and then dismisses.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.ICancel;

public class DialogError extends BaseDialog2 {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text)
    TextView body;
    String titleS;
    String text;
    ICancel cancel;

    public DialogError(Activity context, String title, String body, ICancel cancel) {
        super(context, -1);
        this.titleS = title;
        this.text = body;
        this.cancel = cancel;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_error;
    }

    @Override
    protected void loadComponents() {
        title.setText(titleS);
        body.setText(text);
    }

    /**
     * cancel may be null, in which case tapping only closes the dialog; the callback receives null
     * rather than any value.
     */
    @OnClick(R.id.cancel)
    public void onCancel() {
        if (cancel != null) {
            cancel.canceled(null);
        }
        this.dismiss();
    }
}
