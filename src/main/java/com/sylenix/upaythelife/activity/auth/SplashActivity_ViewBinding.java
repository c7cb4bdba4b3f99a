/*
 * Connects SplashActivity to its layout. The pager, splash image, container and title are bound as
 * fields. btnExperience alone gets a listener, which calls the activity's onClick with the tapped
 * view. unbind nulls those fields, detaches that one listener and then drops the target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds SplashActivity's @BindView fields and sends its @OnClick taps to onClick.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View btnExperienceView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The message names onClick rather than onViewClicked, so a missing or mistyped btn_experience
    // reports both the field and its handler.
    view = Utils.findRequiredView(source, R.id.btn_experience, "field 'btnExperience' and method 'onClick'");
    target.btnExperience = Utils.castView(view, R.id.btn_experience, "field 'btnExperience'", Button.class);
    btnExperienceView = view;
    // The debouncing listener drops a tap that comes too soon after another, so a double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", LinearLayout.class);
    target.tv_splash_title = Utils.findRequiredViewAsType(source, R.id.tv_splash_title, "field 'tv_splash_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before the already-null btnExperienceView below could be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.btnExperience = null;
    target.iv_splash = null;
    target.ll_splash = null;
    target.tv_splash_title = null;

    btnExperienceView.setOnClickListener(null);
    btnExperienceView = null;

    this.target = null;
  }
}
