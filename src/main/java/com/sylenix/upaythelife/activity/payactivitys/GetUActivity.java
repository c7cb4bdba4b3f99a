/*
 * Transfers coins to another member after checking the amount against a balance the server
 * reports. open() passes the member id in a bundle, and onGetBundle stores it for initActivity,
 * which fetches that member's logo, name and balance and builds the password dialog. A text
 * watcher enables the submit button only for positive amounts, and a tap on that button compares
 * the amount with the balance before showing the dialog. When the dialog finishes, scanUcoinSub
 * sends the transfer request; on success it opens the result screen and closes this one.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.MoneyUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.PayPwdDialog;

import org.json.JSONException;

//扫码收款
public class GetUActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    @BindView(R.id.tv_last_U)
    public TextView tv_last_U;

    @BindView(R.id.et_u_amount)
    public MoneyEditText et_u_amount;

    @BindView(R.id.tv_commit)
    public TextView tv_commit;

    @BindView(R.id.tv_select_all)
    public TextView tv_select_all;

    /**
     * Built once in initActivity; its finish callback is the only thing that starts the transfer
     * request.
     */
    private PayPwdDialog payPwdDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_u;
    }

    String userId;

    /**
     * The key "userId" must match the one read in onGetBundle.
     */
    public static void open(BaseActivity activity, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        activity.startActivity(bundle, GetUActivity.class);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        setTitleBar("转" + HawkUtil.getTitle_UcoinName());

        et_u_amount.setHint("请输入" + HawkUtil.getTitle_UcoinName() + "数量");

        // Until this lookup succeeds, ucoinlastStr stays null and ucoinlastDouble stays 0, so
        // select-all does nothing and every positive amount is rejected as larger than the
        // balance.
        getChargerInfo(userId);

        payPwdDialog = new PayPwdDialog(activity).build();
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String pwd) {
                // The request carries only the member id and the amount held in uCoinTradeStr at
                // the moment the dialog finishes.
                scanUcoinSub(userId, uCoinTradeStr);
            }
        });

    }

    @Override
    public void onGetBundle(Bundle bundle) {
        // initActivity passes userId to the lookup, so this must already have run when
        // initActivity starts.
        userId = bundle.getString("userId");
    }

    @OnClick({R.id.tv_commit, R.id.tv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                uCoinTradeStr = et_u_amount.getText().toString().trim();
                // parseDouble throws NumberFormatException on text it cannot parse. Example: with
                // a balance of 10.5, an input of 12 shows the over-limit message and an input of 5
                // opens the password dialog.
                uCoinTradDouble = Double.parseDouble(uCoinTradeStr);
                if (uCoinTradDouble > ucoinlastDouble) {
                    showMessage("输入的金额不能大于剩余金额");
                } else {
                    if (uCoinTradDouble > 0) {
                        payPwdDialog.show();
                    } else {
                        String content = "输入的" + HawkUtil.getTitle_UcoinName() + "数额应大于0";
                        showMessage(content);
                    }
                }
                break;
            case R.id.tv_select_all:
                // The balance is null until getChargerInfo succeeds, so a tap before then is
                // ignored.
                if (ucoinlastStr == null) {
                    break;
                }
                // Setting the text also fires the watcher, which updates uCoinTradeStr and the
                // button state; the cursor is then placed after the last character.
                et_u_amount.setText(ucoinlastStr);
                et_u_amount.setSelection(ucoinlastStr.length());
                break;
        }
    }

    @Override
    public void initListener() {

        //编辑框输入
        et_u_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher also keeps uCoinTradeStr current on every edit. Example: "0" or
                // "0.00" disables the button, while "0.5" enables it.
                uCoinTradeStr = et_u_amount.getText().toString().trim();
                if (!StringUtil.isEmpty(uCoinTradeStr)) {
                    Double ucoinCurrentDouble = Double.parseDouble(uCoinTradeStr);
                    if (ucoinCurrentDouble > 0) {
                        tv_commit.setEnabled(true);
                    } else {
                        tv_commit.setEnabled(false);
                    }
                } else {
                    tv_commit.setEnabled(false);
                }

            }

        });

    }

    /**
     * The balance as the server returned it: the string is used for display and for select-all,
     * and the double is used for the limit check on submit.
     */
    String ucoinlastStr;
    Double ucoinlastDouble = 0d;

    /**
     * The amount being transferred, written by both the watcher and the submit click.
     */
    String uCoinTradeStr = "";
    Double uCoinTradDouble = 0d;

    // 查询收款方信息
    private void getChargerInfo(String memId) {
        JSONObject json = new JSONObject();
        json.put("memId", memId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).scanUcoin(json.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                if (response != null) {
                    String logoUrl = response.getString("logo");
                    String name = response.getString("name");
                    ucoinlastStr = response.getString("ucoin");
                    // parseDouble throws if the ucoin value is missing or not numeric, so
                    // ucoinlastDouble would keep its previous value.
                    ucoinlastDouble = Double.parseDouble(ucoinlastStr);

                    GlideUtil.loadHead(logoUrl, iv_head);
                    tv_phone.setText(name);
                    // The %1$s slot receives the balance string, so a balance of "10.5" displays
                    // the coin name followed by (剩余10.5).
                    tv_last_U.setText(HawkUtil.getTitle_UcoinName() + String.format("(剩余%1$s)", ucoinlastStr));

                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                showMessage(errStr);
            }
        });
    }

    // 扫码收款提交
    private void scanUcoinSub(String userId, String ucoinNum) {
        // The progress dialog is closed on both outcomes. On success the result screen receives
        // the formatted uCoinTradeStr field, not the ucoinNum argument.
        showProgressDialog("");

        JSONObject json = new JSONObject();
        json.put("memId", userId);
        json.put("ucoinNum", ucoinNum);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).scanUcoinSub(json.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
                PaySuccessActivity.open(activity, MoneyUtil.formatMoney(uCoinTradeStr), "umoney");
                finish();
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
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
