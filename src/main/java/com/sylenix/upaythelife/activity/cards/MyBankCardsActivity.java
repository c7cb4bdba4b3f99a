/*
 * Shows the logged-in user's bank cards as a list, filled in one server call without paging.
 * Refresh and the card-update event both call getMyCards, which rebuilds datas and hands it to
 * requestSuccess as the first page. setItemData draws each row from the card's JSON: it tints the
 * header with the card's colour, wires an action button that opens a bill screen for credit cards
 * or a receive screen otherwise, and adds a checkbox that switches between a masked and the full
 * card number. Tapping a row opens the card's detail screen, and the title bar's right icon opens
 * SetCalcAccountActivity.
 */
package com.sylenix.upaythelife.activity.cards;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.newhomebill.CreditCardBillActivity;
import com.sylenix.upaythelife.activity.receive.ReceiveActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dto.CardDto;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardsActivity extends BaseRecyclerViewActivity<JSONObject> {

    List<JSONObject> datas = new ArrayList<>();

    /**
     * Entry point for this screen: a user who is not logged in is sent to the login screen, opened
     * from the bottom, instead of this list.
     */
    public static void open(BaseActivity activity) {
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
        } else {
            activity.startActivity(null, MyBankCardsActivity.class);
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        setTitleBar("我的银行卡", "", R.drawable.addition_bar_black, true);
        // The whole card list comes back in one response, so pull-up paging is turned off;
        // loadMore below only finishes the load state.
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject jsonObject) {

        // mutate() gives this row's background its own drawable state, so one card's colour does
        // not carry over to other rows that share the drawable. bgcolor must hold a colour string
        // such as "#RRGGBB", or parseColor throws.
        GradientDrawable grad = (GradientDrawable) helper.getView(R.id.ll_top).getBackground().mutate();
//        直接在代码中修改背景颜色
        grad.setColor(Color.parseColor(jsonObject.getString("bgcolor")));

        ImageView imageView = helper.getView(R.id.iv_bank_logo);
        GlideUtil.loadPicture(jsonObject.getString("banklogo"), imageView, R.mipmap.default_bank);

        helper.setText(R.id.tv_bank_name, jsonObject.getString("bankname"));
        helper.setText(R.id.tv_card_use_type, jsonObject.getString("remark"));

        // cardtype "1" is labelled a credit card and "2" a debit card; for any other value this
        // bind sets no text.
        String type = jsonObject.getString("cardtype");
        if ("1".equals(type)) {
            helper.setText(R.id.tv_card_type, "信用卡");
        } else if ("2".equals(type)) {
            helper.setText(R.id.tv_card_type, "储蓄卡");
        }

        final String cartType = jsonObject.getString("cardtype");

        if ("1".equals(cartType)) {
            helper.setText(R.id.tv_pay_bill, "还款");
        } else if ("2".equals(cartType)) {
            helper.setText(R.id.tv_pay_bill, "转账");
        }

        // The listener is replaced on every bind. Credit cards ("1") copy the row's fields into a
        // CardDto with isfull "1" for the bill screen. Every other type, including a missing one,
        // opens the receive screen.
        helper.getView(R.id.tv_pay_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(cartType)) {
                    final CardDto cardDto = new CardDto();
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

                } else {
                    ReceiveActivity.open(activity);
                }
            }
        });

        final CheckBox checkBox = helper.getView(R.id.cb_show);
        final TextView cardNotv = helper.getView(R.id.tv_card_number);
        final String cardNo = jsonObject.getString("cardno");
        // The old listener is removed before the box is reset, so setChecked(false) on a recycled
        // row cannot fire the previous item's listener and write its number into this row. Each
        // bind starts with the number masked.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(false);
        cardNotv.setText(StringUtil.hidBankCardNumber(cardNo));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cardNotv.setText(cardNo);
                } else {
                    cardNotv.setText(StringUtil.hidBankCardNumber(cardNo));
                }
            }
        });

    }

    @Override
    protected int setItemId() {
        return R.layout.item_mycard;
    }

    @Override
    protected String setTitle() {
        return "我的银行卡";

    }

    @Override
    protected void refresh() {
        getMyCards();
    }

    @Override
    protected void loadMore(int mPageNum) {
        // Paging is off, so there is nothing to load and only the indicator is stopped.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is copied through its JSON text into a new object, and the id, type and colour
        // read from it are passed to the detail screen.
        JSONObject bankCard = JSONObject.parseObject(adapter.getData().get(position).toString());
        String cardid = bankCard.getString("cardid");
        String cardType = bankCard.getString("cardtype");
        String bgcolor = bankCard.getString("bgcolor");
        BankCardDetailActivity.open(activity, cardid, cardType, bgcolor);
    }

    @Override
    public void initListener() {
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetCalcAccountActivity.openSetCalcAccount(activity, "");
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this screen for event-bus delivery, which onEventComing depends
        // on.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter center) {
        // A CARD_UPDATE event from elsewhere reloads the list from the server. Other event codes
        // are ignored.
        if (center.getEventCode() == EventBusConst.CARD_UPDATE) {
            getMyCards();
        }
    }

    /**
     * Requests all cards with an empty-string argument. On success datas is cleared first, so a
     * null response or an absent or empty bankcard array yields an empty list instead of old
     * cards. The result always goes to requestSuccess as the start page.
     */
    private void getMyCards() {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getMyCards("")
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) {

                        datas.clear();
                        if (response != null) {
                            JSONArray jsonArray = response.getJSONArray("bankcard");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                datas = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                            }
                        }
                        requestSuccess(START_PAGE_NUM, datas);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // Closes any progress dialog, then passes the message and the error code,
                        // parsed to an int, to the base list's failure handling.
                        closeProgressDialog();
                        requestFailure(errStr, Integer.parseInt(errCode));
                    }
                });
    }
}
