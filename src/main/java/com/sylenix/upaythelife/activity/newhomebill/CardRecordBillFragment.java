/*
 * Lists paged repayment records or fee records in an expandable list. The endpoint depends on the
 * type string from the arguments bundle: billrecords calls getBillRecord, chargeBillRecord calls
 * chargeRecord, and any other value sends no request. Both paths send pageNum and pageSize, parse
 * the response's record array and pass it to requestSuccess2. requestSuccess2 clears the list on
 * the first page, appends later pages, and turns load-more off once a page comes back empty.
 * Tapping a child row opens the bill detail for that row's seqno.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.MyBillDetailActivity;
import com.sylenix.upaythelife.adapter.CardRecordBillAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CardRecordBillFragment extends BaseExpansiveListview {

    private CardRecordBillAdapter adapter;
    private String bankId = "";
    /**
     * Holds the groups shown by the adapter. Each group carries a list array whose entries are its
     * child rows.
     */
    private List<JSONObject> listRecord = new ArrayList<>();

    @Override
    public void initFragment(Bundle bundle) {
        super.initFragment(bundle);
    }

    /**
     * Selects the endpoint in getData. onGetBundle fills it from the bundle key type.
     */
    private String type;

    @Override
    public void onGetBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    public void initListView() {
        adapter = new CardRecordBillAdapter(activity, listRecord);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Reads the child straight from the group's list array, so child positions must
                // match the order the adapter shows them in.
                JSONArray bills = listRecord.get(groupPosition).getJSONArray("list");
                if (bills != null) {
                    JSONObject bill = bills.getJSONObject(childPosition);
                    if (bill != null) {
                        String seqno = bill.getString("seqno");
                        // Rows without a seqno do nothing when tapped.
                        if (seqno != null) {
                            MyBillDetailActivity.open(activity, seqno);
                        }
                    }
                }
                // Returning false leaves the click unconsumed for the list's default handling.
                return false;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_card_record_bill;
    }

    @Override
    protected void refresh() {
        // A refresh always starts again at START_PAGE_NUM, so requestSuccess2 replaces the old
        // rows.
        getData(START_PAGE_NUM);
    }

    @Override
    protected void loadMore(int mPageNum) {
        // The page number comes from the caller. mPageNum itself changes only in requestSuccess2,
        // after a successful response.
        getData(mPageNum);
    }

    /**
     * Scratch list shared by both callbacks. It is cleared first, then reassigned to the parsed
     * records when there are any, so a missing or empty record array produces an empty page.
     */
    List<JSONObject> list = new ArrayList<>();

    private void getData(int mPageNum) {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings inside the JSON body.
        map.put("pageNum", mPageNum+"");
        map.put("pageSize", String.valueOf(PAGE_SIZE));

        //还款记录
        if ("billrecords".equals(type)) {
            Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                    .getBillRecord(JsonUtil.toJson(map))
                    .compose(applySchedulers())
                    .subscribe(new RequestCallBackStr<JSONObject>() {
                        @Override
                        public void success(JSONObject data, String msg) throws JSONException {
                        // listRecord copies entries with addAll, so clearing this list does not
                        // remove rows already shown.
                        list.clear();
                            if (data != null) {
                                JSONArray jsonArray = data.getJSONArray("record");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    list = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                                }
                            }
                            // The request's own page number is passed along so the handler knows
                            // whether to replace or append.
                            requestSuccess2(mPageNum, list);
                        }

                        @Override
                        public void fail(String errorCode, String errorMsg) {
                            requestFailure(errorMsg, Integer.parseInt(errorCode));
                        }
                    });
        }
        //手续费记录
        else if ("chargeBillRecord".equals(type)) {
            Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                    .chargeRecord(JsonUtil.toJson(map))
                    .compose(applySchedulers())
                    .subscribe(new RequestCallBackStr<JSONObject>() {
                        @Override
                        public void success(JSONObject data, String msg) throws JSONException {
                            // Same handling as the billrecords path, but for fee records.
                            list.clear();
                            if (data != null) {
                                JSONArray jsonArray = data.getJSONArray("record");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    list = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                                }
                            }
                            requestSuccess2(mPageNum, list);

                        }

                        @Override
                        public void fail(String errorCode, String errorMsg) {
                            requestFailure(errorMsg, Integer.parseInt(errorCode));
                        }
                    });
        }
    }

    public void requestSuccess2(int requestPageNum, List<JSONObject> datas) {

        // mPageNum is updated only here, on success, to the page that was just loaded.
        mPageNum = requestPageNum;

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Page START_PAGE_NUM replaces the list and later pages append. For example, with 10
        // groups shown, a refresh returning 3 leaves 3, while page 2 returning 3 gives 13.
        if (requestPageNum == START_PAGE_NUM) {                                   //刷新
            listRecord.clear();
        }
        listRecord.addAll(datas);

        adapter.notifyDataSetChanged();

        if (listRecord.size() > 0) {
            // Only the first group is opened; any others stay collapsed until tapped.
            expandableListView.expandGroup(0);
        }

        // An empty page turns load-more off. Any non-empty page turns it back on, even one shorter
        // than PAGE_SIZE.
        if (datas.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // Empty state depends on the whole list, not on the last page, so an empty later page
        // keeps the rows already shown.
        if (listRecord.size() == 0) {
            showEmpty(emptyView, refreshLayout);
        } else {
            showContent(emptyView, refreshLayout);
        }


    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
