/*
 * Stores the layout's RecyclerView (id recyclerview, all lower case) in AddressManagerActivity and
 * clears it again in unbind, which throws on a second call.
 */
package com.sylenix.upaythelife.activity.minesnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds AddressManagerActivity's @BindView fields to views in its layout.
 */
public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
