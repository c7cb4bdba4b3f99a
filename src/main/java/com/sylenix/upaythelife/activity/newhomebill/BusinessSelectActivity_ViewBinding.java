/*
 * Stores BusinessSelectActivity's dismiss icon and RecyclerView from its layout and nulls them in
 * unbind. No listener is set here, so a tap on iv_dismiss does nothing through this binding.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds BusinessSelectActivity's @BindView fields to views in its layout.
 */
public class BusinessSelectActivity_ViewBinding<T extends BusinessSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_dismiss = Utils.findRequiredViewAsType(source, R.id.iv_dismiss, "field 'iv_dismiss'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_dismiss = null;
    target.recyclerView = null;

    this.target = null;
  }
}
