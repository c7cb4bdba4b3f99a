/*
 * Fills six of ReceiveAddrActivity's form fields from its layout and routes taps on the area row
 * and the save button to onViewClicked(View). That handler must tell the two apart by the tapped
 * view. The constructor needs the inflated layout. unbind clears the fields and both listeners and
 * fails on a second call.
 */
package com.sylenix.upaythelife.activity.minesnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;

/**
 * Binds ReceiveAddrActivity's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class ReceiveAddrActivity_ViewBinding<T extends ReceiveAddrActivity> implements Unbinder {
  protected T target;

  private View llAreaView;

  private View btnSaveView;

  @UiThread
  public ReceiveAddrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The layout must use PhoneEditText or a subclass here; a plain EditText fails the cast.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // Taps are taken on the llArea row. tvArea, bound just above, gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    // Debouncing drops a quick second tap on save, so onViewClicked does not run twice for one
    // double tap.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.llArea = null;
    target.etAddr = null;
    target.btnSave = null;

    // Only these two views had listeners, so only they are detached.
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
