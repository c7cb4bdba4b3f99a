/*
 * Shows a paged list of transfer records for one card. open passes cardId through a Bundle, and
 * onGetBundle reads it back. refresh requests START_PAGE_NUM and loadMore a given page; both go
 * through getData. getData posts the page number, page size and card id to getChargeRecords and
 * hands the parsed "record" array to requestSuccess with the requested page number. setItemData
 * fills each row from one record, and tapping a row opens ChargeDetailRecordActivity with that
 * record's order number.
 */
package com.sylenix.upaythelife.activity.cards;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChargeRecordActivity extends BaseRecyclerViewActivity<JSONObject> {

    /**
     * Card whose records are listed; it is sent with every page request.
     */
    private String cardId;

    public static void open(BaseActivity activity, String cardId) {
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        activity.startActivity(bundle, ChargeRecordActivity.class);
    }


    /**
     * Holds only the latest response's records: it is cleared at the start of each success and
     * replaced when the response has a non-empty record array, so requestSuccess gets the current
     * page or an empty list.
     */
    List<JSONObject> listData = new ArrayList<>();

    @Override
    public void onGetBundle(Bundle bundle) {
        cardId = bundle.getString("cardId");
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject item) {
        // Amounts are prefixed with "¥ ", e.g. a charge of "2.00" is shown as "¥ 2.00"; the time
        // gets a label prefix.
        helper.setText(R.id.tv_charge_create_time, String.format("转账时间:%1$s", item.getString("credate")))
                .setText(R.id.tv_charge_fee, String.format("¥ %1$s", item.getString("charge")))
                .setText(R.id.tv_all_amount, String.format("¥ %1$s", item.getString("orderamount")));

        String state = item.getString("orderstatus");

        // Uses the same status mapping as the detail screen: 1 and 5 are gray, 2 green, 3 red and
        // 4 yellow. Rows are recycled, so an unmatched code keeps whatever status the reused row
        // showed before.
        switch (state) {
            case "1":
                helper.setText(R.id.tv_charge_state, "未支付")
                        .setTextColor(R.id.tv_charge_state, activity.getResources().getColor(R.color.color_999999));

                break;
            case "2":
                helper.setText(R.id.tv_charge_state, "成功")
                        .setTextColor(R.id.tv_charge_state, activity.getResources().getColor(R.color.text_color_green));

                break;
            case "3":
                helper.setText(R.id.tv_charge_state, "失败")
                        .setTextColor(R.id.tv_charge_state, activity.getResources().getColor(R.color.red));

                break;
            case "4":
                helper.setText(R.id.tv_charge_state, "处理中")
                        .setTextColor(R.id.tv_charge_state, activity.getResources().getColor(R.color.yellow_fbb020));

                break;
            case "5":
                helper.setText(R.id.tv_charge_state, "已取消")
                        .setTextColor(R.id.tv_charge_state, activity.getResources().getColor(R.color.color_999999));

                break;
        }
        // hide the divider under the last item
        if (helper.getAdapterPosition() == adapter.getData().size() - 1) {
            helper.setAlpha(R.id.view_bottom_line, 0F);
        } else {
            helper.setAlpha(R.id.view_bottom_line, 1F);
        }
    }

    @Override
    protected int setItemId() {
        return R.layout.item_charge_record;
    }

    @Override
    protected String setTitle() {
        return "转账记录";
    }

    @Override
    protected void refresh() {
        // A refresh always restarts from the first page, whatever has been loaded so far.
        getData(START_PAGE_NUM, cardId);
    }

    @Override
    protected void loadMore(final int mPageNum) {
        getData(mPageNum, cardId);
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data; a record whose "orderno" is null or empty does
        // nothing on tap.
        String orderNum = ((JSONObject) adapter.getData().get(position)).getString("orderno");
        if (!StringUtil.isEmpty(orderNum)) {
            ChargeDetailRecordActivity.open(activity, orderNum);
        }
    }

    @Override
    public void initListener() {
        titleBottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * mPageNum is final because the callback passes it on to requestSuccess.
     */
    private void getData(final int mPageNum, String cardId) {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        // All values are sent as strings, e.g. page 2 gives
        // {"pageNum":"2","pageSize":"<PAGE_SIZE>","cardId":...}.
        map.put("pageNum", "" + mPageNum);
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("cardId", cardId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getChargeRecords(JsonUtil.toJson(map)).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void success(com.alibaba.fastjson.JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        listData.clear();
                        if (response != null) {
                            JSONArray jsonArray = response.getJSONArray("record") ;
                            if (jsonArray != null && jsonArray.size() > 0) {
                                // Re-parses the record array into a fresh list of JSONObject that
                                // replaces listData.
                                listData = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);

                            }
                        }
                        // Reached on every success, with an empty list when there is no response
                        // or no records.
                        requestSuccess(mPageNum, listData);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // On failure requestSuccess is not called; only the error text is shown.
                        showMessage(errStr);

                    }
                });
    }
}
