/*
 * Shows a centered confirmation dialog with a name and an ID card number; tv_cancel closes it.
 */
package com.sylenix.upaythelife.dialog;

import android.content.Context;
import android.widget.TextView;

import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

public class RealNameConfirmDialog extends CommonDialog {
    public RealNameConfirmDialog(Context context) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_real_name_confirm);

        setCloseDialogListener(R.id.tv_cancel);
    }

    /**
     * Fills both labels on every call before showing, so each show displays the latest arguments.
     */
    public void show(String name, String idCard) {
        ((TextView) findViewById(R.id.tv_name)).setText(String.format("姓名：%1$s", name));
        ((TextView) findViewById(R.id.tv_id_card)).setText(String.format("身份证号：%1$s", idCard));

        super.show();
    }
}
