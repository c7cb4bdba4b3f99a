/*
 * Finds the permission banner layout and its text link in a source view, stores both on the target
 * activity, and routes taps on the link to target.onClickedView. unbind reverses this exactly
 * once: it detaches the listener, nulls both fields and then target.
 */
package com.sylenix.upaythelife.activity.messageinfos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds InfoCenterActivity's @BindView fields and sends its @OnClick taps to onClickedView.
 */
public class InfoCenterActivity_ViewBinding<T extends InfoCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Own reference to the link, so its listener can still be removed after
   * target.tv_open_permission is nulled.
   */
  private View tvOpenPermissionView;

  @UiThread
  public InfoCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_open_permission = Utils.findRequiredViewAsType(source, R.id.rl_open_permission, "field 'rl_open_permission'", RelativeLayout.class);
    // Throws IllegalStateException with this description if source lacks the id, so the layout
    // must contain it.
    view = Utils.findRequiredView(source, R.id.tv_open_permission, "field 'tv_open_permission' and method 'onClickedView'");
    target.tv_open_permission = Utils.castView(view, R.id.tv_open_permission, "field 'tv_open_permission'", TextView.class);
    tvOpenPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_open_permission = null;
    target.tv_open_permission = null;

    tvOpenPermissionView.setOnClickListener(null);
    tvOpenPermissionView = null;

    this.target = null;
  }
}
