/*
 * Connects ConfirmPhoneActivity's annotated fields to the views under a given root and routes
 * clicks on the three buttons to its onViewClicked; unbind reverses each step and clears the
 * target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PhoneEditText;
import com.telsario.widget.ValidateCodeView;
import com.sylenix.upaythelife.R;

public class ConfirmPhoneActivity_ViewBinding<T extends ConfirmPhoneActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View btnCodeView;

  private View btnModifyView;

  private View btnResetPhoneView;

  @UiThread
  public ConfirmPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so the layout must
    // contain all eight views.
    target.ll_tv_phone = Utils.findRequiredViewAsType(source, R.id.ll_tv_phone, "field 'll_tv_phone'", LinearLayout.class);
    target.ll_et_phone = Utils.findRequiredViewAsType(source, R.id.ll_et_phone, "field 'll_et_phone'", LinearLayout.class);
    target.tv_phone_confirm = Utils.findRequiredViewAsType(source, R.id.tv_phone_confirm, "field 'tv_phone_confirm'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onViewClicked'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", ValidateCodeView.class);
    btnCodeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap reaches onViewClicked once.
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
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_phone, "field 'btn_reset_phone' and method 'onViewClicked'");
    target.btn_reset_phone = Utils.castView(view, R.id.btn_reset_phone, "field 'btn_reset_phone'", TextView.class);
    btnResetPhoneView = view;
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
    // A second call fails here instead of dereferencing the click views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_tv_phone = null;
    target.ll_et_phone = null;
    target.tv_phone_confirm = null;
    target.et_code = null;
    target.btn_code = null;
    target.btn_modify = null;
    target.et_phone = null;
    target.btn_reset_phone = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    btnResetPhoneView.setOnClickListener(null);
    btnResetPhoneView = null;

    this.target = null;
  }
}
