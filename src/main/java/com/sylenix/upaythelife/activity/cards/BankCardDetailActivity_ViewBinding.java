/*
 * Binds the views of a BankCardDetailActivity layout onto the activity's fields and wires click
 * handling, then undoes both on unbind. The constructor looks up each view by id in the source
 * view and casts it to the field's type. The six DetailCardLayout2 rows also get a debouncing
 * click listener that forwards to the target's onClickedView, and those row views are kept in
 * private fields. unbind must run at most once after construction: it nulls every bound field on
 * the target, detaches the six listeners and clears the target reference, so a second call throws
 * IllegalStateException.
 */
package com.sylenix.upaythelife.activity.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.views.DetailCardLayout2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankCardDetailActivity_ViewBinding<T extends BankCardDetailActivity> implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * This and the next five fields keep the clickable row views only so unbind can remove their
   * listeners after the target's own fields have been nulled.
   */
  private View dclCardPhoneView;

  private View dclBillDayView;

  private View dclPayDayView;

  private View dclRemarksView;

  private View dclPayRecordsView;

  private View dclChargeRecordsView;

  @UiThread
  public BankCardDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.cb_show = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_show'", CheckBox.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_card_use_type = Utils.findRequiredViewAsType(source, R.id.tv_card_use_type, "field 'tv_card_use_type'", TextView.class);
    target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
    target.tv_pay_bill = Utils.findRequiredViewAsType(source, R.id.tv_pay_bill, "field 'tv_pay_bill'", TextView.class);
    // The raw View is looked up first so the same instance gets the listener and is remembered for
    // unbind; the description names both the field and the method, so a failure message points at
    // either binding.
    View view = Utils.findRequiredView(source, R.id.dcl_card_phone, "field 'dcl_card_phone' and method 'onClickedView'");
    target.dcl_card_phone = Utils.castView(view, R.id.dcl_card_phone, "field 'dcl_card_phone'", DetailCardLayout2.class);
    dclCardPhoneView = view;
    // DebouncingOnClickListener suppresses a further click that arrives before the previous one
    // has been handled, so rapid taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows share this one handler, so onClickedView has to tell the rows apart by the
        // view it receives, for example by its id.
        target.onClickedView(p0);
      }
    });
    // The local view variable is reused for each clickable row; each instance is stored in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.dcl_bill_day, "field 'dcl_bill_day' and method 'onClickedView'");
    target.dcl_bill_day = Utils.castView(view, R.id.dcl_bill_day, "field 'dcl_bill_day'", DetailCardLayout2.class);
    dclBillDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcl_pay_day, "field 'dcl_pay_day' and method 'onClickedView'");
    target.dcl_pay_day = Utils.castView(view, R.id.dcl_pay_day, "field 'dcl_pay_day'", DetailCardLayout2.class);
    dclPayDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcl_remarks, "field 'dcl_remarks' and method 'onClickedView'");
    target.dcl_remarks = Utils.castView(view, R.id.dcl_remarks, "field 'dcl_remarks'", DetailCardLayout2.class);
    dclRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcl_pay_records, "field 'dcl_pay_records' and method 'onClickedView'");
    target.dcl_pay_records = Utils.castView(view, R.id.dcl_pay_records, "field 'dcl_pay_records'", DetailCardLayout2.class);
    dclPayRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcl_charge_records, "field 'dcl_charge_records' and method 'onClickedView'");
    target.dcl_charge_records = Utils.castView(view, R.id.dcl_charge_records, "field 'dcl_charge_records'", DetailCardLayout2.class);
    dclChargeRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // The remaining views get no listener, so nothing beyond the target field needs to be kept for
    // unbind.
    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", Switch.class);
    target.rl_repay_warm = Utils.findRequiredViewAsType(source, R.id.rl_repay_warm, "field 'rl_repay_warm'", RelativeLayout.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call fails here rather than on the
    // already-nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references keeps the activity from holding on to a view hierarchy it no
    // longer uses.
    target.ll_top = null;
    target.iv_bank_logo = null;
    target.cb_show = null;
    target.tv_bank_name = null;
    target.tv_card_use_type = null;
    target.tv_card_type = null;
    target.tv_card_number = null;
    target.tv_pay_bill = null;
    target.dcl_card_phone = null;
    target.dcl_bill_day = null;
    target.dcl_pay_day = null;
    target.dcl_remarks = null;
    target.dcl_pay_records = null;
    target.dcl_charge_records = null;
    target.switch_btn = null;
    target.rl_repay_warm = null;
    target.iv_right = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so listeners are removed before the references are
    // dropped; otherwise a view outliving the activity would keep it reachable.
    dclCardPhoneView.setOnClickListener(null);
    dclCardPhoneView = null;
    dclBillDayView.setOnClickListener(null);
    dclBillDayView = null;
    dclPayDayView.setOnClickListener(null);
    dclPayDayView = null;
    dclRemarksView.setOnClickListener(null);
    dclRemarksView = null;
    dclPayRecordsView.setOnClickListener(null);
    dclPayRecordsView = null;
    dclChargeRecordsView.setOnClickListener(null);
    dclChargeRecordsView = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
