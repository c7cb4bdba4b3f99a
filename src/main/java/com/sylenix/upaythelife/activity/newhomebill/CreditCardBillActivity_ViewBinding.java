/*
 * Binds the activity's header views from the inflated layout into its fields and wires the edit
 * and back views to onViewClicked. Each lookup throws, naming the field, if the view is missing or
 * has the wrong type. The two clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears every bound field and then the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class CreditCardBillActivity_ViewBinding<T extends CreditCardBillActivity> implements Unbinder {
    /**
     * Held until unbind sets it to null; that null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Holds the edit view so unbind can remove its click listener.
     */
    private View view2131297083;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view2131296518;

    @UiThread
    public CreditCardBillActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
        target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
        target.tv_bank_short_code = Utils.findRequiredViewAsType(source, R.id.tv_bank_short_code, "field 'tv_bank_short_code'", TextView.class);
        // The same view is found once and used both as the field and as the click source; the
        // description string names both for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_edit_bank, "field 'tv_edit_bank' and method 'onViewClicked'");
        target.tv_edit_bank = Utils.castView(view, R.id.tv_edit_bank, "field 'tv_edit_bank'", TextView.class);
        view2131297083 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked,
        // which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
        target.tv_bill_day = Utils.findRequiredViewAsType(source, R.id.tv_bill_day, "field 'tv_bill_day'", TextView.class);
        target.tv_pay_day = Utils.findRequiredViewAsType(source, R.id.tv_pay_day, "field 'tv_pay_day'", TextView.class);
        target.tv_current_pay = Utils.findRequiredViewAsType(source, R.id.tv_current_pay, "field 'tv_current_pay'", TextView.class);
        target.tv_have_payed = Utils.findRequiredViewAsType(source, R.id.tv_have_payed, "field 'tv_have_payed'", TextView.class);
        target.rl_bank_head = Utils.findRequiredViewAsType(source, R.id.rl_bank_head, "field 'rl_bank_head'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131296518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_bank_logo = null;
        target.tv_bank_name = null;
        target.tv_bank_short_code = null;
        target.tv_edit_bank = null;
        target.rl_background = null;
        target.tv_bill_day = null;
        target.tv_pay_day = null;
        target.tv_current_pay = null;
        target.tv_have_payed = null;
        target.rl_bank_head = null;
        target.iv_back = null;

        // Removing the listeners drops the anonymous listeners that hold the target, so the views
        // no longer keep the activity reachable.
        view2131297083.setOnClickListener(null);
        view2131297083 = null;
        view2131296518.setOnClickListener(null);
        view2131296518 = null;

        this.target = null;
    }
}
