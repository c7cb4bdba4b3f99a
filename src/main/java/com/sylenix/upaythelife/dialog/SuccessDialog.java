/*
 * A centered dialog from the dialog_success layout that shows the given text in tv_content.
 * Tapping tv_confirm runs the ConfirmCallBack first and then dismisses, so the callback runs while
 * the dialog is still showing.
 */
package com.sylenix.upaythelife.dialog;

import android.content.Context;
import android.view.View;

import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

public class SuccessDialog extends CommonDialog {

    private ConfirmCallBack confirmCallBack;

    public interface ConfirmCallBack {
        void onConfirmBack();
    }

    public SuccessDialog(Context context, ConfirmCallBack confirmCallBack, String contentStr) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_success);
        this.confirmCallBack=confirmCallBack;
        setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCallBack.onConfirmBack();
                dismiss();
            }
        });
        setText(R.id.tv_content,contentStr);
    }
}
