/*
 * Connects ConfirLoginPwdActivity's password field and button to the views in its layout and
 * routes button clicks to onViewClicked. unbind undoes all of it. The constructor has to run
 * before the activity uses those fields, and unbind can run only once.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PasswordEditText;
import com.sylenix.upaythelife.R;

public class ConfirLoginPwdActivity_ViewBinding<T extends ConfirLoginPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btnModifyView;

  @UiThread
  public ConfirLoginPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btn_modify' and method 'onViewClicked'");
    target.btn_modify = Utils.castView(view, R.id.btn_modify, "field 'btn_modify'", TextView.class);
    btnModifyView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap sends one password check rather than two.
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_pwd = null;
    target.btn_modify = null;

    // Removing the listener drops the view's reference back to the activity.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;

    this.target = null;
  }
}
