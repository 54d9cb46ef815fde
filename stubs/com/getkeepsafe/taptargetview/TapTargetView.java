// Stand-in for the TapTargetView library's overlay: covers the activity, circles the target view with the texts
// beside it, and calls Listener.onTargetClick when the target circle is tapped (the default listener dismisses).
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds itself full-size to the activity's decor view and fills it with the outer colour at the
 * given alpha. It draws the target circle at the target view's window position with the icon
 * inside, and puts single-line title and description texts below the circle, or above it when the
 * circle sits in the lower half. It consumes every touch, and a release inside the circle calls
 * the listener, whose default removes the overlay.
 */
public class TapTargetView extends View {

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }
    }

    private final TapTarget target;
    private final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    TapTargetView(Context context, TapTarget target, Listener listener) {
        super(context);
        this.target = target;
        this.listener = listener;
        density = getResources().getDisplayMetrics().density;
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        TapTargetView view = new TapTargetView(activity, target, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void dismiss(boolean tappedTarget) {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    private int color(int res) {
        return res == 0 ? 0xFF000000 : ContextCompat.getColor(getContext(), res);
    }

    /** Target centre in this view's coordinates. */
    private float[] center() {
        int[] mine = new int[2], theirs = new int[2];
        getLocationInWindow(mine);
        target.view.getLocationInWindow(theirs);
        return new float[]{theirs[0] - mine[0] + target.view.getWidth() / 2f, theirs[1] - mine[1] + target.view.getHeight() / 2f};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] c = center();
        float r = target.targetRadiusDp * density;
        paint.setColor(color(target.outerCircleColorRes));
        paint.setAlpha((int) (target.outerCircleAlpha * 255));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color(target.targetCircleColorRes));
        canvas.drawCircle(c[0], c[1], r, paint);
        if (target.icon != null) {
            int half = (int) (r / 2);
            target.icon.setBounds((int) c[0] - half, (int) c[1] - half, (int) c[0] + half, (int) c[1] + half);
            target.icon.draw(canvas);
        }
        paint.setColor(color(target.textColorRes));
        float titleSize = target.titleTextSizeSp * density, descSize = target.descriptionTextSizeSp * density;
        float y = c[1] > getHeight() / 2f ? c[1] - r - 2 * descSize - titleSize : c[1] + r + 2 * titleSize;
        float x = 16 * density;
        paint.setTextSize(titleSize);
        canvas.drawText(String.valueOf(target.title), x, y, paint);
        paint.setTextSize(descSize);
        canvas.drawText(String.valueOf(target.description), x, y + 1.5f * descSize, paint);
    }

    /** Takes every touch; an up inside the target circle is the target click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] c = center();
            float dx = event.getX() - c[0], dy = event.getY() - c[1];
            float r = target.targetRadiusDp * density;
            if (dx * dx + dy * dy <= r * r) listener.onTargetClick(this);
        }
        return true;
    }
}
