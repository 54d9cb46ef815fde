/*
 * Non-cancelable loading dialog that shows the dialog_loading layout in the caller's theme and
 * wires up no components.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;

public class DialogLoading extends BaseDialog2 {


    /**
     * With cancel turned off, the back key and outside taps do nothing, so only code can close it.
     */
    public DialogLoading(Activity context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void loadComponents() {
    }
}
