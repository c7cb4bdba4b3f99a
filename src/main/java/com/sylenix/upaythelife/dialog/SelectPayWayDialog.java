/*
 * Shows a full-width dialog pinned to the bottom of the screen that lets the user pick one of two
 * payment methods. The constructor inflates the layout, wires the two option rows and the close
 * icon to onClick, and sets the window gravity and animation. show() clears both check marks and
 * stretches the window to the display width before showing. Tapping an option marks it, reports a
 * type code to the SelectPayWayCallBack and dismisses; closing or touching outside dismisses
 * without a callback.
 */
package com.sylenix.upaythelife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;

/**
 * 功能：一个底部弹出的dialog，由下到上弹出，宽度和屏幕一样
 */

public class SelectPayWayDialog extends Dialog implements View.OnClickListener {
    private int unCheckDrawwable = R.drawable.icon_choose_empty;
    private int checkDrawwable = R.drawable.icon_choose;
    private Context context;
    private Display display;
    private ImageView ivWechatCheck, ivAlipayCheck, iv_close;
    private ConstraintLayout cl_wechat, cl_alipay;
    SelectPayWayCallBack selectPayWayCallBack;
    private BaseActivity activity;

    /**
     * The context must be a BaseActivity because it is cast to one, so any other Context makes the
     * constructor throw ClassCastException.
     */
    public SelectPayWayDialog(@NonNull Context context, SelectPayWayCallBack selectPayWayCallBack) {
        super(context, R.style.dialog_theme_bottom2top);
        this.context = context;
        this.selectPayWayCallBack = selectPayWayCallBack;
        this.activity = (BaseActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_pay_way, null);


        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("充值方式");
        ivWechatCheck = view.findViewById(R.id.iv_wechat_check);
        ivAlipayCheck = view.findViewById(R.id.iv_alipay_check);
        cl_wechat = view.findViewById(R.id.cl_wechat);
        cl_alipay = view.findViewById(R.id.cl_alipay);
        iv_close = view.findViewById(R.id.iv_close);
        cl_wechat.setOnClickListener(this);
        cl_alipay.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_bottom2top);
        setCanceledOnTouchOutside(true);


//* 设置布局
        setContentView(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The check icon is set, the callback receives "2", and then the dialog closes; a null
            // callback still closes it. The cl_wechat row below does the same but reports "1".
            case R.id.cl_alipay:
                ivAlipayCheck.setImageResource(checkDrawwable);
                if (selectPayWayCallBack != null) {
                    selectPayWayCallBack.onPayWayCallBack("2");
                }
                dismiss();

                break;
            case R.id.cl_wechat:
                ivWechatCheck.setImageResource(checkDrawwable);
                if (selectPayWayCallBack != null) {
                    selectPayWayCallBack.onPayWayCallBack("1");
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The width comes from the default display, while the height keeps whatever the window
        // attributes already hold, so only the width is forced.
        display = windowManager.getDefaultDisplay();
//设置dialog的宽度为当前手机屏幕的宽度

        getWindow().setLayout(
                display.getWidth(),
                getWindow().getAttributes().height);
        // Both icons are reset on every show, so a mark from the previous selection never carries
        // over when the same dialog is reused.
        ivAlipayCheck.setImageResource(unCheckDrawwable);
        ivWechatCheck.setImageResource(unCheckDrawwable);
        super.show();


    }

    public interface SelectPayWayCallBack {
        void onPayWayCallBack(String payType);
    }

    /**
     * 获取屏幕宽高
     */
    public static DisplayMetrics getMetrics(Activity activity) {
        // Fills a new DisplayMetrics from the activity's default display, so each call returns a
        // fresh object.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }
}
