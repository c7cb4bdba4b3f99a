/*
 * Centred tip dialog built on CommonDialog, with a title, a message, a confirm button and an
 * optional cancel button. Both buttons hand this dialog to their listeners. Confirm never closes
 * the dialog by itself, so its listener must dismiss it. Cancel runs its listener if there is one,
 * otherwise it just dismisses. setMessage replaces the text and shows the dialog straight away.
 */
package com.telsario.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telsario.R;

/**
 * describe : 通用提示弹窗
 */
public class TipMyDialog extends CommonDialog {
    /**
     * Preset texts that callers can pass as title and button labels.
     */
    public static final String TITLE_STR = "温馨提示";
    public static final String CANCEL_STR = "取消";
    public static final String CONFIRM_STR = "知道了";
    public static final String CENTER_STR = "重新生成";
    private TipMyDialog tipMyDialog;

    public TipMyDialog(Context context, String title, String message, String cancel, TipMyDialogOnCancel cancelListener,
                       String confirm, TipMyDialogOnConfirm confirmListener) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_my_tip);
        // Kept so the confirm and cancel callbacks receive this dialog and can close it.
        tipMyDialog = this;
        setText(R.id.tv_dialog_title, title);
        setText(R.id.tv_tip_content, message);
        // The confirm text is set as given, with no fallback such as CONFIRM_STR.
        setText(R.id.tv_sure, confirm);
        // The cancel click handler is still attached below, but the button is hidden when it has
        // no text.
        if (TextUtils.isEmpty(cancel)) {
            // 没有取消文字时隐藏取消按钮和分隔线
            findViewByRootView(R.id.tv_cancel).setVisibility(View.GONE);
            findViewByRootView(R.id.divider_vertical_line).setVisibility(View.GONE);
        } else {
            setText(R.id.tv_cancel, cancel);
        }
        // Cancel runs cancelListener, which decides whether to close; without one it just closes.
        setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel(tipMyDialog);
                } else {
                    dismiss();
                }
            }
        });
        setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no confirm listener the button does nothing, because there is no dismiss
                // fallback here.
                if (confirmListener != null) {
                    confirmListener.onConfirm(tipMyDialog);
                }
            }
        });
    }

    public void setMessage(String message) {
        setText(R.id.tv_tip_content, message);
        // Calling this both updates the message and shows the dialog, so it should not be used to
        // prepare text before showing.
        show();
    }

    public interface TipMyDialogOnConfirm {
        void onConfirm(TipMyDialog dialog);
    }

    public interface TipMyDialogOnCancel {
        void onCancel(TipMyDialog dialog);
    }
}
