/*
 * Binds pager, tabs and tv_scan of an UpayFragment from the view passed as source, and routes
 * tv_scan taps to onViewClicked. unbind nulls the three fields, detaches the listener and may run
 * only once.
 */
package com.sylenix.upaythelife.activity.upays;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.myviews.PagerSlidingTabStrip;
import com.sylenix.upaythelife.R;

/**
 * Binds UpayFragment's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class UpayFragment_ViewBinding<T extends UpayFragment> implements Unbinder {
  protected T target;

  /**
   * Needed because unbind nulls target.tv_scan before it removes the listener.
   */
  private View tvScanView;

  @UiThread
  public UpayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tv_scan' and method 'onViewClicked'");
    target.tv_scan = Utils.castView(view, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    tvScanView = view;
    // Repeat taps are dropped until the listener's posted re-enable runs, so a double tap gives
    // one onViewClicked call.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.tabs = null;
    target.tv_scan = null;

    // Detaching the listener releases the anonymous class that holds target.
    tvScanView.setOnClickListener(null);
    tvScanView = null;

    this.target = null;
  }
}
