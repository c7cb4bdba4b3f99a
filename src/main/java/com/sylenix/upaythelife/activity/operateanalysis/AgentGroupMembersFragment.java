/*
 * Lists the user's group members in a paged, pull-to-refresh list and offers to call a member when
 * a row is tapped. On start it first fetches a single pre-friend record, then loads page
 * START_PAGE_NUM whether that fetch succeeds or fails. Refresh reloads the first page, and
 * load-more asks for mPageNum + 1. requestSuccess replaces the list on the first page, pinning the
 * pre-friend record on top when it has a mobile, and appends on later pages. Load-more is switched
 * off once a page comes back empty.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseRecyclerViewFragment;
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

public class AgentGroupMembersFragment extends BaseRecyclerViewFragment<JSONObject> {


    /**
     * Holds the last parsed page; it is cleared on each response and then replaced by the parsed
     * list when records exist.
     */
    List<JSONObject> listJSONObject = new ArrayList<>();

    /**
     * Starts as an empty object, so if the pre-friend fetch fails, getString("mobile") yields
     * nothing and no row is pinned.
     */
    private JSONObject preFriendJson = new JSONObject();

    private static final int PAGE_SIZE = 20;

    @Override
    public void initFragment(Bundle state) {
        super.initFragment(state);

        // The first page is loaded from getPreData's callbacks rather than here, so preFriendJson
        // is already set when that page is shown.
        getPreData();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads from the adapter's data, so the position also accounts for the pinned
                // pre-friend row at index 0.
                final String phone = ((JSONObject) adapter.getData().get(position)).getString("mobile");

                new TipMyDialog(activity, "拨打电话", phone, "取消", new TipMyDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();

                        // The call is placed only after the user confirms in the dialog.
                        IntentUtil.callPhone(activity, phone);
                    }
                }).show();
            }
        });
    }


    @Override
    protected int setItemId() {
        return R.layout.item_group_member;
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject item) {

        //头像
        ImageView headView = helper.getView(R.id.iv_head);

        GlideUtil.loadHead(item.getString("photo"), headView);

        helper.setText(R.id.tv_member_name, item.getString("realname"))
                .setText(R.id.tv_member_phone, item.getString("mobile"))
                .setText(R.id.tv_member_type, item.getString("rolename"))
                .setText(R.id.tv_join_date, item.getString("credate"));


        // roleid values "1" through "5" each pick a badge background; any other value, or none,
        // leaves the background as it is.
        if ("1".equals(item.getString("roleid"))) {

            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_green));
        } else if ("2".equals(item.getString("roleid"))) {

            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_blue));
        } else if ("3".equals(item.getString("roleid"))) {

            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_yellow));
        } else if ("4".equals(item.getString("roleid"))) {

            helper.getView(R.id.tv_member_type).setBackground(activity.getResources().getDrawable(R.drawable.selector_friend_red));
        } else if ("5".equals(item.getString("roleid"))) {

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

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPageNum changes only in requestSuccess, so a failed load-more asks for the same
                // page again next time.
                loadMore(mPageNum + 1);
            }
        });
    }


    @Override
    protected void refresh() {
        getData(START_PAGE_NUM);
    }

    @Override
    protected void loadMore(int pageNum) {
        getData(pageNum);
    }

    private void getPreData() {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getPreFrient("").compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        preFriendJson = response;

                        // Both callbacks load the first page, so the list still shows when no
                        // pre-friend record is available.
                        getData(START_PAGE_NUM);

                    }

                    @Override
                    public void fail(String errCode, String errStr) {

                        getData(START_PAGE_NUM);

                    }
                });
    }

    private void getData(final int pageNum) {
        JSONObject data = new JSONObject();
        data.put("pageNum", pageNum);
        data.put("pageSize", PAGE_SIZE);

        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getAgentFrient(data.toJSONString()).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {

                        // Clearing first means a response without records passes an empty list,
                        // which makes requestSuccess disable load-more.
                        listJSONObject.clear();

                        if (null != response) {
                            JSONArray jsonArray = response.getJSONArray("record");
                            if (null != jsonArray && jsonArray.size() > 0) {
                                listJSONObject = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                            }
                        }
                        requestSuccess(pageNum, listJSONObject);

                    }

                    @Override
                    public void fail(String errCode, String errStr) {

                        // errCode must be numeric text, because Integer.parseInt throws on
                        // anything else.
                        requestFailure(errStr, Integer.parseInt(errCode));
                    }
                });
    }

    @Override
    public void requestSuccess(int requestPageNum, List<JSONObject> datas) {

        // Recorded only on success; load-more then asks for this page plus one.
        mPageNum = requestPageNum;
        // Both are finished because either a refresh or a load-more may be in progress.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (requestPageNum == START_PAGE_NUM) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // For example, if the pre-friend has a mobile and page one returns 20 records, the
            // list shows 21 rows with the pre-friend first.
            if (null != preFriendJson && !StringUtil.isEmpty(preFriendJson.getString("mobile"))) {
                adapter.addData(preFriendJson);
            }
            adapter.addData(datas);

        } else {
            adapter.addData(datas);
        }

        // For example, if page 3 returns 0 records, load-more is disabled; a later refresh that
        // returns records turns it back on.
        if (datas.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // The pinned pre-friend row counts as content, so it alone keeps the empty view hidden.
        if (adapter.getItemCount() == 0) {
            showEmpty(emptyView, refreshLayout);
        } else {
            showContent(emptyView, refreshLayout);
        }
    }
}
