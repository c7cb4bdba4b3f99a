package com.telsario.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Password input, hidden by default. toggle shows or hides the text and marks the eye icon
 * selected while the text is shown.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Login password: 6 to 16 characters.
     */
    public boolean isRightLoginPwd() {
        int length = trimmed().length();
        return length >= 6 && length <= 16;
    }

    /**
     * Trade password: exactly 6 digits.
     */
    public boolean isRightPayPwd() {
        return trimmed().matches("\\d{6}");
    }

    /**
     * Switches between hidden and shown text, keeping the cursor at the end. The eye is selected
     * while the text is shown (its drawable may be a selector).
     */
    public void toggle(ImageView eye) {
        boolean show = getTransformationMethod() instanceof PasswordTransformationMethod;
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (eye != null) {
            eye.setSelected(show);
        }
        setSelection(getText() == null ? 0 : getText().length());
    }

    private String trimmed() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
