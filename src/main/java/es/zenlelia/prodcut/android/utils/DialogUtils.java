/*
 * Keeps one loading dialog in a static field, and dismiss closes the one from the latest
 * showLoadign call, so it needs a prior call.
 */
package es.zenlelia.prodcut.android.utils;

import android.app.Activity;

import es.zenlelia.prodcut.android.dialogs.DialogLoading;

public class DialogUtils {

    private static DialogLoading loading;

    public static void showLoadign(Activity activity){
        loading = new DialogLoading(activity,-1);
        loading.show();
    }
    public static void dismiss(){
        loading.dismiss();
    }
}
