/*
 * Looks up the views of SettingActivity's layout by id, stores them in the activity's fields, and
 * hooks eight of them to the activity's single onViewClicked(View) handler. unbind reverses both
 * steps. The constructor must run on the UI thread after the layout has been inflated into source.
 * Every lookup is required, so it throws an exception naming the field when an id is missing or
 * the view has the wrong class.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.myviews.MineLinearLayout;
import com.telsario.widget.CircleImageView;
import com.sylenix.upaythelife.R;

/**
 * Binds SettingActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * One reference per clickable view, kept apart from the activity's fields so unbind can still
   * detach the listeners after those fields are nulled.
   */
  private View mllAddressView;

  private View mllClearCacheView;

  private View rlUserInfoView;

  private View tvResetPwdView;

  private View tvVersionView;

  private View tvAddrView;

  private View btnOutView;

  private View tvModifyPayPwdView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in one step and get no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    // Clickable views take two steps: the untyped lookup keeps the View for the listener, and the
    // cast stores the typed view in the activity. The message names both the field and the method,
    // so a missing id points at what it would break.
    view = Utils.findRequiredView(source, R.id.mll_address, "field 'MineLinearLayout' and method 'onViewClicked'");
    target.MineLinearLayout = Utils.castView(view, R.id.mll_address, "field 'MineLinearLayout'", MineLinearLayout.class);
    mllAddressView = view;
    // The debouncing gate is shared by all such listeners, so a tap is ignored until the main
    // thread has handled the previous tap's re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call the same handler with the tapped view, so the activity
        // must tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_clear_cache, "field 'mll_clear_cache' and method 'onViewClicked'");
    target.mll_clear_cache = Utils.castView(view, R.id.mll_clear_cache, "field 'mll_clear_cache'", MineLinearLayout.class);
    mllClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rl_user_info' and method 'onViewClicked'");
    target.rl_user_info = Utils.castView(view, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_aqnumber = Utils.findRequiredViewAsType(source, R.id.tv_aqnumber, "field 'tv_aqnumber'", TextView.class);
    target.tv_website = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tv_website'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tv_reset_pwd' and method 'onViewClicked'");
    // tv_reset_pwd, tv_version, tvAddr and tvModifyPayPwd are cast to MineLinearLayout, so the
    // layout must declare these ids with that class or a subclass.
    target.tv_reset_pwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tv_reset_pwd'", MineLinearLayout.class);
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onViewClicked'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", MineLinearLayout.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr, "field 'tvAddr' and method 'onViewClicked'");
    target.tvAddr = Utils.castView(view, R.id.tv_addr, "field 'tvAddr'", MineLinearLayout.class);
    tvAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onViewClicked'");
    target.btnOut = Utils.castView(view, R.id.btn_out, "field 'btnOut'", TextView.class);
    btnOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pay_pwd, "field 'tvModifyPayPwd' and method 'onViewClicked'");
    target.tvModifyPayPwd = Utils.castView(view, R.id.tv_modify_pay_pwd, "field 'tvModifyPayPwd'", MineLinearLayout.class);
    tvModifyPayPwdView = view;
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
    // target becomes null only at the end of a complete unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvHead = null;
    target.MineLinearLayout = null;
    target.mll_clear_cache = null;
    target.rl_user_info = null;
    target.tv_aqnumber = null;
    target.tv_website = null;
    target.tv_reset_pwd = null;
    target.tv_version = null;
    target.tvAddr = null;
    target.btnOut = null;
    target.tvModifyPayPwd = null;

    // Each anonymous listener captures target, so detaching them stops a view that outlives the
    // binding from calling into the activity.
    mllAddressView.setOnClickListener(null);
    mllAddressView = null;
    mllClearCacheView.setOnClickListener(null);
    mllClearCacheView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvAddrView.setOnClickListener(null);
    tvAddrView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;
    tvModifyPayPwdView.setOnClickListener(null);
    tvModifyPayPwdView = null;

    this.target = null;
  }
}
