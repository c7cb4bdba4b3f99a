/*
 * Stand-in for the option listener of Android-PickerView (4.x), which no registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options1 is the chosen index in the list; options2 and options3 are 0 (one wheel only). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
