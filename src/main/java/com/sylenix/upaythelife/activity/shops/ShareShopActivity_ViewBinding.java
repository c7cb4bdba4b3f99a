/*
 * Looks up the twelve views of the share screen layout by id and assigns them to the matching
 * fields of a ShareShopActivity. None of them get click listeners. unbind nulls every one of those
 * fields and then drops the target, so a second call throws.
 */
package com.sylenix.upaythelife.activity.shops;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class ShareShopActivity_ViewBinding<T extends ShareShopActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field when the id is absent or the view has a
   * different type. ll_hole_view is the container that the activity later captures into the share
   * bitmap.
   */
  @UiThread
  public ShareShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_hole_view = Utils.findRequiredViewAsType(source, R.id.ll_hole_view, "field 'll_hole_view'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_shop_title = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tv_shop_title'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.iv_big_picture = Utils.findRequiredViewAsType(source, R.id.iv_big_picture, "field 'iv_big_picture'", ImageView.class);
    target.tv_product_short_tip = Utils.findRequiredViewAsType(source, R.id.tv_product_short_tip, "field 'tv_product_short_tip'", TextView.class);
    target.tv_product_short_describe = Utils.findRequiredViewAsType(source, R.id.tv_product_short_describe, "field 'tv_product_short_describe'", TextView.class);
    target.tv_price_now = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'tv_price_now'", TextView.class);
    target.tv_price_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tv_price_origin'", TextView.class);
    target.iv_qrcode_picture = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_picture, "field 'iv_qrcode_picture'", ImageView.class);
    target.tv_tocheck_code = Utils.findRequiredViewAsType(source, R.id.tv_tocheck_code, "field 'tv_tocheck_code'", TextView.class);
    target.tv_tocheck_product = Utils.findRequiredViewAsType(source, R.id.tv_tocheck_product, "field 'tv_tocheck_product'", TextView.class);
  }

  /**
   * Only the twelve target fields need clearing here, since no listeners were attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_hole_view = null;
    target.iv_logo = null;
    target.tv_shop_title = null;
    target.tv_describe = null;
    target.iv_big_picture = null;
    target.tv_product_short_tip = null;
    target.tv_product_short_describe = null;
    target.tv_price_now = null;
    target.tv_price_origin = null;
    target.iv_qrcode_picture = null;
    target.tv_tocheck_code = null;
    target.tv_tocheck_product = null;

    // Nulling target makes a repeated unbind hit the "already cleared" exception above.
    this.target = null;
  }
}
