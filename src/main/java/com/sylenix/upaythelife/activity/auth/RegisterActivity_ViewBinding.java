/*
 * Connects RegisterActivity to its layout. The constructor resolves views by id into the
 * activity's fields. Seven of them get listeners that pass the tapped view to onViewClicked, which
 * has to branch on its id: the code button, the register button, two clear icons, two eye toggles
 * and the protocol text. The phone, prephone, code and two password fields, plus the protocol
 * check box, are bound without listeners. The seven listened views are kept in private fields.
 * unbind nulls the activity's fields, detaches those listeners and then drops the target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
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
 * Binds RegisterActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's listener; the same goes for the six fields
   * below.
   */
  private View btnCodeView;

  private View btnRegisterView;

  private View ivClearView;

  private View ivPreClearView;

  private View ivEyeView;

  private View ivEyeSureView;

  private View tvProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // field's type. Both errors quote the field and onViewClicked, so a mismatched layout fails at
    // binding time instead of on a later tap.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    // The layout must place a ValidateCodeView at btn_code for this cast to succeed.
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", ValidateCodeView.class);
    btnCodeView = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap on the
    // code button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_pre_clear, "field 'iv_pre_clear' and method 'onViewClicked'");
    target.iv_pre_clear = Utils.castView(view, R.id.iv_pre_clear, "field 'iv_pre_clear'", ImageView.class);
    ivPreClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    // Both et_prephone and etPhone must be PhoneEditText. A plain EditText at either id makes the
    // typed lookup throw.
    target.et_prephone = Utils.findRequiredViewAsType(source, R.id.et_prephone, "field 'et_prephone'", PhoneEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", PasswordEditText.class);
    target.et_pwd_sure = Utils.findRequiredViewAsType(source, R.id.et_pwd_sure, "field 'et_pwd_sure'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_sure, "field 'iv_eye_sure' and method 'onViewClicked'");
    target.iv_eye_sure = Utils.castView(view, R.id.iv_eye_sure, "field 'iv_eye_sure'", ImageView.class);
    ivEyeSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box only fills its field. Tapping tvProtocol goes to onViewClicked, but the box's
    // own changes are not routed here.
    target.cb_protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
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
    // A second unbind throws here, before the listener views below, which are already null, could
    // be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCode = null;
    target.btnRegister = null;
    target.ivClear = null;
    target.iv_pre_clear = null;
    target.etPhone = null;
    target.et_prephone = null;
    target.etCode = null;
    target.etPwd = null;
    target.et_pwd_sure = null;
    target.ivEye = null;
    target.iv_eye_sure = null;
    target.cb_protocol = null;
    target.tvProtocol = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after teardown.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivPreClearView.setOnClickListener(null);
    ivPreClearView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivEyeSureView.setOnClickListener(null);
    ivEyeSureView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;

    this.target = null;
  }
}
