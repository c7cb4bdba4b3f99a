/*
 * Looks up the add-credit-card form's views in a source view and stores them in the target
 * activity's fields. It routes taps on four views to a single handler, target.onViewClicked, which
 * has to tell them apart by the View it receives: the clear-phone icon, the add button, and the
 * bill-day and repayment-day rows. The constructor must run first, on the UI thread, because it
 * sets the four private View fields that unbind later reads. unbind may run only once, since it
 * nulls target and a second call fails its null check.
 */
package com.sylenix.upaythelife.activity.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;

/**
 * Binds AddCreditCardActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class AddCreditCardActivity_ViewBinding<T extends AddCreditCardActivity> implements Unbinder {
  /**
   * Null once unbind has run, which is how a second call to unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.ivClearPhone so unbind can still detach the listener after it has
   * nulled the activity's field; the other three private View fields play the same role for their
   * views.
   */
  private View ivClearPhoneView;

  private View btnAddCreditCardView;

  private View llBillDayView;

  private View llRepaymentDayView;

  @UiThread
  public AddCreditCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if source has no view with this id, so
    // the layout must hold every id bound in this constructor.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    // castView throws IllegalStateException naming the field if the found view is not an
    // ImageView.
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    // Butter Knife's debouncing listener drops a tap that arrives before the main thread has
    // handled the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and need no private field,
    // because unbind only has to null their activity field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    target.etExpire = Utils.findRequiredViewAsType(source, R.id.et_expire, "field 'etExpire'", EditText.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.et_cvv, "field 'etCvv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_credit_card, "field 'btnAddCreditCard' and method 'onViewClicked'");
    target.btnAddCreditCard = Utils.castView(view, R.id.btn_add_credit_card, "field 'btnAddCreditCard'", Button.class);
    btnAddCreditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_day, "field 'llBillDay' and method 'onViewClicked'");
    target.llBillDay = Utils.castView(view, R.id.ll_bill_day, "field 'llBillDay'", LinearLayout.class);
    llBillDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repayment_day, "field 'llRepaymentDay' and method 'onViewClicked'");
    target.llRepaymentDay = Utils.castView(view, R.id.ll_repayment_day, "field 'llRepaymentDay'", LinearLayout.class);
    llRepaymentDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBillDay = Utils.findRequiredViewAsType(source, R.id.tv_bill_day, "field 'tvBillDay'", TextView.class);
    target.tvRepaymentDay = Utils.findRequiredViewAsType(source, R.id.tv_repayment_day, "field 'tvRepaymentDay'", TextView.class);
    target.ll_cvv = Utils.findRequiredViewAsType(source, R.id.ll_cvv, "field 'll_cvv'", LinearLayout.class);
    target.ll_valid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'll_valid'", LinearLayout.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds this.target already null and fails here instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClearPhone = null;
    target.etPhone = null;
    target.etExpire = null;
    target.etCvv = null;
    target.btnAddCreditCard = null;
    target.llBillDay = null;
    target.llRepaymentDay = null;
    target.tvBillDay = null;
    target.tvRepaymentDay = null;
    target.ll_cvv = null;
    target.ll_valid = null;
    target.tv_bank_name = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reach the activity.
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    btnAddCreditCardView.setOnClickListener(null);
    btnAddCreditCardView = null;
    llBillDayView.setOnClickListener(null);
    llBillDayView = null;
    llRepaymentDayView.setOnClickListener(null);
    llRepaymentDayView = null;

    // Cleared last, so any later unbind call is rejected by the guard above.
    this.target = null;
  }
}
