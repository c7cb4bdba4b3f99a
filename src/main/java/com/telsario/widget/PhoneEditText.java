package com.telsario.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Mobile number input. The text stays plain digits (no spaces), as the screens send it as typed.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True for an 11-digit mobile number starting with 1, e.g. "13800138000".
     */
    public boolean isRight() {
        return getText() != null && getText().toString().trim().matches("1\\d{10}");
    }
}
