/*
 * Tip dialog on CommonDialog with a title, content, a closing button and an optional positive
 * button. The second constructor fills text and wires the positive callback; the first only wires
 * tv_dismiss to close, so its layout must contain that id. The positive button never closes the
 * dialog itself, so the OnItemClickListener has to do so if needed.
 */
package com.telsario.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsario.R;
import com.telsario.myviews.alertdialog.OnItemClickListener;

public class SelfDefineTipDialog extends CommonDialog {
    private TextView tv_dismiss;
    private TextView tv_positive;
    private TextView tv_tip_title;
    private TextView tv_tip_content;

    public enum Style {
        Cancel,//只有一个取消按钮
        CanceAndPositive//有取消按钮和确定按钮
    }

    private Style style = Style.Cancel;

    public SelfDefineTipDialog(Context context, int dialogThemeId, int layoutId) {
        super(context, dialogThemeId, layoutId);
        // Only the close button is wired here; title, content and positive button are left as the
        // given layout defines them.
        setCloseDialogListener(R.id.tv_dismiss);

    }

    /**
     * 通用提示dialogs
     *
     * @param title               标题
     * @param content             内容
     * @param positiveTip         确定按钮文字，为空时隐藏确定按钮
     * @param dismisstip          取消按钮文字
     * @param onItemClickListener 确定按钮点击回调
     */
    public SelfDefineTipDialog(Context context, final String title, final String content, final String positiveTip, String dismisstip, final OnItemClickListener onItemClickListener) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_self_define);
        // Views are looked up after super() has set the layout, because initView relies on these
        // ids existing in dialog_self_define.
        initView();
        tv_tip_title.setText(title);
        tv_tip_content.setText(content);
        tv_dismiss.setText(dismisstip);
        // An empty or null positiveTip hides the button, giving the single-button form.
        if (!TextUtils.isEmpty(positiveTip)) {
            tv_positive.setVisibility(View.VISIBLE);
            tv_positive.setText(positiveTip);
            tv_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The listener gets a null view and the tv_positive id, so callers
                        // identify the click by id alone.
                        onItemClickListener.onItemClick(null, R.id.tv_positive);
                    }
                }
            });
        } else {
            tv_positive.setVisibility(View.GONE);
        }

        setCloseDialogListener(R.id.tv_dismiss);
    }

    private void initView() {
        tv_tip_title = findViewById(R.id.tv_tip_title);
        tv_tip_content = findViewById(R.id.tv_tip_content);
        tv_dismiss = findViewById(R.id.tv_dismiss);
        tv_positive = findViewById(R.id.tv_positive);
    }

}
