/*
 * Butter Knife binding that connects CheckOrderActivity's view fields and its copy click handler
 * to a source view, and later clears them. The constructor looks up each field's view by id with
 * findRequiredViewAsType, whose description string names the field in the error raised when a view
 * is missing. The copy view is routed to onClickedView through a DebouncingOnClickListener and
 * also kept in view2131297061. unbind() nulls all fourteen fields, detaches that listener and
 * drops target, so a second call throws IllegalStateException.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class CheckOrderActivity_ViewBinding<T extends CheckOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, and that null marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Holds the copy view only so unbind() can detach the click listener set in the constructor.
   */
  private View view2131297061;

  @UiThread
  public CheckOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
    target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
    target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    target.tv_order_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_order_creat_time, "field 'tv_order_creat_time'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.tv_product_descript = Utils.findRequiredViewAsType(source, R.id.tv_product_descript, "field 'tv_product_descript'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_product_number = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tv_product_number'", TextView.class);
    target.tv_express_company = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tv_express_company'", TextView.class);
    target.tv_express_order_number = Utils.findRequiredViewAsType(source, R.id.tv_express_order_number, "field 'tv_express_order_number'", TextView.class);
    // Found as a plain View first so the same reference can be cast into the field, stored, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_ordernumber, "field 'tv_copy_ordernumber' and method 'onClickedView'");
    target.tv_copy_ordernumber = Utils.castView(view, R.id.tv_copy_ordernumber, "field 'tv_copy_ordernumber'", TextView.class);
    view2131297061 = view;
    // Forwards a click to onClickedView, and the debouncing base class filters rapid repeated
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.ll_express = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'll_express'", LinearLayout.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_receive_address = null;
    target.tv_receiver_name = null;
    target.tv_receiver_phone = null;
    target.tv_order_creat_time = null;
    target.iv_product = null;
    target.tv_product_descript = null;
    target.tv_product_price = null;
    target.tv_product_number = null;
    target.tv_express_company = null;
    target.tv_express_order_number = null;
    target.tv_copy_ordernumber = null;
    target.tv_order_state = null;
    target.ll_express = null;
    target.tv_send_time = null;

    // Removing the listener drops the anonymous class's reference back to target, and the stored
    // view is then released too.
    view2131297061.setOnClickListener(null);
    view2131297061 = null;

    this.target = null;
  }
}
