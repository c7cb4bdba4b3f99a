/*
 * Looks up five views of AddToYuEActivity under source and stores them in its fields. Taps on
 * tv_commit and on rl_receive_card both go to the activity's single onViewClicked, which receives
 * the tapped view. unbind may run once; after it, the activity's fields are null and neither view
 * carries a listener.
 */
package com.sylenix.upaythelife.activity.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;

/**
 * Binds AddToYuEActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class AddToYuEActivity_ViewBinding<T extends AddToYuEActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here because unbind nulls target.tv_commit and
   * target.rl_receive_card before it detaches their listeners.
   */
  private View tvCommitView;

  private View rlReceiveCardView;

  @UiThread
  public AddToYuEActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    // The untyped view is looked up first because it serves both the cast into the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    // ButterKnife's debouncing listeners share one enabled flag and reset it in a task posted to
    // the view. A second tap on either view before that task runs is dropped, so one double tap
    // gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", MoneyEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_receive_card, "field 'rl_receive_card' and method 'onViewClicked'");
    target.rl_receive_card = Utils.castView(view, R.id.rl_receive_card, "field 'rl_receive_card'", RelativeLayout.class);
    rlReceiveCardView = view;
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

    target.iv_bank_logo = null;
    target.tv_bank_name = null;
    target.tv_commit = null;
    target.et_amount = null;
    target.rl_receive_card = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlReceiveCardView.setOnClickListener(null);
    rlReceiveCardView = null;

    this.target = null;
  }
}
