/*
 * Collects a bank card number from the user and checks it with the server before moving on to add
 * the card. An optional JSON string from the caller supplies the expected last digits ("shortno"),
 * plus the card id, repayment day and billing day. onGetBundle parses that JSON, initActivity sets
 * the input hint from the expected digits, and the text watcher enables the next button. On the
 * next button the number is stripped of spaces and checked for length and tail, then sent to
 * verifyCardno. On success the merged card details go as JSON to AddCreditCardActivity.
 */
package com.sylenix.upaythelife.activity.cards;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BasePhotoActivity;
import com.telsario.dialog.SelfDefineTipDialog;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.myviews.alertdialog.AlertView;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.PermissionUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.mail.AddCreditCardActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dtos.CardDetailInfo;
import com.sylenix.upaythelife.utils.BankCardTextWatcher;

import java.util.HashMap;
import java.util.Map;

public class SetCalcAccountActivity extends BasePhotoActivity {

    @BindView(R.id.et_card_no)
    EditText etCardNo;
    private String cardStr;
    public String cardNo;
    CardDetailInfo cardDetailInfo;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_cardowner_name)
    public TextView tv_cardowner_name;
    public SelfDefineTipDialog selfDefineTipDialog;
    @BindView(R.id.iv_explain)
    ImageView iv_explain;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    public AlertView alertView;

    private static final int REQUEST_CODE_BANK_OCR = 999;
    /**
     * Empty means no tail digits are required; shortNumEmpty ("****") is treated the same way in
     * the hint and tail checks.
     */
    private String shortNum = "";
    private String shortNumEmpty = "****";
    private JSONObject cardJSON = new JSONObject();

    /**
     * A user who is not logged in is sent to login instead; a logged-in user whose isRealName
     * check fails gets no new screen from this method.
     */
    public static void openSetCalcAccount(@NonNull BaseActivity activity, String cardStr) {
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
        } else {
            if (AppApplication.getInstance().isRealName(activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("cardStr", cardStr);
                activity.startActivity(bundle, SetCalcAccountActivity.class);
            }
        }
    }


    /**
     * 调用OCR扫描后的返回，需要重写
     */
    @Override
    public void onImagePathCallBack(String filePath) {
        String imageCode = imageFileToEcode(filePath);
        if (!StringUtil.isEmpty(imageCode)) {
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        cardStr = bundle.getString("cardStr");

        // If parsing throws, the method returns early and shortNum stays empty, so no tail is
        // enforced. cardJSON keeps its empty default, so the card fields copied from it later come
        // out null.
        try {
            if (!StringUtil.isEmpty(cardStr))
                cardJSON = JSONObject.parseObject(cardStr);
        } catch (Exception exception) {
            return;
        }


        if (cardJSON != null) {
            shortNum = cardJSON.getString("shortno");
        }
    }


    @Override
    public void initListener() {
        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text must be longer than 10 characters to enable the button; spaces
                // are still counted here, whereas the click check removes them first.
                String cardNumber = etCardNo.getText().toString().trim();
                if (!StringUtil.isEmpty(cardNumber) && cardNumber.length() > 10) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_calc_account;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        BankCardTextWatcher.bind(etCardNo);
        setTitleBar("添加银行卡");
        btnNext.setText("下一步");

        // For example, shortno "1234" gives a hint asking for a credit card ending in 1234, while
        // "****" or an empty value falls back to the generic card number hint.
        if (!StringUtil.isEmpty(shortNum) && !shortNumEmpty.equals(shortNum.trim())) {
            etCardNo.setHint("请输入尾号为" + shortNum + "的信用卡号");
        } else {
            etCardNo.setHint("请输入银行卡号");
        }

        tv_cardowner_name.setText(HawkUtil.getRealName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_camera, R.id.iv_explain, R.id.btn_next})
    public void onViewClicked(View view) {
        // Spaces are removed so the length check, the tail check and the request all use the
        // number without spaces.
        cardNo = etCardNo.getText().toString().trim();
        cardNo = cardNo.replace(" ", "");
        LogUtil.simpleLog(cardNo);
        switch (view.getId()) {
            case R.id.iv_camera:   //拍照
                // Below Android 6.0 the camera opens directly. On newer versions it opens only
                // from the permission success callback, and onSetting and fail do nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.openCameraPermission(activity, new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void success() {
                            getImage(true);
                        }

                        @Override
                        public void onSetting() {
                        }

                        @Override
                        public void fail() {
                        }
                    });
                } else {
                    getImage(true);
                }
                break;
            case R.id.btn_next:
                // Numbers shorter than 10 characters stop here without a request.
                if (TextUtils.isEmpty(cardNo) || cardNo.length() < 10) {
                    developing.setMessage("请输入完整卡号");
                    return;
                }
                if (!StringUtil.isEmpty(shortNum) && !shortNumEmpty.equals(shortNum.trim())) {
                    // Compares the last shortNum.length() characters. With shortNum "1234" and
                    // cardNo "6222000012341234" (16 chars), substring(12, 16) is "1234", so the
                    // check passes.
                    String cardTail = cardNo.substring(cardNo.length() - shortNum.length(), cardNo.length());
                    if (!cardTail.equals(shortNum)) {
                        showMessage("请输入尾号为" + shortNum + "的信用卡号");
                        return;
                    }
                }

                Map<String, String> map = new HashMap<>();
                map.put("cardNo", cardNo);
                verifyCardno(map);
                break;
            case R.id.iv_explain:
                // The explanation dialog is created once and reused on later taps.
                if (selfDefineTipDialog == null)
                    selfDefineTipDialog = new SelfDefineTipDialog(activity, "持卡人说明", "为了保护账户资金安全，" +
                            "只能绑定认证本人的银行卡。", "", "知道了", null);
                selfDefineTipDialog.show();
                break;
        }
    }

    //验证卡信息接口
    private void verifyCardno(Map<String, String> map) {
        // Posts {"cardNo": ...} as JSON through AuthInfoApi and keeps the progress dialog up until
        // success or fail closes it.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .verifyVardno(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<CardDetailInfo>() {
                    @Override
                    public void success(CardDetailInfo response, String msg) {
                        closeProgressDialog();
                        // A null response closes the dialog but leaves the user on this screen
                        // with no message.
                        if (response == null) return;
                        cardDetailInfo = response;
                        // Whenever shortNum is non-empty, including "****", only a card whose type
                        // is "1" is accepted; without shortNum, any card type passes.
                        if (!StringUtil.isEmpty(shortNum) && !response.getCardtype().equals("1")) {
                            showMessage("该卡不是信用卡");
                            return;
                        }
                        // The server result is completed with the typed number and, from the
                        // caller's JSON, the card id, repayment day and billing day; keys missing
                        // from that JSON give null values.
                        cardDetailInfo.setCardno(cardNo);
                        if (cardJSON != null) {
                            cardDetailInfo.setCardid(cardJSON.getString("cardid"));
                            cardDetailInfo.setRepayday(cardJSON.getString("repayday"));
                            cardDetailInfo.setBillday(cardJSON.getString("billday"));
                        }
                        String cardStr = JsonUtil.toJson(cardDetailInfo);
                        AddCreditCardActivity.open(activity, cardStr);
                        // This screen is registered with AppManager right after the next screen is
                        // opened, rather than being finished.
                        AppManager.getInstance().addActivity(activity);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // On failure, the server's error text is shown in a dialog whose only
                        // button dismisses it; the entered number stays in place for another try.
                        TipMyDialog tipMyDialog = new TipMyDialog(activity,
                                "温馨提示",
                                errStr,
                                "",
                                null,
                                "知道了",
                                new TipMyDialog.TipMyDialogOnConfirm() {
                                    @Override
                                    public void onConfirm(TipMyDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        tipMyDialog.show();
                    }
                });

    }
}
