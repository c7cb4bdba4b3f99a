/*
 * Shows the details of one order looked up by its order number. open() packs the number into a
 * Bundle and starts this screen, onGetBundle() stores it in orderNumber, and initActivity() sets
 * the title and calls getData() only when that number is non-empty, so onGetBundle() must run
 * first for any request to go out. getData() posts the number to the order query endpoint on the
 * schedulers from applySchedulers(). A non-null reply goes to setContent(), which fills the
 * address, contact, date, status and product views, while a failure shows the error text in a
 * dialog. Tapping the copy view puts the shipping tracking number shown on screen onto the
 * clipboard.
 */
package com.sylenix.upaythelife.activity.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;

import org.json.JSONException;

public class CheckOrderActivity extends BaseActivity {

    @BindView(R.id.tv_copy_ordernumber)
    public TextView tv_copy_ordernumber;
    @BindView(R.id.tv_receive_address)
    public TextView tv_receive_address;
    @BindView(R.id.tv_receiver_name)
    public TextView tv_receiver_name;
    @BindView(R.id.tv_receiver_phone)
    public TextView tv_receiver_phone;
    @BindView(R.id.tv_order_creat_time)
    public TextView tv_order_creat_time;
    @BindView(R.id.iv_product)
    public ImageView iv_product;
    @BindView(R.id.tv_product_descript)
    public TextView tv_product_descript;
    @BindView(R.id.tv_product_price)
    public TextView tv_product_price;
    @BindView(R.id.tv_product_number)
    public TextView tv_product_number;
    @BindView(R.id.tv_express_company)
    public TextView tv_express_company;
    @BindView(R.id.tv_express_order_number)
    public TextView tv_express_order_number;
    @BindView(R.id.tv_order_state)
    public TextView tv_order_state;
    @BindView(R.id.ll_express)
    public LinearLayout ll_express;
    @BindView(R.id.tv_send_time)
    public TextView tv_send_time;
    /**
     * Order number from the launching Bundle; it is null when the key is absent, and then no query
     * is made.
     */
    private String orderNumber;


    /**
     * Stores the number under the "orderNumber" key that onGetBundle() reads back, so the two key
     * strings must stay identical.
     */
    public static void open(BaseActivity activity,String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", orderNumber);
        activity.startActivity(bundle, CheckOrderActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {

        orderNumber = bundle.getString("orderNumber");

    }

    @OnClick({R.id.tv_copy_ordernumber})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_ordernumber:
                // Copies the text of the tracking-number view, not orderNumber; until an order in
                // status "3" is loaded that view still holds its layout text, and trim() drops
                // surrounding spaces.
                copyToClipboard(activity, tv_express_order_number.getText().toString().trim());
                break;


        }

    }

    /**
     * Writes the text through the clipboard system service's setText() and then reports completion
     * through showMessage().
     */
    public void copyToClipboard(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text);
        showMessage("复制完成");
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_order;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        setTitleBar("查看订单","",-1,true);
        // This guard means a screen opened without a number keeps its layout defaults and sends no
        // request.
        if (!StringUtil.isEmpty(orderNumber)) {
            getData();
        }

    }

    private void setContent(JSONObject order) {
        // Joins province, city, county, street and detail with no separators, so parts A, B, C, D,
        // E give ABCDE; a part for which getString yields null is appended by StringBuilder as the
        // text null.
        StringBuilder address = new StringBuilder();
        address.append(order.getString("provincename")).append(order.getString("cityname")).
                append(order.getString("countyname")).append(order.getString("streetname")).append(order.getString("address"));
        tv_receive_address.setText(address.toString());
        tv_receiver_name.setText(order.getString("linkname"));
        tv_receiver_phone.setText(order.getString("linkmobile"));
        tv_order_creat_time.setText(order.getString("orderdate"));
        // Status codes "2" to "6" each get their own label, and only "3" shows the express panel
        // and fills company, tracking number and ship time; any other code leaves the state text
        // and panel visibility as the layout or an earlier call set them.
        if ("2".equals(order.getString("orderstatus"))) {

            tv_order_state.setText("待发货");
            ll_express.setVisibility(View.GONE);
        } else if ("3".equals(order.getString("orderstatus"))) {

            tv_order_state.setText("已发货");
            ll_express.setVisibility(View.VISIBLE);
            tv_express_company.setText("快递公司:" + order.getString("lccompany"));
            tv_express_order_number.setText(order.getString("lcorderno"));
            tv_send_time.setText("发货时间:" + order.getString("deliverdate"));
        } else if ("4".equals(order.getString("orderstatus"))) {

            tv_order_state.setText("处理中");
            ll_express.setVisibility(View.GONE);
        } else if ("5".equals(order.getString("orderstatus"))) {

            tv_order_state.setText("已取消");
            ll_express.setVisibility(View.GONE);
        } else if ("6".equals(order.getString("orderstatus"))) {

            tv_order_state.setText("已完成");
            ll_express.setVisibility(View.GONE);
        }
        // The product fields below are filled whatever the status is.
        GlideUtil.loadPicture(order.getString("giftpic"), iv_product);
        tv_product_descript.setText(order.getString("giftname"));
        tv_product_price.setText("¥" + order.getString("orderamount"));
        // The quantity gets a fixed prefix, so a giftnum of 2 shows that prefix followed directly
        // by 2.
        tv_product_number.setText("数量x" + order.getString("giftnum"));
    }

    private void getData() {

        // The body is a fastjson object serialized to a string, so order number A1 is sent as
        // {"orderNo":"A1"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNumber);
        ((Httpbuid.httpbuid.createApi(AuthInfoApi.class)).orderQuery(jsonObject.toJSONString())).compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {

                    @Override
                    public void success(JSONObject data, String message) throws JSONException {


                        // A null payload leaves the screen unchanged and shows no message.
                        if (null != data) {
                            setContent(data);
                        }

                    }

                    @Override
                    public void fail(String code, String error) {

                        // Passes an empty cancel label and no cancel handler, and the confirm
                        // handler only dismisses, so the screen stays open with its layout
                        // defaults after an error.
                        new TipMyDialog(activity,
                                "温馨提示",
                                error,
                                "",
                                null,
                                "我知道了",
                                new TipMyDialog.TipMyDialogOnConfirm() {

                                    @Override
                                    public void onConfirm(TipMyDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
    }

}
