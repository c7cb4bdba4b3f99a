/*
 * Collects a six-digit trade password through an on-screen keypad in a bottom dialog, then has it
 * verified. build() inflates the view and wires the keypad, so it must run before show().
 * setAmount must run before build() for the amount and ucoindk lines to appear. Keypad taps fill
 * pwdBuilder and update six indicator images; at six digits the password goes to
 * OnCheckPwdCallBack if one is set, and otherwise to checkTradePwd. A successful server check
 * either submits orderno through tradepwdSub first or goes straight to OnFinishCallBack, then
 * dismisses.
 */
package com.sylenix.upaythelife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.recyclerview.GridLayoutItemDecoration;
import com.telsario.utils.HawkUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.ConfirmPhoneActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 还款支付的密码输入弹框
 */

public class PayPwdDialog {

    /**
     * Digits typed so far. show() clears it, the delete key trims it, and keypad handling keeps it
     * at six characters or fewer.
     */
    private StringBuilder pwdBuilder = new StringBuilder();
    /**
     * Set in build() from the default display; half its width becomes the root's minimum width and
     * the full width sizes the window.
     */
    private Display display;
    private BaseActivity baseActivity;
    private Dialog dialog;
    private ImageView ivNum0;
    private ImageView ivNum1;
    private ImageView ivNum2;
    private ImageView ivNum3;
    private ImageView ivNum4;
    private ImageView ivNum5;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private OnFinishCallBack onFinishCallBack;
    private View rootView;
    private TextView tv_amount;
    private TextView tv_ucoin;
    private TextView tv_pay_title;
    private String amount;//输入密码时，所需要支付的订单总额
    private String ucoindk;
    /**
     * When non-empty after a successful check, an order is submitted through tradepwdSub before
     * OnFinishCallBack fires.
     */
    private String orderno;
    /**
     * When set, it replaces the built-in server check: it receives the six digits, and
     * checkTradePwd is not called.
     */
    private OnCheckPwdCallBack onCheckPwdCallBack;
    private onCheckPwdFailedCallBack onCheckPwdFailedCallBack;
    private OnDialogDismissCallBack onDialogDismissCallBack;


    /**
     * Stores the activity only; nothing is inflated until build() runs.
     */
    public PayPwdDialog(BaseActivity context) {
        this.baseActivity = context;
    }

