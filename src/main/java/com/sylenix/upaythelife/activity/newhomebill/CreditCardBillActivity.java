/*
 * Shows one credit card's header (bank name, card tail and name, bill and repayment days,
 * background color and logo) above three paged fragments: current plan, history plan and bill
 * list. open sends logged-out users to the login screen instead; otherwise it passes the card, an
 * isCompletion flag and a type, and type 1 makes initActivity open NewBillPlanActivity right away.
 * The current-plan fragment reports totals back through setCurrentBill, which replaces the "---"
 * placeholders. A card-update event arriving through onEventComing closes the screen.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BasePagerSlidActivity;
import com.telsario.bean.VideoGroupModel;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.utils.AppManager;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.cards.BankCardDetailActivity;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.CardInfoMenuDialog;
import com.sylenix.upaythelife.dto.CardDto;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类功能及含义：信用卡账单列表页面
 */
public class CreditCardBillActivity extends BasePagerSlidActivity<Fragment> implements CardCurrentBillFragment.CurrentBillInterface {


    CardInfoMenuDialog cardInfoMenuDialog;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_bank_short_code)
    TextView tv_bank_short_code;
    @BindView(R.id.tv_edit_bank)
    TextView tv_edit_bank;
    @BindView(R.id.rl_background)
    RelativeLayout rl_background;

    @BindView(R.id.iv_bank_logo)
    ImageView iv_bank_logo;
    @BindView(R.id.tv_bill_day)
    TextView tv_bill_day;
    @BindView(R.id.tv_pay_day)
    TextView tv_pay_day;
    @BindView(R.id.tv_current_pay)
    TextView tv_current_pay;
    @BindView(R.id.tv_have_payed)
    TextView tv_have_payed;

    /**
     * Read from the bundle; setContent and getFragments dereference it with no null check, so it
     * must be set first.
     */
    CardDto cardDto;
    @BindView(R.id.rl_bank_head)
    RelativeLayout rl_bank_head;
    /**
     * Stays -1 if the bundle is null; Bundle.getInt gives 0 when the key is absent, and only 1
     * triggers the plan screen.
     */
    public int type = -1;


    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_card_bill;
    }

    public static void open(@NonNull BaseActivity activity, CardDto cardDto, int type) {
        // When not logged in, the card and type are dropped and only the login screen opens.
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardDto", cardDto);
            bundle.putBoolean("isCompletion", true);
            bundle.putInt("type", type);
            activity.startActivity(bundle, CreditCardBillActivity.class);
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        // A null bundle leaves cardDto null and type at -1.
        if (null != bundle) {
            cardDto = (CardDto) bundle.getSerializable("cardDto");
            type = bundle.getInt("type");
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The base setup runs first and the header is filled afterwards; only then, for type 1, is
        // the plan screen opened on top.
        super.initActivity(savedInstanceState);
        setContent();
        if (type == 1) {
            NewBillPlanActivity.open(activity, cardDto);
        }
    }

    @OnClick({R.id.tv_edit_bank, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_edit_bank:
                // The detail screen opens only if isCardFull passes for this card; this activity
                // is registered with AppManager before it opens.
                if (AppApplication.getInstance().isCardFull(activity, cardDto)) {
                    AppManager.getInstance().addActivity(activity);
                    BankCardDetailActivity.open(activity, cardDto.getCardid(), "1", cardDto.getBgcolor());
                }
                break;

        }
    }

    /**
     * 设置头部内容
     */
    private void setContent() {
        // Any exception, such as a background that is not a GradientDrawable or an unparsable or
        // null bgcolor, is swallowed and the layout's default background stays.
        try {
            GradientDrawable grad = (GradientDrawable) rl_background.getBackground();
            grad.setColor(Color.parseColor(cardDto.getBgcolor()));
        } catch (Exception e) {
        }
        tv_bank_name.setText(cardDto.getBankname());
        // For shortno 1234 and cardname X this shows 尾号1234, then two spaces, then X.
        tv_bank_short_code.setText("尾号" + cardDto.getShortno() + "  " + cardDto.getCardname() + "");
        GlideUtil.loadCircleBankLogo(cardDto.getBanklogo(), iv_bank_logo);
        if (!TextUtils.isEmpty("" + cardDto.getBillday())) {
            tv_bill_day.setText("每月" + cardDto.getBillday() + "日");
        }
        if (!TextUtils.isEmpty("" + cardDto.getRepayday())) {
            tv_pay_day.setText("每月" + cardDto.getRepayday() + "日");
        }
        // Placeholders that stay until setCurrentBill provides non-empty values.
        tv_current_pay.setText("---");
        tv_have_payed.setText("---");
    }

    @Override
    public List<VideoGroupModel> getVideoGroupModels() {
        // Tab titles are listed in the same order as the fragments from getFragments: current
        // plan, history plan, bill list.
        ArrayList<VideoGroupModel> groupList = new ArrayList<>();
        groupList.add(new VideoGroupModel("1", "当前计划"));
        groupList.add(new VideoGroupModel("2", "历史计划"));
        groupList.add(new VideoGroupModel("3", "账单"));

        return groupList;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
    }

    @Override
    protected List<Fragment> getFragments() {
        ArrayList<Fragment> listFragments = new ArrayList<>();
        // The current-plan fragment gets the card id, the whole card and this activity as its
        // callback, so it can fill the header totals.
        CardCurrentBillFragment currentBillFragment = new CardCurrentBillFragment();
        currentBillFragment.setBankId(cardDto.getCardid());
        currentBillFragment.setCardDto(cardDto);
        currentBillFragment.setCurrentBillInterface(this);
        listFragments.add(currentBillFragment);

        PayRecordBillFragment historyBillFragment = new PayRecordBillFragment();
        // The history tab shares PayRecordBillFragment's setup and passes "2" alongside the card
        // id.
        historyBillFragment.setBankId(cardDto.getCardid(), "2");
        listFragments.add(historyBillFragment);

        CardBillFragment cardBillFragment = new CardBillFragment();
        cardBillFragment.setCardId(cardDto.getCardid());
        listFragments.add(cardBillFragment);

        return listFragments;
    }

    /**
     * 处理事件
     */

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Only the card-update code is acted on; events with other codes are ignored.
        if (eventCenter.getEventCode() == EventBusConst.CARD_UPDATE) {
            finish();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void setCurrentBill(JSONObject cardCurrentBillDto) {
        // A null object changes nothing, and each value replaces the shown text only when
        // non-empty, so an empty needpay keeps "---" or the last value shown.
        if (cardCurrentBillDto != null) {
            if (!StringUtil.isEmpty(cardCurrentBillDto.getString("havepay")))
                tv_have_payed.setText(cardCurrentBillDto.getString("havepay"));
            if (!StringUtil.isEmpty(cardCurrentBillDto.getString("needpay")))
                tv_current_pay.setText(cardCurrentBillDto.getString("needpay"));
        }
    }

}
