/*
 * Fills PayWebKitViewActivty's refreshLayout field from the view of id refreshLayout under source,
 * and nulls it on unbind. A missing view or a view of another type makes the constructor throw.
 */
package com.sylenix.upaythelife.activity.shops;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylenix.upaythelife.R;

/**
 * Binds PayWebKitViewActivty's @BindView fields to views in its layout.
 */
public class PayWebKitViewActivty_ViewBinding<T extends PayWebKitViewActivty> implements Unbinder {
  protected T target;

  @UiThread
  public PayWebKitViewActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;

    this.target = null;
  }
}
