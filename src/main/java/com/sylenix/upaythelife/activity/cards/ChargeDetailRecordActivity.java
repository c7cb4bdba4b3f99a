/*
 * Shows the details of one transfer order fetched by its order number. open stores the number
 * under the "orderNum" key, and onGetBundle reads it back from that key. initListener then issues
 * the request with that number, so onGetBundle must have run first or the request carries a null
 * order number. getData posts {"orderNo": ...} as JSON to getChargeDetail, and on success
 * setContent copies fields of the response onto the bound TextViews, mapping orderstatus to a
 * label and a color.
 */
package com.sylenix.upaythelife.activity.cards;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChargeDetailRecordActivity extends BaseActivity {

    /**
     * These ten views are assigned by ChargeDetailRecordActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.tv_charge_amount)
    TextView tv_charge_amount;
    @BindView(R.id.tv_charge_state)
    TextView tv_charge_state;
    @BindView(R.id.tv_fee_amount)
    TextView tv_fee_amount;
    @BindView(R.id.tv_get_amount)
    TextView tv_get_amount;
    @BindView(R.id.tv_bill_number)
    TextView tv_bill_number;
    @BindView(R.id.tv_bill_create_time)
    TextView tv_bill_create_time;
    @BindView(R.id.tv_bank_out)
    TextView tv_bank_out;
    @BindView(R.id.tv_bill_out_time)
    TextView tv_bill_out_time;
    @BindView(R.id.tv_bank_in)
    TextView tv_bank_in;
    @BindView(R.id.tv_bill_in_time)
    TextView tv_bill_in_time;

    /**
     * Order number from the launching bundle; used only as the request key.
     */
    private String orderNum;

    /**
     * The key written here must match the one read in onGetBundle.
     */
    public static void open(BaseActivity activity,String orderNum) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum",orderNum);
        activity.startActivity(bundle,ChargeDetailRecordActivity.class);
    }


    @Override
    public void onGetBundle(Bundle bundle) {
        orderNum = bundle.getString("orderNum");
    }

    @Override
    public void initListener() {
        // The request depends on orderNum having been set by onGetBundle before this point.
        getData(orderNum);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_detail;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitleBar("转账记录");
    }

    /**
     * Each value is read with fastjson's getString, so a key missing from the response reads as
     * null.
     */
    private void setContent(JSONObject response) {
        tv_charge_amount.setText(response.getString("orderamount"));
        String state = response.getString("orderstatus");

        // 1:未支付 2:成功 3:失败 4:处理中 5:已取消
        if (!StringUtil.isEmpty(state)){
            switch (state){
                case "1":
                    tv_charge_state.setText("未支付");
                    tv_charge_state.setTextColor(getResources().getColor(R.color.color_999999));
                    break;
                case "2":
                    tv_charge_state.setText("成功");
                    tv_charge_state.setTextColor(getResources().getColor(R.color.text_color_green));
                    break;
                case "3":
                    tv_charge_state.setText("失败");
                    tv_charge_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case "4":
                    tv_charge_state.setText("处理中");
                    tv_charge_state.setTextColor(getResources().getColor(R.color.yellow_fbb020));
                    break;
                case "5":
                    tv_charge_state.setText("已取消");
                    tv_charge_state.setTextColor(getResources().getColor(R.color.color_999999));
                    break;

            }
        }

        tv_fee_amount.setText(response.getString("charge"));
        tv_get_amount.setText(response.getString("realamount"));
        tv_bill_number.setText(response.getString("orderno"));
        tv_bill_create_time.setText(response.getString("credate"));
        // Bank name and card number are joined inside parentheses with no separator, e.g. name "X"
        // and number "6222" give "(X6222)".
        tv_bank_out.setText(String.format("(%1$s%2$s)",response.getString("paybankname"),response.getString("paycardno")));
        tv_bill_out_time.setText(response.getString("paydate"));
        tv_bank_in.setText(String.format("(%1$s%2$s)",response.getString("inbankname"),response.getString("incardno")));
        tv_bill_in_time.setText(response.getString("indate"));


    }

    private void getData(String orderNo) {
        // The dialog is shown before the request, and both callbacks close it.
        showProgressDialog("");
        Map<String,String> map = new HashMap<>();
        map.put("orderNo",orderNo);
        // The body is the map serialized to JSON, e.g. {"orderNo":"123"}; the base activity's
        // applySchedulers is composed in before subscribing.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getChargeDetail(JsonUtil.toJson(map)).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<com.alibaba.fastjson.JSONObject>(){
                    @Override
                    public void success(com.alibaba.fastjson.JSONObject response, String msg) throws JSONException {
                        closeProgressDialog();
                        // With a null response the dialog still closes but nothing is rendered.
                        if (response!=null){
                            setContent(response);
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // On failure only the server's error text is shown, and the fields keep
                        // their layout values.
                        showMessage(errStr);

                    }
                });
    }

}
