/*
 * Finds the three total-count TextViews in the source view and stores them on the fragment. Clicks
 * on tv_data_analysis go to onVeiwClicked through a debouncing listener. unbind clears those
 * fields, the listener and target, and calling it a second time throws IllegalStateException.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class MyTeamFragment_ViewBinding<T extends MyTeamFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the fragment has no field for this view.
   */
  private View view2131297068;

  @UiThread
  public MyTeamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_all_direct_number = Utils.findRequiredViewAsType(source, R.id.tv_all_direct_number, "field 'tv_all_direct_number'", TextView.class);
    target.tv_drect_number = Utils.findRequiredViewAsType(source, R.id.tv_drect_number, "field 'tv_drect_number'", TextView.class);
    target.tv_indirect_number = Utils.findRequiredViewAsType(source, R.id.tv_indirect_number, "field 'tv_indirect_number'", TextView.class);
    // This view is needed only for its click listener, so it is neither cast nor stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_data_analysis, "method 'onVeiwClicked'");
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVeiwClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all_direct_number = null;
    target.tv_drect_number = null;
    target.tv_indirect_number = null;

    view2131297068.setOnClickListener(null);
    view2131297068 = null;

    this.target = null;
  }
}
