/*
 * Stores UcodeActivity's title, code image and clear icon from its layout and nulls them on
 * unbind, which throws if called again.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds UcodeActivity's @BindView fields to views in its layout.
 */
public class UcodeActivity_ViewBinding<T extends UcodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UcodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // No view here gets a listener, so iv_clear responds to taps only if the activity attaches
    // one.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_u_code = Utils.findRequiredViewAsType(source, R.id.iv_u_code, "field 'iv_u_code'", ImageView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_u_code = null;
    target.iv_clear = null;

    this.target = null;
  }
}
