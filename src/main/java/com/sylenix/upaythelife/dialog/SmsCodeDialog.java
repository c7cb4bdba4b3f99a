/*
 * Wraps an AlertDialog that asks for an SMS code and passes the code to an OnSmsCallBack. The
 * constructor builds the dialog once, with a cancel button and a positive button that has no
 * handler. show(int) sets the title from the type, shows the dialog, and then attaches the handler
 * that checks the code. The chosen type is kept in the static smsType, so every instance shares
 * it.
 */
package com.sylenix.upaythelife.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;

public class SmsCodeDialog {

    private BaseActivity baseActivity;
    @SmsType
    public static int smsType = 0;
    public static final int SMS_TYPE_CONTRACT = 0;
    public static final int SMS_TYPE_PAY = 1;


    @IntDef({SMS_TYPE_CONTRACT, SMS_TYPE_PAY})
    public @interface SmsType {

    }

    public AlertDialog mAlertDialog;

    private EditText etSmsCode;
    private OnSmsCallBack onSmsCallBack;

    public SmsCodeDialog(@NonNull BaseActivity activity, OnSmsCallBack onSmsCallBack) {
        this.baseActivity = activity;
        this.onSmsCallBack = onSmsCallBack;

        View customView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_sms_code, null);
        etSmsCode = customView.findViewById(R.id.et_sms_code);

        mAlertDialog = new AlertDialog.Builder(activity).setTitle("绑卡签约")
                .setView(customView)

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                // The button's click handling is set in show(), so that an invalid code keeps the
                // dialog open.
                .setPositiveButton("确定", null).create();
    }

    public void show(@SmsType int smsType) {
        SmsCodeDialog.smsType = smsType;
        // The switch has no default, so a value outside the two constants keeps the title set by
        // the builder.
        switch (smsType) {
            case SMS_TYPE_CONTRACT:
                mAlertDialog.setTitle("签约验证码");
                break;
            case SMS_TYPE_PAY:
                mAlertDialog.setTitle("支付验证码");
                break;
        }
        mAlertDialog.show();
        // getButton is called only after show() because the button is created together with the
        // dialog and is null before then. Each call to show replaces this listener.
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = etSmsCode.getText().toString().trim();
                // The input is trimmed first. For example, " 12 " becomes "12", which has length
                // 2, so it is rejected, the message is shown and the dialog stays open. Any code
                // of 4 or more characters passes.
                if (TextUtils.isEmpty(smsCode) || smsCode.length() < 4) {
                    baseActivity.showMessage("请输入正确的验证码");
                    return;
                }
                mAlertDialog.dismiss();
                SmsCodeDialog.this.onSmsCallBack.onSmsCallBack(smsCode);
            }
        });
    }

    public interface OnSmsCallBack {
        void onSmsCallBack(String smsCode);
    }
}
