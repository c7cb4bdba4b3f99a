/*
 * Binds the target activity's title bar, labels and four tappable views from a source view. Taps
 * on the back icon, the two UE action labels and the freeze-hint icon all go to the single handler
 * target.onViewClicked, which must branch on the View it is given. The four private View fields
 * mirror those tappable views, so unbind can detach their listeners after it has cleared the
 * activity's fields. unbind must follow the constructor and may run only once.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds FenRunDetailActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class FenRunDetailActivity_ViewBinding<T extends FenRunDetailActivity> implements Unbinder {
  /**
   * Null after unbind; the null check at the start of unbind relies on this.
   */
  protected T target;

  private View ivBackView;

  private View tvUEToYuEView;

  private View tvUEWithdrawView;

  private View ivFreezeHintView;

  @UiThread
  public FenRunDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain findRequiredView with no cast, so divider_title is taken as a bare View and any view
    // class is accepted.
    target.divider_title = Utils.findRequiredView(source, R.id.divider_title, "field 'divider_title'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Debounced: a repeat tap that arrives before the main thread has handled the first is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_fenrun = Utils.findRequiredViewAsType(source, R.id.tv_fenrun, "field 'tv_fenrun'", TextView.class);
    // A missing id fails here with IllegalStateException quoting the description; a view that is
    // not a TextView fails in castView on the next line.
    view = Utils.findRequiredView(source, R.id.tv_UE_toYuE, "field 'tv_UE_toYuE' and method 'onViewClicked'");
    target.tv_UE_toYuE = Utils.castView(view, R.id.tv_UE_toYuE, "field 'tv_UE_toYuE'", TextView.class);
    tvUEToYuEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_u_userable = Utils.findRequiredViewAsType(source, R.id.tv_u_userable, "field 'tv_u_userable'", TextView.class);
    target.tv_freeze_u = Utils.findRequiredViewAsType(source, R.id.tv_freeze_u, "field 'tv_freeze_u'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_UE_withdraw, "field 'tv_UE_withdraw' and method 'onViewClicked'");
    target.tv_UE_withdraw = Utils.castView(view, R.id.tv_UE_withdraw, "field 'tv_UE_withdraw'", TextView.class);
    tvUEWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_freeze_hint, "field 'iv_freeze_hint' and method 'onViewClicked'");
    target.iv_freeze_hint = Utils.castView(view, R.id.iv_freeze_hint, "field 'iv_freeze_hint'", ImageView.class);
    ivFreezeHintView = view;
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
    // Rejects a second unbind, because this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider_title = null;
    target.tv_title = null;
    target.iv_back = null;
    target.tv_fenrun = null;
    target.tv_UE_toYuE = null;
    target.tv_u_userable = null;
    target.tv_freeze_u = null;
    target.tv_UE_withdraw = null;
    target.iv_freeze_hint = null;

    // The listeners are removed before the references are dropped, so the anonymous classes
    // holding target are released from the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvUEToYuEView.setOnClickListener(null);
    tvUEToYuEView = null;
    tvUEWithdrawView.setOnClickListener(null);
    tvUEWithdrawView = null;
    ivFreezeHintView.setOnClickListener(null);
    ivFreezeHintView = null;

    // Set last, after all views are released, so the guard above catches any repeat call.
    this.target = null;
  }
}
