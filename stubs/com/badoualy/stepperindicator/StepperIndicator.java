// Stand-in for the StepperIndicator library's view: a row of numbered step circles that follows a ViewPager.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the width into stepCount equal columns and draws each step as a numbered circle joined to
 * the one before it. Steps up to and including the pager's current page are coloured, and a page
 * change redraws them. Until setViewPager runs, stepCount is 0 and nothing is drawn; a touch
 * release maps its x to a column clamped to 0..stepCount-1.
 */
public class StepperIndicator extends View {

    public interface OnStepClickListener {
        void onStepClicked(int step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final List<OnStepClickListener> listeners = new ArrayList<>();
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
    }

    public void setViewPager(ViewPager pager, int stepCount) {
        this.stepCount = stepCount;
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void addOnStepClickListener(OnStepClickListener listener) {
        listeners.add(listener);
    }

    private float xOf(int step) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (step + 0.5f) / stepCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + 1.5f * radius;
        for (int i = 0; i < stepCount; i++) {
            paint.setColor(i <= currentStep ? 0xFF3F51B5 : Color.LTGRAY);
            if (i > 0) canvas.drawLine(xOf(i - 1) + radius, y, xOf(i) - radius, y, paint);
            canvas.drawCircle(xOf(i), y, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), xOf(i), y + radius / 3, paint);
        }
    }

    /** A tap reports the step whose column was touched. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && stepCount > 0 && getWidth() > 0) {
            int step = (int) ((event.getX() - getPaddingLeft()) * stepCount / (getWidth() - getPaddingLeft() - getPaddingRight()));
            step = Math.max(0, Math.min(stepCount - 1, step));
            for (OnStepClickListener l : listeners) l.onStepClicked(step);
        }
        return true;
    }
}
