package com.telsario.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The "get code" button. The screen's click handler sends the SMS; start() then runs the 60 s
 * countdown, during which the button is disabled and shows the seconds left. Its click listener
 * is never replaced here.
 */
public class ValidateCodeView extends AppCompatTextView {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private CountDownTimer timer;
    private CharSequence normalText;
    private OnSendCodeCallBack sendCodeCallBack;

    public interface OnSendCodeCallBack {
        void onSend();
    }

    public ValidateCodeView(Context context) {
        super(context);
    }

    public ValidateCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidateCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * callBack runs each time a countdown starts, i.e. once the code is sent. The phone field is
     * checked by the screen's own click handler.
     */
    public void initSendView(EditText phoneView, OnSendCodeCallBack callBack) {
        this.sendCodeCallBack = callBack;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        if (sendCodeCallBack != null) {
            sendCodeCallBack.onSend();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    private void reset() {
        timer = null;
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            reset();
        }
    }
}
