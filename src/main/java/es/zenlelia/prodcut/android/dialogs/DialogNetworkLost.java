/*
 * Full-screen, title-less dialog that shows the lost_net_activity layout and wires up no
 * components.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;

public class DialogNetworkLost extends BaseDialog2 {


    public DialogNetworkLost(Activity context) {
        // The platform theme sets both the full-screen and the no-title style.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lost_net_activity;
    }

    @Override
    protected void loadComponents() {
    }
}
