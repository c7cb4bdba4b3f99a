/*
 * Shows a single bill record fetched by its sequence number. open puts seqno in the bundle,
 * onGetBundle reads it back, and initActivity sends it as seqNo in a JSON request. setContent
 * fills the response into the views: a signed amount, the money kind, a coloured status, the
 * remark, the time and the number. It also stores the money-kind code in moneyType, which the
 * money-kind row's click handler reads to choose a target screen; before the response arrives the
 * tap does nothing.
 */
package com.sylenix.upaythelife.activity.cards;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.FenRunDetailActivity;
import com.sylenix.upaythelife.activity.mine.UMoneyActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MyBillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_trade_ammount)
    public TextView tv_trade_ammount;

    @BindView(R.id.tv_trade_state)
    public TextView tv_trade_state;

    @BindView(R.id.tv_money_type)
    public TextView tv_money_type;

    @BindView(R.id.tv_remark)
    public TextView tv_remark;

    @BindView(R.id.tv_create_time)
    public TextView tv_create_time;

    @BindView(R.id.tv_seqno)
    public TextView tv_seqno;

    @BindView(R.id.rl_money_type)
    public RelativeLayout rl_money_type;

    /**
     * Filled from the bundle in onGetBundle. initActivity reads it as the request key, so it must
     * be set by then.
     */
    private String seqNo;

    public static void open(BaseActivity activity, String seqno) {
        Bundle bundle = new Bundle();
        bundle.putString("seqno", seqno);
        activity.startActivity(bundle, MyBillDetailActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        seqNo = bundle.getString("seqno");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mybill_detail;

    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitleBar("账单详情");

        Map<String, String> map = new HashMap<>();
        map.put("seqNo", seqNo);
        getData(map);
    }

    @Override
    public void initListener() {

        // Codes 1, 3 and 4 open UMoneyActivity with "YE", "UB" and "UZ", code 2 opens
        // FenRunDetailActivity, and 5, an unknown code or a null code does nothing.
        rl_money_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(moneyType)) {
                    UMoneyActivity.open(activity, "YE", "");
                } else if ("2".equals(moneyType)) {
                    FenRunDetailActivity.open(activity, "");
                } else if ("3".equals(moneyType)) {
                    UMoneyActivity.open(activity, "UB", "");
                } else if ("4".equals(moneyType)) {
                    UMoneyActivity.open(activity, "UZ", "");
                }
            }
        });
    }

    /**
     * Money-kind code of the loaded record, written by setContent; null until the response
     * arrives.
     */
    String moneyType;

    private void setContent(JSONObject childObject) {

        if (childObject != null) {

            // The amount is the sign from getSignal followed by tradenum, e.g. inouttype "2" with
            // tradenum "50.00" shows "-50.00".
            tv_trade_ammount.setText(String.format("%1$s%2$s", getSignal(childObject), childObject.getString("tradenum")));
            //1余额，2交易金额，3u币,4u砖，5u分
            moneyType = childObject.getString("moneytype");
            if ("1".equals(moneyType)) {
                tv_money_type.setText(HawkUtil.getTitle_BalanceName());//余额
            } else if ("2".equals(moneyType)) {
                tv_money_type.setText(HawkUtil.getTitle_UamountName());
            } else if ("3".equals(moneyType)) {
                tv_money_type.setText(HawkUtil.getTitle_UcoinName());//u币
            } else if ("4".equals(moneyType)) {
                tv_money_type.setText(HawkUtil.getTitle_UdiamondeName());//u砖
            } else if ("5".equals(moneyType)) {
                tv_money_type.setText(HawkUtil.getTitle_UscoreName());
                // Kind 5 gets its name but no compound drawables, matching the click handler,
                // which has no target for 5.
                tv_money_type.setCompoundDrawables(null, null, null, null);
            } else {
                // Any unknown code hides the whole money-kind row.
                rl_money_type.setVisibility(View.GONE);
            }

            setTradState(childObject, tv_trade_state);

            tv_remark.setText(childObject.getString("remark"));
            tv_create_time.setText(childObject.getString("credate"));
            tv_seqno.setText(childObject.getString("seqno"));
        }
    }

    private void getData(Map<String, String> map) {
        // The dialog is closed in both the success and the fail callback.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getBillDetail(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // A null response leaves every field as the layout drew it.
                        if (response != null) {
                            setContent(response);
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }

    /**
     * inouttype "1" gives "+", "2" gives "-", and any other value, null included, gives no sign.
     */
    private String getSignal(JSONObject jsonObject) {

        String inouttype = jsonObject.getString("inouttype");
        if ("1".equals(inouttype)) {
            return "+";
        } else if ("2".equals(inouttype)) {
            return "-";
        } else {
            return "";
        }
    }

    /**
     * tradestatus 1 to 5 each set a label and a colour; any other value leaves the view unchanged.
     */
    private void setTradState(JSONObject childObject, TextView textView) {
        String state = childObject.getString("tradestatus");
        if ("1".equals(state)) {
            textView.setText("未处理");
            textView.setTextColor(getResources().getColor(R.color.yellow_fbb020));
        } else if ("2".equals(state)) {
            textView.setText("成功");
            textView.setTextColor(getResources().getColor(R.color.text_color_green));
        } else if ("3".equals(state)) {
            textView.setText("失败");
            textView.setTextColor(getResources().getColor(R.color.red));
        } else if ("4".equals(state)) {
            textView.setText("处理中");
            textView.setTextColor(getResources().getColor(R.color.color_666666));
        } else if ("5".equals(state)) {
            textView.setText("已取消");
            textView.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }
}
