/*
 * Stores four views of OneDimensionCodeActivity under source in its fields. Taps on the code image
 * and on tv_commit both go to the one onViewClicked, which receives the tapped view. unbind nulls
 * the fields and detaches both listeners, and it may run only once.
 */
package com.sylenix.upaythelife.activity.upays;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds OneDimensionCodeActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class OneDimensionCodeActivity_ViewBinding<T extends OneDimensionCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still has to reach
   * these views to remove their listeners.
   */
  private View ivOneDimensionCodeView;

  private View tvCommitView;

  @UiThread
  public OneDimensionCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_hint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'll_hint'", LinearLayout.class);
    // The lookup message names both the field and onViewClicked, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_one_dimension_code, "field 'iv_one_dimension_code' and method 'onViewClicked'");
    target.iv_one_dimension_code = Utils.castView(view, R.id.iv_one_dimension_code, "field 'iv_one_dimension_code'", ImageView.class);
    ivOneDimensionCodeView = view;
    // The debouncing listener drops taps that arrive before its posted re-enable runs. The flag is
    // shared, so a quick tap on the image and then on tv_commit runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_code_content = Utils.findRequiredViewAsType(source, R.id.tv_code_content, "field 'tv_code_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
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
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_hint = null;
    target.iv_one_dimension_code = null;
    target.tv_code_content = null;
    target.tv_commit = null;

    // Clearing the listeners releases the anonymous classes that capture target, so the views stop
    // referring to the activity.
    ivOneDimensionCodeView.setOnClickListener(null);
    ivOneDimensionCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
