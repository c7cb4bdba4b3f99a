/*
 * Centred dialog showing the repayment method explanation layout, with the tv_just_know view set
 * up through setCloseDialogListener to close it.
 */
package com.sylenix.upaythelife.dialog;

import android.content.Context;

import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

/**
 * @Description:还款方式说明
 */
public class RepayWayInfoDialog extends CommonDialog {

    public RepayWayInfoDialog(Context context) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_repay_way_info);
        setCloseDialogListener(R.id.tv_just_know);
    }
}
