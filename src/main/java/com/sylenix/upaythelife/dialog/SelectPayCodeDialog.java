/*
 * Bottom-sheet dialog that fetches the available payment methods and returns the chosen one
 * through SelectPayCodeCallBack. show() sizes the window to half the screen and calls autoRefresh
 * when the list is empty. The refresh listener runs getCodePayType, which parses the response's
 * "paylist" array into listData and passes it to requestSuccess as page 1. Each row is either the
 * balance method or a bank card, and rows whose isopen is "2" are dimmed and answer taps with a
 * message instead of a selection. Load-more is disabled at every point where it is set, so the
 * whole list comes from one request.
 */
package com.sylenix.upaythelife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.LogUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 选择支付方式
 */
public class SelectPayCodeDialog extends Dialog {

    /**
     * Set in show() from the window manager and used there only to size the window.
     */
    private Display display;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Always 1 after a response, since getCodePayType passes only page 1.
     */
    private int mPageNum = 1;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    /**
     * Holds the last parsed paylist. Row binding reads its size to hide the divider under the last
     * row, so it has to stay in step with the adapter's rows.
     */
    private List<JSONObject> listData = new ArrayList<>();
    private Context context;
    private BaseActivity activity;
    private SelectPayCodeCallBack selectPayCodeCallBack;

    public SelectPayCodeDialog(@NonNull Context context, SelectPayCodeCallBack selectPayCodeCallBack) {
        super(context, R.style.dialog_theme_bottom2top);
        this.context = context;
        this.selectPayCodeCallBack = selectPayCodeCallBack;
        // The cast requires a BaseActivity context, otherwise construction throws
        // ClassCastException; the activity supplies the schedulers and the message display.
        activity = (BaseActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_pay_code_way, null);
        setContentView(view);

        //设置窗口显示位置跟窗口动画效果
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_bottom2top);

        // The adapter has to exist before show() reads its item count, and the refresh layout
        // before setEnableLoadMore is called below.
        initRecyclerView(view);
        initRefreshLayout(view);

        setCanceledOnTouchOutside(true);
        refreshLayout.setEnableLoadMore(false);
        // Looked up through the dialog, so it depends on setContentView having run above.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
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
        // dialog reuses the methods already shown without a new request.
        if (adapter.getItemCount() == 0 && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }

        super.show();
    }

    private void initRecyclerView(View mView) {
        recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_select_code_pay_type) {
            @Override
            protected void convert(BaseViewHolder helper, final JSONObject bean) {
                ImageView ivLogo = helper.getView(R.id.iv_pay_type_logo);
                // The selected marker is reset to opaque on every bind and hidden only in the
                // bank-card branch, because recycled row views keep the alpha from their previous
                // row.
                helper.getView(R.id.iv_selected).setAlpha(1);
                // paytype "1" is the balance row. Its label is HawkUtil's balance name plus a pay
                // suffix, usenum is shown as the remaining count, and a local icon replaces a
                // downloaded logo.
                if ("1".equals(bean.getString("paytype"))) {
                    helper.setText(R.id.tv_type_content, HawkUtil.getTitle_BalanceName() + "支付")
                            .setText(R.id.tv_short_number, "(剩余:" + bean.getString("usenum") + ")");

                    helper.setImageDrawable(R.id.iv_pay_type_logo, context.getResources().getDrawable(R.drawable.ico_balancepay));

                } else {
                    GlideUtil.loadCircleBankLogo(bean.getString("banklogo"), ivLogo);
                    helper.getView(R.id.iv_selected).setAlpha(0);

                    // Any cardtype other than "1" or "2" leaves the label empty, while the short
                    // number is still shown.
                    String name = "";
                    if ("1".equals(bean.getString("cardtype"))) {
                        name = bean.getString("bankname") + "信用卡";
                    } else if ("2".equals(bean.getString("cardtype"))) {
                        name = bean.getString("bankname") + "储蓄卡";
                    }

                    helper.setText(R.id.tv_type_content, name)
                            .setText(R.id.tv_short_number, "(" + bean.getString("shortno") + ")");

                }

                // isopen "1" gives full opacity and "2" dims the row to 0.6; any other value keeps
                // whatever alpha the recycled view had.
                if ("1".equals(bean.getString("isopen"))) {
                    helper.getView(R.id.rl_top_view).setAlpha(1);
                } else if ("2".equals(bean.getString("isopen"))) {
                    helper.getView(R.id.rl_top_view).setAlpha(0.6f);
                }

                // Hides the divider under the last row, e.g. with 3 methods the row at layout
                // position 2 has none.
                if (listData.size() - 1 == helper.getLayoutPosition()) {
                    helper.getView(R.id.view_divider).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.rl_top_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only methods with isopen "1" reach the callback, which runs before the
                        // dialog closes. "2" shows a not-yet-enabled message and leaves the dialog
                        // open, and other values do nothing.
                        if ("1".equals(bean.getString("isopen"))) {
                            if (selectPayCodeCallBack != null) {
                                selectPayCodeCallBack.onPayCodeCallBack(bean);
                            }
                            dismiss();

                        } else if ("2".equals(bean.getString("isopen"))) {
                            ToastUtil.show("该支付方式尚未开通");
                        }

                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every pull-to-refresh reloads the whole list. The load-more listener is empty because
     * load-more stays disabled.
     */
    private void initRefreshLayout(View mView) {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCodePayType();
            }
        });
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        //屏蔽加载更多
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 获取支付方式信息
     */
    private void getCodePayType() {
        // Sends an empty-string body to getPaytype; the result always goes to requestSuccess as
        // page 1, so it replaces all rows.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getPaytype("")
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        // Clearing first means a null response or an empty paylist leaves listData
                        // empty and brings up the empty view. A non-empty array replaces the list
                        // object entirely.
                        listData.clear();

                        if (response != null) {
                            JSONArray jsonArray = response.getJSONArray("paylist");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                listData = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                            }
                        }
                        requestSuccess(1, listData);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // The error code string is converted with Integer.parseInt before being
                        // handed on; requestFailure itself does not read it.
                        requestFailure(errStr, Integer.parseInt(errCode));
                    }
                });
    }

    /**
     * Always reached with page 1, so the rows are always replaced; load-more is switched off in
     * both size branches.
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
            refreshLayout.setEnableLoadMore(false);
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
     * With rows already listed, only the server message is shown and the rows stay; with none, the
     * no-network view takes over.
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
     * 显示空页面
     *
     * @param tipStr      显示页面提示
     * @param tipImageRes 显示图
     */
    public void showEmpty(RefreshLayout refreshLayout, String tipStr, int tipImageRes) {
        try {
            View mEmptyView = findViewById(R.id.layout_empty);
            ImageView mNoExitImg = mEmptyView.findViewById(R.id.ivNoData);
            // A negative id picks the default empty icon; requestSuccess passes -1 and "", so the
            // default icon and no-data text are used.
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
     * Receives the chosen method's JSON before the dialog is dismissed, and only for methods whose
     * isopen is "1".
     */
    public interface SelectPayCodeCallBack {
        void onPayCodeCallBack(JSONObject payCode);
    }


}
