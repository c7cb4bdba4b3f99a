/*
 * Shows one bank card's details, edits its bill and repayment days and its repayment reminder, and
 * deletes it, all through AuthInfoApi calls that send a JSON map keyed by cardId. The screen is
 * filled by setContent from the getCardDetail response, which runs on the pull-to-refresh
 * triggered at start and again on a CHANGE_REMARK event. The billDay and payDay fields hold the
 * last loaded or saved days, so each day dialog can send both days together. The payWarn and
 * restoringWarn fields let the reminder switch roll back after a failed request without sending a
 * second one. initActivity relies on onGetBundle having already stored cardId, cardType and
 * bgcolor.
 */
package com.sylenix.upaythelife.activity.cards;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.PhoneRecordActivity;
import com.sylenix.upaythelife.activity.newhomebill.CreditCardBillActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.CardInfoMenuDialog;
import com.sylenix.upaythelife.dialog.DayDialog;
import com.sylenix.upaythelife.dto.CardDto;
import com.sylenix.upaythelife.views.DetailCardLayout2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 银行卡详情
 */
public class BankCardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_bank_name)
    public TextView tv_bank_name;
    @BindView(R.id.tv_card_use_type)
    public TextView tv_card_use_type;
    @BindView(R.id.tv_card_number)
    public TextView tv_card_number;
    @BindView(R.id.dcl_card_phone)
    public DetailCardLayout2 dcl_card_phone;
    @BindView(R.id.dcl_bill_day)
    public DetailCardLayout2 dcl_bill_day;
    @BindView(R.id.dcl_pay_day)
    public DetailCardLayout2 dcl_pay_day;
    @BindView(R.id.dcl_pay_records)
    public DetailCardLayout2 dcl_pay_records;
    @BindView(R.id.dcl_charge_records)
    public DetailCardLayout2 dcl_charge_records;
    @BindView(R.id.dcl_remarks)
    public DetailCardLayout2 dcl_remarks;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_bank_logo)
    public ImageView iv_bank_logo;
    @BindView(R.id.tv_card_type)
    public TextView tv_card_type;
    @BindView(R.id.cb_show)
    public CheckBox cb_show;
    @BindView(R.id.switch_btn)
    public Switch switch_btn;
    @BindView(R.id.ll_top)
    public RelativeLayout ll_top;
    @BindView(R.id.rl_repay_warm)
    RelativeLayout rl_repay_warm;
    @BindView(R.id.tv_pay_bill)
    public TextView tv_pay_bill;
    /**
     * Request body for loading the detail. It holds only "cardId" and is reused on every refresh
     * and after remark changes.
     */
    Map<String, String> mapId = new HashMap<>();
    private String cardId;
    private String cardType;
    private String bgcolor;
    private DayDialog repaymentDialog;
    private DayDialog billDayDialog;
    CardInfoMenuDialog cardInfoMenuDialog;
    /**
     * The last repayment day loaded from the server or saved by updateDay. The bill-day dialog
     * sends it unchanged alongside the newly picked bill day.
     */
    private String payDay;
    /**
     * The last bill day loaded or saved. The repayment-day dialog sends it unchanged alongside the
     * newly picked repayment day.
     */
    private String billDay;
    /**
     * The reminder state the user last asked for. The request callbacks use it to confirm the
     * switch or to restore the previous state.
     */
    private boolean payWarn=false;
    /**
     * True only while a failed reminder update puts the switch back, so the change listener skips
     * sending another request.
     */
    private boolean restoringWarn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The bundle keys "cardId", "cardType" and "bgcolor" must match the keys that onGetBundle
     * reads back.
     */
    public static void open(@NonNull BaseActivity activity, String cardId, String type, String bgcolor) {
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("cardType", type);
        bundle.putString("bgcolor", bgcolor);
        activity.startActivity(bundle, BankCardDetailActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        cardId = bundle.getString("cardId");
        cardType = bundle.getString("cardType");
        bgcolor = bundle.getString("bgcolor");
        mapId.put("cardId", cardId);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitleBar("银行卡详情");
        // Card type "2" hides the credit-only rows before any server data arrives. setContent
        // later corrects the pay-bill button from the server's own cardtype.
        setUIVisible(cardType);
        cb_show.setVisibility(View.VISIBLE);
        // Makes the phone row's right arrow invisible while keeping its space. The row's click is
        // also not handled in onClickedView.
        dcl_card_phone.getRightImageView().setAlpha(0);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCardDetail(mapId);
            }
        });
        // Fires the listener above, so the first detail load runs through the same path as a
        // manual pull-down. The listener therefore has to be set before this call.
        refreshLayout.autoRefresh();

        billDayDialog = new DayDialog(activity, new DayDialog.CallBack() {
            @Override
            public void onDayCallBack(String day) {
                // A picked bill day is paired with the current payDay so the request always
                // carries both days. For example, picking "10" while payDay is "28" sends billDay
                // 10 and repayDay 28.
                updateDay(day, payDay);
            }
        }, "请选择账单日");

        repaymentDialog = new DayDialog(activity, new DayDialog.CallBack() {
            @Override
            public void onDayCallBack(String day) {
                // Mirror of the bill-day case: the stored billDay is sent with the newly picked
                // repayment day.
                updateDay(billDay, day);
            }
        }, "请选择还款日");


        cardInfoMenuDialog = new CardInfoMenuDialog(this, new CardInfoMenuDialog.OnDelCallBack() {
            @Override
            public void onDel() {
                // Deletion needs a second confirmation. Only the confirm button sends the delete
                // request, built from a fresh map with the same cardId.
                new TipMyDialog(activity, "温馨提示", "确定删除该信用卡?", "取消", null, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        map.put("cardId", cardId);
                        deleteCard(map);
                    }
                }).show();
            }
        });
        // Tints the header with the colour passed in, for example "#3F51B5". Color.parseColor
        // throws on a string it cannot parse, and the cast fails if the background is not a
        // GradientDrawable. Either failure is caught and leaves the layout's default background.
        if (!StringUtil.isEmpty(bgcolor)) {
            try {
                GradientDrawable grad = (GradientDrawable) ll_top.getBackground();
                grad.setColor(Color.parseColor(bgcolor));
            } catch (Exception e) {
            }
        }

    }

    @OnClick({R.id.dcl_card_phone, R.id.dcl_bill_day, R.id.dcl_charge_records, R.id.dcl_pay_day, R.id.dcl_pay_records, R.id.dcl_remarks})
    public void onClickedView(View view) {
        // dcl_card_phone is listed in the annotation but has no case here, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.dcl_bill_day:
                billDayDialog.show();
                break;
            case R.id.dcl_pay_day:
                repaymentDialog.show();
                break;
            case R.id.dcl_remarks:
                PhoneRecordActivity.open(activity,"remark",cardId);
                break;
            case R.id.dcl_pay_records:
                PayRecordActivity.open(activity, cardId,"payrecords");
                break;
            case R.id.dcl_charge_records:
                ChargeRecordActivity.open(activity, cardId);
                break;

        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_card_detail;
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Reloads the whole detail so the remark row and subtitle show the changed remark.
        if (eventCenter.getEventCode() == EventBusConst.CHANGE_REMARK) {
            getCardDetail(mapId);
        }
    }

    @Override
    public void initListener() {
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Set only by the failure path of updateRepaywarn, so a programmatic rollback does
                // not trigger a new request.
                if (restoringWarn) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("cardId", cardId);
                // "1" means on and "2" means off, the same codes setContent reads from
                // "repaywarn".
                if (b) {
                    map.put("repayWarn", "1");
                } else {
                    map.put("repayWarn", "2");
                }
                // Stored before the request so the callbacks know which state was requested.
                payWarn=b;
                updateRepaywarn(map);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardInfoMenuDialog.show();
            }
        });
    }

    private void setUIVisible(String type) {
        //1 贷记卡  2储蓄卡
        if ("2".equals(type)) {
            dcl_bill_day.setVisibility(View.GONE);
            dcl_pay_day.setVisibility(View.GONE);
            rl_repay_warm.setVisibility(View.GONE);
            dcl_pay_records.setVisibility(View.GONE);
            dcl_card_phone.setVisibility(View.GONE);
            dcl_charge_records.setVisibility(View.VISIBLE);
            tv_pay_bill.setVisibility(View.GONE);
        } else {
            tv_pay_bill.setVisibility(View.VISIBLE);
        }
    }

    private void setContent(JSONObject jsonObject) {
        GlideUtil.loadPicture(jsonObject.getString("banklogo"), iv_bank_logo, R.mipmap.default_bank);
        tv_bank_name.setText(jsonObject.getString("bankname"));
        tv_card_use_type.setText(jsonObject.getString("remark"));
        String type = jsonObject.getString("cardtype");
        // Values other than "1" and "2" leave the type label at its layout default.
        if ("1".equals(type)) {
            tv_card_type.setText("信用卡");
        } else if ("2".equals(type)) {
            tv_card_type.setText("储蓄卡");
        }
        String cartType = jsonObject.getString("cardtype");
        // Uses the server's card type to override the visibility that setUIVisible set from the
        // bundle.
        if ("1".equals(cartType)) {
            tv_pay_bill.setVisibility(View.VISIBLE);
        } else if ("2".equals(cartType)) {
            tv_pay_bill.setVisibility(View.GONE);
        }
        // The listener captures this response's JSONObject, so the bill screen gets the fields
        // from the latest load. Each refresh replaces the listener.
        tv_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isfull is set to "1" and the remaining fields are copied one by one from the
                // detail response into the DTO that CreditCardBillActivity expects.
                CardDto cardDto = new CardDto();
                cardDto.setIsfull("1");
                cardDto.setCardid(jsonObject.getString("cardid"));
                cardDto.setCardname(jsonObject.getString("cardname"));
                cardDto.setBanklogo(jsonObject.getString("banklogo"));
                cardDto.setBankname(jsonObject.getString("bankname"));
                cardDto.setBgcolor(jsonObject.getString("bgcolor"));
                cardDto.setCardno(jsonObject.getString("cardno"));
                cardDto.setShortno(jsonObject.getString("shortno"));
                cardDto.setRemark(jsonObject.getString("remark"));
                cardDto.setBillday(jsonObject.getString("billday"));
                cardDto.setRepayday(jsonObject.getString("repayday"));
                CreditCardBillActivity.open(activity, cardDto, 0);
            }
        });
        final String cardNo = jsonObject.getString("cardno");
        // The number starts masked. cb_show switches between the spaced full number and the masked
        // form, using the cardNo captured from this response.
        tv_card_number.setText(StringUtil.hidBankCardNumber(cardNo));
        cb_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_card_number.setText(StringUtil.addNumberSpace(cardNo));
                } else {
                    tv_card_number.setText(StringUtil.hidBankCardNumber(cardNo));
                }
            }
        });
        dcl_card_phone.getContent_right().setText(jsonObject.getString("bankmobile"));
        String warm = jsonObject.getString("repaywarn");
        // Other "repaywarn" values leave the switch as it was. Setting it here goes through the
        // listener set in initListener.
        if ("1".equals(warm)) {
            switch_btn.setChecked(true);
        } else if ("2".equals(warm)) {
            switch_btn.setChecked(false);
        }
        billDay = jsonObject.getString("billday");
        payDay = jsonObject.getString("repayday");
        // Shows the day inside the monthly label, for example billday "5" becomes "每月5日".
        dcl_bill_day.getContent_right().setText(String.format("每月%1$s日", billDay));
        dcl_pay_day.getContent_right().setText(String.format("每月%1$s日", payDay));
        String remark = jsonObject.getString("remark");
        // An empty remark leaves whatever text the row already had, so a refresh does not blank
        // it.
        if (!StringUtil.isEmpty(remark)) {
            dcl_remarks.getContent_right().setText(remark);
        }
    }

    private void getCardDetail(Map<String, String> map) {

        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getCardDetail(JsonUtil.toJson(map)).
                compose(applySchedulers()).
                subscribe(new RequestCallBackStr<JSONObject>() {

                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        // Both callbacks end the refresh so the pull-down indicator never stays
                        // spinning. Content is applied only on success.
                        refreshLayout.finishRefresh();
                        setContent(response);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        refreshLayout.finishRefresh();
                        showMessage(errStr);
                    }
                });
    }

    private void updateRepaywarn(Map<String, String> map) {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).updateRepaywarn(JsonUtil.toJson(map)).
                compose(applySchedulers()).
                subscribe(new RequestCallBackStr<JSONObject>() {

                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // Re-applies the requested state. Setting a CompoundButton to the state it
                        // already has fires no change event, so no further request is sent.
                        switch_btn.setChecked(payWarn);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                        // Reverts to the state before the user's toggle. For example, turning the
                        // reminder on makes payWarn true, and a failure sets it back to false and
                        // unchecks the switch. The guard stops the listener from sending another
                        // request.
                        payWarn = !payWarn;
                        restoringWarn = true;
                        switch_btn.setChecked(payWarn);
                        restoringWarn = false;
                    }
                });
    }

    private void updateDay(final String billDayStr, final String payDayStr) {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("billDay", billDayStr);
        map.put("repayDay", payDayStr);
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).updateDay(JsonUtil.toJson(map)).
                compose(applySchedulers()).
                subscribe(new RequestCallBackStr<JSONObject>() {

                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // The fields and labels change only after the server accepts. A failed
                        // request leaves the previous days both shown and sent on the next edit.
                        billDay = billDayStr;
                        payDay = payDayStr;
                        dcl_bill_day.getContent_right().setText(String.format("每月%1$s日", billDay));
                        dcl_pay_day.getContent_right().setText(String.format("每月%1$s日", payDay));
                        // Tells other screens that card data changed.
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.CARD_UPDATE));
                        new TipMyDialog(activity, "温馨提示", "更改成功", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                                // Also closes the credit card bill screen if it is on the activity
                                // stack, so it cannot keep showing the old days, then closes this
                                // screen.
                                if (AppManager.getInstance().containActivity(CreditCardBillActivity.class)) {
                                    AppManager.getInstance().finishActivity(CreditCardBillActivity.class);
                                }
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }

    @Override
    public void finish() {
        // Drawables inflated from the same resource share state unless mutated, so the header
        // colour set in initActivity could carry over to other views that use this background.
        // Resetting it to white before leaving prevents that.
        GradientDrawable grad = (GradientDrawable) ll_top.getBackground();
        grad.setColor(Color.parseColor("#ffffff"));
        super.finish();
    }

    private void deleteCard(Map<String, String> map) {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).cardDelette(JsonUtil.toJson(map)).
                compose(applySchedulers()).
                subscribe(new RequestCallBackStr<JSONObject>() {

                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // A non-empty server message takes the place of the default "删除成功" text.
                        if (!StringUtil.isEmpty(msg)) {
                            showMessage(msg);
                        } else {
                            showMessage("删除成功");
                        }
                        // Other screens are notified of the removal before this screen closes,
                        // because the card no longer exists.
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.CARD_UPDATE));
                        finish();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // On failure only the progress dialog is closed. The screen stays open
                        // with the card still shown.
                        closeProgressDialog();
                    }
                });
    }
}
