/*
 * A screen that moves an available amount either into the balance, when the type is "toYuE", or
 * out to a bank card, when it is "toCard". open launches it with the amount and the type in a
 * Bundle, and initContentView then sets up the labels for that mode. In card mode the fee and the
 * minimum amount are fetched, and the user must also pick a card. On commit the amount is checked
 * and a payment password dialog opens. When that dialog finishes, a request goes to balanceAmount
 * or uWidthDraw. On success either one posts U_TO_BALANCE_SUCCESS and closes the screen. The mode,
 * the available amount, the chosen card and the loaded fee and limit live in fields that the click
 * handlers and the text watcher share.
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
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.sylenix.upaythelife.dialog.SelectCreditCardDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class UtoBalanceActivity extends BaseTitleTipActivity {
    @BindView(R.id.rl_receive_card)
    public RelativeLayout rl_receive_card;
    @BindView(R.id.et_amount)
    public MoneyEditText et_amount;
    @BindView(R.id.iv_bank_logo)
    public ImageView iv_bank_logo;
    @BindView(R.id.tv_select_hint)
    public TextView tv_select_hint;
    @BindView(R.id.tv_bank_name)
    public TextView tv_bank_name;
    @BindView(R.id.tv_card_type)
    public TextView tv_card_type;
    @BindView(R.id.iv_widthdraw_charge)
    public ImageView iv_widthdraw_charge;
    @BindView(R.id.rl_draw_hint)
    public RelativeLayout rl_draw_hint;
    @BindView(R.id.tv_amount_usable)
    public TextView tv_amount_usable;
    @BindView(R.id.tv_action_hint)
    public TextView tv_action_hint;
    @BindView(R.id.tv_all_to_balance)
    public TextView tv_all_to_balance;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.tv_lest_width_amount)
    public TextView tv_lest_width_amount;
    /**
     * The available amount as received in the Bundle; it is parsed as a double and as a
     * BigDecimal, so a value that is not numeric throws on commit or on the fill-all tap.
     */
    public String amountAll;
    /**
     * Only "toYuE" and "toCard" are handled; any other value leaves the layout defaults, and every
     * mode branch below is skipped.
     */
    public String typeTo;
    //维护卡片数据
    public JSONObject cardInfoLocal;
    /**
     * Stays empty until getDrawLest succeeds; it is shown when the amount is below the minimum.
     */
    private String limitDrawTip = "";
    /**
     * Is 0 until loaded, but the commit path checks drawfeeDecimal first, so this default is never
     * compared.
     */
    private double drawLimitDouble = 0;
    /**
     * A null value means the fee and limit are not loaded yet; each card-mode action that needs
     * them asks for them again and stops there.
     */
    private BigDecimal drawfeeDecimal;
    public SelectCreditCardDialog selectCardDialog;

    /**
     * A user who is not logged in is sent to login. When isHasTradePwd returns false nothing is
     * started here.
     */
    public static void open(BaseActivity activity, String amount, String type) {
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
            return;
        }
        boolean hasTradePwd = AppApplication.getInstance().isHasTradePwd(activity, "1");
        if (hasTradePwd) {
            Bundle bundle = new Bundle();
            bundle.putString("amount", amount);
            bundle.putString("type", type);
            activity.startActivity(bundle, UtoBalanceActivity.class);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_a_to_blance;
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        amountAll = bundle.getString("amount");
        typeTo = bundle.getString("type");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        showContent();
        // Moving money into the balance needs no card, so the card row and the withdrawal hint are
        // hidden.
        if ("toYuE".equals(typeTo)) {
            setTitleBar("转入" + HawkUtil.getTitle_BalanceName(), "", -1, true);
            rl_receive_card.setVisibility(View.GONE);
            rl_draw_hint.setVisibility(View.GONE);
            tv_action_hint.setText("转入金额");
            et_amount.setHint("请输入转入金额");
            tv_commit.setText("确认转入");
            tv_all_to_balance.setText("全部转入");
        } else if ("toCard".equals(typeTo)) {
            setTitleBar("提现", "", -1, true);
            tv_bank_name.setText("");
            tv_action_hint.setText("提现金额");
            tv_card_type.setText("");
            iv_bank_logo.setVisibility(View.GONE);
            et_amount.setHint("请输入提现金额");
            tv_commit.setText("确认提现");
            tv_all_to_balance.setText("全部提现");
            getDrawLest();
        }
        // The amount goes in as a string, so "120.50" shows exactly as given, and a null amount
        // shows as "null".
        tv_amount_usable.setText(String.format("可用" + HawkUtil.getTitle_UamountName() + "%1$s元", amountAll));

        // The callback stores the chosen card and enables commit only if both the amount field and
        // the card JSON are non-empty. It fills the name as bankname[shortno], for example
        // "Bank[1234]".
        selectCardDialog = new SelectCreditCardDialog(activity, "2", new SelectCreditCardDialog.OnCreditCardCallBack() {
            @Override
            public void onCallBack(JSONObject cardInfo) {
                cardInfoLocal = cardInfo;
                if (StringUtil.isEmpty(et_amount.getText().toString().trim()) || StringUtil.isEmpty(cardInfo.toString())) {
                    tv_commit.setEnabled(false);
                } else {
                    tv_commit.setEnabled(true);
                }
                iv_bank_logo.setVisibility(View.VISIBLE);
                GlideUtil.loadPicture(cardInfo.getString("banklogo"), iv_bank_logo, R.mipmap.default_bank);
                tv_bank_name.setText(String.format("%1$s[%2$s]", cardInfo.getString("bankname"), cardInfo.getString("shortno")));
                tv_card_type.setText("储蓄卡");
                // Alpha 0 hides the prompt but keeps its space in the layout, unlike GONE.
                tv_select_hint.setAlpha(0);
            }
        });
    }

    @Override
    protected void update() {

    }

    @Override
    public void initRefreshLayout() {

    }

    /**
     * One handler for four views, picked by view id.
     */
    @OnClick({R.id.iv_widthdraw_charge, R.id.rl_receive_card, R.id.tv_all_to_balance, R.id.tv_commit})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_widthdraw_charge:
                // Without a loaded fee the tap only starts another fetch; the user must tap again
                // after it returns.
                if (drawfeeDecimal == null) {
                    getDrawLest();
                    break;
                }
                // DOWN truncates, so a fee of 2.999 is shown as 2.99.
                String content = "实际手续费：" + drawfeeDecimal.setScale(2, RoundingMode.DOWN).toString() + "元/笔。";
                new TipMyDialog(activity, "手续费说明", content, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_receive_card:
                selectCardDialog.show();
                break;
            case R.id.tv_all_to_balance:
                if ("toYuE".equals(typeTo)) {
                    et_amount.setText(amountAll);
                    // The cursor is put at the end of the filled amount.
                    et_amount.setSelection(amountAll.length());
                } else if ("toCard".equals(typeTo)) {
                    if (drawfeeDecimal == null) {
                        getDrawLest();
                        break;
                    }
                    // The full amount minus one fee: "100" with a fee of 2.00 gives 98.00, which
                    // is placed in the field.
                    BigDecimal tempAmount = new BigDecimal(amountAll).subtract(drawfeeDecimal);
                    // Both zero and negative results show the shortage dialog; for example "1.50"
                    // minus 2.00 is -0.50.
                    if (tempAmount.compareTo(new BigDecimal("0.00")) > 0) {
                        et_amount.setText(tempAmount.toString());
                        et_amount.setSelection(tempAmount.toString().length());
                    } else {
                        new TipMyDialog(activity, "温馨提示", "可用" + HawkUtil.getTitle_UamountName() + "不足", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
            case R.id.tv_commit:
                // Both values are parsed as doubles; an empty field would throw here, and the
                // watcher enables commit only when the field has text.
                double amount_all_double = Double.parseDouble(amountAll);
                String amount_to_balance = et_amount.getText().toString();
                double amount_balance = Double.parseDouble(amount_to_balance);
                // Only an amount strictly above the available amount is refused; an equal amount
                // passes.
                if (amount_balance > amount_all_double) {
                    new TipMyDialog(activity, "温馨提示", "输入金额不能大于可用" + HawkUtil.getTitle_UamountName(), "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // The request body starts with the amount exactly as typed; card mode adds the
                    // card id later.
                    final Map<String, String> map = new HashMap<>();
                    map.put("amount", amount_to_balance);
                    if ("toYuE".equals(typeTo)) {
                        // Zero and negative amounts are refused before the password is asked for.
                        if (amount_balance > 0) {
                            final PayPwdDialog payPwdDialog = new PayPwdDialog(activity).build();
                            payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
                                @Override
                                public void onFinish(String pwd) {
                                    // The body sent here holds only the amount.
                                    balanceAmount(map);
                                }
                            });
                            payPwdDialog.show();
                        } else {
                            new TipMyDialog(activity, "温馨提示", "输入金额必须大于0", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                                @Override
                                public void onConfirm(TipMyDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else if ("toCard".equals(typeTo)) {
                        // If the fee is still unloaded this tap only refetches it. Otherwise, with
                        // a minimum of 10, 9.99 is refused and 10 goes on to the password.
                        if (drawfeeDecimal == null) {
                            getDrawLest();
                        } else if (amount_balance >= drawLimitDouble) {
                            final PayPwdDialog payPwdDialog = new PayPwdDialog(activity).build();
                            payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
                                @Override
                                public void onFinish(String pwd) {
                                    // The card id is read only once the password is entered, from
                                    // the card last chosen in the dialog.
                                    map.put("cardId2", cardInfoLocal.getString("cardid"));
                                    uWidthDraw(map);
                                }
                            });
                            payPwdDialog.show();
                        } else {
                            new TipMyDialog(activity, "温馨提示", limitDrawTip, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                                @Override
                                public void onConfirm(TipMyDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void initListener() {
        // Commit is re-enabled or disabled after every edit: balance mode needs only text, card
        // mode also needs a chosen card.
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("toYuE".equals(typeTo)) {
                    if (StringUtil.isEmpty(et_amount.getText().toString())) {
                        tv_commit.setEnabled(false);
                    } else {
                        tv_commit.setEnabled(true);
                    }
                } else if ("toCard".equals(typeTo)) {
                    if (cardInfoLocal == null || StringUtil.isEmpty(cardInfoLocal.toString()) || StringUtil.isEmpty(et_amount.getText().toString())) {
                        tv_commit.setEnabled(false);
                    } else {
                        tv_commit.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * The call is sent with an empty string. A null response changes nothing, so drawfeeDecimal
     * stays null and later taps keep refetching.
     */
    private void getDrawLest() {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .drawLest("").compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        if (response != null) {
                            // Both values arrive as strings; building a BigDecimal throws if
                            // either one is not numeric.
                            BigDecimal decimal = new BigDecimal(response.getString("drawlimit"));
                            drawLimitDouble = decimal.doubleValue();
                            limitDrawTip = "单次提现金额不能少于" + response.getString("drawlimit") + "元";
                            // This replaces the generic card-mode hint set in initContentView with
                            // the minimum-amount text.
                            et_amount.setHint(limitDrawTip);
                            BigDecimal decimal_drawfee = new BigDecimal(response.getString("drawfee"));
                            drawfeeDecimal = decimal_drawfee;
                            // The fee label uses the same truncation to two places as the fee
                            // dialog.
                            tv_lest_width_amount.setText("手续费" + decimal_drawfee.setScale(2, RoundingMode.DOWN).toString() + "元/笔");
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        showMessage(errStr);
                    }
                });
    }

    /**
     * A progress dialog blocks the screen until the request returns, and both outcomes close it.
     */
    private void balanceAmount(Map<String, String> map) {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .utobalance(JsonUtil.toJson(map)).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        showMessage(msg);
                        // The event is posted before finish, so subscribers learn of the change as
                        // this screen closes.
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.U_TO_BALANCE_SUCCESS));
                        finish();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // On failure the screen stays open with the user's input, so the user can
                        // try again.
                        showMessage(errStr);
                    }
                });
    }

    /**
     * Withdraws to the chosen card; it works like balanceAmount but calls uamountDraw, and the
     * body also holds cardId2.
     */
    private void uWidthDraw(Map<String, String> map) {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .uamountDraw(JsonUtil.toJson(map)).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        showMessage(msg);
                        // Posts the same event as a transfer into the balance, so one subscriber
                        // covers both outcomes.
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.U_TO_BALANCE_SUCCESS));
                        finish();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }
}
