/*
 * Fragment that shows a card's records in an expandable list, in one of two modes chosen by type.
 * Type "1" loads paged pay records with getPayRecord. Type "2" loads the whole plan history with
 * planHistory. Both requests feed requestSuccess2, which fills the shared payBillDtos list that
 * the mode's adapter reads. setBankId has to run before initListView and initRefreshLayout; with
 * any other type, no adapter is created and no request is sent. Loads start from pull-to-refresh,
 * pull-to-load-more, the fragment becoming visible, or, in mode "1" only, layout setup.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.adapter.PayHistoryBillAdapter;
import com.sylenix.upaythelife.adapter.PlanHistoryAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PayRecordBillFragment extends BaseExpansiveListview {

    /**
     * Only the adapter matching type is ever created, and the other stays null.
     */
    private PayHistoryBillAdapter payHistoryBillAdapter;
    private PlanHistoryAdapter planHistoryAdapter;
    /**
     * bankId is sent as cardId in both requests. Both fields start empty, so every type branch is
     * skipped until setBankId sets them.
     */
    private String bankId = "";
    private String type = "";

    @Override
    protected void refresh() {
        // Mode "1" restarts paging at START_PAGE_NUM. Mode "2" has no paging and refetches the
        // whole plan list.
        if ("1".equals(type)) {
            getData(START_PAGE_NUM);
        } else if ("2".equals(type)) {

            getHistoryPlan();
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_card_history_bill;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout is null until initRefreshLayout runs, so a visibility change that comes
        // earlier triggers no refresh.
        if (refreshLayout != null) {
            if (isVisibleToUser) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * One list is shared with whichever adapter exists. requestSuccess2 changes it in place, so
     * the adapter sees new rows after notifyDataSetChanged.
     */
    List<JSONObject> payBillDtos = new ArrayList<>();

    private boolean isCreate = false;

    @Override
    public void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Asks for the page after the last one loaded; requestSuccess2 updates mPageNum
                // when a page arrives.
                loadMore(mPageNum + 1);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Mode "2" gets no automatic load here; it loads on pull or when the fragment becomes
        // visible.
        if ("1".equals(type)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void loadMore(int mPageNum) {
        if ("1".equals(type)) {
            getData(mPageNum);
        } else if ("2".equals(type)) {
            getHistoryPlan();
        }

    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        isCreate = true;
    }

    @Override
    public void initListView() {
        if ("1".equals(type)) {
            payHistoryBillAdapter = new PayHistoryBillAdapter(activity, payBillDtos);
            expandableListView.setAdapter(payHistoryBillAdapter);
        } else if ("2".equals(type)) {
            planHistoryAdapter = new PlanHistoryAdapter(activity, payBillDtos);
            expandableListView.setAdapter(planHistoryAdapter);
        }

    }

    /**
     * Sends only cardId and reads the "planlist" array. The rows are passed with the current field
     * mPageNum, so the list is replaced only when mPageNum equals START_PAGE_NUM, and appended
     * otherwise.
     */
    private void getHistoryPlan() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardId", bankId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).planHistory(JsonUtil.toJson(map)).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {


            @Override
            public void success(JSONObject response, String msg) throws JSONException {

                refreshLayout.finishRefresh();

                JSONArray jsonArray = response.getJSONArray("planlist");
                List<JSONObject> datas = new ArrayList<>();
                // A missing array is treated as an empty page, which turns off load-more and can
                // show the empty view.
                if (jsonArray != null) {

                    datas = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);

                    requestSuccess2(mPageNum, datas);

                } else {
                    requestSuccess2(mPageNum, datas);
                }


            }

            @Override
            public void fail(String errCode, String errStr) {
                refreshLayout.finishRefresh();
                // errCode must be numeric text, because Integer.parseInt throws on anything else.
                requestFailure(errStr, Integer.parseInt(errCode));

            }


        });

    }

    /**
     * Example: after page 2 has loaded, load-more sends pageNum "3" with pageSize PAGE_SIZE. On
     * success, requestSuccess2(3, rows) sets mPageNum to 3 and appends the rows from the "record"
     * array.
     */
    private void getData(int mPageNum) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", mPageNum + "");
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("cardId", bankId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getPayRecord(JsonUtil.toJson(map)).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {


            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                refreshLayout.finishRefresh();


                JSONArray jsonArray = response.getJSONArray("record");
                List<JSONObject> datas = new ArrayList<>();
                if (jsonArray != null) {

                    datas = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);

                    requestSuccess2(mPageNum, datas);

                } else {
                    requestSuccess2(mPageNum, datas);
                }


            }

            @Override
            public void fail(String errCode, String errStr) {
                refreshLayout.finishRefresh();
                requestFailure(errStr, Integer.parseInt(errCode));
            }


        });

    }

    public void requestSuccess2(int requestPageNum, List<JSONObject> datas) {
        // Shared by both modes. It replaces the rows when requestPageNum is START_PAGE_NUM and
        // appends them otherwise. It then sets load-more and the empty view from the result.
        mPageNum = requestPageNum;
        // Both indicators are finished because this method runs after a refresh or after a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (requestPageNum == START_PAGE_NUM) {
            payBillDtos.clear();
        }
        payBillDtos.addAll(datas);
        if ("1".equals(type)) {
            payHistoryBillAdapter.notifyDataSetChanged();
        } else if ("2".equals(type)) {
            planHistoryAdapter.notifyDataSetChanged();
        }
        if (payBillDtos.size() > 0) {
            // The first group is expanded only when rows exist, because expandGroup(0) needs a
            // group at index 0.
            expandableListView.expandGroup(0);
        }

        // An empty page is taken as the end of the data, and load-more stays off until a later
        // request returns rows.
        if (datas.size() == 0) {
            refreshLayout.setEnableLoadMore(false);

        } else {
            refreshLayout.setEnableLoadMore(true);

        }
        // Chosen by the whole accumulated list, so an empty last page after earlier rows still
        // shows content.
        if (payBillDtos.size() == 0) {
            showEmpty(emptyView, refreshLayout);
        } else {
            showContent(emptyView, refreshLayout);
        }
    }

    /**
     * Must be called before initListView and initRefreshLayout, since both branch on type to pick
     * the adapter and the first load.
     */
    public void setBankId(String bankId, String type) {
        this.bankId = bankId;
        this.type = type;
    }

}
