/*
 * Binds GetUActivity's header, balance and amount views, and sends taps on the commit and
 * select-all buttons to onViewClicked(View), which receives the tapped view and must branch on it.
 * Every lookup is required, so the layout must carry each id with a matching class. unbind clears
 * the six fields and both listeners, then refuses a second call.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;

/**
 * Binds GetUActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class GetUActivity_ViewBinding<T extends GetUActivity> implements Unbinder {
  protected T target;

  private View tvCommitView;

  private View tvSelectAllView;

  @UiThread
  public GetUActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_last_U = Utils.findRequiredViewAsType(source, R.id.tv_last_U, "field 'tv_last_U'", TextView.class);
    // The layout must use MoneyEditText or a subclass for this id, or the cast fails at bind time.
    target.et_u_amount = Utils.findRequiredViewAsType(source, R.id.et_u_amount, "field 'et_u_amount'", MoneyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    // The debounce stops a quick double tap on commit from reaching onViewClicked twice before the
    // main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onViewClicked'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    tvSelectAllView = view;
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

    target.iv_head = null;
    target.tv_phone = null;
    target.tv_last_U = null;
    target.et_u_amount = null;
    target.tv_commit = null;
    target.tv_select_all = null;

    // The listeners are reached through the kept views because the matching activity fields were
    // just set to null.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;

    this.target = null;
  }
}
