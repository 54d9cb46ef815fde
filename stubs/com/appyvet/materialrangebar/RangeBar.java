// Stand-in for the MaterialRangeBar library's RangeBar: two draggable pins over the ticks 0..100 (step 1).
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a grey track over the fixed ticks 0 to 100, a coloured segment between the two pins, and
 * each pin's value above it, passed through the formatter when one is set. A touch moves the
 * nearer pin; on a tie, the left pin moves only when the touch lies left of it. Pins cannot cross,
 * and the listener hears only real index changes.
 */
public class RangeBar extends View {

    public interface PinTextFormatter {
        String getText(String value);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private static final int TICK_START = 0, TICK_COUNT = 101;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int left = 0, right = TICK_COUNT - 1;
    private boolean draggingLeft;
    private PinTextFormatter formatter;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(2 * radius);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPinTextFormatter(PinTextFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private String value(int index) {
        return String.valueOf(TICK_START + index);
    }

    private float xOf(int index) {
        float start = getPaddingLeft() + 2 * radius, end = getWidth() - getPaddingRight() - 2 * radius;
        return start + (end - start) * index / (TICK_COUNT - 1);
    }

    private int indexAt(float x) {
        float start = xOf(0), end = xOf(TICK_COUNT - 1);
        if (end <= start) return 0;
        int i = Math.round((x - start) / (end - start) * (TICK_COUNT - 1));
        return Math.max(0, Math.min(TICK_COUNT - 1, i));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (6 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 1.5f * radius;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(radius / 3);
        canvas.drawLine(xOf(0), y, xOf(TICK_COUNT - 1), y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        for (int index : new int[]{left, right}) {
            canvas.drawCircle(xOf(index), y, radius, paint);
            String text = formatter != null ? formatter.getText(value(index)) : value(index);
            canvas.drawText(text, xOf(index), y - 1.5f * radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(index - left) < Math.abs(index - right) || (index < left);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int newLeft = left, newRight = right;
        if (draggingLeft) newLeft = Math.min(index, right);
        else newRight = Math.max(index, left);
        if (newLeft != left || newRight != right) {
            left = newLeft;
            right = newRight;
            invalidate();
            if (listener != null) listener.onRangeChangeListener(this, left, right, value(left), value(right));
        }
        return true;
    }
}
