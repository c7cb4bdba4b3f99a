/*
 * Shows a bottom-sheet form where the user enters a repayment amount for one card, picks a
 * repayment type and chooses smart or manual scheduling before previewing a plan. On creation it
 * builds three repayment types and requests their allowed amount and day ranges for the card.
 * refreshTip, changePayType and setDefaultPayTimes then keep the amount hint and the day stepper
 * in line with the selected type's range. The confirm button validates the input against that
 * range and sends it to the preview endpoint, which opens PreViewPlanActivity on success. A failed
 * range request is stored in errHint, and from then on it blocks both confirmation and type
 * switching.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.myviews.alertdialog.AlertView;
import com.telsario.myviews.alertdialog.OnItemClickListener;
import com.telsario.utils.StringUtil;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.RepayWayInfoDialog;
import com.sylenix.upaythelife.dto.CardDto;
import com.sylenix.upaythelife.dto.SectionDto;
import com.sylenix.upaythelife.dto.SubstituteTypeDto;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NewBillPlanActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.btn_repament)
    Button btnRepament;

    @BindView(R.id.tv_charge)
    TextView tvCharge;

    @BindView(R.id.view_bottom_line)
    View view_bottom_line;

    @BindView(R.id.rb_wan_mei)
    RadioButton rb_wan_mei;
    @BindView(R.id.ll_pay_times)
    LinearLayout ll_pay_times;

    @BindView(R.id.ll_upsmart_pay)
    LinearLayout ll_upsmart_pay;

    @BindView(R.id.ll_smart_pay)
    LinearLayout ll_smart_pay;

    @BindView(R.id.iv_repanment_quest)
    ImageView iv_repanment_quest;

    @BindView(R.id.rb_yu_e)
    RadioButton rbYuE;

    @BindView(R.id.tv_pay_times)
    TextView tv_pay_times;

    @BindView(R.id.tv_smart_pay_title)
    TextView tv_smart_pay_title;

    @BindView(R.id.tv_unsmart_pay_title)
    TextView tv_unsmart_pay_title;

    @BindView(R.id.tv_smart_pay)
    TextView tv_smart_pay;

    @BindView(R.id.tv_unsmart_pay)
    TextView tv_unsmart_pay;

    @BindView(R.id.rb_zhi_fu_bao)
    RadioButton rbZhiFuBao;

    @BindView(R.id.rb_wei_xin)
    RadioButton rbWeiXin;

    @BindView(R.id.rb_quan_e)
    RadioButton rbQuanE;

    @BindView(R.id.rb_chu_xu_ka)
    RadioButton rbChuXuKa;

    @BindView(R.id.fl_close)
    FrameLayout flClose;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.et_amount)
    MoneyEditText etAmount;

    @BindView(R.id.tv_pay_tip)
    TextView tv_pay_tip;

    @BindView(R.id.iv_plus)
    ImageView iv_plus;   //加一天

    @BindView(R.id.iv_decreate)
    ImageView iv_decreate;   //少一天

    /**
     * Held in a field so the dialog's own click listener can dismiss the same instance it belongs
     * to.
     */
    AlertView alertView = null;

    SubstituteTypeDto deEHuanKuan;
    SubstituteTypeDto subEHuanKuan;
    SubstituteTypeDto wanMeiHuanKuan;
    /**
     * Type whose interfaceType becomes planType in prePlan and whose range checkIsOutAmount tests;
     * null while an unsupported radio option is checked, which also disables the confirm button.
     */
    private SubstituteTypeDto substituteTypeDtoSelected;

    private String amount;

    private String cardId;

    String cardData;
    private CardDto cardDto;

    private String payType = "1"; //智能还款 1    非智能还款 0
    private int payTimes = 0;     //还款时长 默认 最大还款时长
    private int maxTimes = 0;    //最大还款时长
    private int minTimes = 0;    //最小还款时长
    /**
     * Set only by a failed range request; once non-empty, confirming and changing the radio
     * selection just show this text again.
     */
    private String errHint;
    private int type = -1;
    private RepayWayInfoDialog repayWayInfoDialog;

    /**
     * Entry point with a full card object, shown with the bottom-sheet transition; onGetBundle
     * takes the card id from it.
     */
    public static void open(@NonNull BaseActivity activity, CardDto cardDto) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cardDto", cardDto);
        activity.startActivityBottom(bundle, NewBillPlanActivity.class);
    }

    /**
     * Entry point with card JSON text, opened with the ordinary transition; onGetBundle reads a
     * "cardid" key from it, and refreshTip then always shows the range hint and skips resetting
     * the day stepper.
     */
    public static void open(BaseActivity activity, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("cardData", data);
        activity.startActivity(bundle, NewBillPlanActivity.class);
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_bill_plan;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge at full screen width while keeping the layout height,
        // and keeps taps outside the sheet from closing it.
        setFinishOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, window.getAttributes().height);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initSubstituteTypeDto();
        repayWayInfoDialog = new RepayWayInfoDialog(this);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        cardDto = (CardDto) bundle.getSerializable("cardDto");
        if (cardDto != null) {
            cardId = cardDto.getCardid();
        }
        cardData = bundle.getString("cardData");
        if (!StringUtil.isEmpty(cardData)) {
            JSONObject jsonObject = JSONObject.parseObject(cardData);
            if (jsonObject.containsKey("cardid")) {
                cardId = jsonObject.getString("cardid");
            }
        }
    }

    /**
     * Interface types 1, 2 and 3 are sent as planType in prePlan; the first type starts selected
     * before any radio button changes. The range request starts only after all three objects
     * exist, because its callback writes into them.
     */
    private void initSubstituteTypeDto() {
        wanMeiHuanKuan = new SubstituteTypeDto();
        wanMeiHuanKuan.setName("完美代偿");
        wanMeiHuanKuan.setInterfaceType(1);
        substituteTypeDtoSelected = wanMeiHuanKuan;
        wanMeiHuanKuan.setPayTip("完美实体商户  快速提额");
        deEHuanKuan = new SubstituteTypeDto();
        deEHuanKuan.setName("大额代偿");
        deEHuanKuan.setInterfaceType(2);
        deEHuanKuan.setPayTip("线上特约商户  支持更多银行");
        subEHuanKuan = new SubstituteTypeDto();
        subEHuanKuan.setName("垫资代偿");
        subEHuanKuan.setInterfaceType(3);
        subEHuanKuan.setPayTip("信用卡没额度也能还");
        getPlanSections();
    }

    @OnClick({R.id.btn_repament, R.id.fl_close, R.id.ll_smart_pay, R.id.ll_upsmart_pay, R.id.iv_plus,
            R.id.iv_decreate, R.id.iv_repanment_quest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order: the two application-level checks, any stored range error, empty
            // or non-positive amount, range bounds, then a non-null type. Only when all pass is
            // the preview requested.
            case R.id.btn_repament:
                // 确定还款
                if (AppApplication.getInstance().isHasTradePwd(activity, "1")
                        && AppApplication.getInstance().isCardFull(activity, cardDto)) {
                    if (!StringUtil.isEmpty(errHint)) {
                        showMessage(errHint);
                        return;
                    }
                    amount = etAmount.getText().toString().trim();
                    try {
                        if (TextUtils.isEmpty(amount)) {
                            showMessage("请输入合法的还款金额");
                            return;
                        } else {
                            // A non-numeric entry makes BigDecimal throw, and the catch below
                            // turns that into a message instead of a crash.
                            double iAmount = new BigDecimal(amount).doubleValue();
                            if (iAmount <= 0) {
                                showMessage("请输入合法的还款金额");
                                return;
                            }
                        }
                        //金额超限提示
                        boolean isOutAmount = checkIsOutAmount();
                        if (isOutAmount) {
                            return;
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                        showMessage("请输入合法的金额");
                        return;
                    }
                    if (substituteTypeDtoSelected == null) {
                        showMessage("请选择还款方式");
                        return;
                    }
                    type = substituteTypeDtoSelected.getInterfaceType();
                    //有交易密码，有绑定银行卡  调预览计划接口
                    prePlan(etAmount.getText().toString().trim(), type + "");
                }
                break;
            case R.id.fl_close:
                finishBottom();
                break;
            case R.id.ll_smart_pay:
                // Smart mode hides the day stepper and sends no day count, while manual mode ("0")
                // shows it and adds daysNum to the preview request.
                payType = "1";
                changePayType(payType);
                break;

            case R.id.ll_upsmart_pay:
                payType = "0";
                changePayType(payType);
                break;
            case R.id.iv_plus:
                // Keeps payTimes within minTimes..maxTimes. For example, with maxTimes 5 and
                // payTimes 4 one tap makes it 5 and greys the plus icon, and a further tap only
                // re-greys it.
                if (payTimes >= maxTimes) {
                    iv_plus.setImageDrawable(getResources().getDrawable(R.drawable.ico_plus_no));
                    return;
                }
                payTimes++;
                if (payTimes == maxTimes) {
                    iv_plus.setImageDrawable(getResources().getDrawable(R.drawable.ico_plus_no));
                }
                iv_decreate.setImageDrawable(getResources().getDrawable(R.drawable.ico_minus_can));
                tv_pay_times.setText(payTimes + "");
                break;
            case R.id.iv_decreate:
                // Mirror of the plus case: a tap at minTimes does nothing, and the minus icon
                // greys once the count reaches minTimes.
                if (payTimes <= minTimes) {
                    iv_decreate.setImageDrawable(getResources().getDrawable(R.drawable.ico_minus_no));
                    return;
                }
                iv_plus.setImageDrawable(getResources().getDrawable(R.drawable.ico_plus_can));
                payTimes--;
                if (payTimes <= minTimes) {
                    iv_decreate.setImageDrawable(getResources().getDrawable(R.drawable.ico_minus_no));
                }
                tv_pay_times.setText(payTimes + "");
                break;
            case R.id.iv_repanment_quest:
                repayWayInfoDialog.show();
                break;
        }
    }

    /**
     * 检测当前输入金额是否在可用代偿金额范围内
     */
    private boolean checkIsOutAmount() {
        // Throws on unparsable text, and the caller catches that. When the selected type has no
        // range yet, the amount is not limited here.
        double inputAmount = Double.parseDouble(etAmount.getText().toString().trim());
        SectionDto sectionDto = substituteTypeDtoSelected.getSectionDto();
        if (sectionDto == null) {
            return false;
        }
        // The accepted amounts run from minVal to maxVal minus one. With minVal 100 and maxVal
        // 5001, 5000 passes and 5000.5 or 99 shows the dialog and returns true.
        if (inputAmount < sectionDto.getMinVal() ||
                inputAmount > sectionDto.getMaxVal() - 1) {
            StringBuilder message = new StringBuilder();
            message.append("请输").append("入").append(sectionDto.getMinVal()).append("-").append(sectionDto.getMaxVal() - 1).append("之间的还款金额");
            alertView = new AlertView("温馨提示", message.toString(), null,
                    new String[]{"知道了"}, null,
                    activity, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            alertView.dismiss();
                        }
                    });
            alertView.show();
            return true;
        }

        return false;
    }

    /**
     * 获取各个代偿类型支持的金额范围
     */
    private void getPlanSections() {
        Map<String, String> map = new HashMap<>();
        map.put("cardid", cardId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).planSection(
                JsonUtil.toJson(map)
        ).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                // Each of the three section objects is optional, and a missing one leaves that
                // type without a range, which turns off its amount check. maxVal and minVal are
                // parsed as doubles, while maxNum and minNum go through BigDecimal.intValue, so
                // "7.9" becomes 7.
                if (response != null) {
                    JSONObject smallSection = response.getJSONObject("smallSection");
                    if (smallSection != null) {
                        SectionDto smallSectionDto = new SectionDto(Double.parseDouble(smallSection.getString("maxVal")), Double.parseDouble(smallSection.getString("minVal")),
                                new BigDecimal(smallSection.getString("maxNum")).intValue(), new BigDecimal(smallSection.getString("minNum")).intValue());
                        wanMeiHuanKuan.setSectionDto(smallSectionDto);
                    }
                    JSONObject bigSection = response.getJSONObject("bigSection");
                    if (bigSection != null) {
                        SectionDto bigSectionDto = new SectionDto(Double.parseDouble(bigSection.getString("maxVal")), Double.parseDouble(bigSection.getString("minVal")),
                                new BigDecimal(bigSection.getString("maxNum")).intValue(), new BigDecimal(bigSection.getString("minNum")).intValue());
                        deEHuanKuan.setSectionDto(bigSectionDto);
                    }
                    JSONObject subSection = response.getJSONObject("subSection");
                    if (subSection != null) {
                        SectionDto subSectionDto = new SectionDto(Double.parseDouble(subSection.getString("maxVal")), Double.parseDouble(subSection.getString("minVal")),
                                new BigDecimal(subSection.getString("maxNum")).intValue(), new BigDecimal(subSection.getString("minNum")).intValue());
                        subEHuanKuan.setSectionDto(subSectionDto);
                    }
                }

                // Runs even when the response is null, so the default type's tip text is still
                // shown.
                refreshTip(wanMeiHuanKuan);
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                // Storing the error here makes it block later confirmation and radio changes
                // rather than only showing once.
                errHint = errStr;
                showMessage(errStr);
            }
        });
    }

    /**
     * 生成渲染计划预览
     *
     * @param amount   代偿金额
     * @param planType 代偿类型
     */
    private void prePlan(String amount, String planType) {
        showProgressDialog("");
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("cardid", cardId);
        json.put("amount", amount);
        json.put("planType", planType);
        // daysNum is sent only in manual mode, and the same condition picks whether
        // PreViewPlanActivity gets the chosen day count or an empty string.
        if ("0".equals(payType)) {
            json.put("daysNum", payTimes);
        }
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).preViewPlan(json.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
                // The progress dialog closes before the null check, so a null response simply
                // leaves the user on this form.
                if (response != null) {
                    if ("0".equals(payType)) {
                        PreViewPlanActivity.open(activity, response, substituteTypeDtoSelected.getInterfaceType(), payTimes + "");
                    } else {
                        PreViewPlanActivity.open(activity, response, substituteTypeDtoSelected.getInterfaceType(), "");
                    }
                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                new TipMyDialog(activity, "温馨提示", errStr, "", null,
                        "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishBottom();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // While a range error is stored, the radio group still changes visually, but the selected
        // type and the button state stay as they were.
        if (!StringUtil.isEmpty(errHint)) {
            showMessage(errHint);
        } else {
            switch (checkedId) {
                // The three unsupported options clear the selection and disable the button, so
                // confirming cannot proceed until a supported option is picked.
                case R.id.rb_zhi_fu_bao:
                    showMessage("该还款方式正在研发");
                    substituteTypeDtoSelected = null;
                    btnRepament.setEnabled(false);
                    break;
                case R.id.rb_wei_xin:
                    showMessage("该还款方式正在研发");
                    substituteTypeDtoSelected = null;
                    btnRepament.setEnabled(false);
                    break;
                case R.id.rb_chu_xu_ka:
                    showMessage("该还款方式正在研发");
                    substituteTypeDtoSelected = null;
                    btnRepament.setEnabled(false);
                    break;
                case R.id.rb_quan_e:
                    substituteTypeDtoSelected = subEHuanKuan;
                    refreshTip(subEHuanKuan);
                    SectionDto subSectionDto = subEHuanKuan.getSectionDto();
                    // When its range is known, the full-amount type is enabled only when maxVal is
                    // strictly greater than minVal. Equal bounds mean there is no room to build a plan.
                    if (subSectionDto == null || subSectionDto.getMaxVal() > subSectionDto.getMinVal()) {
                        btnRepament.setEnabled(true);
                    } else {
                        showMessage("没有足够的时间生成计划");
                        btnRepament.setEnabled(false);
                    }
                    break;
                // These two types enable the button without checking their range, unlike the
                // full-amount option above.
                case R.id.rb_yu_e:
                    substituteTypeDtoSelected = deEHuanKuan;
                    refreshTip(deEHuanKuan);
                    btnRepament.setEnabled(true);
                    break;
                case R.id.rb_wan_mei:
                    substituteTypeDtoSelected = wanMeiHuanKuan;
                    refreshTip(wanMeiHuanKuan);
                    btnRepament.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * 更新页面展示
     *
     * @param substituteTypeDto
     */
    private void refreshTip(SubstituteTypeDto substituteTypeDto) {
        // The tip text updates even without a range; the amount hint and the day stepper change
        // only when a range exists.
        SectionDto sectionDto = substituteTypeDto.getSectionDto();
        tv_pay_tip.setText(substituteTypeDto.getPayTip());
        if (sectionDto == null) {
            return;
        }
        // The hint shows the same upper bound checkIsOutAmount enforces. For example, minVal 100
        // and maxVal 5001 give a 100-to-5000 hint.
        String maxVal = "" + (sectionDto.getMaxVal() - 1);
        if (!StringUtil.isEmpty(cardData)) {
            etAmount.setHint("参考金额:" + sectionDto.getMinVal() + "-" + maxVal + "元");
        } else {
            if (cardDto != null) {
                try {
                    String suggestAmount = cardDto.getBillamount();
                    // A positive bill amount on the card is shown as the hint instead of the
                    // range. A blank, zero or unparsable value falls back to the range text.
                    if (!StringUtil.isEmpty(suggestAmount) && Double.parseDouble(suggestAmount) > 0) {
                        etAmount.setHint("参考金额:" + suggestAmount);
                    } else {
                        etAmount.setHint("参考金额:" + sectionDto.getMinVal() + "-" + maxVal + "元");
                    }
                } catch (Exception e) {
                    etAmount.setHint("参考金额:" + sectionDto.getMinVal() + "-" + maxVal + "元");
                }
            } else {
                etAmount.setHint("参考金额:" + sectionDto.getMinVal() + "-" + maxVal + "元");
            }
            setDefaultPayTimes(sectionDto);
        }
    }

    /**
     * Besides restyling the two mode panels, switching mode resets the day stepper to the selected
     * type's maximum, so any adjustment made earlier is dropped.
     */
    private void changePayType(String payType) {
        if ("1".equals(payType)) {
            ll_smart_pay.setBackground(getResources().getDrawable(R.drawable.selector_btn));
            tv_smart_pay_title.setTextColor(getResources().getColor(R.color.white));
            tv_smart_pay.setTextColor(getResources().getColor(R.color.white));
            ll_upsmart_pay.setBackground(getResources().getDrawable(R.drawable.selector_tangle_gray_solid));
            tv_unsmart_pay_title.setTextColor(getResources().getColor(R.color.gray_lalala));
            tv_unsmart_pay.setTextColor(getResources().getColor(R.color.gray_lalala));
            ll_pay_times.setVisibility(View.INVISIBLE);
            view_bottom_line.setVisibility(View.INVISIBLE);
            ll_pay_times.setEnabled(false);
        } else if ("0".equals(payType)) {
            ll_upsmart_pay.setBackground(getResources().getDrawable(R.drawable.selector_btn));
            tv_unsmart_pay_title.setTextColor(getResources().getColor(R.color.white));
            tv_unsmart_pay.setTextColor(getResources().getColor(R.color.white));
            ll_smart_pay.setBackground(getResources().getDrawable(R.drawable.selector_tangle_gray_solid));
            tv_smart_pay_title.setTextColor(getResources().getColor(R.color.gray_lalala));
            tv_smart_pay.setTextColor(getResources().getColor(R.color.gray_lalala));
            ll_pay_times.setVisibility(View.VISIBLE);
            view_bottom_line.setVisibility(View.VISIBLE);
            ll_pay_times.setEnabled(true);
        }
        if (substituteTypeDtoSelected != null) {
            SectionDto sectionDto = substituteTypeDtoSelected.getSectionDto();
            setDefaultPayTimes(sectionDto);
        }

    }

    /**
     * 重置加减号状态
     *
     * @param sectionDto
     */
    private void setDefaultPayTimes(SectionDto sectionDto) {
        // Starts the count at the maximum, so plus is shown disabled and minus enabled. A null
        // range leaves the previous bounds and count in place.
        if (sectionDto != null) {
            maxTimes = sectionDto.getMaxNum();
            minTimes = sectionDto.getMinNum();
            payTimes = maxTimes;
            iv_plus.setImageDrawable(getResources().getDrawable(R.drawable.ico_plus_no));
            iv_decreate.setImageDrawable(getResources().getDrawable(R.drawable.ico_minus_can));
            tv_pay_times.setText(payTimes + "");
        }
    }

}
