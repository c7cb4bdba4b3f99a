/*
 * Lists bill records for one chosen day, page by page. initActivity sets today as the query date
 * and builds a day picker that runs from a fixed start up to today. Picking a day stores it in
 * selectedDate, shows it and starts a refresh. refresh and loadMore both call getData with a page
 * number and selectedDate. getData sends pageNum, pageSize and tradeDate and passes the record
 * array to requestSuccess. Each row shows the remark, a signed amount, the date and a coloured
 * status, and tapping a row opens its detail screen by seqno.
 */
package com.sylenix.upaythelife.activity.cards;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class MyBillStatictisActivity extends BaseRecyclerViewActivity {

    @BindView(R.id.tv_select_date)
    public TextView tv_select_date;

    Date currentTime;
    /**
     * Formats days as yyyy-MM-dd, both for the date shown on screen and for the tradeDate request
     * field.
     */
    SimpleDateFormat formater;
    TimePickerView pvTime;
    /**
     * Query day; set to today in initActivity and replaced by each picker choice.
     */
    String selectedDate;//选择的日期

    public static void open(BaseActivity baseActivity) {
        baseActivity.startActivity(null, MyBillStatictisActivity.class);
    }

    List<JSONObject> listData = new ArrayList<>();

    @Override
    protected void setItemData(BaseViewHolder helper, Object item) {
        JSONObject childObject = (JSONObject) item;

        helper.setText(R.id.tv_charge_type, childObject.getString("remark"))
                .setText(R.id.tv_charge_ammount, String.format("%1$s%2$s", getSignal(childObject), childObject.getString("tradenum")))
                .setText(R.id.tv_charge_date, childObject.getString("credate"));

        // The status view is made visible on every bind before its text and colour are set.
        helper.getView(R.id.tv_charge_state).setVisibility(View.VISIBLE);
        setTradState(childObject, (TextView) helper.getView(R.id.tv_charge_state));

    }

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
     * Same mapping as on the detail screen except that status 1 reads "待处理"; values outside 1 to 5
     * leave the view unchanged.
     */
    private void setTradState(JSONObject childObject, TextView textView) {
        String state = childObject.getString("tradestatus");
        if ("1".equals(state)) {
            textView.setText("待处理");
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

    @Override
    protected int setItemId() {
        return R.layout.item_creditcard_history_bill_child;
    }

    @Override
    protected String setTitle() {
        return "我的账单";
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        // The formatter must exist before getCurrentDate runs on the next line, since that method
        // uses it.
        formater = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = getCurrentDate();
        tv_select_date.setText(selectedDate);

        Calendar endCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months count from 0, so month 0 is January; this is the earliest day the picker
        // allows, and endCalendar (now) is the latest.
        startCalendar.set(2019, 0, 1);

        // On confirm, the chosen day becomes the query date and is shown, and autoRefresh starts
        // the layout's refresh so the list reloads for that day.
        pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                selectedDate = formater.format(date);
                tv_select_date.setText(selectedDate);
                refreshLayout.autoRefresh();

            }
        }).setTitleText("选择查询时间")
                .setTitleSize(16)
                .setTitleBgColor(0xffffffff)
                .setTitleColor(0xff666666)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setDate(endCalendar)
                .setSubmitColor(0xff0AB255)
                .setCancelColor(0xff666666)
                .setLabel("年", "月", "日", "", "", "")
                .setRangDate(startCalendar, endCalendar)
                .build();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mybill_statictis;
    }

    @Override
    protected void refresh() {
        getData(START_PAGE_NUM, selectedDate);
    }

    @Override
    protected void loadMore(int mPageNum) {
        getData(mPageNum, selectedDate);
    }

    @OnClick(R.id.tv_select_date)
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:

                //弹出日期选择
                pvTime.show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Items are the JSONObjects from getData; a row with no seqno opens nothing.
        JSONObject jsonObject = (JSONObject) adapter.getData().get(position);

        if (jsonObject != null) {

            String seqNo = jsonObject.getString("seqno");
            if (seqNo != null) {
                MyBillDetailActivity.open(activity, seqNo);
            }
        }

    }

    @Override
    public void initListener() {

    }

    private String getCurrentDate() {
        currentTime = new Date(System.currentTimeMillis());
        return formater.format(currentTime);
    }

    /**
     * pageNum is final because the callback hands it to requestSuccess so the base list knows
     * which page arrived. listData is cleared first, so a null response or an absent or empty
     * record array gives an empty page.
     */
    private void getData(final int pageNum, String date) {

        final JSONObject param = new JSONObject();
        param.put("pageNum", pageNum);
        param.put("pageSize", PAGE_SIZE);
        param.put("tradeDate", date);//yyyy-MM-dd

        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getBillRecordDate(param.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {

                        listData.clear();
                        if (response != null) {
                            JSONArray jsonArray = response.getJSONArray("record");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                listData = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                            }
                        }
                        requestSuccess(pageNum, listData);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // On failure only the message is shown.
                        showMessage(errStr);
                    }
                });


    }
}
