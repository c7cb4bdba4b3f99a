/*
 * Binds ConstructActivity's code input and submit button. The button's debounced listener calls
 * onClickedView(View). unbind detaches that listener, clears both fields, and throws if run twice.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds ConstructActivity's @BindView fields and sends its @OnClick taps to onClickedView.
 */
public class ConstructActivity_ViewBinding<T extends ConstructActivity> implements Unbinder {
  protected T target;

  private View btnSubmitCodeView;

  @UiThread
  public ConstructActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_validate_code = Utils.findRequiredViewAsType(source, R.id.et_validate_code, "field 'et_validate_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_code, "field 'btn_submit_code' and method 'onClickedView'");
    // Typed TextView, so the layout may declare a TextView or any subclass of it, such as Button.
    target.btn_submit_code = Utils.castView(view, R.id.btn_submit_code, "field 'btn_submit_code'", TextView.class);
    btnSubmitCodeView = view;
    // A rapid second tap on submit is dropped instead of calling onClickedView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_validate_code = null;
    target.btn_submit_code = null;

    // Reached through the kept reference because target.btn_submit_code was nulled just above.
    btnSubmitCodeView.setOnClickListener(null);
    btnSubmitCodeView = null;

    this.target = null;
  }
}
