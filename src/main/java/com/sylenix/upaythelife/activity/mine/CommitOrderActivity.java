/*
 * Confirms an order for one product before payment or a points exchange. onGetBundle() stores a
 * JSON string under "data", and initActivity() first requests the default address, then parses
 * that string into productJSON and fills the image, title, quantity and price views. A non-empty
 * "name" field switches the price display from a ¥ amount to the price followed by that name. The
 * chosen address lives in addressDto and is replaced either by the default-address reply or by the
 * "address" extra returned from AddressManagerActivity. Submitting needs an addressid there: it
 * copies the id into productJSON, registers this activity with AppManager, then opens
 * PayOfMemberActivity when name is empty or, after agreement in a dialog, CreditsExchangActivity.
 */
package com.sylenix.upaythelife.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.minesnew.AddressManagerActivity;
import com.sylenix.upaythelife.activity.upays.CreditsExchangActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;

import org.json.JSONException;

/**
 * 功能：确认订单
 */

public class CommitOrderActivity extends BaseActivity {
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;
    @BindView(R.id.tv_receiver_name)
    TextView tv_receiver_name;
    @BindView(R.id.tv_receiver_phone)
    TextView tv_receiver_phone;
    @BindView(R.id.tv_product_descript)
    TextView tv_product_descript;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;
    @BindView(R.id.tv_product_number)
    TextView tv_product_number;
    @BindView(R.id.tv_all_amount)
    TextView tv_all_amount;
    @BindView(R.id.tv_commit_order)
    TextView tv_commit_order;
    @BindView(R.id.ll_receive_address)
    LinearLayout ll_receive_address;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    /**
     * Raw product JSON string taken from the launching Bundle.
     */
    private String productInfo;
    /**
     * Parsed form of productInfo; it stays null when productInfo is empty, and submitting adds
     * addressid to it before handing it on.
     */
    JSONObject productJSON;
    /**
     * Exchange name from the product; empty means pay by amount, and non-empty means the exchange
     * flow.
     */
    private String name;
    /**
     * Request code passed when opening the address picker.
     */
    private int COMMITORDER_REQUEST_CODE = 1;
    /**
     * Starts as an empty object, so getString("addressid") returns null and submitting is refused
     * until an address arrives.
     */
    JSONObject addressDto = new JSONObject();

    @Override
    public void onGetBundle(Bundle bundle) {
        productInfo = bundle.getString("data");
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_order;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitleBar("确认订单", "", -1, true);
        // The address request runs asynchronously, so it is sent before the product views are
        // filled and its reply lands later.
        getDefaultAddress();
        if (!StringUtil.isEmpty(productInfo)) {
            Log.e("commitorderactivity", productInfo);
            productJSON = JSON.parseObject(productInfo);
            GlideUtil.loadPicture(productJSON.getString("imgUrl"), iv_product);
            tv_product_descript.setText(productJSON.getString("title"));
            tv_product_number.setText("数量 x " + productJSON.getString("num"));
            //兑换名称，为空时按金额支付
            name = productJSON.getString("name");
            // For example, price 100 with no name shows ¥100 in both price views, while price 100
            // with name X shows 100X.
            if (StringUtil.isEmpty(name)) {
                tv_product_price.setText("¥" + productJSON.getString("price"));
                tv_all_amount.setText("¥" + productJSON.getString("price"));
            } else {
                tv_product_price.setText(productJSON.getString("price") + name);
                tv_all_amount.setText(productJSON.getString("price") + name);
            }
        }
    }

    @OnClick({R.id.ll_receive_address, R.id.tv_commit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_receive_address:
                Bundle bundle = new Bundle();
                // Opens AddressManagerActivity with type "1"; the picked address comes back
                // through onActivityResult.
                bundle.putString("type", "1");
                Intent intent = new Intent(CommitOrderActivity.this, AddressManagerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, COMMITORDER_REQUEST_CODE);
                break;
            case R.id.tv_commit_order:
                String addressId = addressDto.getString("addressid");
                // addressid comes from the default-address reply or the picker; without it the
                // user only sees a prompt.
                if (StringUtil.isEmpty(addressId)){
                    showMessage("请选择收货地址");
                }else {
                    productJSON.put("addressid", addressId);
                    // The activity is registered with AppManager before moving on, in both the pay
                    // and the exchange branch.
                    AppManager.getInstance().addActivity(activity);
                    if (StringUtil.isEmpty(name)){
                        PayOfMemberActivity.open(activity,productJSON);
                    } else {
                        // The exchange branch asks for agreement first: cancel only dismisses, and
                        // agree dismisses and then opens CreditsExchangActivity with the same
                        // productJSON.
                        new TipMyDialog(activity,
                                "兑换协议",
                                "本产品一经兑换，不接受退货！如因质量问题可予以置换。",
                                "取消",
                                new TipMyDialog.TipMyDialogOnCancel() {
                                    @Override
                                    public void onCancel(TipMyDialog dialog) {
                                        dialog.dismiss();
                                    }
                                },
                                "同意",
                                new TipMyDialog.TipMyDialogOnConfirm() {
                                    @Override
                                    public void onConfirm(TipMyDialog dialog) {
                                        dialog.dismiss();
                                        CreditsExchangActivity.open(activity, productJSON);
                                    }
                                }).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces addressDto, and an empty or absent address extra keeps the
        // current one.
        if (resultCode == RESULT_OK) {
            String dto = data.getStringExtra("address");
            if (!StringUtil.isEmpty(dto)) {
                addressDto = JSON.parseObject(dto);
                setAddress(addressDto);
            }
        }
    }

    private void setAddress(JSONObject dto) {
        StringBuilder stringBuilder = new StringBuilder();
        // Province, city and county are separated by two spaces, while street and detail are
        // appended directly, so A, B, C, D, E gives "A  B  CDE".
        stringBuilder.append(dto.getString("provincename")).append("  ")
                .append(dto.getString("cityname")).append("  ")
                .append(dto.getString("countyname"))
                .append(dto.getString("streetname"))
                .append(dto.getString("address"));
        tv_receive_address.setText(stringBuilder);
        tv_receiver_name.setText(dto.getString("linkname"));
        tv_receiver_phone.setText(dto.getString("linkmobile"));
    }

    //获取默认地址
    private void getDefaultAddress() {
        // Sends an empty body to getDefault; a reply counts as an address only when its
        // provincecode is non-empty, and only then does it replace addressDto.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getDefault("")
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject data, String message) throws JSONException {

                        if (null != data) {
                            if (!StringUtil.isEmpty(data.getString("provincecode"))) {
                                addressDto = data;
                                setAddress(data);
                            }
                        }

                    }

                    @Override
                    public void fail(String code, String error) {
                        // On failure only the error is shown; addressDto keeps whatever it held,
                        // so with no earlier address the user must pick one.
                        showMessage(error);

                    }
                });
    }


}
