package com.telsario.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telsario.R;

/**
 * Like TipMyDialog, with the message left-aligned for long texts such as version notes. Cancel
 * calls its listener, or just closes the dialog when there is none; confirm leaves closing to the
 * listener.
 */
public class TipMyLeftDialog extends CommonDialog {

    public TipMyLeftDialog(Context context, String title, String message, String cancel, final TipMyDialogOnCancel cancelListener,
                           String confirm, final TipMyDialogOnConfirm confirmListener) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_my_tip);
        setText(R.id.tv_dialog_title, title);
        setText(R.id.tv_tip_content, message);
        ((TextView) findViewByRootView(R.id.tv_tip_content)).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setText(R.id.tv_sure, confirm);
        // Null or empty cancel text hides the cancel button and its divider, leaving only confirm.
        if (TextUtils.isEmpty(cancel)) {
            findViewByRootView(R.id.tv_cancel).setVisibility(View.GONE);
            findViewByRootView(R.id.divider_vertical_line).setVisibility(View.GONE);
        } else {
            setText(R.id.tv_cancel, cancel);
        }
        setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel(TipMyLeftDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(TipMyLeftDialog.this);
                }
            }
        });
    }

    public interface TipMyDialogOnConfirm {
        void onConfirm(TipMyLeftDialog dialog);
    }

    public interface TipMyDialogOnCancel {
        void onCancel(TipMyLeftDialog dialog);
    }
}
