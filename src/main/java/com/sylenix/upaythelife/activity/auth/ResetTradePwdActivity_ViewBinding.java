/*
 * Connects ResetTradePwdActivity to its layout. The two password fields are bound as plain fields.
 * The two clear icons and the modify button get listeners that pass the tapped view to
 * onViewClicked, which tells them apart by id. Those three views are kept privately so that unbind
 * can detach their listeners after nulling the activity's fields and before dropping the target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PasswordEditText;
import com.sylenix.upaythelife.R;

/**
 * Binds ResetTradePwdActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class ResetTradePwdActivity_ViewBinding<T extends ResetTradePwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's listener; the same goes for the two fields
   * below.
   */
  private View ivClearView;

  private View ivConfirmClearView;

  private View btnModifyView;

  @UiThread
  public ResetTradePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_trade_pwd = Utils.findRequiredViewAsType(source, R.id.et_trade_pwd, "field 'et_trade_pwd'", PasswordEditText.class);
    target.et_trade_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_trade_confirm_pwd, "field 'et_trade_confirm_pwd'", PasswordEditText.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // ImageView. The message names the field and onViewClicked, so a layout mismatch fails while
    // binding runs.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a double tap
    // runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_clear, "field 'iv_confirm_clear' and method 'onViewClicked'");
    target.iv_confirm_clear = Utils.castView(view, R.id.iv_confirm_clear, "field 'iv_confirm_clear'", ImageView.class);
    ivConfirmClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btn_modify' and method 'onViewClicked'");
    target.btn_modify = Utils.castView(view, R.id.btn_modify, "field 'btn_modify'", TextView.class);
    btnModifyView = view;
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
    // A second unbind throws here, so the listener views below, which are already null, are never
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_trade_pwd = null;
    target.et_trade_confirm_pwd = null;
    target.iv_clear = null;
    target.iv_confirm_clear = null;
    target.btn_modify = null;

    // The listeners capture target, so clearing them breaks the link from these views back to the
    // activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivConfirmClearView.setOnClickListener(null);
    ivConfirmClearView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;

    this.target = null;
  }
}
