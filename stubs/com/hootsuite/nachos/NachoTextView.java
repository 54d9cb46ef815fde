// Stand-in for the Nachos library's NachoTextView: a MultiAutoCompleteTextView whose chip terminators split the text into values.
package com.hootsuite.nachos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.MultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;

import java.util.ArrayList;
import java.util.List;

public class NachoTextView extends MultiAutoCompleteTextView {

    public interface OnChipClickListener {
        void onChipClick(Chip chip, MotionEvent motionEvent);
    }

    private final StringBuilder terminators = new StringBuilder();

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Suggestions complete the token being typed.
        setTokenizer(new Tokenizer() {
            @Override
            public int findTokenStart(CharSequence text, int cursor) {
                int i = cursor;
                while (i > 0 && !isTerminator(text.charAt(i - 1))) i--;
                while (i < cursor && text.charAt(i) == ' ') i++;
                return i;
            }

            @Override
            public int findTokenEnd(CharSequence text, int cursor) {
                int i = cursor;
                while (i < text.length() && !isTerminator(text.charAt(i))) i++;
                return i;
            }

            @Override
            public CharSequence terminateToken(CharSequence text) {
                return text + ", ";
            }
        });
    }

    private boolean isTerminator(char c) {
        return c == ',' || terminators.indexOf(String.valueOf(c)) >= 0;
    }

    /** Typing {@code terminator} ends a value; the behaviour flag is not used. */
    public void addChipTerminator(char terminator, int behavior) {
        terminators.append(terminator);
    }

    public void enableEditChipOnTouch(boolean moveChipToEnd, boolean chipifyUnterminatedTokens) {
    }

    /** The stand-in draws no chips, so there is nothing to click. */
    public void setOnChipClickListener(OnChipClickListener listener) {
    }

    /** The values typed so far: the text split at the terminators, trimmed, empty parts left out. */
    public List<String> getChipAndTokenValues() {
        List<String> values = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        CharSequence text = getText();
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || isTerminator(text.charAt(i))) {
                String value = current.toString().trim();
                if (!value.isEmpty()) values.add(value);
                current.setLength(0);
            } else {
                current.append(text.charAt(i));
            }
        }
        return values;
    }
}
