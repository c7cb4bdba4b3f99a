/*
 * Shows one paged category of messages, picked by the "msgClass" code in the launch bundle: "1"
 * system announcements, "2" featured activities, "3" personal notifications. onGetBundle stores
 * the code in type, and setTitle, setItemData, the click handlers, refresh and loadMore all read
 * it, so the bundle must be delivered before the list is built. getMessageList posts the page
 * number, a page size of 10 and the class as one JSON string, then passes the parsed "msg" array
 * to requestSuccess. Back navigation, from the hardware key or the title icon, goes through
 * finishResult.
 */
package com.sylenix.upaythelife.activity.messageinfos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.cards.MyBillDetailActivity;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MessageListActivity extends BaseRecyclerViewActivity<JSONObject> {

    private String      type;
    private String      title;
    /**
     * Reused across requests: it is cleared on each success and replaced by a newly parsed list
     * when the response holds messages.
     */
    private List<JSONObject> listData = new ArrayList<>();
    public static int   MESSAGE_LIST_RESULT = 0x03;

    /**
     * 未登录时先跳转登录
     */
    public static void open(@NonNull BaseActivity activity, String msgClass) {
        // Logged-out users are sent to the login screen instead, and no list is opened.
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("msgClass", msgClass);
            // Launched for a result with request code 16, which lets InfoCenterActivity refresh in
            // onActivityResult when the result is RESULT_OK.
            activity.startActivityForResult(bundle, MessageListActivity.class, 16);
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        type = bundle.getString("msgClass");
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        titleBottomDivider.setVisibility(View.VISIBLE);
        recyclerView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(getRecyclerViewDivider(R.drawable.divider_msg_list));
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject item) {
        // Each class reads different body fields: classes "1" and "2" show "remark", class "3"
        // shows "content"; only class "2" shows the "actpic" image and an activity status label.
        switch (type) {
            case "1":
                helper.setText(R.id.tv_create_time, item.getString("time"))
                        .setText(R.id.tv_msg_type, item.getString("title"))
                        .setText(R.id.tv_content, item.getString("remark"))
                        .setVisible(R.id.iv_sale_picture, false);
                break;
            case "2":
                helper.setVisible(R.id.iv_sale_picture, true)
                        .setText(R.id.tv_create_time, item.getString("time"))
                        .setText(R.id.tv_msg_type, item.getString("title"))
                        .setText(R.id.tv_content, item.getString("remark"));
                ImageView imageView = helper.getView(R.id.iv_sale_picture);
                helper.setAlpha(R.id.tv_read_status, 0);
                GlideUtil.loadPicture(item.getString("actpic"), imageView);
                helper.getView(R.id.fl_picture).setVisibility(View.VISIBLE);

                // actstatus "1" labels the activity as not started, "3" as ended, and "2" hides
                // the label; any other value leaves the label as it is.
                if ("1".equals(item.getString("actstatus"))) {
                    helper.setText(R.id.tv_sale_statte, "活动未开始");
                    helper.getView(R.id.tv_sale_statte).setVisibility(View.VISIBLE);
                } else if ("2".equals(item.getString("actstatus"))) {
                    helper.getView(R.id.tv_sale_statte).setVisibility(View.GONE);
                } else if ("3".equals(item.getString("actstatus"))) {
                    helper.setText(R.id.tv_sale_statte, "活动已结束");
                    helper.getView(R.id.tv_sale_statte).setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                helper.setText(R.id.tv_create_time, item.getString("time"))
                        .setText(R.id.tv_msg_type, item.getString("title"))
                        .setText(R.id.tv_content, item.getString("content"))
                        .setVisible(R.id.iv_sale_picture, false);
                break;
        }
        // The item is stored as the row's tag so the click handler can read "linkurl" from the
        // clicked view.
        helper.itemView.setTag(item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "1":
                        String lookway1 = item.getString("lookway");

                        // For classes "1" and "2", lookway "2" means no action; only lookway "3"
                        // with a non-empty linkurl opens the web view, using the screen title.
                        if ("2".equals(lookway1)) {
                            break;
                        }
                        if ("3".equals(lookway1)) {
                            String url = ((JSONObject)v.getTag()).getString("linkurl");
                            if (!TextUtils.isEmpty(url)) {
                                TBSWebViewActivity.openUrl(activity, title, url, true);
                            }
                        }
                        break;
                    case "2":
                        String actstatus = item.getString("actstatus");
                        // Activity links open only while actstatus is "2"; rows that have not
                        // started or have ended ignore taps.
                        if ("2".equals(actstatus)) {
                            String lookway = item.getString("lookway");
                            if ("2".equals(lookway)) {
                            } else if ("3".equals(lookway)) {
                                String url = ((JSONObject)v.getTag()).getString("linkurl");
                                if (!TextUtils.isEmpty(url)) {
                                    TBSWebViewActivity.openUrl(activity, title, url, true);
                                }
                            }
                        }
                        break;
                    case "3":
                        String gotopage = item.getString("gotopage");
                        // Personal notifications open bill detail only when gotopage is "1" and
                        // gotorelno is non-empty.
                        if ("1".equals(gotopage)) {
                            String gotorelno = item.getString("gotorelno");
                            if (!StringUtil.isEmpty(gotorelno)) {
                                MyBillDetailActivity.open(activity, gotorelno);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int setItemId() {
        return R.layout.item_message;
    }

    @Override
    protected String setTitle() {
        // The resolved title is also kept in the field because the click handlers pass it as the
        // web page title; an unknown class leaves it unset.
        if ("1".equals(type)) {
            title = "系统公告";
        } else if ("2".equals(type)) {
            title = "精选活动";
        } else if ("3".equals(type)) {
            title = "个人通知";
        }
        return title;
    }

    @Override
    protected void refresh() {
        // Refresh always reloads from the base class's START_PAGE_NUM with the current class.
        getMessageList(START_PAGE_NUM, type);
    }

    @Override
    protected void loadMore(int mPageNum) {
        getMessageList(mPageNum, type);
    }

    /**
     * Left empty because taps are handled by the per-row listener set in setItemData.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void initListener() {
        // The back icon may be absent from the layout, so the listener is attached only when it
        // exists.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishResult();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finishResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing instance triggers the refresh layout's automatic
        // refresh, which reloads the list.
        refreshLayout.autoRefresh();
    }

    /**
     * 消息列表
     */
    private void getMessageList(int newPageNum, String msgClass){
        showProgressDialog("");
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",""+newPageNum);
        // Page size is fixed at 10; for example, loading page 2 of class "1" sends pageNum "2",
        // pageSize "10", msgClass "1".
        map.put("pageSize","10");
        map.put("msgClass",msgClass);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getMessageList(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>(){
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        listData.clear();
                        if (response != null){
                            JSONArray jsonArray = response.getJSONArray("msg");
                            if (jsonArray!=null){
                                // A missing, null or empty "msg" array leaves listData empty, so
                                // requestSuccess receives an empty list for that page instead of
                                // null.
                                if (jsonArray.size()>0){
                                    listData = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                                }
                            }
                        }
                        requestSuccess(newPageNum, listData);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // errCode must be a numeric string, because Integer.parseInt throws
                        // NumberFormatException otherwise.
                        requestFailure(errStr, Integer.parseInt(errCode));
                    }
                });

    }
}
