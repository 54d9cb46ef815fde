// Stand-in for the TapTargetView library's target description: the view to highlight and its texts, colours (resources) and sizes.
package com.getkeepsafe.taptargetview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Holds the target view, its texts and the settings TapTargetView reads directly. Colours are
 * resource ids, where 0 draws black, and sizes are in sp or dp. The title and description colour
 * setters, drawShadow, cancelable, tintTarget and transparentTarget keep nothing in this stub.
 */
public class TapTarget {

    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColorRes;
    float outerCircleAlpha = 0.96f;
    int targetCircleColorRes;
    int textColorRes;
    int titleTextSizeSp = 20;
    int descriptionTextSizeSp = 18;
    int targetRadiusDp = 44;
    Drawable icon;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget outerCircleAlpha(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        targetCircleColorRes = colorRes;
        return this;
    }

    public TapTarget titleTextSize(int sp) {
        titleTextSizeSp = sp;
        return this;
    }

    public TapTarget titleTextColor(int colorRes) {
        return this;
    }

    public TapTarget descriptionTextSize(int sp) {
        descriptionTextSizeSp = sp;
        return this;
    }

    public TapTarget descriptionTextColor(int colorRes) {
        return this;
    }

    /** Colour of both texts. */
    public TapTarget textColor(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    public TapTarget drawShadow(boolean draw) {
        return this;
    }

    /** Only false is used: a tap outside the target does nothing. */
    public TapTarget cancelable(boolean cancelable) {
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        return this;
    }

    public TapTarget icon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public TapTarget targetRadius(int dp) {
        targetRadiusDp = dp;
        return this;
    }
}
