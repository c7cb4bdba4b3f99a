/*
 * Connects ForgetPwdActivity to its layout. The constructor resolves each view by id into the
 * activity's fields. The five tappable views (modify button, eye toggle, clear icon, code button
 * and the confirmation field's eye) get listeners that all call onViewClicked with the tapped
 * view, so that method must switch on its id. The phone, password, code and confirmation fields
 * are bound without listeners. unbind nulls the activity's fields, detaches the five listeners and
 * then drops the target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PasswordEditText;
import com.telsario.widget.PhoneEditText;
import com.telsario.widget.ValidateCodeView;
import com.sylenix.upaythelife.R;

/**
 * Binds ForgetPwdActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener; there is one such field for each tappable
   * view.
   */
  private View btnModifyView;

  private View ivEyeView;

  private View ivClearView;

  private View btnCodeView;

  private View ivEyeSureView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // field's type. Both name the field and onViewClicked in their message, so a layout mismatch
    // fails while binding rather than on a later tap.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", TextView.class);
    btnModifyView = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a double tap
    // runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", PasswordEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    // The layout must put a ValidateCodeView at this id, or castView throws.
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", ValidateCodeView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_pwd_sure = Utils.findRequiredViewAsType(source, R.id.et_pwd_sure, "field 'et_pwd_sure'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_sure, "field 'iv_eye_sure' and method 'onViewClicked'");
    target.iv_eye_sure = Utils.castView(view, R.id.iv_eye_sure, "field 'iv_eye_sure'", ImageView.class);
    ivEyeSureView = view;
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
    // A second unbind throws here, before the view fields below, which are already null, could be
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnModify = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.ivEye = null;
    target.ivClear = null;
    target.btnCode = null;
    target.et_pwd_sure = null;
    target.iv_eye_sure = null;

    // The listeners capture target, so clearing them stops the views from keeping the activity
    // reachable.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivEyeSureView.setOnClickListener(null);
    ivEyeSureView = null;

    this.target = null;
  }
}
