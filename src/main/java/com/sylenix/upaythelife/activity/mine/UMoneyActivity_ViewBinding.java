/*
 * Connects UMoneyActivity to its inflated layout. Seventeen views are found by id and written to
 * the activity's fields, and seven of them also get a debounced listener that calls
 * onViewClicked(View). The constructor must run on the UI thread once the content view exists.
 * Each lookup is required and throws, naming the field, when an id is missing or the view's class
 * does not match. unbind undoes both halves and may be called only once.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.myviews.PagerSlidingTabStrip;
import com.sylenix.upaythelife.R;

/**
 * Binds UMoneyActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class UMoneyActivity_ViewBinding<T extends UMoneyActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks the binding as spent.
   */
  protected T target;

  /**
   * References to the seven clickable views, kept so unbind can clear their listeners after the
   * activity's own fields are gone.
   */
  private View ivBackView;

  private View tvUInView;

  private View tvUOutView;

  private View tvAddYuEView;

  private View tvUserRulesView;

  private View tvUZInView;

  private View tvUZOutView;

  @UiThread
  public UMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back arrow goes through the same onViewClicked as the action buttons, so the activity
    // must handle its id there. Nothing here calls finish.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // A second tap that arrives before the main thread has handled the first tap's re-enable post
    // is ignored, across every debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // pager and tabs are only stored; this binding does not connect the tab strip to the
    // ViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // tv_u_in, tv_u_out, tv_addYuE and tv_user_rules are typed TextView, so a Button or any other
    // TextView subclass in the layout also passes the cast.
    view = Utils.findRequiredView(source, R.id.tv_u_in, "field 'tv_u_in' and method 'onViewClicked'");
    target.tv_u_in = Utils.castView(view, R.id.tv_u_in, "field 'tv_u_in'", TextView.class);
    tvUInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_u_out, "field 'tv_u_out' and method 'onViewClicked'");
    target.tv_u_out = Utils.castView(view, R.id.tv_u_out, "field 'tv_u_out'", TextView.class);
    tvUOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addYuE, "field 'tv_addYuE' and method 'onViewClicked'");
    target.tv_addYuE = Utils.castView(view, R.id.tv_addYuE, "field 'tv_addYuE'", TextView.class);
    tvAddYuEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_rules, "field 'tv_user_rules' and method 'onViewClicked'");
    target.tv_user_rules = Utils.castView(view, R.id.tv_user_rules, "field 'tv_user_rules'", TextView.class);
    tvUserRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_title and the three bottom containers get no listener, so the activity can show or hide
    // them, but this binding routes no taps from them.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    target.tv_type_hint = Utils.findRequiredViewAsType(source, R.id.tv_type_hint, "field 'tv_type_hint'", TextView.class);
    target.tv_umoney_hint = Utils.findRequiredViewAsType(source, R.id.tv_umoney_hint, "field 'tv_umoney_hint'", TextView.class);
    // tv_u_z_in and tv_u_z_out share the handler with tv_u_in and tv_u_out, so the only way to
    // tell the pairs apart is the tapped view's id.
    view = Utils.findRequiredView(source, R.id.tv_u_z_in, "field 'tv_u_z_in' and method 'onViewClicked'");
    target.tv_u_z_in = Utils.castView(view, R.id.tv_u_z_in, "field 'tv_u_z_in'", TextView.class);
    tvUZInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_u_z_out, "field 'tv_u_z_out' and method 'onViewClicked'");
    target.tv_u_z_out = Utils.castView(view, R.id.tv_u_z_out, "field 'tv_u_z_out'", TextView.class);
    tvUZOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bottom_uzaction = Utils.findRequiredViewAsType(source, R.id.ll_bottom_uzaction, "field 'll_bottom_uzaction'", LinearLayout.class);
    target.ll_add_yuE = Utils.findRequiredViewAsType(source, R.id.ll_add_yuE, "field 'll_add_yuE'", LinearLayout.class);
    target.ll_bottom_uaction = Utils.findRequiredViewAsType(source, R.id.ll_bottom_uaction, "field 'll_bottom_uaction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end of a complete unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, plain ones included, so the activity keeps no
    // view references once unbound.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_number = null;
    target.pager = null;
    target.tabs = null;
    target.tv_u_in = null;
    target.tv_u_out = null;
    target.tv_addYuE = null;
    target.tv_user_rules = null;
    target.ll_title = null;
    target.tv_type_hint = null;
    target.tv_umoney_hint = null;
    target.tv_u_z_in = null;
    target.tv_u_z_out = null;
    target.ll_bottom_uzaction = null;
    target.ll_add_yuE = null;
    target.ll_bottom_uaction = null;

    // Each listener captures target. Detaching them stops a view that is still held somewhere from
    // calling into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvUInView.setOnClickListener(null);
    tvUInView = null;
    tvUOutView.setOnClickListener(null);
    tvUOutView = null;
    tvAddYuEView.setOnClickListener(null);
    tvAddYuEView = null;
    tvUserRulesView.setOnClickListener(null);
    tvUserRulesView = null;
    tvUZInView.setOnClickListener(null);
    tvUZInView = null;
    tvUZOutView.setOnClickListener(null);
    tvUZOutView = null;

    // Set last; any later unbind now fails the check above.
    this.target = null;
  }
}
