/*
 * Single screen that edits either a card's reserved phone number or its remark, picked by a "type"
 * string passed in the start bundle. open packs type and cardId into a Bundle and starts the
 * screen, and onGetBundle reads them back. initContentView branches on type, so it depends on
 * onGetBundle having filled it first. Tapping the right title button "完成" submits only in remark
 * mode: the text is trimmed, limited to 8 characters and sent through updateRemark. On success a
 * CHANGE_REMARK event is posted and the screen closes.
 */
package com.sylenix.upaythelife.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * The activity itself is the click listener for the two clear icons and the title's right button.
 */
public class PhoneRecordActivity extends BaseTitleTipActivity implements View.OnClickListener {


    @BindView(R.id.et_phone)
    public PhoneEditText etPhone;

    @BindView(R.id.iv_clear)
    public ImageView iv_clear;

    @BindView(R.id.iv_clear2)
    public ImageView iv_clear2;

    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;

    @BindView(R.id.ll_remark)
    public LinearLayout ll_remark;

    @BindView(R.id.et_bank_remark)
    public EditText et_bank_remark;

    /**
     * Filled from HawkUtil storage at startup and used only to prefill the phone field.
     */
    public String phone;

    /**
     * The empty default means no layout branch matches until onGetBundle sets a value.
     */
    public String type = "";

    public String cardId = "";

    /**
     * The caller passes "phone" or "remark" as type, and cardId names the card whose remark is
     * updated.
     */
    public static  void  open(BaseActivity activity,String type,String cardId){

        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        bundle.putString("cardId",cardId);
        activity.startActivity(bundle,PhoneRecordActivity.class);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        // The stored phone is prefilled, and the cursor moves to its end so typing continues after
        // it.
        phone = HawkUtil.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }

        // With any type other than "phone" or "remark", the title is not set and both sections
        // keep their layout visibility.
        if(!StringUtil.isEmpty(type) && "phone".equals(type)){

            setTitleBar("预留手机号");
            ll_phone.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);

        }else if(!StringUtil.isEmpty(type) && "remark".equals(type)){

            setTitleBar("卡片备注");
            ll_phone.setVisibility(View.GONE);
            ll_remark.setVisibility(View.VISIBLE);
        }
        // The right title button serves as the submit action for both modes.
        getTvRight().setText("完成");
        getTvRight().setVisibility(View.VISIBLE);
        getTvRight().setTextColor(getResources().getColor(R.color.text_color_green));
        showContent();

        // Only pull-to-refresh stays on, and update merely ends it, so refreshing reloads nothing.
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, and null matches neither mode
            // because the checks use "phone".equals(type).
            type = bundle.getString("type");
            cardId = bundle.getString("cardId");
        }
    }

    @Override
    protected void update() {

        refreshLayout.finishRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_phone_record;
    }

    @Override
    public void initListener() {
        // The two clear icons and the submit button all route to onClick below.
        iv_clear.setOnClickListener(this);
        getTvRight().setOnClickListener(this);
        iv_clear2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_right:

                // In phone mode submit does nothing, so edits to the phone field are not sent or
                // saved anywhere.
                if(!StringUtil.isEmpty(type) && "phone".equals(type)){

                    // nothing to submit for the phone mode

                }else if(!StringUtil.isEmpty(type) && "remark".equals(type)){

                    // Trimming before the length check means surrounding spaces do not count: "
                    // 备注文字  " becomes 4 characters and passes.
                    String remark =  et_bank_remark.getText().toString().trim();
                    // length counts UTF-16 chars, so 9 Chinese characters are rejected, while an
                    // empty remark passes and is sent as "".
                    if (remark.length() > 8) {
                        showMessage("最多可输入8个字。");
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("cardId", cardId);
                    map.put("remark", remark);
                    updateRemark(map);

                }

                break;
            case R.id.iv_clear:

                etPhone.setText("");
                break;

            case R.id.iv_clear2:

                et_bank_remark.setText("");
                break;
        }
    }

    /**
     * A progress dialog is shown before the request and closed in both callbacks, so it does not
     * stay up after a reply.
     */
    private void updateRemark(Map<String, String> map) {

        showProgressDialog("");
        // The map is serialized to a JSON string with JsonUtil, and applySchedulers sets the
        // threads the request and its callbacks run on.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .updateRemark(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonData, String message) throws JSONException {
                        closeProgressDialog();
                        // The server's message is shown when it has one, and otherwise the generic
                        // "修改成功" text.
                        if (!StringUtil.isEmpty(message)) {
                            showMessage(message);
                        } else {
                            showMessage("修改成功");
                        }
                        // The event is posted before finish so other subscribed screens can
                        // refresh the remark while this one closes.
                        EventBus.getDefault().post(new EventCenter(EventBusConst.CHANGE_REMARK));
                        finish();


                    }

                    @Override
                    public void fail(String code, String info) {

                        closeProgressDialog();
                        // On failure the screen stays open with its text kept, so the user can
                        // edit it and submit again.
                        showMessage(info);

                    }
                });
    }




}
