/*
 * Lists one kind of transaction history, chosen by type. Values "1" to "4" each send paging to a
 * different AuthInfoApi call: getBalance, getUcoin, getUdiamond or uamount. Each call sends
 * pageNum, pageSize and inoutType as strings. type and inoutType come from the bundle or from
 * setInoutType and need to be set before refresh or loadMore, which send nothing for an empty or
 * unmatched type. Each success callback reads the response's "list" array into the shared list
 * field, posts a summary event on EventBus and passes the page to requestSuccess. A refresh starts
 * on the first onStart when inoutType is "0", whenever the fragment becomes visible, and on a
 * U_TO_BALANCE_SUCCESS event while visible.
 */
package com.sylenix.upaythelife.activity.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseRecyclerViewFragment;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class BillFragmentNew extends BaseRecyclerViewFragment<JSONObject>{
    /**
     * Sent as inoutType in every request; the value "0" is also the only one that triggers the
     * auto-refresh in onStart.
     */
    private String inoutType = "";
    /**
     * Selects the endpoint in refresh and loadMore and the income colour in setItemData; an
     * unmatched value selects neither.
     */
    private String type = "";
    /**
     * Shared by all four requests. Each success clears it and then replaces it with a freshly
     * parsed list, so it holds only the latest page.
     */
    private List<JSONObject> list = new ArrayList<>();
    /**
     * Set once the list view is built and cleared by the onStart that auto-refreshes, so that
     * auto-refresh runs at most once per view creation.
     */
    private boolean isCreate = false;

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        isCreate = true;
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.tv_bill_type, item.getString("remark"))
                .setText(R.id.tv_bill_date, item.getString("credate"));
         String inouttypeItem = item.getString("inouttype");// 收支类型(1-收入、2-支出)
        TextView ammountView = helper.getView(R.id.tv_bill_ammount);
        // Holders are recycled and income rows overwrite the amount colour. So the colour the view
        // has at its first bind, before this method changes it, is cached on the view and restored
        // for outgoing rows.
        if(ammountView.getTag(R.id.tv_bill_ammount) == null){
            ammountView.setTag(R.id.tv_bill_ammount, ammountView.getTextColors());
        }
        // Outgoing rows get a "-" prefix and the layout's default text colour. For example,
        // tradenum "12.50" shows as "-12.50".
        if("2".equals(inouttypeItem)){
           ammountView.setTextColor((ColorStateList) ammountView.getTag(R.id.tv_bill_ammount));
           helper.setText(R.id.tv_bill_ammount, String.format("-%1$s",item.getString("tradenum")));
        }else if("1".equals(inouttypeItem)){
            // The income colour depends on the fragment's type, not on the row: "1" and "4" blue,
            // "2" yellow, "3" violet. Any other type leaves the colour the view already had.
            switch (type) {  // 1-余额 2-U币 3-U钻 4-uamount
                case "1":
                    helper.setTextColor(R.id.tv_bill_ammount,activity.getResources().getColor(R.color.blue_3377FF));
                    break;

                case "2":
                    helper.setTextColor(R.id.tv_bill_ammount,activity.getResources().getColor(R.color.yellow_fbb020));
                    break;
                case "3":
                    helper.setTextColor(R.id.tv_bill_ammount,activity.getResources().getColor(R.color.voilet_de2ed7));
                    break;
                case "4":
                    helper.setTextColor(R.id.tv_bill_ammount,activity.getResources().getColor(R.color.blue_3377FF));
                    break;
            }
            // For example, an income row with tradenum "8" shows as "+8".
            helper.setText(R.id.tv_bill_ammount,String.format("+%1$s",item.getString("tradenum")));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bill_new;
    }

    @Override
    public void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore(mPageNum+1);
            }
        });
        refreshLayout.setEnableLoadMore(true);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only on the first start after the list is built, and only when inoutType is "0".
        // Clearing isCreate stops later starts, such as returning from another screen, from
        // reloading again.
        if("0".equals(inoutType) && isCreate){
            refreshLayout.autoRefresh();
            isCreate = false;
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
         // These values replace any set earlier through setInoutType, and a later setInoutType
         // call replaces them in turn.
         type = bundle.getString("type");
        inoutType = bundle.getString("inoutType");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout is null until the view exists, so a visibility change before then is
        // ignored. After that, each time the fragment becomes visible the list reloads through
        // onRefresh from START_PAGE_NUM.
        if(refreshLayout != null && isVisibleToUser){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int setItemId() {
        return R.layout.item_bill;
    }

    @Override
    protected void refresh() {
        // Every endpoint restarts at START_PAGE_NUM. An empty or unmatched type sends no request
        // at all.
        if(!StringUtil.isEmpty(type)){
            switch (type){
                case "1":
                    getYuEData(START_PAGE_NUM);
                    break;
                case "2":
                    getUbiData(START_PAGE_NUM);
                    break;
                case "3":
                    getUdiamond(START_PAGE_NUM);
                    break;
                case "4":
                    getUeData(START_PAGE_NUM);
                    break;
            }
        }

    }

    @Override
    protected void loadMore(int mPageNum) {
        if(StringUtil.isEmpty(type)){
            return;
        }
        switch (type){
            case "1":
                getYuEData(mPageNum);
                break;
            case "2":
                getUbiData(mPageNum);
                break;
            case "3":
                getUdiamond(mPageNum);
                break;
            case "4":
                getUeData(mPageNum);
                break;
        }
    }

    /**
     * Sets both routing values. Only requests made after the call use them, so call it before the
     * first refresh.
     */
    public void setInoutType(String type,String inoutType){
        this.type = type;
        this.inoutType = inoutType;

    }

    /**
     * 交易明细查询余额
     */
    private void getYuEData(final int newPageNum){
        JSONObject json = new JSONObject();
        // Paging values go out as strings; for example, page 2 with PAGE_SIZE 20 is sent as "2"
        // and "20".
        json.put("pageNum", ""+newPageNum);//页码
        json.put("pageSize", String.valueOf(PAGE_SIZE));//每页数量
        json.put("inoutType", inoutType);//操作类型 0-默认
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getBalance(json.toJSONString())
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                list.clear();
                if(response != null){
                    // usenum is posted as U_CHANGE only when it is non-empty, so a response
                    // without a total sends no event. getUbiData and getUdiamond repeat this step.
                    String usernum = response.getString("usenum");
                    if(!StringUtil.isEmpty(usernum)){
                        //发送EventBus 余额
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.U_CHANGE, usernum));
                    }

                    JSONArray jsonArray = response.getJSONArray("list");
                    // A missing or empty "list" leaves the buffer empty, so requestSuccess
                    // receives an empty page for this page number.
                    if(jsonArray != null && jsonArray.size() > 0){
                        list= JSON.parseArray(jsonArray.toJSONString(),JSONObject.class);
                    }

                }

                requestSuccess(newPageNum,list);
            }

            @Override
            public void fail(String errCode, String errStr) {
                requestFailure(errStr,Integer.parseInt(errCode));
            }
        });
    }

    /**
     * 交易明细查询U币
     */
    private void getUbiData(final int newPageNum){
        JSONObject json = new JSONObject();
        json.put("pageNum", ""+newPageNum);//页码
        json.put("pageSize", String.valueOf(PAGE_SIZE));//每页数量
        json.put("inoutType", inoutType);//操作类型 0-默认
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getUcoin(json.toJSONString())
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                list.clear();
                if(response != null){
                    String usernum = response.getString("usenum");
                    if(!StringUtil.isEmpty(usernum)){
                        //发送EventBus 余额
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.U_CHANGE, usernum));
                    }

                    JSONArray jsonArray = response.getJSONArray("list");
                    if(jsonArray != null && jsonArray.size() > 0){
                        list= JSON.parseArray(jsonArray.toJSONString(),JSONObject.class);
                    }

                }
                requestSuccess(newPageNum,list);
            }

            @Override
            public void fail(String errCode, String errStr) {
                requestFailure(errStr,Integer.parseInt(errCode));
            }
        });
    }

    /**
     * 交易明细查询U钻
     */
    private void getUdiamond(final int newPageNum){
        JSONObject json = new JSONObject();
        json.put("pageNum", ""+newPageNum);//页码
        json.put("pageSize", String.valueOf(PAGE_SIZE));//每页数量
        json.put("inoutType", inoutType);//操作类型 0-默认
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getUdiamond(json.toJSONString())
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                list.clear();
                if(response != null){
                    String usernum = response.getString("usenum");
                    if(!StringUtil.isEmpty(usernum)){
                        //发送EventBus 余额
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.U_CHANGE, usernum));
                    }

                    JSONArray jsonArray = response.getJSONArray("list");
                    if(jsonArray != null && jsonArray.size() > 0){
                        list= JSON.parseArray(jsonArray.toJSONString(),JSONObject.class);
                    }
                }
                requestSuccess(newPageNum,list);
            }

            @Override
            public void fail(String errCode, String errStr) {
                requestFailure(errStr,Integer.parseInt(errCode));

            }
        });
    }

    /**
     * 交易明细查询uamount
     */
    private void getUeData(final int newPageNum){
        JSONObject json = new JSONObject();
        json.put("pageNum", ""+newPageNum);//页码
        json.put("pageSize", String.valueOf(PAGE_SIZE));//每页数量
        json.put("inoutType", inoutType);//操作类型 0-默认
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .uamount(json.toJSONString())
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                list.clear();
                if(response != null){
                    //发送EventBus 整个响应
                    EventBus.getDefault().post(new EventCenter<>(EventBusConst.U_FREEZ_CHANGE, response.toJSONString()));
                    JSONArray jsonArray = response.getJSONArray("list");
                    if(jsonArray != null && jsonArray.size() > 0){
                        list= JSON.parseArray(jsonArray.toJSONString(),JSONObject.class);
                    }
                }

                requestSuccess(newPageNum,list);
            }

            @Override
            public void fail(String errCode, String errStr) {
                requestFailure(errStr,Integer.parseInt(errCode));
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // A U_TO_BALANCE_SUCCESS event reloads only the tab the user can see. Hidden tabs reload
        // later through setUserVisibleHint when they are shown.
        if(eventCenter.getEventCode() == EventBusConst.U_TO_BALANCE_SUCCESS){
         if(getUserVisibleHint()){
                 refreshLayout.autoRefresh();
         }
     }
    }
}
