/*
 * Collects a verification code typed by the user and submits it to one of two confirmation
 * endpoints, picked by the "type" extra given at launch. The two open overloads put either planid
 * and orderNo or bindContent into the bundle, along with type, and onGetBundle copies the values
 * back into fields. A text watcher enables the submit button once the trimmed input has at least
 * four characters. A click reads the code, starts the matching request and disables the button.
 * Both callbacks of each request re-enable the button; success shows a tip whose confirm finishes
 * the screen, while failure shows the server's error text and the screen stays open.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;

import org.json.JSONException;

/**
 * 验证码提交类
 */
public class ConstructActivity extends BaseActivity {
    @BindView(R.id.et_validate_code)
    public EditText et_validate_code;
    @BindView(R.id.btn_submit_code)
    public TextView btn_submit_code;


    /**
     * planid and orderNo are set only by the four-argument open and are sent by smsComitDE; with
     * the other overload they stay null.
     */
    private String planid;
    private String orderNo;
    /**
     * Refreshed from the input on every click before dispatch; smsComitDE reads it from this
     * field, while smsComitReceive receives it as a parameter.
     */
    private String code;
    private String bindContent;
    /**
     * Decides which request a click sends; a value other than "de" or "receive" sends nothing.
     */
    private String type;

    /**
     * Launches the screen for the planid/orderNo branch, which smsComitDE uses when type is "de".
     */
    public static void open(BaseActivity activity, String planid, String orderNo, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("planid", planid);
        bundle.putString("orderNo", orderNo);
        bundle.putString("type", type);
        activity.startActivity(bundle, ConstructActivity.class);
    }
    /**
     * Launches the screen with only bindContent, which the "receive" branch needs to be non-empty
     * before it sends anything.
     */
    public static void open(BaseActivity activity, String bindContent, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("bindContent", bindContent);
        bundle.putString("type", type);
        activity.startActivity(bundle, ConstructActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        // Keys the chosen overload did not put come back as null, so the fields of the other
        // branch stay null.
        planid = bundle.getString("planid");
        orderNo = bundle.getString("orderNo");
        bindContent = bundle.getString("bindContent");
        type = bundle.getString("type");
    }

    @OnClick({R.id.btn_submit_code})
    public void onClickedView(View view) {
        // Trimmed, so surrounding spaces are never sent as part of the code.
        code = et_validate_code.getText().toString().trim();
        if (view.getId() == R.id.btn_submit_code) {
            // The literal is compared against type, so a null type selects no branch instead of
            // throwing.
            if ("de".equals(type)) {
                smsComitDE();
            } else if ("receive".equals(type) && !StringUtil.isEmpty(bindContent)) {
                smsComitReceive(code, bindContent);
            }
        }
        // Runs after the request has been started and blocks a second tap; the success and failure
        // callbacks enable the button again. If no branch matched, it stays off until the text
        // watcher turns it back on.
        btn_submit_code.setEnabled(false);

    }


    @Override
    public void initListener() {
        et_validate_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field text rather than s, so trailing spaces don't count: "123
                // " has length 3 and keeps the button off, while "1234" turns it on.
                String code = et_validate_code.getText().toString().trim();
                int length = code.length();
                if (length >= 4) {
                    btn_submit_code.setEnabled(true);
                } else  {
                    btn_submit_code.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_construct;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitleBar("银联签约验证");
    }

    /**
     * 签收验证码提交处理
     * @param code
     * @param bindContent
     */
    public void smsComitReceive(String code, String bindContent) {
        // bindContent is sent under the key "orderNo", the same key that smsComitDE fills from its
        // own orderNo field.
        showProgressDialog("");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", bindContent);
        jsonObject.put("authCode", code);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .smsConfirmReceive(jsonObject.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        btn_submit_code.setEnabled(true);
                        TipMyDialog dialog = new TipMyDialog(activity, "温馨提示", "签约成功，请再次点击“确定转账”", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                // Only the success tip finishes the screen when confirmed.
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // Closing the progress dialog and re-enabling the button lets the user
                        // correct the code and submit again, while the error text from the server
                        // is shown.
                        closeProgressDialog();
                        btn_submit_code.setEnabled(true);
                        TipMyDialog dialog = new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

    }

    /**
     * D+E 签收提交动作处理
     */
    public void smsComitDE() {
        // Sends orderNo, the authCode read from the code field, and planid to the bind-card
        // confirmation endpoint.
        showProgressDialog("");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("authCode", code);
        jsonObject.put("planid", planid);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).smsConfirmBindCard(jsonObject.toJSONString()).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        btn_submit_code.setEnabled(true);
                        TipMyDialog dialog = new TipMyDialog(activity, "温馨提示", "签约成功，请再次点击“开始计划”", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        btn_submit_code.setEnabled(true);
                        TipMyDialog dialog = new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                });

    }
}
