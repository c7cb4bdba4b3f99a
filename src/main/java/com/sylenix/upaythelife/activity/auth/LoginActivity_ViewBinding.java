/*
 * Connects LoginActivity to its layout. The constructor resolves each view by id into the
 * activity's fields. Five of them get listeners that pass the tapped view to onViewClicked, which
 * must branch on its id: the forgot-password link, the login button, the register link, the clear
 * icon and the eye toggle. The other views, including iv_back, the logo, the app name and the
 * save-password check box, are only bound, so taps on them are not routed here. unbind nulls the
 * activity's fields, detaches the five listeners and then drops the target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PasswordEditText;
import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;

/**
 * Binds LoginActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's listener; the same goes for the four fields
   * below.
   */
  private View tvForgetPwdView;

  private View btnLoginView;

  private View tvRegisterView;

  private View ivClearView;

  private View ivEyeView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // field's type. The message quotes both the field and onViewClicked, so a layout mismatch
    // shows up as soon as binding runs.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    // The debouncing listener drops a tap that comes too soon after another, so a double tap on
    // login reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must hold a PhoneEditText at this id, and a PasswordEditText at et_pwd below, or
    // the typed lookup throws.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is only bound and gets no listener here, unlike the back arrow on the real-name
    // screen.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.cb_save_pwd = Utils.findRequiredViewAsType(source, R.id.cb_save_pwd, "field 'cb_save_pwd'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, so the listener views below, which are already null by then,
    // are never touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvForgetPwd = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.etPhone = null;
    target.ivClear = null;
    target.etPwd = null;
    target.ivEye = null;
    target.iv_back = null;
    target.iv_logo = null;
    target.tvAppName = null;
    target.cb_save_pwd = null;

    // Each anonymous listener captures target, so detaching it breaks the link from the view back
    // to the activity.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;

    this.target = null;
  }
}
