/*
 * Lists the members of one role, either direct ("1") or indirect ("2") promotions, depending on
 * the type argument. refresh routes to getDirectData or getInDirectData. Each sends roleId as a
 * JSON body and shows the "record" array as a single page. The direct tab loads as soon as
 * initFragment runs. The indirect tab waits until setUserVisibleHint reports it visible, and stops
 * auto-loading after its first successful load. Only direct rows respond to a tap, offering to
 * dial the member's mobile number after a confirm dialog.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseRecyclerViewFragment;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.IntentUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

// 直接/间接推广成员列表
public class ItemCompanyFragment extends BaseRecyclerViewFragment<JSONObject> {
    /**
     * Both come from the arguments; type "1" or "2" decides which request runs and whether taps
     * open the call dialog.
     */
    private String type, roleId;
    // 是否刷新
    private boolean refreshed = false;
    /**
     * One list per type; each is cleared and possibly replaced on every response, never appended
     * to.
     */
    List<JSONObject> directData = new ArrayList<>();
    List<JSONObject> inDirectData = new ArrayList<>();

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // The direct tab loads straight away; the indirect tab is left to setUserVisibleHint.
        if ("1".equals(type)) {
            refreshLayout.autoRefresh();
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on indirect rows do nothing.
                if ("1".equals(type)) {
                    // The number is read from the adapter's current data at the tapped position
                    // and shown as the dialog message.
                    String phone = ((JSONObject) adapter.getData().get(position)).getString("mobile");
                    new TipMyDialog(activity, "拨打电话", phone, "取消", new TipMyDialog.TipMyDialogOnCancel() {
                        @Override
                        public void onCancel(TipMyDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog alertDialog) {
                            // The dialog is closed before the call is started.
                            alertDialog.dismiss();
                            IntentUtil.callPhone(activity, phone);
                        }
                    }).show();
                }
            }
        });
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
                // Load-more only ends the loading indicator, because there is no second page to
                // fetch.
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);//Fragment切换的时候会调用该方法
        //判断该Fragment 是不是第一次被执行，防止重复执行请求。
        if (refreshLayout != null && isVisibleToUser && "2".equals(type) && !refreshed) {
            refreshLayout.autoRefresh();//执行请求数据
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        type = bundle.getString("type");
        roleId = bundle.getString("roleId");
    }

    @Override
    protected void setItemData(BaseViewHolder helper, JSONObject data) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtil.loadHead(data.getString("photo"), ivHead);
        // Both branches set the same three fields, so type does not change how a row looks.
        if ("1".equals(type)) {
            helper.setText(R.id.tv_member_name, data.getString("realname"))
                    .setText(R.id.tv_member_pnone, data.getString("mobile"))
                    .setText(R.id.tv_member_register_info, data.getString("credate"));
        } else if ("2".equals(type)) {
            helper.setText(R.id.tv_member_name, data.getString("realname"))
                    .setText(R.id.tv_member_pnone, data.getString("mobile"))
                    .setText(R.id.tv_member_register_info, data.getString("credate"));
        }
    }

    @Override
    protected int setItemId() {
        return R.layout.item_member_company;
    }

    @Override
    protected void refresh() {
        if ("1".equals(type)) {
            getDirectData();
        } else if ("2".equals(type)) {
            getInDirectData();
        }
    }

    @Override
    protected void loadMore(int mPageNum) {
        refreshLayout.setEnableLoadMore(false);
    }

    // 直接推广
    private void getDirectData() {
        JSONObject param = new JSONObject();
        // roleId goes out as a one-key JSON string, for example {"roleId":"5"}.
        param.put("roleId",roleId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getDirectGroup(param.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject data, String message) throws JSONException {
                directData.clear();
                if (data != null) {
                    // An absent or empty record array leaves the list cleared, so the tab shows no
                    // rows.
                    com.alibaba.fastjson.JSONArray jsonArray = data.getJSONArray("record");
                    if(jsonArray!=null && jsonArray.size()>0) {
                        directData = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                    }
                }
                // The whole response is handed over as page START_PAGE_NUM, and load-more is
                // switched off right after.
                requestSuccess(START_PAGE_NUM, directData);
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void fail(String code, String message) {
                // The code string is converted to an int through BigDecimal before it reaches
                // requestFailure.
                requestFailure(message, new BigDecimal(code).intValue());
            }
        });
    }

    // 间接推广
    private void getInDirectData() {
        JSONObject param = new JSONObject();
        param.put("roleId",roleId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .getInDirectGroup(param.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject data, String message) throws JSONException {
                inDirectData.clear();
                if (data != null) {
                    com.alibaba.fastjson.JSONArray jsonArray = data.getJSONArray("record");
                    if(jsonArray!=null && jsonArray.size()>0) {
                        inDirectData = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                    }
                }
                requestSuccess(START_PAGE_NUM, inDirectData);
                // Marked only after success, so a failed load lets the next visibility change try
                // again.
                refreshed = true;
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void fail(String code, String message) {
                requestFailure(message, new BigDecimal(code).intValue());
            }
        });
    }
}
