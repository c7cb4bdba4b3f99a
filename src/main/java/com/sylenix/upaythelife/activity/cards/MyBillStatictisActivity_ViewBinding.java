/*
 * Binds an activity's date-selection text view and its click handler. The constructor looks up the
 * view in the source hierarchy, stores it on the target's tv_select_date field and forwards
 * debounced clicks to onClickedView; unbind undoes all of this once.
 */
package com.sylenix.upaythelife.activity.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class MyBillStatictisActivity_ViewBinding<T extends MyBillStatictisActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target so unbind can still detach the click listener after the target's
     * field has been cleared.
     */
    private View tvSelectDateView;

    @UiThread
    public MyBillStatictisActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onClickedView'");
        target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
        tvSelectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_select_date = null;

        tvSelectDateView.setOnClickListener(null);
        tvSelectDateView = null;

        this.target = null;
    }
}
