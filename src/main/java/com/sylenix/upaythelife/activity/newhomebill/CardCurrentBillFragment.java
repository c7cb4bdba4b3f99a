/*
 * Shows a card's current repayment plan. Each refresh posts the card id to planCurrent, and the
 * success callback does two things: it switches the header, footer and new-plan button by the
 * isplan flag, and it fills an expandable list from planlist. The same response goes to an
 * optional CurrentBillInterface listener. It is also kept in jsonData so that child taps can show
 * its pausereason, and showTip checks it for a paused plan. setBankId and setCardDto should run
 * before the first refresh, because the request and the new-plan tap read those fields; otherwise
 * cardId is sent empty. Load-more is turned off, so new data comes from pull-to-refresh, from the
 * initial autoRefresh and from becoming visible.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.adapter.CardCurrentBillAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dto.CardDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 卡详情中的本期账单
 */
public class CardCurrentBillFragment extends BaseExpansiveListview {
    private CardCurrentBillAdapter adapter;
    /**
     * Sent as cardId in every planCurrent request. It stays empty until setBankId is called.
     */
    private String bankId = "";
    /**
     * Passed to NewBillPlanActivity when the new-plan button is tapped. It is set through
     * setCardDto.
     */
    private CardDto cardDto;

    /**
     * When a plan exists this view is hidden only by alpha 0, not by visibility, so it still
     * receives taps; onViewClicked therefore checks isplan itself.
     */
    @BindView(R.id.ll_new_plan)
    LinearLayout ll_new_plan;


    @BindView(R.id.tv_handling_charge)
    TextView tv_handling_charge;

    @BindView(R.id.tv_commplite_date)
    TextView tv_commplite_date;

    @BindView(R.id.tv_bill_date_zone)
    public TextView tv_bill_date_zone;

    @BindView(R.id.rl_current_bill_bottom)
    public RelativeLayout rl_current_bill_bottom;

    @BindView(R.id.ll_current_billhead)
    public LinearLayout ll_current_billhead;

    /**
     * The adapter holds this same instance, so it is only ever updated in place with clear and
     * addAll, never reassigned.
     */
    private List<JSONObject> listPlans = new ArrayList<>();
    /**
     * Holds planlist from the latest response, parsed, before it is copied into listPlans.
     */
    private List<JSONObject> provisionalListPlans = new ArrayList<>();
    /**
     * Holds the last isplan value from the server. It starts at -1, so a new-plan tap does nothing
     * until a response has arrived.
     */
    private String isplan = "-1";
    /**
     * Holds the latest planCurrent response, which the child-click listener reads for pausereason.
     * It is null before the first success.
     */
    private JSONObject jsonData;

