/*
 * Shows a fixed three-row summary of the message categories (personal notifications, system
 * announcements, featured activities) and opens the matching detail list on tap. refresh calls
 * getData, which fetches one JSON object from AuthInfoApi.getMessageCenter and rebuilds the rows
 * in a set order: personal, system, activities. onItemClick depends on that same order to map row
 * positions to the class codes passed to MessageListActivity. A banner above the list is shown
 * while the app's notifications are disabled, and a RESULT_OK from a child screen triggers another
 * refresh.
 */
package com.sylenix.upaythelife.activity.messageinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.PermissionUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dto.InfoCenterDto;

import org.json.JSONException;

public class InfoCenterActivity extends BaseRecyclerViewActivity<InfoCenterDto> {

    @BindView(R.id.rl_open_permission)
    public RelativeLayout                    rl_open_permission;
    @BindView(R.id.tv_open_permission)
    public TextView tv_open_permission;

    public static void open(BaseActivity activity) {
        Intent intent = new Intent(activity, InfoCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void setItemData(BaseViewHolder helper, InfoCenterDto item) {
        helper.setText(R.id.tv_info_title, item.getTitle())
                .setText(R.id.tv_info_content, item.getContent())
                .setText(R.id.tv_info_date, StringUtil.isEmpty(item.getDate()) ? "" : item.getDate());
        if (!StringUtil.isEmpty(item.getCounter()) && !"0".equals(item.getCounter())) {
            helper.getView(R.id.tv_info_number).setAlpha(1);
            helper.setText(R.id.tv_info_number, item.getCounter());
        } else {
            helper.getView(R.id.tv_info_number).setAlpha(0);
        }
        // getLogo holds a drawable resource id chosen in getData, not a URL.
        helper.setImageDrawable(R.id.iv_info_logo, activity.getResources().getDrawable(item.getLogo()));

        // Hides the divider under the last row only; with the three rows built by getData,
        // position 2 equals size - 1 and gets alpha 0.
        if (helper.getAdapterPosition() == adapter.getData().size() - 1) {
            helper.setAlpha(R.id.view_bottom_line, 0f);
        } else {
            helper.setAlpha(R.id.view_bottom_line, 1f);
        }

    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        titleBottomDivider.setVisibility(View.VISIBLE);
        recyclerView.addItemDecoration(activity.getRecyclerViewDivider(R.drawable.divider_translucent_1));
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);

        // 判断通知权限
        NotificationManagerCompat manager = NotificationManagerCompat.from(AppApplication.getInstance().getBaseContext());
        boolean isOpen = manager.areNotificationsEnabled();

        if (isOpen) {
            rl_open_permission.setVisibility(View.GONE);
        } else {
            rl_open_permission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_center;
    }

    @Override
    protected int setItemId() {
        return R.layout.item_info_center;
    }

    @OnClick({R.id.tv_open_permission})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_open_permission:
                // The banner's button hands the current activity to
                // PermissionUtil.openBroadPermission.
                PermissionUtil.openBroadPermission(activity);
                break;
        }
    }

    @Override
    protected String setTitle() {
        return "消息中心";
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void loadMore(int mPageNum) {
        // The summary has no further pages, so a load-more gesture is ended at once without a
        // request.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position mapping must match the add order in getData: row 0 (personal) opens class "3",
        // row 1 (system) "1", row 2 (activities) "2".
        switch (position) {
            case 0:
                MessageListActivity.open(activity, "3");
                break;
            case 1:
                MessageListActivity.open(activity, "1");
                break;
            case 2:
                MessageListActivity.open(activity, "2");
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads the summary, for example so that read counts can be
        // refetched after a list was viewed.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * 消息中心
     */
    private void getData() {
        // The progress dialog and the pull-to-refresh spinner are both dismissed in success and in
        // fail, so neither stays on screen after the request.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getMessageCenter("")
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        refreshLayout.finishRefresh();
                        if (response != null) {
                            // Clearing first keeps repeated refreshes from stacking duplicate
                            // rows; on failure the old rows are left untouched.
                            adapter.getData().clear();

                            // 个人通知
                            String title3 = response.getString("title3");
                            // An empty latest title is replaced by a placeholder text so the row
                            // still renders, and the time and count are still taken from the
                            // response.
                            if (!StringUtil.isEmpty(title3)) {
                                adapter.addData(new InfoCenterDto("个人通知", response.getString("time3"), title3, R.drawable.my_message_personal, response.getString("count3")));
                            } else {
                                adapter.addData(new InfoCenterDto("个人通知", response.getString("time3"), "暂无通知", R.drawable.my_message_personal, response.getString("count3")));
                            }

                            // 系统公告
                            String title1 = response.getString("title1");
                            if (!StringUtil.isEmpty(title1)) {
                                // Only the personal row carries a count; the other two pass "" so
                                // setItemData always hides their badge.
                                adapter.addData(new InfoCenterDto("系统公告", response.getString("time1"), title1, R.drawable.my_message_system, ""));
                            } else {
                                adapter.addData(new InfoCenterDto("系统公告", response.getString("time1"), "暂无公告", R.drawable.my_message_system,  ""));
                            }

                            // 精选活动
                            String title2 = response.getString("title2");
                            if (!StringUtil.isEmpty(title2)) {
                                adapter.addData(new InfoCenterDto("精选活动", response.getString("time2"), title2, R.drawable.my_message_activity,  ""));
                            } else {
                                adapter.addData(new InfoCenterDto("精选活动", response.getString("time2"), "暂无活动", R.drawable.my_message_activity,  ""));
                            }

                            // addData is called three times, and this final notify redraws all
                            // rows, including divider alpha that depends on the final list size.
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
