/*
 * Builds a bottom-anchored action sheet. Rows are collected with addItem, and build() then creates
 * the Dialog and adds one TextView per collected item. Items must be added before build(), and
 * show() and setCanceledOnTouchOutside() need build() first because dialog is only assigned there.
 * The click listener and the cancel callback are read only when a click or cancel happens, so they
 * may be set before or after build(). The cancel callback fires both from the cancel button and
 * from any Dialog.cancel(), such as the back key or an outside touch.
 */
package com.telsario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private List<ActionSheetItem> items = new ArrayList<>();
    private ActionSheetItemClickListener itemClickListener;
    /**
     * Package-private, and read at cancel time by both the cancel-button handler and the
     * overridden Dialog.cancel().
     */
    CancelCallBack cancelCallBack;  // 关于取消的回调

    public interface ActionSheetItemClickListener {
        void onItemClick(int position, String name);
    }

    public class ActionSheetItem {
        public String name;
        public String color;

        public ActionSheetItem(String name, String color) {
            this.name = name;
            this.color = color;
        }
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog build() {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // cancel() is overridden so that system-driven cancels also notify cancelCallBack; the
        // cancel button uses dismiss() instead and calls the callback itself.
        dialog = new Dialog(context, R.style.dialog_theme_bottom2top) {
            @Override
            public void cancel() {
                super.cancel();
                if (cancelCallBack != null) {
                    cancelCallBack.onCancel();
                }
            }

        };
        // The layout is inflated without a parent, so the minimum width set next is what stretches
        // the sheet to the full display width.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        // 设置最小宽度
        contentView.setMinimumWidth(display.getWidth());
        LinearLayout llContainer = contentView.findViewById(R.id.action_sheet_dialog_container);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // Gravity pins the sheet to the bottom centre, and the zero x/y offsets keep it flush
        // against the screen edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // 取消按钮
        View view = contentView.findViewById(R.id.tv_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not go through the overridden cancel(), so the callback below
                // runs exactly once for this button.
                dialog.dismiss();
                if (cancelCallBack != null) {
                    cancelCallBack.onCancel();
                }
            }
        });

        // 显示item数量
        if (items.size() == 0) {
            // The exception is caught at once and only its stack trace is printed; build() carries
            // on with no rows.
            try {
                throw new IllegalAccessException("item 数据不能为0");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        int itemCount = items.size();
        // With more than six rows, the container is capped at half the display height; with six or
        // fewer it keeps its layout height. For example, seven rows at 45dp each would be 315dp
        // tall.
        if (itemCount > 6) { // 设置高度为屏幕的1/2
            ViewGroup.LayoutParams params = llContainer.getLayoutParams();
            params.height = display.getHeight() / 2;
            llContainer.setLayoutParams(params);
        }

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 45dp to pixels with rounding: at a density of 2.0, 45*2+0.5 = 90.5, which
        // truncates to 90px; at a density of 1.5 it gives 68px.
        int size = (int) (45 * scale + 0.5);
        // 循环添加各个item
        for (int i = 0; i < itemCount; i++) {
            ActionSheetItem item = items.get(i);

            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setClickable(true);
            // The colour string must be in a form Color.parseColor accepts, such as the #AARRGGBB
            // values in ActionSheetItemColor; otherwise parsing throws and build() fails.
            textView.setTextColor(Color.parseColor(item.color));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            textView.setLayoutParams(layoutParams);

            // The first row is checked first, so a single-item sheet gets only the top background.
            // With two items the rows are top then bottom, and only rows in between get the middle
            // background.
            if (i == 0) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.select_action_sheet_dialog_top));
            } else if (i == itemCount - 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.select_action_sheet_dialog_bottom));
            } else {
                textView.setBackground(context.getResources().getDrawable(R.drawable.select_action_sheet_dialog_middle));
            }

            // 记录位置，点击时取出对应的item
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (itemClickListener != null) {
                        // The tag holds the loop index, so the item is looked up from items at
                        // click time rather than captured by the handler.
                        int p = (int) v.getTag();
                        ActionSheetItem item = items.get(p);
                        itemClickListener.onItemClick(p, item.name);
                    }
                }
            });

            llContainer.addView(textView);
        }

        // Each call creates a fresh Dialog and adds rows from the whole list, and items is never
        // cleared; items added after build() appear only if build() runs again.
        return this;
    }


    public ActionSheetDialog setItemClickListener(ActionSheetItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Needs build() to have run first, because dialog is null until then.
     */
    public void show() {
        dialog.show();
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加表项
     * @param color {@link ActionSheetItemColor}
     */
    public ActionSheetDialog addItem(String name, String color) {
        // Only collects the item; it produces no view until build() runs.
        items.add(new ActionSheetItem(name, color));
        return this;
    }

    /**
     * 关于取消的回调
     */
    public interface CancelCallBack{
        void onCancel();
    }

    /**
     * 颜色注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSheetItemColor{
        String RED = "#ff0000";   // 红色
        String HOLO_BLUE_LIGHT = "#ff33b5e5";// 蓝色
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot be chained.
     */
    public void setCancelCallBack(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }
}
