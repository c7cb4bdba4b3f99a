/*
 * Stand-in for the date listener of Android-PickerView (4.x), which no registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** date is the chosen day at 00:00 local time. */
    void onTimeSelect(Date date, View v);
}
