/*
 * Holds the widgets of one credit card bill row: type, amount, date, state, a centered amount, a
 * top container and a bottom divider. The constructor binds every annotated field by resource id
 * from the given row view.
 */
package com.sylenix.upaythelife.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylenix.upaythelife.R;

public class CreditCardBillViewHolder {
    @BindView(R.id.tv_charge_type)
    public TextView tv_charge_type;
    @BindView(R.id.tv_charge_ammount)
    public TextView tv_charge_ammount;
    @BindView(R.id.tv_charge_date)
    public TextView tv_charge_date;
    @BindView(R.id.tv_charge_state)
    public TextView tv_charge_state;
    @BindView(R.id.tv_charge_ammount_center)
    public TextView getTv_charge_ammount_center;
    @BindView(R.id.ll_top_content)
    public LinearLayout ll_top_content;
    @BindView(R.id.bottom_line)
    public View bottom_line;

    public CreditCardBillViewHolder(View view) {
        ButterKnife.bind(this,view);
    }
}
