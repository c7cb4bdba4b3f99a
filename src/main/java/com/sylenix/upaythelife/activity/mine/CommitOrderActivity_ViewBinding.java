/*
 * Butter Knife binding for CommitOrderActivity. The constructor fills its ten view fields from the
 * source view and routes clicks on the submit text and the address row to onViewClicked through
 * debouncing listeners. Those two clickable views are also kept in view2131297054 and
 * view2131296650 so unbind() can remove their listeners. unbind() nulls every field, detaches both
 * listeners and clears target, so calling it a second time throws IllegalStateException.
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

public class CommitOrderActivity_ViewBinding<T extends CommitOrderActivity> implements Unbinder {
  /**
   * The activity being bound; null after unbind(), which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the submit view so unbind() can detach its click listener.
   */
  private View view2131297054;

  /**
   * Holds the address row so unbind() can detach its click listener.
   */
  private View view2131296650;

  @UiThread
  public CommitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
    target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
    target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    target.tv_product_descript = Utils.findRequiredViewAsType(source, R.id.tv_product_descript, "field 'tv_product_descript'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_product_number = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tv_product_number'", TextView.class);
    target.tv_all_amount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tv_all_amount'", TextView.class);
    // Looked up as a plain View so the same reference can be cast into the field, stored, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_commit_order, "field 'tv_commit_order' and method 'onViewClicked'");
    target.tv_commit_order = Utils.castView(view, R.id.tv_commit_order, "field 'tv_commit_order'", TextView.class);
    view2131297054 = view;
    // Both clickable views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern for the address row, whose stored reference is kept separately from the
    // submit view.
    view = Utils.findRequiredView(source, R.id.ll_receive_address, "field 'll_receive_address' and method 'onViewClicked'");
    target.ll_receive_address = Utils.castView(view, R.id.ll_receive_address, "field 'll_receive_address'", LinearLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind(), since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_receive_address = null;
    target.tv_receiver_name = null;
    target.tv_receiver_phone = null;
    target.tv_product_descript = null;
    target.tv_product_price = null;
    target.tv_product_number = null;
    target.tv_all_amount = null;
    target.tv_commit_order = null;
    target.ll_receive_address = null;
    target.iv_product = null;

    // Clearing both listeners drops the anonymous classes' references back to target before the
    // stored views are released.
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;

    this.target = null;
  }
}
