/*
 * Bottom-sheet dialog that lists the user's cards of one card type and hands the tapped card back
 * through OnCreditCardCallBack. The constructor inflates the layout, sets the title from type, and
 * wires up the list adapter and the refresh layout. show() sizes the window and calls autoRefresh
 * when the list is empty, and the refresh listener then calls getDepositCard. A successful
 * response's "list" array goes to requestSuccess, which replaces the rows on page 1 and toggles
 * the empty view. A failure goes to requestFailure, which shows the no-network view only when
 * nothing is listed yet, and the add action clears the rows so the next show() reloads.
 */
package com.sylenix.upaythelife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.LogUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.SetCalcAccountActivity;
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

/**
 * @Description: 选择信用卡、储蓄卡
 */
public class SelectCreditCardDialog extends Dialog {

    /**
     * Set in show() from the window manager and used there only to size the window.
     */
    private Display display;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Records the last page number passed to requestSuccess; refreshes always pass 1.
     */
    private int mPageNum = 1;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    /**
     * Replaced on each successful response by the parsed "list" array, or by a new empty list when
     * the array is missing or empty.
     */
    private List<JSONObject> listData = new ArrayList<>();
    private Context context;
    private TextView tvAdd;
    /**
     * The constructor casts context to BaseActivity, so the dialog has to be created with such an
     * activity or construction throws ClassCastException. It supplies the schedulers, the row
     * divider and the message display.
     */
    private BaseActivity activity;
    /**
     * Sent as cardType on every request and also picks the title text.
     */
    private String type;
    private OnCreditCardCallBack onCreditCardCallBack;

