/*
 * Connects SetCalcAccountActivity to its layout. The card number field and the card owner label
 * are bound as plain fields. The next button, the explain icon and the camera icon get listeners
 * that pass the tapped view to onViewClicked, which must branch on its id. unbind nulls the
 * activity's fields, detaches those three listeners and then drops the target.
 */
package com.sylenix.upaythelife.activity.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds SetCalcAccountActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class SetCalcAccountActivity_ViewBinding<T extends SetCalcAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's listener; the same goes for the two fields
   * below.
   */
  private View btnNextView;

  private View ivExplainView;

  private View ivCameraView;

  @UiThread
  public SetCalcAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // Button. Both name the field and onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap on
    // next reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_cardowner_name = Utils.findRequiredViewAsType(source, R.id.tv_cardowner_name, "field 'tv_cardowner_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_explain, "field 'iv_explain' and method 'onViewClicked'");
    target.iv_explain = Utils.castView(view, R.id.iv_explain, "field 'iv_explain'", ImageView.class);
    ivExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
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
    // A second unbind throws here, so the listener views below, which are already null, are never
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCardNo = null;
    target.btnNext = null;
    target.tv_cardowner_name = null;
    target.iv_explain = null;
    target.ivCamera = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivExplainView.setOnClickListener(null);
    ivExplainView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;

    this.target = null;
  }
}
