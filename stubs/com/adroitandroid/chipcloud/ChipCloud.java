// Stand-in for the ChipCloud library's view: a FlowLayout of toggle chips built by Configure, reported to a ChipListener.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    public enum Mode {MULTI}

    private ChipListener listener;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the chip (if not already) and reports it. */
    public void setSelectedChip(int index) {
        View chip = getChildAt(index);
        if (!chip.isSelected()) toggle(chip, index);
    }

    private void toggle(View chip, int index) {
        boolean selected = !chip.isSelected();
        chip.setSelected(selected);
        chip.setBackgroundColor(selected ? 0xFF3F51B5 : 0xFFE0E0E0);
        ((TextView) chip).setTextColor(selected ? Color.WHITE : Color.BLACK);
        if (listener == null) return;
        if (selected) listener.chipSelected(index);
        else listener.chipDeselected(index);
    }

    public static class Configure {
        private ChipCloud chipCloud;
        private String[] labels = new String[0];
        private boolean allCaps;
        private int textSize;
        private int verticalSpacing;
        private int minHorizontalSpacing;
        private Typeface typeface;
        private ChipListener chipListener;

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        /**
         * The duration is ignored in this stub: chip colours change at once in toggle, whereas the
         * library animates the transition.
         */
        public Configure selectTransitionMS(int ms) {
            return this;
        }

        public Configure deselectTransitionMS(int ms) {
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Configure mode(Mode mode) {
            return this;
        }

        public Configure allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        /**
         * Gravity is ignored in this stub, and FlowLayout always packs each row from the left; the
         * library uses it to arrange chips within rows.
         */
        public Configure gravity(FlowLayout.Gravity gravity) {
            return this;
        }

        /** In pixels. */
        public Configure textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Configure verticalSpacing(int spacing) {
            this.verticalSpacing = spacing;
            return this;
        }

        public Configure minHorizontalSpacing(int spacing) {
            this.minHorizontalSpacing = spacing;
            return this;
        }

        public Configure typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Configure chipListener(ChipListener listener) {
            this.chipListener = listener;
            return this;
        }

        /** Replaces the cloud's chips with one unselected chip per label. */
        public void build() {
            final ChipCloud cloud = chipCloud;
            cloud.removeAllViews();
            cloud.listener = chipListener;
            cloud.verticalSpacing = verticalSpacing;
            cloud.horizontalSpacing = minHorizontalSpacing;
            for (int i = 0; i < labels.length; i++) {
                final int index = i;
                TextView chip = new TextView(cloud.getContext());
                chip.setText(labels[i]);
                chip.setAllCaps(allCaps);
                if (textSize > 0) chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (typeface != null) chip.setTypeface(typeface);
                chip.setPadding(24, 8, 24, 8);
                chip.setBackgroundColor(0xFFE0E0E0);
                chip.setTextColor(Color.BLACK);
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cloud.toggle(v, index);
                    }
                });
                cloud.addView(chip);
            }
        }
    }
}
