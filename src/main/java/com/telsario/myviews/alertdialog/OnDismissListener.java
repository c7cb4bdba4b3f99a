/*
 * Callback that receives an untyped object when a dismissal is reported.
 */
package com.telsario.myviews.alertdialog;

public interface OnDismissListener {

    void onDismiss(Object o);
}
