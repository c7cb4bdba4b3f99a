package com.telsario.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * Amount input: digits with at most one '.' and two decimals. A leading '.' becomes "0.", so the
 * text always parses as a number (or is empty).
 */
public class MoneyEditText extends AppCompatEditText {
    private static final String AMOUNT = "(\\d+(\\.\\d{0,2})?)?";

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new AmountFilter()});
    }

    /**
     * Accepts a change only when the resulting text is still an amount; otherwise keeps the old
     * text.
     */
    private static class AmountFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence inserted = source.subSequence(start, end);
            String result = dest.subSequence(0, dstart) + inserted.toString() + dest.subSequence(dend, dest.length());
            if (result.matches(AMOUNT)) {
                return null;
            }
            if (dstart == 0 && result.startsWith(".") && ("0" + result).matches(AMOUNT)) {
                return "0" + inserted;
            }
            return dest.subSequence(dstart, dend);
        }
    }
}
