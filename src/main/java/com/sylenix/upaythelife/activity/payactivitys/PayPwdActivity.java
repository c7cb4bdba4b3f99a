/*
 * Shows a bottom-anchored sheet where the user types a six-digit payment password on an on-screen
 * keypad, and inherits the Alipay flow from AliPayBaseActivity. The order JSON from the bundle is
 * kept in orderJson, and paySuccessFull later reads its amount for the success screen. Each keypad
 * tap edits pwdBuilder and redraws six dot images; reaching six digits sends the password to the
 * server through checkTradePwd. scanPaySub creates a scan-payment order and, for Alipay, passes
 * the decoded order string to payV2.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.PayPwdDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

//显示在窗口底部的支付密码输入框
public class PayPwdActivity extends AliPayBaseActivity {

    /**
     * The digits typed so far; the keypad logic keeps it at six characters or fewer, and its
     * length decides how many dots are visible.
     */
    private StringBuilder pwdBuilder = new StringBuilder();
    private ImageView ivNum0, ivNum1, ivNum2, ivNum3, ivNum4, ivNum5;

    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private RecyclerView recyclerView;

    //显示在窗口底部的支付密码输入框，orderInfo 为订单信息的 JSON 字符串

    public static void open(BaseActivity baseActivity, String orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        baseActivity.startActivity(bundle, PayPwdActivity.class);
    }

    @Override
    public void paySuccessFull(String result) {
        // If no orderInfo was passed, orderJson is still an empty object, so getString returns
        // null and the success screen receives a null amount.
        String amount = orderJson.getString("amount");
        PaySuccessActivity.open(activity, amount, "scan");
        finish();
    }

    @Override
    public void payFailed(String faileResult) {

    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pwd;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the sheet open when the user taps outside it.
        setFinishOnTouchOutside(false);
        Window window = this.getWindow();
        //靠下显示，宽度充满屏幕
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full display width while keeping the height from its current
        // layout attributes.
        window.setLayout(dm.widthPixels, window.getAttributes().height);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initView();
        // Starts from an empty entry with all six dots hidden.
        pwdBuilder.delete(0, pwdBuilder.length());
        updateUI();
    }

    /**
     * Replaced by the parsed bundle JSON only when orderInfo is non-empty; otherwise it stays an
     * empty object rather than null.
     */
    private JSONObject orderJson = new JSONObject();

    @Override
    public void onGetBundle(Bundle bundle) {
        String orderInfo = bundle.getString("orderInfo");
        if (!StringUtil.isEmpty(orderInfo)) {
            orderJson = JSONObject.parseObject(orderInfo);
        }
    }

    private void initView() {
        ivNum0 = findViewById(R.id.iv_num0);
        ivNum1 = findViewById(R.id.iv_num1);
        ivNum2 = findViewById(R.id.iv_num2);
        ivNum3 = findViewById(R.id.iv_num3);
        ivNum4 = findViewById(R.id.iv_num4);
        ivNum5 = findViewById(R.id.iv_num5);

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns over twelve cells give a phone-style keypad of four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(getGridLayoutDivider(R.drawable.divider_2h_2w_cdcdcd));

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_pwd) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                // The tags hold the adapter position, so the click handler can look up the cell's
                // text and tell the delete cell (the last position) apart from digit cells.
                helper.itemView.setTag(helper.getAdapterPosition());
                TextView tvNum = helper.getView(R.id.tv_num);
                tvNum.setTag(helper.getAdapterPosition());
                tvNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        final String content = adapter.getData().get(index);
                        // The blank spacer at position 9 has empty text, so tapping it does
                        // nothing.
                        if (!TextUtils.isEmpty(content)) {
                            if (index == adapter.getItemCount() - 1) {
                                //删除符
                                if (pwdBuilder.length() != 0) {
                                    pwdBuilder.deleteCharAt(pwdBuilder.length() - 1);
                                }
                            } else {
                                //输入数字
                                pwdBuilder.append(content);
                                // Example: with five digits entered, one more tap makes six. The
                                // dots are redrawn, the string is sent for checking, and the
                                // method returns before the trimming step below.
                                if (pwdBuilder.length() == 6) {
                                    updateUI();
                                    //调用接口去判断密码是否正确
                                    checkTradePwd(pwdBuilder.toString());
                                    return;
                                }
                            }

                            // Taps after the sixth digit make the length seven, which is cut
                            // straight back to six without a redraw, so the sent password stays
                            // fixed.
                            if (pwdBuilder.length() > 6) {
                                pwdBuilder.delete(6, pwdBuilder.length());
                            } else {
                                updateUI();
                            }
                        }
                    }
                });
            }
        };
        // The cells run in order 1 to 9, an empty spacer, 0, then the delete label. Delete must
        // stay last because the click handler finds it by position.
        for (int i = 1; i <= 9; i++) {
            adapter.addData("" + i);
        }
        adapter.addData("");
        adapter.addData("0");
        adapter.addData("删除");
        recyclerView.setAdapter(adapter);
    }

    private void updateUI() {
        Resources res = activity.getResources();
        // All six dots are hidden first, then the first pwdBuilder.length() of them are shown; for
        // example, three digits show iv_num0 to iv_num2. Ids are looked up by name, so the layout
        // must keep the names iv_num0 to iv_num5.
        for (int i = 0; i < 6; i++) {
            int id = res.getIdentifier("iv_num" + i, "id", activity.getPackageName());
            findViewById(id).setVisibility(View.INVISIBLE);
        }
        for (int i = 0, size = pwdBuilder.length(); i < size; i++) {
            int id = res.getIdentifier("iv_num" + i, "id", activity.getPackageName());
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    //校验支付密码
    private void checkTradePwd(String pwd) {
        // The six digits are sent as JSON under the key "password". Both outcomes close the
        // progress dialog, and a failure also shows the server's message in a dialog that only
        // dismisses.
        showProgressDialog("正在校验支付密码");
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).checkTradePwd(JsonUtil.toJson(map)).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                new TipMyDialog(activity, "温馨提示", errStr, "", null, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();

            }
        });
    }

    //扫码支付。payType 2微信支付,3支付宝支付
    private void scanPaySub(String memId, String amount, final String payType, String uCoin) {
        // The request carries the payee, amount, pay type and coin-use value as JSON. finish()
        // runs after a successful response for any pay type, and a failure only shows the server's
        // message.
        JSONObject json = new JSONObject();
        json.put("memId", memId);
        json.put("amount", amount);
        json.put("payType", payType);
        json.put("useUcoin", uCoin);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).scanPaySub(json.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                if ("2".equals(payType)) {
                    //微信支付
                } else if ("3".equals(payType)) {
                    //支付宝支付
                    if (response != null) {
                        String orderNumber = response.getString("orderno");
                        String orderinfoBase64 = response.getString("orderinfo");
                        // The order string arrives base64-encoded in "orderinfo"; it is decoded
                        // and trimmed before payV2 starts the Alipay worker thread.
                        String orderStr = StringUtil.base64ToString(orderinfoBase64).trim();
                        payV2(orderStr);
                    }
                }
                finish();
            }

            @Override
            public void fail(String errCode, String errStr) {
                new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }
}
