/*
 * Connects AutoRealNameActivity to its layout. The constructor finds each view by id and casts it
 * into the activity's field. The four clickable views (the two image frames, the next button and
 * the back arrow) get listeners that pass the tapped view to onViewClicked, which must tell them
 * apart by id. Those four views are also kept in private fields so that unbind can detach their
 * listeners. unbind nulls the activity's fields, removes the listeners and finally drops the
 * target.
 */
package com.sylenix.upaythelife.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds AutoRealNameActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class AutoRealNameActivity_ViewBinding<T extends AutoRealNameActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's listener; the same goes for the three fields
   * below.
   */
  private View flZhengMianView;

  private View flFanMianView;

  private View btnNextView;

  private View ivBackView;

  @UiThread
  public AutoRealNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done as two calls so the same View can fill the field and also take the
    // listener. Either call throws if the id is missing or the type differs, and the message names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.fl_zheng_mian, "field 'flZhengMian' and method 'onViewClicked'");
    target.flZhengMian = Utils.castView(view, R.id.fl_zheng_mian, "field 'flZhengMian'", FrameLayout.class);
    flZhengMianView = view;
    // Butter Knife's debouncing listener drops a tap that follows another too closely, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fan_mian, "field 'flFanMian' and method 'onViewClicked'");
    target.flFanMian = Utils.castView(view, R.id.fl_fan_mian, "field 'flFanMian'", FrameLayout.class);
    flFanMianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields. They get no listener, so unbind needs no listener cleanup for
    // them.
    target.ivZhengMian = Utils.findRequiredViewAsType(source, R.id.iv_zheng_mian, "field 'ivZhengMian'", ImageView.class);
    target.ivFanMian = Utils.findRequiredViewAsType(source, R.id.iv_fan_mian, "field 'ivFanMian'", ImageView.class);
    target.ivZhengMianCamera = Utils.findRequiredViewAsType(source, R.id.iv_zheng_mian_camera, "field 'ivZhengMianCamera'", ImageView.class);
    target.ivFanMianCamera = Utils.findRequiredViewAsType(source, R.id.iv_fan_mian_camera, "field 'ivFanMianCamera'", ImageView.class);
    target.tvZhengMianText = Utils.findRequiredViewAsType(source, R.id.tv_zheng_mian_text, "field 'tvZhengMianText'", TextView.class);
    target.tvFanMianText = Utils.findRequiredViewAsType(source, R.id.tv_fan_mian_text, "field 'tvFanMianText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNameIdcard = Utils.findRequiredViewAsType(source, R.id.ll_name_idcard, "field 'llNameIdcard'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    // The guard also stops a second call from reaching the view fields below, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flZhengMian = null;
    target.flFanMian = null;
    target.ivZhengMian = null;
    target.ivFanMian = null;
    target.ivZhengMianCamera = null;
    target.ivFanMianCamera = null;
    target.tvZhengMianText = null;
    target.tvFanMianText = null;
    target.btnNext = null;
    target.llNameIdcard = null;
    target.tvTitle = null;
    target.ivBack = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity.
    flZhengMianView.setOnClickListener(null);
    flZhengMianView = null;
    flFanMianView.setOnClickListener(null);
    flFanMianView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
