/*
 * Shows a message in a long-duration Snackbar attached to the given view.
 */
package es.zenlelia.prodcut.android.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnakBarUtils {
    public static void showSnack(View v, String message) {
        Snackbar.make(v, message, Snackbar.LENGTH_LONG).show();
    }
}
