/*
 * Shows a server-generated repayment plan preview and lets the user regenerate it or start it.
 * open packs the preview JSON, a type code and a day count into a Bundle; onGetBundle parses them
 * back into preViewPlanDto and the card, plan, plan-type and amount fields, and initActivity
 * renders the preview through setContent, which fills the fee labels and hands planList to the
 * expandable list. Pull-to-refresh and the rebuild button both run previewPlan, which replaces
 * preViewPlanDto and renders it again. Starting runs a confirm dialog, then queryPreview, then
 * startPlan, which opens a card-binding step or the payment password dialog, whose callback calls
 * payByPwd.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.adapter.PreviewPlanAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class PreViewPlanActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.rl_title_bar)
    public RelativeLayout rl_title_bar;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_pay_ammount)
    public TextView tv_pay_ammount;
    @BindView(R.id.tv_handlers_charge)
    public TextView tv_handlers_charge;
    @BindView(R.id.tv_total_handlers)
    public TextView tv_total_handlers;
    @BindView(R.id.tv_pay_charge_rate)
    public TextView tv_pay_charge_rate;
    @BindView(R.id.tv_pay_charge_fee)
    public TextView tv_pay_charge_fee;
    @BindView(R.id.tv_turn_over_fee)
    public TextView tv_turn_over_fee;
    @BindView(R.id.tv_total_fee)
    public TextView tv_total_fee;
    @BindView(R.id.tv_bill_date_zone)
    TextView tv_bill_date_zone;
    @BindView(R.id.ll_preview_all)
    LinearLayout ll_preview_all;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    public LinearLayout tipLayout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_bottom_action)
    LinearLayout ll_bottom_action;
    @BindView(R.id.tv_start_plan)
    TextView tv_start_plan;
    @BindView(R.id.tv_rebuild)
    TextView tv_rebuild;
    @BindView(R.id.tv_plan_date_zone)
    public TextView tv_plan_date_zone;
    /**
     * Group data behind PreviewPlanAdapter; requestSuccess refills this same list in place and
     * then notifies the adapter, so the field is never reassigned.
     */
    private List<JSONObject> list = new ArrayList<>();
    private PreviewPlanAdapter adapter;
    /**
     * Latest preview, first from the launching screen and later from previewPlan; setContent reads
     * every displayed value from it, and the start-plan warning reads usableAmount or charge from
     * it.
     */
    private JSONObject preViewPlanDto;
    /**
     * Plan sent to planQueryPreview and planStart; set in onGetBundle and overwritten on every
     * setContent call.
     */
    private String planId = "";
    private String planType = "";
    private String amount = "";
    private PayPwdDialog payPwdDialog;
    List<JSONObject> listJson = new ArrayList<>();
    private String bankId;
    private String orderNum;
    /**
     * Chooses which field the start-plan warning quotes: 1 or 2 use usableAmount, 3 uses charge.
     * The -1 default survives only a null bundle, because getInt on a bundle without the key
     * returns 0.
     */
    private int type = -1;
    /**
     * Sent to the preview request as daysNum.
     */
    private String payTimes = "";

    /**
     * The preview travels as a JSON string under the same key that onGetBundle reads and parses
     * back.
     */
    public static void open(BaseActivity activity, JSONObject response, int type, String payTimes) {
        Bundle bundle = new Bundle();
        bundle.putString("preViewPlanDto", response.toJSONString());
        bundle.putInt("type", type);
        bundle.putString("payTimes", payTimes);
        activity.startActivity(bundle, PreViewPlanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists from KitKat on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            String response = bundle.getString("preViewPlanDto");
            type = bundle.getInt("type");
            preViewPlanDto = JSONObject.parseObject(response);
            payTimes = bundle.getString("payTimes");
            // The plan fields are read only when parsing produced an object; otherwise they keep
            // their defaults.
            if (preViewPlanDto != null) {
                bankId = preViewPlanDto.getString("cardid");
                planId = preViewPlanDto.getString("planid");
                planType = preViewPlanDto.getString("plantype");
                amount = preViewPlanDto.getString("amount");
            }
        }
    }

    @Override
    public void initListener() {
        // Pull-to-refresh regenerates the whole preview rather than reloading a page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                previewPlan();
            }
        });
        // previewPlan replaces the preview whole, so there is nothing to append on load-more.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_plan;
    }

    @OnClick({R.id.iv_back, R.id.tv_start_plan, R.id.tv_rebuild})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_plan:
                SpannableString spannableString = new SpannableString("");
                // Example: type 2 with usableAmount 5000 gives the prefix followed by 5000 and 元.
                if (type == 1 || type == 2) {
                    spannableString = new SpannableString("请确保还款计划执行期内信用卡剩余可用额度不低于" + preViewPlanDto.getString("usableAmount") + "元");
                } else if (type == 3) {
                    spannableString = new SpannableString("请确保还款计划执行期内信用卡剩余可用额度不低于" + preViewPlanDto.getString("charge") + "元");
                }
                // 23 is the length of the fixed Chinese prefix, so the span starts at the quoted
                // amount and stops before the final 元 character.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.test_red)), 23, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                new TipMyDialog(activity, "温馨提示", spannableString.toString(), "取消", null, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        // NewBillPlanActivity is finished through AppManager before the plan
                        // status is queried.
                        AppManager.getInstance().finishActivity(NewBillPlanActivity.class);
                        queryPreview();
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_rebuild:
                // autoRefresh fires the listener from initListener, so rebuilding goes through the
                // same previewPlan path as a pull.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tv_title.setText("预览计划");
        adapter = new PreviewPlanAdapter(activity, list);
        expandableListView.setAdapter(adapter);
        // The password dialog is built once here and reused; entering a password triggers
        // payByPwd.
        payPwdDialog = new PayPwdDialog(this).build();
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String pwd) {
                payByPwd(pwd);
            }
        });
        // preViewPlanDto must already be parsed, since setContent dereferences it without a null
        // check.
        setContent(preViewPlanDto);
    }

    private void setContent(JSONObject response) {
        StringBuilder payAmount = new StringBuilder();
        // Amount, fee, rateFee, workingCash and charge are written only when present, so an empty
        // value leaves the label's previous text.
        if (!StringUtil.isEmpty(response.getString("amount"))) {
            payAmount.append("¥ ").append(response.getString("amount"));
            tv_pay_ammount.setText(payAmount.toString());
        }
        if (!StringUtil.isEmpty(response.getString("fee"))) {
            tv_handlers_charge.setText("笔数费 (" + response.getString("fee") + "元/笔)");
        }
        StringBuilder handlersCharge = new StringBuilder();
        // Example: numberFee 3.00 and totalCount 6 give "¥ 3.00/6笔". Unlike the guarded fields
        // this line is unconditional, and a missing key appends the text null.
        handlersCharge.append("¥ ").append(response.getString("numberFee")).append("/").append(response.getString("totalCount")).append("笔");
        tv_total_handlers.setText(handlersCharge.toString());
        // Example: rate 5 gives "还款手续费 (5元/万元)"; also written unconditionally.
        tv_pay_charge_rate.setText("还款手续费 (" + response.getString("rate") + "元/万元)");
        if (!StringUtil.isEmpty(response.getString("rateFee"))) {
            tv_pay_charge_fee.setText("¥ " + response.getString("rateFee"));
        }
        if (!StringUtil.isEmpty(response.getString("workingCash"))) {
            tv_turn_over_fee.setText("¥ " + response.getString("workingCash"));
        }
        if (!StringUtil.isEmpty(response.getString("charge"))) {
            tv_total_fee.setText("¥ " + response.getString("charge"));
        }
        tv_bill_date_zone.setText(response.getString("startdate") + "至" + response.getString("enddate"));
        // Taking planid from each response means a rebuilt preview's plan is the one that gets
        // queried and started.
        planId = response.getString("planid");
        // planList is a JSON array whose objects become the adapter's groups.
        List<JSONObject> planList = JSON.parseArray(response.getString("planList"), JSONObject.class);
        requestSuccess(planList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestSuccess(List<JSONObject> datas) {
        // Stops the pull spinner whether the data came from the first render or a refresh.
        refreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            list.clear();
        }
        list.addAll(datas);
        adapter.notifyDataSetChanged();
        // Every group is expanded after the adapter is notified, so each day's items show without
        // tapping.
        for (int i = 0; i < list.size(); i++) {
            expandableListView.expandGroup(i);
        }
        // An empty plan hides the details and the start/rebuild bar and shows the tip layout
        // instead.
        if (list.size() == 0) {
            showEmpty(tipLayout, refreshLayout);
        } else {
            showContent(tipLayout, refreshLayout);
        }
    }

    /**
     * Ends both refresh states, shows the message as a toast and falls back to the empty view.
     */
    public void requestFailure(String message, int erroCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showMessage(message);
        showEmpty(tipLayout, refreshLayout);
    }

    /**
     * 显示没有网络
     */
    @Override
    public void showNetErro(View viewContent, RefreshLayout refreshLayout) {
        ((ImageView) viewContent.findViewById(R.id.ivNoData)).setImageResource(R.drawable.pic_nonet);
        // Reuses the tip layout's image and text views for the no-network state; unlike showEmpty
        // it leaves the content views as they are.
        TextView tvMessage = viewContent.findViewById(R.id.tvNoData);
        tvMessage.setText(getResources().getString(R.string.no_internet));
        viewContent.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 显示内容
     */
    @Override
    public void showContent(View viewContent, RefreshLayout refreshLayout) {
        // Hides the tip layout and shows both the plan details and the bottom action bar.
        viewContent.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        ll_bottom_action.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 显示内容为空
     */
    @Override
    public void showEmpty(View viewContent, RefreshLayout refreshLayout) {
        // Mirror of showContent; both also stop any running refresh or load-more.
        viewContent.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        ll_bottom_action.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void startPlan(JSONObject response) {
        // TextUtils.equals tolerates null, so an isBind other than "0" or "1", including a missing
        // one, does nothing.
        String isBind = response.getString("isBind");
        if (TextUtils.equals("1", isBind)) {
            // When binding is required, bindType picks the step: 1 goes straight to the password
            // dialog, 2 and 3 open a web view, 4 opens ConstructActivity, anything else shows an
            // informational dialog.
            switch (response.getString("bindType")) {
                case "1":
                    payPwdDialog.show();
                    break;
                case "2":
                    // A null bindcontent becomes an empty string; a non-empty one is Base64
                    // content decoded and loaded as page data rather than a URL.
                    final String bindContent = response.getString("bindcontent") == null ? "" : response.getString("bindcontent").trim();
                    if (!StringUtil.isEmpty(bindContent)) {
                        TBSWebViewActivity.openData(activity,
                                "绑卡签约",
                                StringUtil.base64ToString(bindContent),
                                true, false);
                    } else {
                        new TipMyDialog(activity, "温馨提示",
                                "绑卡失败，请稍后重试。",
                                "", null,
                                "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    break;
                case "3":
                    // Here bindcontent is used directly as the URL to load, and an empty one shows
                    // the same failure dialog as case 2.
                    String bindUrl = response.getString("bindcontent") == null ? "" : response.getString("bindcontent").trim();
                    if (!StringUtil.isEmpty(bindUrl)) {
                        TBSWebViewActivity.openUrl(activity, "绑卡签约", bindUrl, true);
                    } else {
                        new TipMyDialog(activity, "温馨提示",
                                "绑卡失败，请稍后重试。",
                                "", null,
                                "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    break;
                case "4":
                    // This local planid comes from the query response and shadows the field;
                    // bindcontent is passed on as the order number.
                    String planId = response.getString("planid");
                    String orderNo = response.getString("bindcontent");
                    ConstructActivity.open(activity, planId, orderNo, "de");
                    break;
                default:
                    new TipMyDialog(activity, "温馨提示",
                            "开发时，还不知道还有这种处理方式",
                            "", null,
                            "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
            }
        } else if (TextUtils.equals("0", isBind)) {
            // No binding needed, so the user goes straight to password entry.
            payPwdDialog.show();
        }
    }

    /**
     * Regenerates the preview from the card, amount, plan type and day count held since
     * onGetBundle.
     */
    private void previewPlan() {
        showProgressDialog("");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardid", bankId);
        jsonObject.put("amount", amount);
        jsonObject.put("planType", planType);
        jsonObject.put("daysNum", payTimes);
        // The request field names differ from the DTO keys they came from: plantype is sent as
        // planType and payTimes as daysNum.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).preViewPlan(jsonObject.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                refreshLayout.finishRefresh();
                closeProgressDialog();
                if (response != null) {
                    String jsonString = response.toJSONString();
                    // The response is serialised and parsed into a new object before rendering, so
                    // preViewPlanDto is replaced rather than mutated.
                    preViewPlanDto = JSONObject.parseObject(jsonString);
                    setContent(preViewPlanDto);
                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                // On failure the spinner and progress dialog are closed, the error is toasted and
                // the old preview stays on screen.
                refreshLayout.finishRefresh();
                closeProgressDialog();
                showMessage(errStr);
            }
        });
    }

    /**
     * Starts the plan identified by the current planId once the password dialog finishes.
     */
    private void payByPwd(String pwd) {
        showProgressDialog("");
        JSONObject json = new JSONObject();
        json.put("planId", planId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).planStart(json.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
                // CreditCardBillActivity is finished only if AppManager reports it open.
                if (AppManager.getInstance().containActivity(CreditCardBillActivity.class)) {
                    AppManager.getInstance().finishActivity(CreditCardBillActivity.class);
                }
                showMessage("计划创建成功");
                // CARD_UPDATE lets EventBus subscribers refresh card data before this screen
                // closes.
                EventBus.getDefault().post(new EventCenter<>(EventBusConst.CARD_UPDATE));
                finish();
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                // A start failure is shown in a dialog that needs acknowledging, rather than a
                // toast, and the screen stays open.
                new TipMyDialog(activity, "温馨提示",
                        errStr,
                        "", null,
                        "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Asks the server how the plan must be confirmed; startPlan decides from the binding fields in
     * the reply.
     */
    private void queryPreview() {
        showProgressDialog("");
        JSONObject json = new JSONObject();
        json.put("planId", planId);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).planQueryPreview(json.toJSONString()).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
                if (response != null) {
                    // A null response closes the progress dialog and nothing else happens.
                    startPlan(response);
                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                // Failure only toasts the message; the user can press start again.
                showMessage(errStr);
            }
        });
    }
}
