/*
 * Shows a paged list of the user's group members and lets the user call one by tapping a row. Each
 * row has a photo, name, phone, role badge and join date. initActivity first asks for a single
 * preceding contact through getPreData. Only after that call succeeds or fails does it load the
 * first page through getData, so the first page can put that contact on top. getData posts pageNum
 * and pageSize, turns the response's "record" array into a list and passes it to requestSuccess.
 * requestSuccess replaces or appends adapter rows and keeps mPageNum, load-more and the empty view
 * in step.
 */
package com.sylenix.upaythelife.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.IntentUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AgentGroupActivity extends BaseRecyclerViewActivity<JSONObject>{
    /**
     * Holds one page at a time: each success callback clears it, then replaces it with a newly
     * parsed list when the response has records.
     */
    List<JSONObject> listJSONObject = new ArrayList<>();
    /**
     * The contact shown above the first page. It stays an empty object when getPreData fails, and
     * an entry with no mobile value is never added.
     */
    private JSONObject preFriendJson = new JSONObject();
    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject item) {
        ImageView headView =helper. getView(R.id.iv_head);
        GlideUtil.loadHead(item.getString("photo"), headView);

        helper.setText(R.id.tv_member_name, item.getString("realname"))
                .setText(R.id.tv_member_phone, item.getString("mobile"))
                .setText(R.id.tv_member_type, item.getString("rolename"))
                .setText(R.id.tv_join_date, item.getString("credate"));
        // The badge background is picked from roleid "1" to "5"; any other value sets no
        // background here.
        if("1".equals(item.getString("roleid"))){
            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_green));
        }else if("2".equals(item.getString("roleid"))){
            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_blue));
        }else if("3".equals(item.getString("roleid"))){
            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_yellow));
        }else if("4".equals(item.getString("roleid"))){
            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_red));
        }else if("5".equals(item.getString("roleid"))){
            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_purple));
        }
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
                // Asks for the page after the last one that loaded. mPageNum only advances in
                // requestSuccess, so a failed load-more asks for the same page next time.
                loadMore(mPageNum+1);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected int setItemId() {
        return R.layout.item_group_member;
    }

    @Override
    protected String setTitle() {
        return "我的圈友";
    }

    @Override
    public void onGetBundle(Bundle bundle) {

    }

    @Override
    public void initActivity(Bundle savedInstance) {
        super.initActivity(savedInstance);
        // Starts the chain that fills the list; the first page is not requested until the
        // preceding-contact call completes.
        getPreData();

    }

    @Override
    protected void refresh() {
        getData(START_PAGE_NUM);
    }

    @Override
    protected void loadMore(int mPageNum) {
        getData(mPageNum);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
        // position indexes the adapter data, which on the first page includes the preceding
        // contact row, so tapping that row offers its number.
        final String phone =((JSONObject)adapter.getData().get(position)).getString("mobile");
        new TipMyDialog(activity, "拨打电话", phone, "取消", new TipMyDialog.TipMyDialogOnCancel() {
            @Override
            public void onCancel(TipMyDialog dialog) {
                dialog.dismiss();
            }
        }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
            @Override
            public void onConfirm(TipMyDialog dialog) {
                dialog.dismiss();
                // 跳转到拨号界面，同时传递电话号码
                IntentUtil.callPhone(activity,phone);
            }
        }).show();
    }

    @Override
    public void initListener() {

    }
    private void getPreData(){
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getPreFrient("")
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                preFriendJson = response;
                getData(START_PAGE_NUM);
            }

            @Override
            public void fail(String errCode, String errStr) {
                // Loads the first page even when the preceding contact could not be fetched, so a
                // failure here only drops that top row.
                getData(START_PAGE_NUM);

            }
        });
    }
    private void getData(final int pageNum){
        JSONObject data = new JSONObject();
        data.put("pageNum",pageNum);
        data.put("pageSize",PAGE_SIZE);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getAgentFrient(data.toJSONString())
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                // A null response or an empty or missing "record" leaves the buffer empty, and
                // requestSuccess then turns load-more off.
                listJSONObject.clear();
                if(response != null){
                    JSONArray jsonArray = response.getJSONArray("record");
                    if(jsonArray != null && jsonArray.size() > 0){
                        listJSONObject = JSON.parseArray(jsonArray.toJSONString(),JSONObject.class);
                    }
                }
                requestSuccess(pageNum,listJSONObject);
            }

            @Override
            public void fail(String errCode, String errStr) {
                requestFailure(errStr,Integer.parseInt(errCode));
            }
        });
    }

    @Override
    public void requestSuccess(int requestPageNum, List<JSONObject> datas) {
        // Stores the page just loaded, so after page 3 returns the next load-more asks for page 4.
        mPageNum = requestPageNum;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(requestPageNum == START_PAGE_NUM){
            // The first page replaces everything: old rows go, then the preceding contact (if it
            // has a mobile value) is added first, followed by the page's members.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if(preFriendJson != null && !StringUtil.isEmpty(preFriendJson.getString("mobile"))){
                adapter.addData(preFriendJson);
            }
            adapter.addData(datas);
        }else{
            adapter.addData(datas);
        }
        // An empty page turns load-more off, and any non-empty page turns it back on, even a short
        // final page.
        if(datas.size() == 0){
            refreshLayout.setEnableLoadMore(false);
        }else{
            refreshLayout.setEnableLoadMore(true);
        }
          // Counts every adapter row, so a first page with no members still skips the empty view
          // when the preceding contact was added.
          if(adapter.getItemCount() == 0){
            showEmpty();
        }else{
            tipLayout.setVisibility(View.GONE);
        }
    }
}
