/*
 * Callback that receives an untyped object and the clicked item's index.
 */
package com.telsario.myviews.alertdialog;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
