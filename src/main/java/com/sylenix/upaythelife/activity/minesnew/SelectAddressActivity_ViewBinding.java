/*
 * Fills SelectAddressActivity's view fields from a root view and routes clicks on the confirm
 * TextView and the four header TextViews to target.OnViewClicked. The constructor looks up each
 * view by id; the required lookups raise an error if a view is missing or has the wrong type. It
 * keeps each clicked view so that unbind can detach its listener. unbind nulls the target's view
 * fields, removes the five listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.sylenix.upaythelife.activity.minesnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.myviews.PagerSlidingTabStrip;
import com.sylenix.upaythelife.R;

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null by unbind, which marks the binding
     * as cleared.
     */
    protected T target;

    /**
     * Clicked views, kept only so that unbind can remove their listeners.
     */
    private View view2131297222;
    private View view2131297185;
    private View view2131297049;
    private View view2131297062;
    private View view2131297221;

    @UiThread
    public SelectAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and is used in the error raised
        // when the view cannot be found.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'OnViewClicked'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view2131297222 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // reset a level or start a reload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        // These three views get no click listener, because OnViewClicked is not bound to them.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tv_province' and method 'OnViewClicked'");
        target.tv_province = Utils.castView(view, R.id.tv_province, "field 'tv_province'", TextView.class);
        view2131297185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'OnViewClicked'");
        target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
        view2131297049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_county, "field 'tv_county' and method 'OnViewClicked'");
        target.tv_county = Utils.castView(view, R.id.tv_county, "field 'tv_county'", TextView.class);
        view2131297062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_street, "field 'tv_street' and method 'OnViewClicked'");
        target.tv_street = Utils.castView(view, R.id.tv_street, "field 'tv_street'", TextView.class);
        view2131297221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_sure = null;
        target.recyclerview = null;
        target.tabs = null;
        target.pager = null;
        target.tv_province = null;
        target.tv_city = null;
        target.tv_county = null;
        target.tv_street = null;

        // Each anonymous listener holds a reference to target, so removing the listeners stops the
        // views from keeping the activity reachable.
        view2131297222.setOnClickListener(null);
        view2131297222 = null;
        view2131297185.setOnClickListener(null);
        view2131297185 = null;
        view2131297049.setOnClickListener(null);
        view2131297049 = null;
        view2131297062.setOnClickListener(null);
        view2131297062 = null;
        view2131297221.setOnClickListener(null);
        view2131297221 = null;

        this.target = null;
    }
}
