/*
 * Text view that replaces its typeface with the bold Roboto asset during construction; both
 * shorter constructors chain into the three-argument one, so every construction path, including
 * layout inflation, applies the font.
 */
package es.zenlelia.prodcut.android.component;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TitleBold extends AppCompatTextView {
    public TitleBold(Context context) {
        this(context, null, 0);

    }

    public TitleBold(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = TypeFont.getType(context, TypeFont.TFont.ROBOT_BOLD);
        setTypeface(typeface);
    }
}