    public SelectCreditCardDialog(Context context, String type, OnCreditCardCallBack onCreditCardCallBack) {
        super(context, R.style.dialog_theme_bottom2top);
        this.context = context;
        this.onCreditCardCallBack = onCreditCardCallBack;
        this.type = type;
        activity = (BaseActivity) context;
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_select_credit_card,null);
        // "2" selects the savings-card title, "1" the credit-card title, and any other value, null
        // included, the generic bank-card title.
        if ("2".equals(type)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText("请选择储蓄卡");
        } else if ("1".equals(type)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText("请选择信用卡");
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText("请选择银行卡");
        }
        // The content view has to be set before the dialog's own findViewById calls, such as the
        // one for tv_add and those for layout_empty, can find anything.
        setContentView(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCreditCardDialog.this.dismiss();
            }
        });

        //设置窗口显示位置跟窗口动画效果
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_bottom2top);

        // A tap outside the sheet cancels it without calling the callback.
        setCanceledOnTouchOutside(true);

        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the adapter before leaving makes the next show() see zero items and
                // request the cards again, so a card added on the account screen appears when the
                // dialog is reopened.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                SetCalcAccountActivity.openSetCalcAccount(activity,"");
                dismiss();
            }
        });

        // The adapter has to exist before show() reads its item count, and the refresh layout
        // before the load-more switch just below.
        initRecyclerView(view);
        initRefreshLayout(view);

        // Load-more stays off until requestSuccess receives a non-empty list.
        refreshLayout.setEnableLoadMore(false);

    }

    /**
     * Full screen width and 5/9 of the screen height in integer pixels, e.g. a 1920 px tall screen
     * gives 1920 * 5 / 9 = 1066 px.
     */
    private void setContentHeight(View view) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        DisplayMetrics dm = getMetrics(activity);
        param.width = dm.widthPixels;
        param.height = dm.heightPixels * 5 / 9;
        view.setLayoutParams(param);
    }

    @Override
    public void show() {
        // 设置宽度为屏宽、靠近屏幕底部。
        final Window window = getWindow();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽、高用

        display = wm.getDefaultDisplay();
        // Full display width and half its height, e.g. a 1080x1920 display gives a 1080x960
        // window.
        window.setLayout(display.getWidth(), display.getHeight() / 2);
        // Loads only when nothing is listed and no refresh is running, so reopening a filled
        // dialog shows the cards already held without a new request.
        if (adapter.getItemCount() == 0 && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }

        super.show();
    }

    /**
     * Request body is the JSON of {cardType: type}. newPageNum is not sent to the server and is
     * only passed through to requestSuccess.
     */
    private void getDepositCard(final int newPageNum, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("cardType", type);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getSingleTypeCard(JsonUtil.toJson(map))
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        // A fresh empty list is the default, so a null response or an empty array
                        // still reaches requestSuccess and brings up the empty view rather than
                        // stale cards.
                        listData = new ArrayList<>();
                        if (response != null) {
                            JSONArray jsonArray = response.getJSONArray("list");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                listData = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                            }
                        }
                        requestSuccess(newPageNum, listData);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // The server's error code is dropped and -1 passed instead; requestFailure
                        // does not read the code.
                        requestFailure(errStr, -1);
                    }
                });
    }


    /**
     * Pull-to-refresh always reloads page 1. The load-more listener only ends the load-more
     * animation.
     */
    private void initRefreshLayout(View mView) {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDepositCard(1, type);
            }
        });
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecyclerView(View mView) {
        recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(activity.getRecyclerViewDivider(R.drawable.divider_translucent_1));
        // Each row binds banklogo, bankname and shortno (shown in square brackets) from the card
        // JSON, and stores the card as the row view's tag.
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_credit_card_of_dialog) {
            @Override
            protected void convert(BaseViewHolder helper, final JSONObject bean) {
                ImageView ivLogo = helper.getView(R.id.iv_logo);
                GlideUtil.loadCircleBankLogo(bean.getString("banklogo"), ivLogo);
                helper.setText(R.id.tv_name, bean.getString("bankname"))
                        .setText(R.id.tv_end_code, "[" + bean.getString("shortno") + "]");
                helper.itemView.setTag(bean);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first and then the unchanged card JSON is handed
                        // to the callback, which is called without a null check, so one has to be
                        // supplied.
                        dismiss();
                        onCreditCardCallBack.onCallBack(bean);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills a new DisplayMetrics from the activity's default display; it needs an Activity because
     * it goes through getWindowManager().
     */
    public static DisplayMetrics getMetrics(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }

    /**
     * Ends both refresh animations, then on page 1 replaces the adapter rows with datas and
     * otherwise appends them. Load-more is enabled only for a non-empty datas. The empty view
     * depends on the adapter's total count, so an empty later page keeps existing rows visible.
     */
    public void requestSuccess(int requestPageNum, List<JSONObject> datas) {

        mPageNum = requestPageNum;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (requestPageNum == 1) { //reloading完成刷新，根据刷新监听传递过来的参数判断要刷新还是更多
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(datas);
        } else {
            adapter.addData(datas);
        }
        if (datas.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        if (adapter.getItemCount() == 0) {
            showEmpty(refreshLayout, "", -1);
        } else {
            showContent(refreshLayout);
        }
    }

    /**
     * 显示无网络
     */
    public void showNetError(RefreshLayout refreshLayout) {
        try {
            View mEmptyView = findViewById(R.id.layout_empty);
            ImageView mNoExitImg = mEmptyView.findViewById(R.id.ivNoData);
            mNoExitImg.setImageResource(R.drawable.pic_nonet);
            TextView mNoExitTv = mEmptyView.findViewById(R.id.tvNoData);
            mNoExitTv.setText(getContext().getResources().getString(R.string.app_no_net_tip));
            mEmptyView.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With rows already listed, only a message is shown and the rows stay; with none, the
     * no-network view takes over. erroCode is not read.
     */
    public void requestFailure(String message, int erroCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() != 0) {
            activity.showMessage(message);
        } else {
            showNetError(refreshLayout);
        }
    }

    /**
     * A negative tipImageRes selects the default empty icon and an empty or null tipStr the
     * default no-data text; requestSuccess passes "" and -1, so both defaults apply there.
     */
    public void showEmpty(RefreshLayout refreshLayout, String tipStr, int tipImageRes) {
        try {
            View mEmptyView = findViewById(R.id.layout_empty);
            ImageView mNoExitImg = mEmptyView.findViewById(R.id.ivNoData);
            if (tipImageRes < 0) {
                mNoExitImg.setImageResource(R.drawable.icon_empty);
            } else {
                mNoExitImg.setImageResource(tipImageRes);
            }
            TextView mNoExitTv = mEmptyView.findViewById(R.id.tvNoData);
            if (!TextUtils.isEmpty(tipStr)) {
                mNoExitTv.setText(tipStr);
            } else {
                mNoExitTv.setText(getContext().getResources().getString(R.string.no_datahint_xml));
            }
            mEmptyView.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } catch (Resources.NotFoundException e) {
            LogUtil.simpleLog(e.getMessage() + "：异常信息");
            e.printStackTrace();
        }
    }

    /**
     * Hides the empty layout after ending both animations; any exception, such as a missing
     * layout_empty view, is caught and printed.
     */
    public void showContent(RefreshLayout refreshLayout) {
        try {
            View mEmptyView = findViewById(R.id.layout_empty);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            mEmptyView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the tapped card's JSON after the dialog has been dismissed.
     */
    public interface OnCreditCardCallBack {
        void onCallBack(JSONObject card);
    }
}
