/*
 * Lets the user top up a balance by choosing a pay way in SelectPayWayDialog, entering an amount
 * and submitting it to addBalanceSub. The reply goes to WXPayEntryActivity for type "1" or to
 * payV2 for type "2". typelocal and payAmont are shared between the dialog callback, the amount
 * watcher, the commit handler and the success screen. The commit button is enabled only when the
 * amount is above zero and a type is chosen. Results return through paySuccessFull and payFailed,
 * or through an EventBus event with code WX_PAY_RESULT_ADDYU.
 */
package com.sylenix.upaythelife.activity.receive;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.payactivitys.AliPayBaseActivity;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.SelectPayWayDialog;
import com.sylenix.yuefutong.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

public class AddToYuEActivity extends AliPayBaseActivity {
    @BindView(R.id.iv_bank_logo)
    public ImageView iv_bank_logo;
    @BindView(R.id.tv_bank_name)
    public TextView tv_bank_name;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.et_amount)
    public MoneyEditText et_amount;
    @BindView(R.id.rl_receive_card)
    public RelativeLayout rl_receive_card;

    /**
     * Built once in initActivity and shown again on every tap on rl_receive_card.
     */
    public  SelectPayWayDialog selectPayWayDialog;
    /**
     * Pay-way code set by the dialog callback; only "1" and "2" change the label and choose a
     * request branch. It stays null until a way is picked.
     */
    private String typelocal;
    /**
     * Amount read at the dialog callback and again at commit; toPaySuccess passes it to
     * PaySuccessActivity, so the success screen shows the amount as it was at commit.
     */
    private String payAmont;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_to_yue;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The logo stays hidden until the dialog callback sets it for code "1" or "2".
        iv_bank_logo.setVisibility(View.GONE);
        tv_bank_name.setText("请选择充值方式");
        setTitleBar("充值到"+ HawkUtil.getTitle_BalanceName(), "", -1, true);
        selectPayWayDialog = new SelectPayWayDialog(activity, new SelectPayWayDialog.SelectPayWayCallBack() {
            @Override
            public void onPayWayCallBack(String type) {
                typelocal = type;
                payAmont = et_amount.getText().toString().trim();
                // Enablement is checked here as well as in the text watcher, because picking a way
                // after typing fires no text event. For example, with "10" typed and then "2"
                // chosen, 10 > 0 and the type is non-empty, so the button is enabled.
                Double payAmontDouble=0.0;
                if (!StringUtil.isEmpty(payAmont)){
                    payAmontDouble=Double.parseDouble(payAmont);
                }
                if (payAmontDouble>0&&!StringUtil.isEmpty(typelocal)){
                    tv_commit.setEnabled(true);
                }else {
                    tv_commit.setEnabled(false);
                }
                // Any other code leaves the logo and label as they were.
                if ("2".equals(typelocal)) {
                    iv_bank_logo.setVisibility(View.VISIBLE);
                    iv_bank_logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.pic_zhifubao));
                    tv_bank_name.setText("支付宝");
                } else if ("1".equals(typelocal)) {
                    iv_bank_logo.setVisibility(View.VISIBLE);
                    iv_bank_logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.pic_weixin));
                    tv_bank_name.setText("微信");
                }
            }
        });
    }

    @OnClick({R.id.rl_receive_card, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_receive_card:
                //选择充值方式
                selectPayWayDialog.show();
                break;
            case R.id.tv_commit:
                //点击确认
                payAmont = et_amount.getText().toString().trim();
                // Commit is enabled only for a positive amount, and this check also stops negative
                // values before the request.
                Double payAmontDouble=Double.parseDouble(payAmont);
                if (payAmontDouble<0){
                    showMessage("输入金额应大于0");
                    return;
                }
                getAliPay(payAmont, typelocal);
                break;
        }
    }

    @Override
    public void paySuccessFull(String result) {
        // Only the result string "9000" opens the success screen; any other value does nothing
        // here.
        if ("9000".equals(result)) {
            toPaySuccess();
        }
    }

    private void toPaySuccess() {
        PaySuccessActivity.open(activity, payAmont, "yuE");
        // The success screen opens first, then a 2-second timer on the applySchedulers threads
        // closes this activity.
        Observable.timer(2, TimeUnit.SECONDS)
                .compose(applySchedulers()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                activity.finish();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true subscribes this activity to EventBus, so onEventComing receives the pay
        // result.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // errCode stays 0 for unrelated events, so the dialog below is skipped for them even
        // though result is set to "未知错误".
        int errCode = 0;
        String result = "";
        if (eventCenter.getEventCode() == EventBusConst.WX_PAY_RESULT_ADDYU) {//微信支付结果
            //调用微信支付回调
            errCode = Integer.parseInt(eventCenter.getData().toString());
            switch (errCode) {
                case 0:
                    //支付成功
                    toPaySuccess();
                    break;
                case -2:
                    //取消支付
                    result = getResources().getString(R.string.errcode_cancel);
                    break;
                case -4:
                    //被拒绝
                    result = getResources().getString(R.string.errcode_deny);
                    break;
                case -5:
                    //不支持
                    result = getResources().getString(R.string.errcode_unsupported);
                    break;
                default:
                    result = "未知错误";
                    break;
            }
        } else {
            result = "未知错误";
        }
        // Example: errCode -2 sets the cancel text and shows the dialog, while errCode 0 goes to
        // toPaySuccess and shows nothing.
        if (errCode != 0 && !StringUtil.isEmpty(result)) {
            new TipMyDialog(activity, "温馨提示", result, "", null, "我知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }


    @Override
    public void payFailed(String faileResult) {
        // Shows the failure text passed in by the base class, with a single button that dismisses
        // the dialog.
        new TipMyDialog(activity, "温馨提示", faileResult, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
            @Override
            public void onConfirm(TipMyDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void initListener() {
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is the same rule as the dialog callback: empty text or an amount of 0 or
                // less disables commit.
                String amountStr = et_amount.getText().toString().trim();
                if (!StringUtil.isEmpty(amountStr)) {
                    if (Double.parseDouble(amountStr) > 0 && !StringUtil.isEmpty(typelocal)) {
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

    //请求接口
    private void getAliPay(String amount, String payType) {
        // The progress dialog is closed in both success and fail.
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        // The map is sent as one JSON string built by JsonUtil, with keys amount and payType.
        map.put("amount", amount);
        map.put("payType", payType);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .addBalanceSub(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        if (response != null) {
                            // For type "1", the whole response JSON is passed on with mode "3".
                            if ("1".equals(payType)) {
                                //微信充值，直接调用
                                if (getResources().getString(R.string.app_name).equals("粤付通")) {
                                    WXPayEntryActivity.open(activity, response.toJSONString(), "3");
                                } else {
                                    com.sylenix.upaythelife.wxapi.WXPayEntryActivity.open(activity, response.toJSONString(), "3");
                                }

                            } else if ("2".equals(payType)) {
                                // For type "2", the orderinfo field is base64-decoded and passed
                                // to payV2 only if the result is non-empty. Otherwise no payment
                                // starts and no message is shown.
                                String orderinfo = StringUtil.base64ToString(response.getString("orderinfo"));
                                if (!StringUtil.isEmpty(orderinfo)) {
                                    payV2(orderinfo);
                                }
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
}