    @Override
    protected void refresh() {
        // Reloads the whole current bill. This response has no paging.
        getCurrentBills();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout is null until initRefreshLayout has run. After that, every time the
        // fragment becomes visible it reloads.
        if (null != refreshLayout) {
            if (isVisibleToUser) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_card_current_bill;
    }

    @Override
    protected void loadMore(int mPageNum) {
        // The page number is not used; this makes the same request as refresh.
        getCurrentBills();
    }

    @Override
    public void initFragment(Bundle bundle) {
        super.initFragment(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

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
                // The loadMore in this class does not use the page number it is passed.
                loadMore(mPageNum + 1);
            }
        });
        // Nothing is paged here, so pull-up stays off and requestSuccess does not re-enable it.
        refreshLayout.setEnableLoadMore(false);  //永远不开启上拉加载
        // Starts the first load as soon as the layout is ready. autoRefresh fires onRefresh, which
        // calls getCurrentBills.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.ll_new_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_plan:
                // A tap opens plan creation only when the last response had isplan "0". Taps while
                // a plan is shown, or before any response, land here and are ignored.
                if ("0".equals(isplan)) {
                    NewBillPlanActivity.open(activity, cardDto);
                }
                break;
        }
    }

    @Override
    public void initListView() {
        // The adapter reads listPlans directly, so notifyDataSetChanged is enough after the list
        // changes.
        adapter = new CardCurrentBillAdapter(activity, listPlans);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int child, long id) {
                // Taps are ignored unless the adapter exists and returns a child row to cast.
                if (adapter != null && adapter.getChild(group, child) != null) {
                    JSONObject jsonObject = (JSONObject) adapter.getChild(group, child);
                    String pausereason = "";

                    // The pause reason comes from the whole response, not from the tapped row.
                    if (jsonData != null && !StringUtil.isEmpty(jsonData.getString("pausereason"))) {
                        pausereason = jsonData.getString("pausereason");
                    }
                    // The dialog appears only for rows with tradestatus 3, and only when the
                    // response carried a non-empty pausereason.
                    if (jsonObject.getString("tradestatus").equals("3") && !StringUtil.isEmpty(pausereason)) {
                        new TipMyDialog(activity, "温馨提示",
                                pausereason
                                , "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog builder) {
                                builder.dismiss();
                            }
                        }).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    private void getCurrentBills() {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", bankId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .planCurrent(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject data, String msg) throws JSONException {
                        if (data != null) {
                            // If a listener is set, it receives the raw response before any view
                            // changes.
                            if (null != currentBillInterface) {
                                currentBillInterface.setCurrentBill(data);
                            }

                            // Stored before the branch so that a later new-plan tap sees this
                            // response's value. Any value other than "1" takes the else branch.
                            isplan = data.getString("isplan");
                            if ("1".equals(data.getString("isplan"))) {
                               //有本期账单
                                ll_current_billhead.setVisibility(View.VISIBLE);
                                // The footer and the new-plan button swap opacity instead of
                                // visibility, so both keep their layout space.
                                rl_current_bill_bottom.setAlpha(1);
                                ll_new_plan.setAlpha(0);
                                // For a startdate A and an enddate B this shows "(A至B)", and the
                                // next line shows "预计B完成".
                                tv_bill_date_zone.setText("(" + data.getString("startdate") + "至" + data.getString("enddate") + ")");
                                tv_commplite_date.setText("预计" + data.getString("enddate") + "完成");
                                showContent(emptyView, refreshLayout);
                                tv_handling_charge.setText("手续费" + data.getString("charge"));
                            } else {
                                ll_current_billhead.setVisibility(View.GONE);
                                rl_current_bill_bottom.setAlpha(0);
                                ll_new_plan.setAlpha(1);
                                // Shows the empty view even though planlist may still fill the
                                // list below.
                                showEmpty(emptyView, refreshLayout);
                            }
                            // When planlist is missing or empty, requestSuccess is not called.
                            // listPlans is cleared instead, and refreshLayout is told to finish
                            // here.
                            JSONArray plans = data.getJSONArray("planlist");
                            // A non-empty planlist is converted to a List<JSONObject> through a
                            // JSON string round trip. requestSuccess then stops the indicators and
                            // replaces listPlans.
                            if (plans != null && plans.size() > 0) {
                                provisionalListPlans = JSON.parseArray(plans.toJSONString(), JSONObject.class);
                                if (provisionalListPlans != null && provisionalListPlans.size() > 0) {
                                    requestSuccess(provisionalListPlans);
                                }
                            } else {
                                listPlans.clear();
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            // Saved after the list update so that child taps use this response's
                            // pausereason.
                            jsonData = data;
                            // showTip runs on every successful load, so a paused plan shows its
                            // dialog again on each refresh.
                            showTip(data);
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMsg) {

                        // The error code string is parsed to an int for the inherited
                        // requestFailure.
                        requestFailure(errorMsg, Integer.parseInt(errorCode));
                    }
                });
    }

    /**
     * Lets a host receive each successful planCurrent response, before this fragment updates its
     * own views.
     */
    public interface CurrentBillInterface {
        public void setCurrentBill(JSONObject jsonObject) ;
    }
    private CurrentBillInterface currentBillInterface ;
    public void setCurrentBillInterface(CurrentBillInterface currentBillInterface) {
        this.currentBillInterface = currentBillInterface;
    }

    public void setCardDto(CardDto cardDto) {
        this.cardDto = cardDto;
    }
    private void showTip(JSONObject data) {
        // Shows the dialog only when planstatus is 3 and the response has a non-empty pausereason.
        if ("3".equals(data.getString("planstatus")) && !TextUtils.isEmpty(data.getString("pausereason"))) {
            new TipMyDialog(activity, "温馨提示",
                    data.getString("pausereason")
                    , "", null, "我知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog builder) {
                    builder.dismiss();
                }
            }).show();
        }
    }


    /**
     * Stops both indicators and replaces listPlans with datas. It then expands every group so that
     * the child rows show without a tap.
     */
    public void requestSuccess(List<JSONObject> datas) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();


        listPlans.clear();
        listPlans.addAll(datas);
        adapter.notifyDataSetChanged();
        // Groups are indexed by position in listPlans, so 3 plans expand groups 0, 1 and 2.
        for (int i = 0; i < listPlans.size(); i++) {
            expandableListView.expandGroup(i);
        }


        if (datas.size() == 0) {
        }

        // On an empty list, the empty view's tvNodataTip says that only repayments made through
        // the app named by HawkUtil.getOemName are counted.
        if (listPlans.size() == 0) {
            showEmpty(emptyView, refreshLayout);
            TextView tvNodataTip = emptyView.findViewById(R.id.tvNodataTip);
            String tipMes = "仅包含通过"+ HawkUtil.getOemName()+"APP进行还款的记录";
            tvNodataTip.setText(tipMes);
        } else {
            showContent(emptyView, refreshLayout);
        }
    }



    @Override
    protected boolean isBindEventBusHere() {
        // Turns on the inherited event-bus registration that delivers events to onEventComing.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        int code = eventCenter.getEventCode();
        if (code == 5 || code == 7 || code == 4 || code != 8) {
        }
    }

}
