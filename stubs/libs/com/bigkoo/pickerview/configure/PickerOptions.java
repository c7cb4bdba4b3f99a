/*
 * Part of the Android-PickerView (4.x) stand-in, which no registry serves: the settings a builder
 * collects for its picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textColorTitle = 0xff000000;
    public int textColorConfirm = 0xff057dff;
    public int textColorCancel = 0xff057dff;
    public int bgColorTitle = 0xfff5f5f5;
    public int dividerColor = 0xffd5d5d5;
    public boolean cancelable = true;
    public boolean cyclic;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
