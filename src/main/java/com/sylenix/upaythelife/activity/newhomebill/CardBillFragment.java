/*
 * Loads the bill records of one card into an expandable list inside the base refresh layout.
 * setCardId must be called before a load, because getData sends cardId, which is empty by default,
 * to the billRecord API. Loading starts when the fragment becomes visible rather than when it is
 * created, and pull down and pull up both run the same request. requestSuccess2 then replaces the
 * list, opens the first group and switches between the content and the empty view.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.adapter.CardBillAdapter;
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

public class CardBillFragment extends BaseExpansiveListview {
    private CardBillAdapter adapter;
    private List<JSONObject> listBills = new ArrayList<>();
    /**
     * Sent as-is in each request; it stays empty until setCardId is called.
     */
    private String cardId = "";

    public CardBillFragment() {
    }

    @Override
    protected void refresh() {
        this.getData();
    }

    @Override
    protected void loadMore(int mPageNum) {
        // The page number is not sent, so a pull up repeats the full request.
        this.getData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_card_history_bill;
    }

    // 页面可见时自动刷新，视图未创建时 refreshLayout 为 null
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Does the same wiring as the base version but without autoRefresh, so nothing loads until
     * setUserVisibleHint reports the page as visible.
     */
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
                loadMore(mPageNum + 1);
            }
        });
        refreshLayout.setEnableLoadMore(true);

    }

    @Override
    public void initListView() {
        adapter = new CardBillAdapter(activity, listBills);
        expandableListView.setAdapter(adapter);

    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", cardId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).billRecord(JsonUtil.toJson(map)).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, String msg) throws JSONException {
                // Stays empty when the response or its billlist array is missing, which leads to
                // the empty view.
                List<JSONObject> billList = new ArrayList<>();
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("billlist");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        billList = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                    }
                }
                // Always passes the first page, so every response clears and replaces listBills
                // and mPageNum stays at 1.
                requestSuccess2(START_PAGE_NUM, billList);
            }

            @Override
            public void fail(String errCode, String errmsg) {
                refreshLayout.finishRefresh();
                // errCode must be numeric for parseInt to succeed.
                requestFailure(errmsg, Integer.parseInt(errCode));
            }
        });
    }

    public void requestSuccess2(int requestPageNum, List<JSONObject> datas) {
        mPageNum = requestPageNum;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (requestPageNum == START_PAGE_NUM) {
            listBills.clear();
        }
        listBills.addAll(datas);
        adapter.notifyDataSetChanged();
        if (listBills.size() > 0) {
            // Opens the first group so its bills show without a tap.
            expandableListView.expandGroup(0);
        }


        // 上拉加载显示全部后，不再监听上拉事件
        if (datas.size() == 0)
            refreshLayout.setEnableLoadMore(false);
        else
            refreshLayout.setEnableLoadMore(true);
        // For example, a response with 3 bills leaves 3 entries, keeps load more on and hides the
        // empty view. A response with no bills clears the list, turns load more off and shows the
        // no-data text.
        if (listBills.size() == 0)
            showEmpty(emptyView, refreshLayout);
        else
            showContent(emptyView, refreshLayout);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
