/*
 * Wires CreditsExchangActivity to its layout. The constructor looks up the three labels and the
 * commit button in the source view and assigns them to the target's fields, then routes clicks on
 * the button to onClickedView. unbind clears those fields and the listener, and a second call
 * throws.
 */
package com.sylenix.upaythelife.activity.upays;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

@SuppressWarnings("UncheckedCall")
public class CreditsExchangActivity_ViewBinding<T extends CreditsExchangActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewBtnExchangeCommit;

  @UiThread
  public CreditsExchangActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_exchange_hint = Utils.findRequiredViewAsType(source, R.id.tv_exchange_hint, "field 'tv_exchange_hint'", TextView.class);
    target.tv_exchange_amount = Utils.findRequiredViewAsType(source, R.id.tv_exchange_amount, "field 'tv_exchange_amount'", TextView.class);
    target.tv_usable_amount = Utils.findRequiredViewAsType(source, R.id.tv_usable_amount, "field 'tv_usable_amount'", TextView.class);
    View view;
    // A single lookup serves both the button field and the click method, and it fails if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_exchange_commit, "field 'btn_exchange_commit' and method 'onClickedView'");
    target.btn_exchange_commit = Utils.castView(view, R.id.btn_exchange_commit, "field 'btn_exchange_commit'", TextView.class);
    viewBtnExchangeCommit = view;
    // The debouncing listener drops rapid repeat taps before calling onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_exchange_hint = null;
    target.tv_exchange_amount = null;
    target.tv_usable_amount = null;
    target.btn_exchange_commit = null;

    viewBtnExchangeCommit.setOnClickListener(null);
    viewBtnExchangeCommit = null;

    this.target = null;
  }
}