    public PayPwdDialog build() {
        WindowManager windowManager = (WindowManager) baseActivity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        dialog = new Dialog(baseActivity, R.style.dialog_theme_bottom2top);

        rootView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_pay_pwd, null);
        rootView.setMinimumWidth(display.getWidth() / 2);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies the dismiss listener; this close button is the
                // only place that listener is called.
                dissmiss();
                if (onDialogDismissCallBack != null) {
                    onDialogDismissCallBack.onDialogDismiss();
                }
            }
        });

        //忘记密码按钮跳转
        rootView.findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without firing onDialogDismissCallBack before opening
                // ConfirmPhoneActivity.
                dissmiss();
                ConfirmPhoneActivity.open(baseActivity, "1");//验证手机号
            }
        });

        // These are the same views that updateUI looks up by name, from iv_num0 to iv_num5.
        ivNum0 = rootView.findViewById(R.id.iv_num0);//交易密码位数
        ivNum1 = rootView.findViewById(R.id.iv_num1);
        ivNum2 = rootView.findViewById(R.id.iv_num2);
        ivNum3 = rootView.findViewById(R.id.iv_num3);
        ivNum4 = rootView.findViewById(R.id.iv_num4);
        ivNum5 = rootView.findViewById(R.id.iv_num5);
        tv_amount = rootView.findViewById(R.id.tv_amount);//需还款的总额
        tv_ucoin = rootView.findViewById(R.id.tv_ucoin);//U币，抵扣金额
        tv_pay_title = rootView.findViewById(R.id.tv_pay_title);
        tv_pay_title.setText("请输入" + HawkUtil.getOemName() + "交易密码");
        if (!HawkUtil.getHasPayPwd()) {//未设置交易密码
            TextView tvForget = rootView.findViewById(R.id.tv_forget_pwd);
            tvForget.setText("设置交易密码");
        }
        // amount is read only here, so calling setAmount after build() does not change the label.
        // With no amount, the label keeps its space but is fully transparent.
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText(String.format("¥  %1$s", amount));
        } else {
            tv_amount.setAlpha(0f);
        }
        tv_ucoin.setText(HawkUtil.getTitle_UcoinName());
        if (!TextUtils.isEmpty(ucoindk)) {//U币抵扣
            tv_ucoin.setText(HawkUtil.getTitle_UcoinName() + String.format("抵扣%1$s元", ucoindk));
        } else {
            tv_ucoin.setVisibility(View.GONE);
        }

        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside, so the cancelable flag ends up false.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(baseActivity, 3));
        recyclerView.addItemDecoration(getGridLayoutDivider(R.drawable.divider_2h_2w_cdcdcd));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_pwd) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                helper.itemView.setTag(helper.getAdapterPosition());
                TextView tvNum = helper.getView(R.id.tv_num);
                tvNum.setTag(helper.getAdapterPosition());
                tvNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the adapter position. With no header, it is also the index
                        // into getData().
                        int index = (int) view.getTag();
                        String content = adapter.getData().get(index);

                        // Only the blank cell at index 9 is empty, so tapping it does nothing.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        if (index == adapter.getItemCount() - 1) {//删除数字按钮
                            // Delete on an empty entry does nothing.
                            if (pwdBuilder.length() != 0) {
                                pwdBuilder.deleteCharAt(pwdBuilder.length() - 1);
                            }
                        } else {
                            pwdBuilder.append(content);
                            // With no OnFinishCallBack set, six digits start no check; the entry
                            // simply stays full.
                            if (pwdBuilder.length() == 6 && onFinishCallBack != null) {
                                updateUI();
                                if (onCheckPwdCallBack != null) {
                                    // The builder is not cleared here, so the indicators stay full
                                    // while the check runs.
                                    onCheckPwdCallBack.checkPwdCallBack(pwdBuilder.toString());
                                } else {
                                    checkTradePwd(pwdBuilder.toString());
                                }
                                return;
                            }
                        }

                        // Taps after six digits append and then trim: "123456" plus "7" becomes
                        // "1234567" and is cut back to "123456" without redrawing.
                        if (pwdBuilder.length() > 6) {
                            pwdBuilder.delete(6, pwdBuilder.length());
                        } else {
                            updateUI();
                        }
                    }
                });
            }
        };
        // Data order defines the three-column keypad the click handler relies on: positions 0 to 8
        // hold 1 to 9, position 9 is blank, 10 is 0 and 11 is delete.
        for (int i = 1; i <= 9; i++) {
            adapter.addData("" + i);
        }
        adapter.addData("");
        adapter.addData("0");
        adapter.addData("删除");
        recyclerView.setAdapter(adapter);

        return this;
    }

    public RecyclerView.ItemDecoration getGridLayoutDivider(@DrawableRes int drawableId) {
        // Uses the activity's resources to load the drawable, so the activity set in the
        // constructor must be present.
        GridLayoutItemDecoration itemDecoration = new GridLayoutItemDecoration(baseActivity, 1);
        itemDecoration.setDrawable(baseActivity.getResources().getDrawable(drawableId));
        return itemDecoration;
    }

    public void show() {
        // Each show starts from an empty entry, so a dialog built once can be shown again.
        pwdBuilder.delete(0, pwdBuilder.length());
        updateUI();

        dialog.show();
    }

    public void dissmiss() {
        // Any exception from dismiss, including a NullPointerException when build() never ran, is
        // printed and swallowed, so the caller's next steps still run.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新六个是显示的数字
     */
    private void updateUI() {

        Resources res = baseActivity.getResources();

        // All six indicators are hidden first, then the first pwdBuilder.length() are shown; e.g.
        // a length of 2 shows iv_num0 and iv_num1. Every caller reaches here with a length of six
        // or less.
        for (int i = 0; i < 6; i++) {
            int id = res.getIdentifier("iv_num" + i, "id", baseActivity.getPackageName());

            rootView.findViewById(id).setVisibility(View.INVISIBLE);
        }


        for (int i = 0, size = pwdBuilder.length(); i < size; i++) {
            int id = res.getIdentifier("iv_num" + i, "id", baseActivity.getPackageName());

            rootView.findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置输入完交易密码的回调事件
     */
    public void setOnFinishCallBack(OnFinishCallBack onFinishCallBack) {
        this.onFinishCallBack = onFinishCallBack;
    }

    /**
     * 输入完成的回调接口
     */
    public interface OnFinishCallBack {
        void onFinish(String pwd);
    }

    /**
     * 检查交易密码是否正确（网络请求）
     */
    private void checkTradePwd(final String pwd) {

        baseActivity.showProgressDialog("正在验证交易密码");

        // The request body is a JSON object with a single password field.
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .checkTradePwd(JsonUtil.toJson(map))
                .compose(baseActivity.<JSONObject>applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        baseActivity.closeProgressDialog();
                        if (!TextUtils.isEmpty(orderno)) {//下单->请求接口
                            tradepwdSub(orderno);
                        } else {
                            if (onFinishCallBack != null) {
                                // Reports the builder contents, which still hold the six verified
                                // digits.
                                onFinishCallBack.onFinish(pwdBuilder.toString());
                            }
                            dissmiss();
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        baseActivity.closeProgressDialog();
                        // The dialog stays open and pwdBuilder keeps its six digits until they are
                        // deleted or show() runs again.
                        baseActivity.showMessage(errStr);
                        if (onCheckPwdFailedCallBack != null) {//交易密码有误时回调
                            onCheckPwdFailedCallBack.onCheckPwdFailed(pwd);
                        }
                    }
                });
    }

    /**
     * 下单->请求接口（验证交易密码成功后-如果有需求才会调用此方法）
     *
     * @param orderno 订单号
     */
    private void tradepwdSub(String orderno) {

        baseActivity.showProgressDialog("正在提交订单");
        JSONObject jsonObject = new JSONObject();
        // The body carries the order number under orderNo and is serialized with fastjson.
        jsonObject.put("orderNo", orderno);

        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .tradepwdSub(jsonObject.toJSONString())
                .compose(baseActivity.<JSONObject>applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        baseActivity.closeProgressDialog();
                        if (onFinishCallBack != null) {
                            // pwdBuilder still holds the verified digits here.
                            onFinishCallBack.onFinish(pwdBuilder.toString());
                        }
                        dissmiss();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        baseActivity.closeProgressDialog();
                        // On failure the dialog stays open and OnFinishCallBack is not called.
                        baseActivity.showMessage(errStr);
                    }
                });
    }

    /**
     * 在输入密码界面展示当前需要支付的总金额
     *
     * @param orderno  非空时，验证交易密码成功后用它提交订单
     * @param amount   需要支付的总金额
     * @param ucoindk  U币抵扣金额
     */
    public void setAmount(String orderno, String amount, String ucoindk) {
        // orderno is read later, when the check succeeds, but amount and ucoindk are read only
        // inside build().
        this.orderno = orderno;
        this.amount = amount;
        this.ucoindk = ucoindk;
    }

    public void setOnCheckPwdCallBack(OnCheckPwdCallBack onCheckPwdCallBack) {
        this.onCheckPwdCallBack = onCheckPwdCallBack;
    }

    public interface OnCheckPwdCallBack {
        void checkPwdCallBack(String pwd);
    }

    public interface onCheckPwdFailedCallBack {
        void onCheckPwdFailed(String pwd);
    }

    /**
     * Called with the password when the server check fails; it is unused when OnCheckPwdCallBack
     * replaces that check.
     */
    public void setOnCheckPwdFailedCallBack(PayPwdDialog.onCheckPwdFailedCallBack onCheckPwdFailedCallBack) {
        this.onCheckPwdFailedCallBack = onCheckPwdFailedCallBack;
    }


    public interface OnDialogDismissCallBack {
        void onDialogDismiss();
    }

    public void setOnDialogDismissCallBack(OnDialogDismissCallBack onDialogDismissCallBack) {
        this.onDialogDismissCallBack = onDialogDismissCallBack;
    }

}
