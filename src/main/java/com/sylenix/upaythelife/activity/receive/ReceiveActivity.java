/*
 * Moves money from a chosen credit card to a chosen deposit card. update() first loads a rate and
 * a fixed fee, which the amount watcher uses to show the fee and the tip icon uses to explain it.
 * Two SelectCreditCardDialog instances, typed "1" and "2", fill cardId1 and cardId2. btn_receive
 * validates the amount and both cards, then calls orderCreate. The server either returns an order
 * number, which opens PayPwdDialog whose finish calls orderSub, or binding content that opens
 * ConstructActivity. orderSub then opens a web page for repayurl or the success screen.
 */
package com.sylenix.upaythelife.activity.receive;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.CircleImageView;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.newhomebill.ConstructActivity;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.sylenix.upaythelife.dialog.SelectCreditCardDialog;
import com.sylenix.upaythelife.dialog.SmsCodeDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 转账
 */

public class ReceiveActivity extends BaseTitleTipActivity {
    @BindView(R.id.ll_credit_card)
    LinearLayout llCreditCard;
    @BindView(R.id.iv_credit_logo)
    CircleImageView ivCreditLogo;
    @BindView(R.id.tv_credit_bank_name)
    TextView tvCreditBankName;
    @BindView(R.id.tv_creadit_bank_code)
    TextView tvCreaditBankCode;
    @BindView(R.id.et_amount)
    MoneyEditText etAmount;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.ll_receive)
    LinearLayout ll_receive;
    @BindView(R.id.iv_receive_logo)
    CircleImageView ivReceiveLogo;
    @BindView(R.id.tv_receive_bank_name)
    TextView tvReceiveBankName;
    @BindView(R.id.tv_receive_bank_code)
    TextView tvReceiveBankCode;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.iv_charge_tip)
    ImageView iv_charge_tip;

    private SelectCreditCardDialog selectCreditCardDialog;
    private PayPwdDialog payPwdDialog;
    private String moneyStr;
    /**
     * Card id from the type "1" dialog; while it is empty, submit stops with "请选择信用卡".
     */
    private String cardId1;
    /**
     * Card id from the type "2" dialog; while it is empty, submit stops with "请选择储蓄卡".
     */
    private String cardId2;
    /**
     * The fixed fee and rate are loaded by createOrderfirst and parsed with BigDecimal by the
     * watcher and the tip.
     */
    private String txfeeStr;
    private String txrateStr;
    /**
     * Holds the last fee the watcher computed, formatted with two decimals.
     */
    private String chargeStr;
    /**
     * Set by orderCreate when isBind is "0" and read when the password dialog finishes.
     */
    private String orderno;
    private SelectCreditCardDialog selectDepositCard;
    private SmsCodeDialog smsCodeDialog;

    /**
     * <p>开启当前界面</p>
     * <p>未登录时跳转登录界面，已登录时需已设置支付密码</p>
     */
    public static void open(@NonNull BaseActivity activity) {
        // A user who is not logged in is sent to the login screen, opened from the bottom, and
        // this screen is not opened.
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
            return;
        }
        // When isHasTradePwd with "1" returns false, the method returns without opening this
        // screen.
        if (!AppApplication.getInstance().isHasTradePwd(activity, "1")) {
            return;
        }
        activity.startActivity(null, ReceiveActivity.class);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_receive;
    }

    @Override
    public void initRefreshLayout() {
        super.initRefreshLayout();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("转账", "", -1, true);
        // The password dialog is built once; on finish it closes and submits the stored orderno.
        payPwdDialog = new PayPwdDialog(this).build();
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String pwd) {
                payPwdDialog.dissmiss();
                orderSub(orderno);
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fee is recomputed on each edit, and moneyStr always mirrors the current
                // text.
                moneyStr = etAmount.getText().toString().trim();
                if (StringUtil.isEmpty(moneyStr)) {
                    tvCharge.setText(String.format("手续费 ¥ %1$s", "0.00"));
                    return;
                }
                // A zero or negative amount shows a fee of 0.00 instead of the formula.
                if (new BigDecimal(moneyStr).compareTo(new BigDecimal("0")) <= 0) {
                    tvCharge.setText(String.format("手续费 ¥ %1$s", "0.00"));
                    return;
                }
                // The fee is amount × txrate + txfee, truncated to 2 decimals. Examples: 1000 ×
                // 0.006 + 2 = 8.000 gives "8.00", and 333.33 × 0.006 + 2 = 3.99998 gives "3.99".
                // This needs txrateStr and txfeeStr from createOrderfirst.
                chargeStr = new BigDecimal(moneyStr).multiply(new BigDecimal(txrateStr)).add(new BigDecimal(txfeeStr))
                        .setScale(2, BigDecimal.ROUND_DOWN).toString();
                tvCharge.setText(String.format("手续费 ¥ %1$s", chargeStr));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The type "1" dialog feeds setCreditCardMsg, and the type "2" dialog below feeds
        // setDepositCard.
        selectCreditCardDialog = new SelectCreditCardDialog(this, "1", new SelectCreditCardDialog.OnCreditCardCallBack() {
            @Override
            public void onCallBack(JSONObject dto) {
                setCreditCardMsg(dto);
            }
        });
        selectDepositCard = new SelectCreditCardDialog(this, "2", new SelectCreditCardDialog.OnCreditCardCallBack() {
            @Override
            public void onCallBack(JSONObject cardInfo) {
                setDepositCard(cardInfo);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void update() {
        // A refresh reloads the rate and fixed fee.
        createOrderfirst();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定视图与点击事件
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_credit_card, R.id.ll_receive, R.id.btn_receive, R.id.iv_charge_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_credit_card:
                selectCreditCardDialog.show();
                break;
            case R.id.ll_receive:
                selectDepositCard.show();
                break;
            case R.id.btn_receive:
                moneyStr = etAmount.getText().toString().trim();
                // Empty input is treated as "0", so the check below shows the prompt.
                if (TextUtils.isEmpty(moneyStr)) moneyStr = "0";
                // Text that BigDecimal cannot parse skips this check and goes on to the card
                // checks.
                try {
                    if (new BigDecimal(moneyStr).compareTo(new BigDecimal(0)) <= 0) {
                        showMessage("请输入转账金额");
                        return;
                    }
                } catch (Exception e) {

                }
                if (StringUtil.isEmpty(cardId1)) {
                    showMessage("请选择信用卡");
                    return;
                }
                if (StringUtil.isEmpty(cardId2)) {
                    showMessage("请选择储蓄卡");
                    return;
                }
                // The checks run in order: amount, then credit card, then deposit card, each
                // stopping with its own message.
                orderCreate(moneyStr, cardId1, cardId2);
                break;
            case R.id.iv_charge_tip:
                // No tip is shown until the rate has been loaded.
                if (TextUtils.isEmpty(txrateStr)) break;
                // The rate is shown as a percentage rounded half-up to 2 decimals, so 0.006
                // becomes 0.60.
                BigDecimal rate = new BigDecimal(txrateStr).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
                String content = "转账金额 * " + rate.toString() + "%(费率) + " + txfeeStr + "(单笔代付手续费) = 实际手续费。";
                new TipMyDialog(activity, "手续费说明", content, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    private void setCreditCardMsg(JSONObject jsonCredit) {
        GlideUtil.loadCircleBankLogo(jsonCredit.getString("banklogo"), ivCreditLogo);
        tvCreditBankName.setText(jsonCredit.getString("bankname"));
        // cardid is kept for orderCreate, and shortno is shown in brackets, so "1234" becomes
        // "[1234]".
        cardId1 = jsonCredit.getString("cardid");
        try {
            String cardNo = String.format("[%1$s]", jsonCredit.getString("shortno"));
            tvCreaditBankCode.setText(cardNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDepositCard(JSONObject jsonDeposit) {
        GlideUtil.loadCircleBankLogo(jsonDeposit.getString("banklogo"), ivReceiveLogo);
        tvReceiveBankName.setText(jsonDeposit.getString("bankname"));
        cardId2 = jsonDeposit.getString("cardid");
        try {
            String cardNo = String.format("[%1$s]", jsonDeposit.getString("shortno"));
            tvReceiveBankCode.setText(cardNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取转账费率
    private void createOrderfirst() {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .orderFirst("")
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // The refresh ends in both paths. On success the content is shown even
                        // when the response is null, which leaves the rates unset.
                        refreshLayout.finishRefresh();
                        if (response != null) {
                            txrateStr = response.getString("txrate");
                            txfeeStr = response.getString("txfee");
                        }
                        showContent();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        showMessage(errStr);
                        refreshLayout.finishRefresh();
                        // On failure the message is shown and the refresh layout switches to the
                        // network-error view.
                        showNetError(refreshLayout);
                    }
                });
    }
    // 商品转账 小额单笔实名支付 创建转账订单
    private void orderCreate(String amount, String cardId1, String cardId2) {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("cardId1", cardId1);
        map.put("cardId2", cardId2);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .orderCreate(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        if (response != null) {
                            // With isBind "0", the order number is stored and the password dialog
                            // opens if it is non-empty. With "1", bindContent is passed to
                            // ConstructActivity tagged "receive". Any other value does nothing.
                            String isBind = response.getString("isBind");
                            if ("0".equals(isBind)) {
                                orderno = response.getString("orderno");
                                if (!StringUtil.isEmpty(orderno)) {
                                    payPwdDialog.show();
                                }
                            } else if ("1".equals(isBind)) {
                                String bindContent = response.getString("bindContent");
                                ConstructActivity.open(activity, bindContent, "receive");
                            }
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }

    // 小额单笔实名支付 提交转账订单
    private void orderSub(String orderNo) {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .orderSub(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // A non-empty repayurl opens in a web page. Otherwise the success screen
                        // shows moneyStr, the current amount text, tagged "widthdraw".
                        String repayurl = response.getString("repayurl");
                        if (!TextUtils.isEmpty(repayurl)) {
                            PayWebKitViewActivty.openUrl(activity, "", repayurl, true, "");
                        } else {
                            PaySuccessActivity.open(activity, moneyStr, "widthdraw");
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // A failure here is shown in a dialog that must be dismissed, whereas
                        // orderCreate only shows a message.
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
