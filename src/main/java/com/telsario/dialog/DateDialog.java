/*
 * Wraps DatePickerDialog so that the buttons report the chosen date plus a label instead of using
 * the platform date-set listener. The picker starts at today's date. mCalendar starts at the
 * current time and gets the new year, month and day on each picker change. A positive or negative
 * click passes that Calendar and the button's label to OnDateCallBack. With onlyTime the buttons
 * are 确定 and a silent 取消; otherwise both buttons report, labelled 下午 (positive) and 上午 (negative).
 */
package com.telsario.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

import java.util.Calendar;

public class DateDialog extends DatePickerDialog {
    /**
     * If the user confirms without touching the picker, this still holds the construction-time
     * instant. Hours and minutes are never changed afterwards.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private OnDateCallBack onDateCallBack;
    private String title;


    // 是否只要时间
    public DateDialog(Context context, String title, boolean onlyTime) {
        // The date-set listener is null because results go out through the custom buttons; the
        // month passed is Calendar's zero-based month.
        super(context, DatePickerDialog.THEME_HOLO_LIGHT, null,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DATE));
        this.title = title;
        if (onlyTime) {
            this.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onDateCallBack != null){
                        onDateCallBack.onDateCallBack(mCalendar, "确定");
                    }
                }
            });
            // This handler does nothing; AlertDialog's default button handling still closes the
            // dialog.
            this.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            // 需要点选位于上午还是下午的弹窗
            this.setButton(DialogInterface.BUTTON_POSITIVE, "下午", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onDateCallBack != null){
                        onDateCallBack.onDateCallBack(mCalendar, "下午");
                    }
                }
            });

            // DatePickerDialog.BUTTON_NEGATIVE is the same inherited constant as
            // DialogInterface.BUTTON_NEGATIVE, so this replaces the negative button.
            this.setButton(DatePickerDialog.BUTTON_NEGATIVE, "上午", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onDateCallBack != null){
                        onDateCallBack.onDateCallBack(mCalendar, "上午");
                    }
                }
            });
        }

        setTitle(title);
    }
    public DateDialog(Context context, String title) {
        this(context, title, false);
    }



    @Override
    public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        // set() changes only the date fields, so the time of day from creation is kept; month is
        // zero-based, as the picker delivers it.
        mCalendar.set(year, month, dayOfMonth);
        // The caller's title is re-applied after the superclass handles the change, so it stays
        // the same whatever date is picked.
        setTitle(title);
    }

    public void setOnDateCallBack(OnDateCallBack onDateCallBack) {
        this.onDateCallBack = onDateCallBack;
    }

    public interface OnDateCallBack{
        void onDateCallBack(Calendar calendar, String type);
    }
}
