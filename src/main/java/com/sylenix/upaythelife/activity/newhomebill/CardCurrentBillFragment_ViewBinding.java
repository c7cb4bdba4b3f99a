/*
 * Binds CardCurrentBillFragment's view fields from the inflated root view when it is constructed,
 * and sends clicks on ll_new_plan to onViewClicked through a debouncing listener. unbind undoes
 * this: it nulls each bound field, removes the click listener and drops the target, so a second
 * call throws.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class CardCurrentBillFragment_ViewBinding<T extends CardCurrentBillFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener after the field is cleared.
     */
    private View llNewPlanView;

    @UiThread
    public CardCurrentBillFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the string names the field in that error.
        target.ll_current_billhead = Utils.findRequiredViewAsType(source, R.id.ll_current_billhead, "field 'll_current_billhead'", LinearLayout.class);
        target.rl_current_bill_bottom = Utils.findRequiredViewAsType(source, R.id.rl_current_bill_bottom, "field 'rl_current_bill_bottom'", RelativeLayout.class);
        target.tv_bill_date_zone = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_zone, "field 'tv_bill_date_zone'", TextView.class);
        target.tv_commplite_date = Utils.findRequiredViewAsType(source, R.id.tv_commplite_date, "field 'tv_commplite_date'", TextView.class);
        target.tv_handling_charge = Utils.findRequiredViewAsType(source, R.id.tv_handling_charge, "field 'tv_handling_charge'", TextView.class);
        View view;
        // Looked up once as a plain View, because the same view backs both the field and the click
        // binding.
        view = Utils.findRequiredView(source, R.id.ll_new_plan, "field 'll_new_plan' and method 'onViewClicked'");
        target.ll_new_plan = Utils.castView(view, R.id.ll_new_plan, "field 'll_new_plan'", LinearLayout.class);
        llNewPlanView = view;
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_current_billhead = null;
        target.rl_current_bill_bottom = null;
        target.tv_bill_date_zone = null;
        target.tv_commplite_date = null;
        target.tv_handling_charge = null;
        target.ll_new_plan = null;

        llNewPlanView.setOnClickListener(null);
        llNewPlanView = null;

        this.target = null;
    }
}
