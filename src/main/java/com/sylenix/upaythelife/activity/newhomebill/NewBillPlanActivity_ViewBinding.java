/*
 * Binds the activity's view fields to views found under a source view, and sends clicks on seven
 * of those views to the activity's single onViewClicked handler. The constructor looks up each
 * view by id and casts it to the field's type. It keeps each clickable view in a private field so
 * that unbind can detach its listener later. unbind then clears every bound field and the
 * listeners, and nulls target, so a second call fails. Bindings should be made on the UI thread
 * before the activity reads any of these fields.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;

public class NewBillPlanActivity_ViewBinding<T extends NewBillPlanActivity> implements Unbinder {
  /**
   * Set for as long as the binding lasts; unbind sets it to null, and the null check there uses it
   * to detect a second unbind.
   */
  protected T target;

  /**
   * The seven private View fields hold the views that received click listeners, so that unbind can
   * remove those listeners without searching the layout again.
   */
  private View view2131296475;

  private View view2131296574;

  private View view2131296347;

  private View view2131296653;

  private View view2131296667;

  private View view2131296537;

  private View view2131296567;

  @UiThread
  public NewBillPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // view is reused as a scratch holder for each clickable view, between finding it and saving it
    // in its private field.
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'flClose' and method 'onViewClicked'");
    target.flClose = Utils.castView(view, R.id.fl_close, "field 'flClose'", FrameLayout.class);
    view2131296475 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so one quick double tap
    // does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so onViewClicked has to tell them apart by
        // the id of the clicked view p0.
        target.onViewClicked(p0);
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", MoneyEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_repanment_quest, "field 'iv_repanment_quest' and method 'onViewClicked'");
    target.iv_repanment_quest = Utils.castView(view, R.id.iv_repanment_quest, "field 'iv_repanment_quest'", ImageView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons, the radio group and the text views below are only assigned to fields; no
    // listener is attached to them here.
    target.rb_wan_mei = Utils.findRequiredViewAsType(source, R.id.rb_wan_mei, "field 'rb_wan_mei'", RadioButton.class);
    target.rbChuXuKa = Utils.findRequiredViewAsType(source, R.id.rb_chu_xu_ka, "field 'rbChuXuKa'", RadioButton.class);
    target.rbYuE = Utils.findRequiredViewAsType(source, R.id.rb_yu_e, "field 'rbYuE'", RadioButton.class);
    target.rbQuanE = Utils.findRequiredViewAsType(source, R.id.rb_quan_e, "field 'rbQuanE'", RadioButton.class);
    target.rbWeiXin = Utils.findRequiredViewAsType(source, R.id.rb_wei_xin, "field 'rbWeiXin'", RadioButton.class);
    target.rbZhiFuBao = Utils.findRequiredViewAsType(source, R.id.rb_zhi_fu_bao, "field 'rbZhiFuBao'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_repament, "field 'btnRepament' and method 'onViewClicked'");
    target.btnRepament = Utils.castView(view, R.id.btn_repament, "field 'btnRepament'", Button.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pay_tip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tv_pay_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smart_pay, "field 'll_smart_pay' and method 'onViewClicked'");
    target.ll_smart_pay = Utils.castView(view, R.id.ll_smart_pay, "field 'll_smart_pay'", LinearLayout.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_smart_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_smart_pay_title, "field 'tv_smart_pay_title'", TextView.class);
    target.tv_smart_pay = Utils.findRequiredViewAsType(source, R.id.tv_smart_pay, "field 'tv_smart_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upsmart_pay, "field 'll_upsmart_pay' and method 'onViewClicked'");
    target.ll_upsmart_pay = Utils.castView(view, R.id.ll_upsmart_pay, "field 'll_upsmart_pay'", LinearLayout.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_unsmart_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_unsmart_pay_title, "field 'tv_unsmart_pay_title'", TextView.class);
    target.tv_unsmart_pay = Utils.findRequiredViewAsType(source, R.id.tv_unsmart_pay, "field 'tv_unsmart_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_decreate, "field 'iv_decreate' and method 'onViewClicked'");
    target.iv_decreate = Utils.castView(view, R.id.iv_decreate, "field 'iv_decreate'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'iv_plus' and method 'onViewClicked'");
    target.iv_plus = Utils.castView(view, R.id.iv_plus, "field 'iv_plus'", ImageView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pay_times = Utils.findRequiredViewAsType(source, R.id.tv_pay_times, "field 'tv_pay_times'", TextView.class);
    target.ll_pay_times = Utils.findRequiredViewAsType(source, R.id.ll_pay_times, "field 'll_pay_times'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout satisfies it.
    target.view_bottom_line = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call ends here with an exception
    // instead of running against cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields keeps it from holding on to the views after unbind.
    target.flClose = null;
    target.etAmount = null;
    target.iv_repanment_quest = null;
    target.rb_wan_mei = null;
    target.rbChuXuKa = null;
    target.rbYuE = null;
    target.rbQuanE = null;
    target.rbWeiXin = null;
    target.rbZhiFuBao = null;
    target.radioGroup = null;
    target.tvCharge = null;
    target.btnRepament = null;
    target.tv_pay_tip = null;
    target.ll_smart_pay = null;
    target.tv_smart_pay_title = null;
    target.tv_smart_pay = null;
    target.ll_upsmart_pay = null;
    target.tv_unsmart_pay_title = null;
    target.tv_unsmart_pay = null;
    target.iv_decreate = null;
    target.iv_plus = null;
    target.tv_pay_times = null;
    target.ll_pay_times = null;
    target.view_bottom_line = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener captures target and would otherwise stay reachable through the view.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;

    // Cleared last, so that the guard at the top trips on any later call.
    this.target = null;
  }
}
