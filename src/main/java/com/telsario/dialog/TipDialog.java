/*
 * An AlertDialog.Builder preset with a title, an optional message and two or three buttons. The
 * two constructors differ only in whether a neutral button is added. show() builds the dialog
 * through the superclass and then recolours the title, message and buttons by looking up their
 * standard view ids. The colours are applied only after super.show(), because those views exist
 * only once the dialog has been created.
 */
package com.telsario.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.telsario.R;

public class TipDialog extends AlertDialog.Builder {
    /**
     * Preset strings that callers can pass as title or button text.
     */
    public static final String TITLE_STR = "温馨提示";
    public static final String CANCEL_STR = "取消";
    public static final String CONFIRM_STR = "知道了";
    public static final String CENTER_STR = "重新生成";

    // cancel, confirm
    public TipDialog(@NonNull Context context,
                     String title,
                     String message,
                     String cancel,
                     DialogInterface.OnClickListener cancelListener,
                     String confirm,
                     DialogInterface.OnClickListener confirmListener) {
        super(context);
        // A null title becomes "", so the title view is still set even when no title is given.
        this.setTitle(TextUtils.isEmpty(title) ? "" : title);
        // The message is set only when non-empty, so show() may find no message view, hence the
        // null check there.
        if (!TextUtils.isEmpty(message)) {
            this.setMessage("" + message);
        }
        // Cancel text is passed through unchanged, unlike the confirm text, which falls back to
        // "".
        this.setNegativeButton(cancel, cancelListener);
        this.setPositiveButton(TextUtils.isEmpty(confirm) ? "" : confirm,
                confirmListener);
    }

    // cancel, center, confirm
    public TipDialog(@NonNull Context context,
                     String title,
                     String message,
                     String cancel,
                     DialogInterface.OnClickListener cancelListener,
                     String center,
                     DialogInterface.OnClickListener centerListener,
                     String confirm,
                     DialogInterface.OnClickListener confirmListener) {
        super(context);
        this.setTitle(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(message)) {
            this.setMessage("" + message);
        }
        this.setNegativeButton(cancel, cancelListener);
        // Only this constructor adds a neutral button, which shows up as android.R.id.button3 in
        // show().
        this.setNeutralButton(center, centerListener);
        this.setPositiveButton(TextUtils.isEmpty(confirm) ? "" : confirm,
                confirmListener);
    }

    @Override
    public AlertDialog show() {
        AlertDialog alertDialog = super.show();
        Context context = alertDialog.getContext();
        TextView tvTitle = alertDialog.getWindow().findViewById(R.id.alertTitle);
        TextView tvMessage = alertDialog.getWindow().findViewById(android.R.id.message);
        // button1, button2 and button3 are the positive, negative and neutral buttons, matching
        // the setters in the constructors.
        Button btnConfirm = alertDialog.getWindow().findViewById(android.R.id.button1);
        Button btnCancel = alertDialog.getWindow().findViewById(android.R.id.button2);
        Button btnCenter = alertDialog.getWindow().findViewById(android.R.id.button3);
        btnCancel.setTextColor(context.getResources().getColor(R.color.black));
        btnCenter.setTextColor(context.getResources().getColor(R.color.text_color_323232));
        btnConfirm.setTextColor(context.getResources().getColor(R.color.text_color_323232));
        tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        // Only the message view is null-checked; the title and button lookups are used directly.
        if (tvMessage != null) {
            tvMessage.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        return alertDialog;
    }
}
