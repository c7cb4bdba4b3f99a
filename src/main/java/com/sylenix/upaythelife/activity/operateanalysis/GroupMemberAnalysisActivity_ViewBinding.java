/*
 * Connects the activity's two TextView fields to views found in the source view and sends clicks
 * on tv_my_ue to onClickedView through a debouncing listener. unbind clears the fields, the
 * listener and target. A second unbind call throws because target is already null.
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

public class GroupMemberAnalysisActivity_ViewBinding<T extends GroupMemberAnalysisActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131297144;

  @UiThread
  public GroupMemberAnalysisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_all_income_number = Utils.findRequiredViewAsType(source, R.id.tv_all_income_number, "field 'tv_all_income_number'", TextView.class);
    // tv_my_ue is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_my_ue, "field 'tv_my_ue' and method 'onClickedView'");
    target.tv_my_ue = Utils.castView(view, R.id.tv_my_ue, "field 'tv_my_ue'", TextView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all_income_number = null;
    target.tv_my_ue = null;

    view2131297144.setOnClickListener(null);
    view2131297144 = null;

    this.target = null;
  }
}
