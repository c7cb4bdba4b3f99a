/*
 * Shows a form that completes a bank card entry and sends it to the server. The card's details
 * arrive as a JSON string in the "card" extra; onGetBundle parses it into cardJson, and
 * initContentView copies it into fields and pre-fills the bill and repayment day labels. On
 * submit, onViewClicked checks the phone number. For card type "2" it sends only the card's
 * identity and the phone. For other types it also checks expiry, CVV and both days, which are
 * picked through the two DayDialogs. addBankCard posts the map, and on success closes related
 * screens, broadcasts CARD_UPDATE and finishes.
 */
package com.sylenix.upaythelife.activity.mail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.cards.SetCalcAccountActivity;
import com.sylenix.upaythelife.activity.newhomebill.CreditCardBillActivity;
import com.sylenix.upaythelife.activity.newhomebill.NewBillPlanActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dialog.DayDialog;
import com.sylenix.upaythelife.dtos.CommonDto;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddCreditCardActivity extends BaseTitleTipActivity {

    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.et_phone)
    PhoneEditText etPhone;
    @BindView(R.id.et_expire)
    EditText etExpire;
    @BindView(R.id.et_cvv)
    EditText etCvv;
    @BindView(R.id.btn_add_credit_card)
    Button btnAddCreditCard;
    @BindView(R.id.ll_bill_day)
    LinearLayout llBillDay;
    @BindView(R.id.ll_repayment_day)
    LinearLayout llRepaymentDay;

    @BindView(R.id.tv_bill_day)
    TextView tvBillDay;
    @BindView(R.id.tv_repayment_day)
    TextView tvRepaymentDay;
    @BindView(R.id.ll_cvv)
    LinearLayout ll_cvv;
    @BindView(R.id.ll_valid)
    LinearLayout ll_valid;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    /**
     * Starts as an empty object so initContentView still has something to read when there is no
     * extra or it fails to parse; every getString then yields null.
     */
    private JSONObject cardJson = new JSONObject();

    private static final int REQUEST_CODE_BANK_OCR = 999;
    private String bankCode;
    private String cardtype;
    private String cardNo;
    private String bankMobile;
    private String cardValid;
    private int validMonth;
    private int validYear;
    private String cardCvn2;
    private String billDay="";
    private String repayDay="";
    private String cvv;
    private String phone;
    private String expireTime;
    private String id;
    private String cardId;
    private String bankname;
    private DayDialog billDayDialog;
    private DayDialog repaymentDialog;


    /**
     * 打开活动-信用卡信息
     * @param activity 父活动
     */
    public static void open(@NonNull BaseActivity activity,String card) {
        // Users who are not logged in go to login. Logged-in users reach this screen only when
        // isRealName returns true; otherwise nothing opens from here.
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
        } else if(AppApplication.getInstance().isRealName(activity)) {
            Bundle bundle = new Bundle();
            // Stored under "card" because onGetBundle reads that key back.
            bundle.putString("card",card);
            activity.startActivity(bundle, AddCreditCardActivity.class);
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        String card = bundle.getString("card");
        // A null or empty extra is skipped. A parse exception is swallowed, so cardJson keeps its
        // empty initial object.
        if(!TextUtils.isEmpty(card)) {
            try{
                cardJson =  JSON.parseObject(card);
            } catch(Exception e) {
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_credit_card;
    }
    @Override
    public void initRefreshLayout() {
        super.initRefreshLayout();
        // Refresh is disabled because the form has nothing to reload.
        refreshLayout.setEnableRefresh(false);
    }
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("填写银行卡信息");
        if(cardJson!=null){
            cardId = cardJson.getString("cardid");
            bankCode = cardJson.getString("bankcode");
            cardtype = cardJson.getString("cardtype");//银行卡类型,1:信用卡；2:储蓄卡
            bankname = cardJson.getString("bankname");
            cardNo = cardJson.getString("cardno");
            billDay = cardJson.getString("billday");
            repayDay = cardJson.getString("repayday");
            // Labels the bank name with the card-type word. Any cardtype other than "1" or "2"
            // leaves the label unchanged.
            if("1".equals(cardtype)){
                tv_bank_name.setText(String.format("%1$s   %2$s",bankname,"信用卡"));
            }else if("2".equals(cardtype)){
                tv_bank_name.setText(String.format("%1$s   %2$s",bankname,"储蓄卡"));
            }
        }
        // Type "2" cards hide the bill day, repayment day, validity and CVV rows, because the
        // submit path for that type never reads them.
        if("2".equals(cardtype)){
            llBillDay.setVisibility(View.GONE);
            llRepaymentDay.setVisibility(View.GONE);
            ll_valid.setVisibility(View.GONE);
            ll_cvv.setVisibility(View.GONE);
        }
        // Pre-filling from the card data means an existing card keeps its days unless the user
        // picks new ones; submit reads these TextViews, not the fields.
        tvBillDay.setText(billDay);
        tvRepaymentDay.setText(repayDay);

        showContent();

        // Both dialogs are built once here and reused by onViewClicked, which needs them non-null.
        // Each writes the chosen day into its TextView, where the submit step reads it.
        billDayDialog = new DayDialog(activity, new DayDialog.CallBack() {
            @Override
            public void onDayCallBack(String day) {
                tvBillDay.setText(""+day);
            }
        },"请选择账单日");

        repaymentDialog = new DayDialog(activity, new DayDialog.CallBack() {
            @Override
            public void onDayCallBack(String day) {
                tvRepaymentDay.setText(""+day);

            }
        },"请选择还款日");

    }

    @Override
    public void initListener() {
    }

    @Override
    protected void update() {

    }

    @OnClick({R.id.iv_clear_phone,R.id.ll_bill_day, R.id.ll_repayment_day, R.id.btn_add_credit_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.ll_bill_day:
                // The keyboard is hidden for all three inputs so it does not cover the day picker,
                // whichever input has focus.
                hideSoftInput(etPhone);
                hideSoftInput(etExpire);
                hideSoftInput(etCvv);
                billDayDialog.show();
                break;
            case R.id.ll_repayment_day:
                hideSoftInput(etPhone);
                hideSoftInput(etExpire);
                hideSoftInput(etCvv);
                repaymentDialog.show();
                break;
            case R.id.btn_add_credit_card:
                // The phone is read and checked before the card-type branch, so both submit paths
                // require a valid number.
                bankMobile = etPhone.getText().toString().trim();
                if (!etPhone.isRight()) {
                    developing.setMessage("请输入正确的手机号");
                    developing.show();
                    break;
                }

                // Type "2" sends only bank code, type, number and phone, and stops here.
                if("2".equals(cardtype)){
                    Map<String,String> map = new HashMap<>();
                    map.put("bankCode", bankCode);
                    map.put("cardType", cardtype);
                    map.put("cardNo", cardNo);
                    map.put("bankMobile",bankMobile);
                    addBankCard(map);
                    break;
                }

                cardValid = etExpire.getText().toString().trim();
                // Expiry needs at least four characters. For example, "0926" passes this check.
                if (TextUtils.isEmpty(cardValid) || cardValid.length() < 4) {
                    developing.setMessage("请输入" + etExpire.getHint());
                    developing.show();
                    break;
                } else {
                    // The first two characters are the month: "0926" gives 9 and passes, "1326"
                    // gives 13 and is rejected, and "0026" gives 0 and is rejected.
                    validMonth = Integer.parseInt(cardValid.substring(0, 2));
                    if(validMonth>12||validMonth<=0){
                        developing.setMessage("有效期前两位(月份)应大于0小于13");
                        developing.show();
                        break;
                    }
                    // The rest of the string is the year, so "0926" gives 26. The map sends the
                    // raw cardValid string, not these parsed numbers.
                    validYear = Integer.parseInt(cardValid.substring(2));

                    cardCvn2 = etCvv.getText().toString().trim();
                    // CVV must be at least three characters.
                    if (TextUtils.isEmpty(cardCvn2) || cardCvn2.length() < 3) {
                        developing.setMessage("请输入" + etCvv.getHint());
                        developing.show();
                        break;
                    } else {

                        // An empty day label shows the TextView's hint text as the error message.
                        billDay = tvBillDay.getText().toString().trim();
                        if (TextUtils.isEmpty(billDay)) {
                            developing.setMessage(tvBillDay.getHint().toString());
                            developing.show();
                            break;

                        }
                        repayDay = tvRepaymentDay.getText().toString().trim();
                        if (TextUtils.isEmpty(repayDay)) {
                            developing.setMessage(tvRepaymentDay.getHint().toString());
                            developing.show();
                            break;

                        } else {
                            Map<String,String> map = new HashMap<>();
                            // cardId is added only when the incoming card JSON carried one;
                            // otherwise the key is left out.
                            if(!StringUtil.isEmpty(cardId)){
                                map.put("cardId", cardId);
                            }
                            map.put("bankCode", bankCode);
                            map.put("cardType", cardtype);
                            map.put("cardNo", cardNo);
                            map.put("bankMobile",bankMobile);
                            map.put("cardValid",cardValid);
                            map.put("cardCvn2",cardCvn2);
                            map.put("billDay",billDay);
                            map.put("repayDay",repayDay);
                            addBankCard(map);
                        }
                    }
                }
                break;
        }
    }
    /**
     * 添加银行卡
     * @param map
     */
    private void addBankCard(Map<String, String> map) {
        // The progress dialog is closed in both the success and the fail callback.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).addCard(JsonUtil.toJson(map))
                .compose(AddCreditCardActivity.this.<CommonDto>applySchedulers())
                .subscribe(new RequestCallBackStr<CommonDto>() {
                    @Override
                    public void success(CommonDto response, String msg) {
                        closeProgressDialog();
                        // Closes the account-setup screen, and the two bill screens when
                        // AppManager holds them. It then posts CARD_UPDATE so subscribers can
                        // reload cards, before finishing itself.
                        AppManager.getInstance().finishActivity(SetCalcAccountActivity.class);
                        if(AppManager.getInstance().containActivity(CreditCardBillActivity.class)){
                            AppManager.getInstance().finishActivity(CreditCardBillActivity.class);
                        }
                        if(AppManager.getInstance().containActivity(NewBillPlanActivity.class)){
                            AppManager.getInstance().finishActivity(NewBillPlanActivity.class);
                        }
                        EventBus.getDefault().post(new EventCenter<String>(EventBusConst.CARD_UPDATE));
                        AddCreditCardActivity.this.finish();

                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // An empty error text only dismisses the progress dialog and shows no
                        // message.
                        if (!StringUtil.isEmpty(errStr)) {
                            new TipMyDialog(activity, "温馨提示", errStr, "", null, "我知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                                @Override
                                public void onConfirm(TipMyDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });

    }
}
