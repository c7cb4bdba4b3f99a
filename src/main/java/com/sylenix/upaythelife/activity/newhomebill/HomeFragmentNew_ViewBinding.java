/*
 * Binds HomeFragmentNew's list, its SmartRefreshLayout, the title text and the add-card icon, and
 * forwards taps on the icon to onViewClicked(View). For a fragment, source is the fragment's
 * inflated view, so every id must exist in that view. unbind clears all four fields and the icon's
 * listener, then throws on any later call.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylenix.upaythelife.R;

/**
 * Binds HomeFragmentNew's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class HomeFragmentNew_ViewBinding<T extends HomeFragmentNew> implements Unbinder {
  protected T target;

  private View ivAddCardView;

  @UiThread
  public HomeFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only stored; no refresh listener is set on it here.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_card, "field 'iv_add_card' and method 'onViewClicked'");
    target.iv_add_card = Utils.castView(view, R.id.iv_add_card, "field 'iv_add_card'", ImageView.class);
    ivAddCardView = view;
    // iv_add_card is the only view here with a listener; the list and the title get none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.iv_add_card = null;
    target.tv_home_title = null;

    // ivAddCardView is kept separately because target.iv_add_card has just been set to null.
    ivAddCardView.setOnClickListener(null);
    ivAddCardView = null;

    this.target = null;
  }
}
