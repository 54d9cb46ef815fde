/*
 * Loads font files from the app's assets folder: each TFont constant holds a file name, and
 * getType passes that name to Typeface.createFromAsset on each call, keeping no cache here.
 */
package es.zenlelia.prodcut.android.component;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFont {

    public static Typeface getType(Context context, TFont tf) {
        return Typeface.createFromAsset(context.getAssets(), tf.Value);
    }

    public enum TFont {
        ROBOTO_REGULAR("Roboto-Regular.ttf"),
        ROBOT_BOLD("Roboto-Bold.ttf"),
        PACIFIC("Pacifico.ttf"),
        GRAND_HOTEL("GrandHotel-Regular.otf");

        String Value;

        TFont(String v) {
            Value = v;
        }
    }
}
