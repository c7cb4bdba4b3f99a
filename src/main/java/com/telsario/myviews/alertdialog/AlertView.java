package com.telsario.myviews.alertdialog;

import android.content.Context;
import android.view.View;

import com.telsario.R;
import com.telsario.dialog.TipMyDialog;

/**
 * A titled message with buttons, shown as a TipMyDialog. The listener gets this AlertView and the
 * button position: -1 for cancel, 0 for the first of destructive + others. The dialog shows the
 * cancel button and the first other button.
 */
public class AlertView {
    private static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final TipMyDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        String confirm = null;
        if (destructive != null && destructive.length > 0) {
            confirm = destructive[0];
        } else if (others != null && others.length > 0) {
            confirm = others[0];
        }
        dialog = new TipMyDialog(context, title, msg, cancel, null, confirm, new TipMyDialog.TipMyDialogOnConfirm() {
            @Override
            public void onConfirm(TipMyDialog dialog) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, 0);
                } else {
                    dismiss();
                }
            }
        });
        // The cancel button closes the dialog itself; report it as position -1.
        if (cancel != null && onItemClickListener != null) {
            dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onItemClickListener.onItemClick(AlertView.this, CANCELPOSITION);
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
