/*
 * Lets the user enter an amount in one of two modes, picked by the type in the launch bundle. In
 * mode "1" the amount must be above zero. It is then formatted and handed on through a sticky
 * EventBus event before this screen finishes. In mode "2" the amount and an order number go to the
 * server's scan submit call, and the reply message is shown. Each mode hides one of the two input
 * rows. Text watchers on both fields enable the commit button while the edited field has text and
 * disable it when that field is empty.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.MoneyUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 设置金额
 */

public class SetChargeAmontActivity extends BaseActivity {

    /**
     * type selects the mode, "1" or "2"; orderNo is used only in mode "2" for the server call.
     */
    public static void open(BaseActivity activity, String type, String orderNo) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("orderNo", orderNo);
        activity.startActivity(b, SetChargeAmontActivity.class);
    }

    /**
     * et_amount, iv_clear and tv_commit are looked up by hand in initView. et_amount2,
     * ll_input_top and rl_input_top are filled by the ButterKnife binding class.
     */
    public MoneyEditText et_amount;

    @BindView(R.id.et_amount2)
    public MoneyEditText et_amount2;

    public ImageView iv_clear;
    public TextView tv_commit;
    /**
     * The empty default is replaced by the bundle value, which can be null. The equals checks are
     * written constant-first, so a null type matches no branch.
     */
    private String type = "";
    private String orderNo = "";

    @BindView(R.id.ll_input_top)
    public LinearLayout ll_input_top;

    @Override
    public void onGetBundle(Bundle bundle) {
        this.type = bundle.getString("type");
        this.orderNo = bundle.getString("orderNo");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_charge;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // initView must run before the branches below, because they use tv_commit.
        initView();
        if ("1".equals(type)) {
            setTitleBar("设置金额", "", -1, true);
            ll_input_top.setVisibility(View.GONE);
            tv_commit.setText("确定");
        } else if("2".equals(type)){
            setTitleBar("输入收款金额", "", -1, false);
            tv_commit.setText("确认收款");
            rl_input_top.setVisibility(View.GONE);
        }
    }

    public void initView() {
        et_amount = findViewByid(R.id.et_amount);
        iv_clear = findViewByid(R.id.iv_clear);
        tv_commit = findViewByid(R.id.tv_commit);
    }

    @BindView(R.id.rl_input_top)
    public RelativeLayout rl_input_top;


    @Override
    public void initListener() {
        // Each watcher sets the shared commit button from its own field only, so the field edited
        // last decides whether the button is enabled.
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isEmpty(et_amount.getText().toString()))
                    tv_commit.setEnabled(true);
                else
                    tv_commit.setEnabled(false);
            }
        });
        et_amount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isEmpty(et_amount2.getText().toString()))
                    tv_commit.setEnabled(true);
                else
                    tv_commit.setEnabled(false);
            }
        });
        // Clears only et_amount, the mode "1" field, and its watcher then disables the commit
        // button.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_amount.setText("");
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    // E.g. "0" shows the greater-than-zero message. "25" passes, and the text
                    // formatted by MoneyUtil becomes the payload of the sticky SET_CHARGE_AMOUNT
                    // event.
                    String amont = et_amount.getText().toString().trim();
                    BigDecimal bigDecimal = new BigDecimal(amont);
                    double amountValue = Double.parseDouble(MoneyUtil.formatMoney(amont));
                    String formatMoney = MoneyUtil.formatMoney(amont);
                    if (amountValue>0) {
                        // postSticky keeps the event, so a subscriber that registers after this
                        // screen finishes still receives the amount.
                        EventBus.getDefault().postSticky(new EventCenter<Object>(EventBusConst.SET_CHARGE_AMOUNT, formatMoney));
                        finish();
                    }else {
                        showMessage("输入金额应大于0");
                    }
                } else if ("2".equals(type)) {
                    String amont = et_amount2.getText().toString().trim();
                    // The raw trimmed text, not a formatted one, is both checked here and sent to
                    // the server.
                    double amountValue = Double.parseDouble(amont);
                    if (amountValue>0) {
                    scanSub(amont,orderNo);
                        // The screen is added to AppManager's list as soon as the request is
                        // started, without waiting for the reply.
                        AppManager.getInstance().addActivity(activity);
                    }else {
                        showMessage("输入金额应大于0");
                    }
                }
            }
        });
    }

    /**
     * Sends orderNo and amount as a JSON string. The progress dialog opened here is closed in both
     * callbacks, and neither callback finishes the screen.
     */
    private void scanSub(final String amont,  final String orderNo) {
        showProgressDialog("");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("amount", amont);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .scanSub(jsonObject.toJSONString())
                .compose(this.<JSONObject>applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, String msg) throws JSONException {
                        closeProgressDialog();
                        showMessage(msg);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }
}
