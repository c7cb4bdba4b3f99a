/*
 * Fills SetNoSecretActivity's switch_btn field with the Switch of id switch_btn under source and
 * clears it on unbind. A missing view or a view of another type makes the constructor throw.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds SetNoSecretActivity's @BindView fields to views in its layout.
 */
public class SetNoSecretActivity_ViewBinding<T extends SetNoSecretActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetNoSecretActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeated unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switch_btn = null;

    this.target = null;
  }
}
