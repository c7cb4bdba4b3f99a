/*
 * Wraps a single-column picker that offers days of the month as zero-padded strings and passes the
 * chosen string to a CallBack. The days list is built once in the constructor. It both feeds the
 * picker and maps the selected index back to text.
 */
package com.sylenix.upaythelife.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class DayDialog {
    private Context context;
    private OptionsPickerView mDayPickerView;
    private List<String> days = new ArrayList<>();
    CallBack callBack;

    public DayDialog(Context context, CallBack back, String title) {
        this.context = context;
        callBack = back;
        // Always 31 entries, whatever the month: i = 7 gives "07", and i = 12 gives "12".
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add(i + "");
            }
        }
        mDayPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes into days, so index 0 returns "01" and index 30 returns "31".
                // The other two option indexes are not read.
                callBack.onDayCallBack(days.get(options1));
            }
        }).setCyclic(false, false, false)
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText(title)//标题
                .setDividerColor(Color.parseColor("#33c7c7c7"))
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setTitleColor(Color.parseColor("#323232"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#323232"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#323232"))//取消按钮文字颜色
                .build();
        mDayPickerView.setPicker(days);
    }

    /**
     * Shows the picker built in the constructor, with the same list and title on every call.
     */
    public void show() {
        mDayPickerView.show();
    }

    public interface CallBack {
        void onDayCallBack(String day);
    }
}
