/*
 * A centered dialog that CommonDialog builds from the dialog_substitude layout, with tv_cancel
 * passed to setCloseDialogListener and no other behavior.
 */
package com.sylenix.upaythelife.dialog;

import android.content.Context;

import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

public class SubstitudeDialog extends CommonDialog {

    public SubstitudeDialog(Context context) {
        super(context, R.style.dialog_theme_center_dispay, R.layout.dialog_substitude);
        setCloseDialogListener(R.id.tv_cancel);
    }
}
