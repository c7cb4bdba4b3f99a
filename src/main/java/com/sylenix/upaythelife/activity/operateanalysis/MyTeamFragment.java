/*
 * Shows the user's team grouped by role. getData calls getMyTeam once, fills three total counters
 * from the response and lists each role with its direct and indirect promotion counts. The first
 * load starts when setUserVisibleHint reports the fragment visible and is not repeated after it
 * succeeds, though pulling still refreshes. Tapping a role opens ItemCompanyActivity with that
 * role's name and id. The analysis label opens GroupMemberAnalysisActivity.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseRecyclerViewFragment;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 运营分析团队*/
public class MyTeamFragment extends BaseRecyclerViewFragment<JSONObject> {
    /**
     * Holds the rows from the last response; it is cleared and possibly replaced each time, never
     * appended to.
     */
    List<JSONObject> listDta = new ArrayList<>();
    @BindView(R.id.tv_all_direct_number)
    public TextView tv_all_direct_number;
    @BindView(R.id.tv_drect_number)
    public TextView tv_drect_number;
    @BindView(R.id.tv_indirect_number)
    public TextView tv_indirect_number;

    // 是否刷新
    private boolean refreshed = false;

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject bean = (JSONObject) adapter.getItem(position);
                // rolename becomes the next screen's title, and roleid is passed on to both of its
                // tabs.
                ItemCompanyActivity.open(activity,bean.getString("rolename"),bean.getString("roleid"));
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myteam;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断该Fragment 是不是第一次被执行，防止重复执行请求。
        if (refreshLayout != null&&isVisibleToUser&& !refreshed) {
            refreshLayout.autoRefresh();//执行请求数据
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
                // Calls loadMore with the next page number, which only ends the loading indicator.
                loadMore(mPageNum + 1);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject data) {
        helper.setText(R.id.tv_team_company, data.getString("rolename"))
                .setText(R.id.tv_direct_market,  "直接推广人数: "+data.getString("prenum"))
                .setText(R.id.tv_indirect_market, "间接推广人数: "+data.getString("indnum"));
        TextView tv = helper.getView(R.id.tv_team_company);
        // The role name's colour comes from the server's rolebgcolor string, parsed by
        // Color.parseColor.
        tv.setTextColor(Color.parseColor(data.getString("rolebgcolor")));
    }

    @OnClick({R.id.tv_data_analysis})
    public void onVeiwClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_data_analysis://数据分析
                GroupMemberAnalysisActivity.open(activity);
                break;

            default:
                break;
        }
    }

    @Override
    protected int setItemId() {
        return R.layout.item_myteam;
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void loadMore(int mPageNum) {
        refreshLayout.finishLoadMore();
    }

    private void setContent(JSONObject data) {
        // Called only when data is non-null, so a null response leaves the previous totals on
        // screen.
        tv_all_direct_number.setText(data.getString("totalnum"));
        tv_drect_number.setText(data.getString("totalprenum"));
        tv_indirect_number.setText(data.getString("totalindnum"));
    }

    // 我的团队
    public void getData(){
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getMyTeam("").compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject data, String message) throws JSONException {
                listDta.clear();
                if (data != null) {
                    com.alibaba.fastjson.JSONArray jsonArray = data.getJSONArray("rolelist");
                    if(jsonArray!=null && jsonArray.size()>0) {
                        listDta = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                    }
                    // Totals are updated even when rolelist is absent or empty.
                    setContent(data);
                }
                requestSuccess(START_PAGE_NUM, listDta);
                // Set only on success, so after a failed first load the fragment loads again the
                // next time it becomes visible.
                refreshed = true;
            }

            @Override
            public void fail(String code, String message) {
                requestFailure(message, new BigDecimal(code).intValue());
            }
        });
    }
}
