/*
 * Shows a team revenue summary. One getMyTeamAnalysis request fills a total-income header and a
 * list of per-service rows, each with a revenue, an amount and a member count. Refresh is the only
 * way data arrives. loadMore just turns load-more off, so the whole list comes as one page. Each
 * response clears the list and may replace it with a freshly parsed one. Tapping the "my" label
 * opens FenRunDetailActivity.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.os.Bundle;
import android.view.View;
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
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.FenRunDetailActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupMemberAnalysisActivity extends BaseRecyclerViewActivity<JSONObject> {
    @BindView(R.id.tv_all_income_number)
    public TextView tv_all_income_number;
    @BindView(R.id.tv_my_ue)
    public TextView tv_my_ue;
    /**
     * Holds the rows from the latest response; success clears it and may swap in a new list, so
     * rows never pile up across refreshes.
     */
    List<JSONObject> list = new ArrayList<>();

    // 数据分析
    public static void open(BaseActivity context) {
        context.startActivity(null, GroupMemberAnalysisActivity.class);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        // The label is "我的" followed by whatever HawkUtil.getTitle_UamountName returns, so its
        // wording follows that stored value.
        tv_my_ue.setText("我的"+ HawkUtil.getTitle_UamountName());
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject data) {
        // Both money fields swap the full-width yen sign for a half-width one plus a space, so
        // "￥12.50" shows as "¥ 12.50"; the row titles also come from the server.
        helper.setText(R.id.tv_item_title, data.getString("servname"))
                .setText(R.id.tv_income, "收益 "+data.getString("servrevenue").replace("￥","¥ "))
                .setText(R.id.tv_amount_title, data.getString("servamountname"))
                .setText(R.id.tv_income_amount, data.getString("servamount").replace("￥","¥ "))
                .setText(R.id.tv_member_title, data.getString("servnumname"))
                .setText(R.id.tv_member_number, data.getString("servnum"));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_analysis;
    }

    @Override
    protected int setItemId() {
        return R.layout.item_member_analysis;
    }

    @Override
    protected String setTitle() {
        return "数据分析";
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void loadMore(int mPageNum) {
        // There is only ever one page, so a load-more gesture just switches load-more off.
        refreshLayout.setEnableLoadMore(false);
    }

    @OnClick({R.id.tv_my_ue})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_my_ue:
                // Passes an empty string as the second argument.
                FenRunDetailActivity.open(activity,"");
                break;

            default:
                break;
        }
    }

    // 数据分析接口
    private void getData(){
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getMyTeamAnalysis("").compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject data, String message) throws JSONException {
                // Clearing first means a response without rows shows an empty list instead of the
                // previous rows.
                list.clear();
                if (data != null) {
                    // servlist is first checked as a string, so an absent or empty field skips
                    // parsing and the list stays empty.
                    if (!StringUtil.isEmpty(data.getString("servlist"))) {
                        com.alibaba.fastjson.JSONArray jsonArray = data.getJSONArray("servlist");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            // Serialising the array and parsing it back yields a List of
                            // JSONObject matching the adapter's element type.
                            list = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                        }
                    }
                    // The total is set whenever data is non-null, even when servlist was empty.
                    tv_all_income_number.setText(data.getString("totalrevenue").replace("￥","¥ "));
                }
                // Runs even when data is null, so the screen still gets the (empty) list in that
                // case.
                requestSuccess(START_PAGE_NUM,list);
            }

            @Override
            public void fail(String code, String message) {
                // The code string is converted to an int through BigDecimal before it reaches
                // requestFailure.
                requestFailure(message, new BigDecimal(code).intValue());
            }
        });
    }
}
