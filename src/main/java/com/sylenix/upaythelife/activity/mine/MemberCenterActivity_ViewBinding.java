/*
 * Binds the target activity's views from a source view and stores them in its fields. These are a
 * list, two pagers, labels, three plain marker views and three tappable rows. Taps on the promote,
 * up-buy and check-order rows go to target.onViewClicked, which must tell them apart by the View
 * passed in. The three private View fields keep those rows reachable so unbind can remove their
 * listeners after nulling the activity's fields. unbind throws if it is called again after
 * bindings are cleared.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.widget.ContentViewPager;
import com.zhouwei.mzbanner.MZBannerView;
import com.sylenix.upaythelife.R;

/**
 * Binds MemberCenterActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class MemberCenterActivity_ViewBinding<T extends MemberCenterActivity> implements Unbinder {
  /**
   * Becomes null at the end of unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the two below let unbind reach the clickable rows once target's fields are
   * null.
   */
  private View llToPromoteView;

  private View llToUpBuyView;

  private View llCheckOrderView;

  @UiThread
  public MemberCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Non-clickable views are found and cast in one step; a missing id or a view of the wrong
    // class throws IllegalStateException naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ContentViewPager.class);
    target.tv_up_type = Utils.findRequiredViewAsType(source, R.id.tv_up_type, "field 'tv_up_type'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    // view_1 to view_3 are bound as bare Views, so their layout class is not checked.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    // The description names both the field and the method, so a missing id reports that the click
    // binding failed as well.
    view = Utils.findRequiredView(source, R.id.ll_to_promote, "field 'll_to_promote' and method 'onViewClicked'");
    target.ll_to_promote = Utils.castView(view, R.id.ll_to_promote, "field 'll_to_promote'", LinearLayout.class);
    llToPromoteView = view;
    // Debounced: a second tap before the main thread has processed the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_up_buy, "field 'll_to_up_buy' and method 'onViewClicked'");
    target.ll_to_up_buy = Utils.castView(view, R.id.ll_to_up_buy, "field 'll_to_up_buy'", LinearLayout.class);
    llToUpBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_order, "field 'll_check_order' and method 'onViewClicked'");
    target.ll_check_order = Utils.castView(view, R.id.ll_check_order, "field 'll_check_order'", LinearLayout.class);
    llCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_up_top = Utils.findRequiredViewAsType(source, R.id.ll_up_top, "field 'll_up_top'", LinearLayout.class);
    target.mzViewPager = Utils.findRequiredViewAsType(source, R.id.mzViewPager, "field 'mzViewPager'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind, because this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.viewPager = null;
    target.tv_up_type = null;
    target.tvIntro = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.ll_to_promote = null;
    target.ll_to_up_buy = null;
    target.ll_check_order = null;
    target.ll_up_top = null;
    target.mzViewPager = null;

    // Detaching the listeners frees the anonymous classes that capture target, so the rows stop
    // holding the activity.
    llToPromoteView.setOnClickListener(null);
    llToPromoteView = null;
    llToUpBuyView.setOnClickListener(null);
    llToUpBuyView = null;
    llCheckOrderView.setOnClickListener(null);
    llCheckOrderView = null;

    // Nulled last so that the check at the top rejects any later call.
    this.target = null;
  }
}
