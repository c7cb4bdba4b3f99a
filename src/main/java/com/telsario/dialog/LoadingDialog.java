/*
 * Centred loading dialog built on CommonDialog with a fixed layout and theme; its text comes from
 * setMessage or the loading string resource.
 */
package com.telsario.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.telsario.R;

/**
 * Describe：loading框
 */
public class LoadingDialog extends CommonDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_loading);
    }

    /**
     * 设置提示文字，为空时显示默认文字
     */
    public void setMessage(String content) {
        // Both null and "" fall back to the R.string.loading text, so tv_msg is never left blank
        // by this call.
        if (!TextUtils.isEmpty(content)) {
            setText(R.id.tv_msg, content);
        } else {
            setText(R.id.tv_msg, getContext().getResources().getString(R.string.loading));
        }
    }
}
