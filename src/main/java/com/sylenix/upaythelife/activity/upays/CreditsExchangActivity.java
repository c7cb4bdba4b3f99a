/*
 * Lets the user spend their in-app coin balance on a product handed over as JSON. The static open
 * method puts the product into the bundle as a string, and onGetBundle parses it back and pulls
 * out the price. initActivity fills the labels with that price and the user's "ucoin" balance,
 * then builds a pay-password dialog whose finish callback runs exchangeSub. A click on the commit
 * button shows the dialog only when the price does not exceed the balance. On success the request
 * opens the pay-success screen and, one second later, closes the web-pay and order screens and
 * then this one.
 */
package com.sylenix.upaythelife.activity.upays;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.CommitOrderActivity;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.PayPwdDialog;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

public class CreditsExchangActivity extends BaseActivity {

    @BindView(R.id.tv_exchange_hint)
    TextView tv_exchange_hint;
    @BindView(R.id.tv_exchange_amount)
    TextView tv_exchange_amount;
    @BindView(R.id.tv_usable_amount)
    TextView tv_usable_amount;
    @BindView(R.id.btn_exchange_commit)
    TextView btn_exchange_commit;
    /**
     * Price string taken from the product's "price" key, parsed as a BigDecimal on click and sent
     * unchanged as ucoinNum.
     */
    private String price;
    /**
     * Starts as an empty object and is replaced only when the bundle carries a non-empty "product"
     * string.
     */
    private JSONObject productInfo = new JSONObject();
    PayPwdDialog payPwdDialog;

    /**
     * A Bundle holds only simple values, so the product is passed as its JSON text and parsed
     * again in onGetBundle.
     */
    public static void open(BaseActivity activity,JSONObject product){
        Bundle bundle = new Bundle();
        bundle.putString("product",product.toJSONString());
        activity.startActivity(bundle,CreditsExchangActivity.class);
    }
    @Override
    public void onGetBundle(Bundle bundle) {
        // When the "product" entry is absent or empty, nothing is parsed and price stays null.
        if(!StringUtil.isEmpty(bundle.getString("product"))){
            this.productInfo = JSONObject.parseObject(bundle.getString("product"));

            price = productInfo.getString("price");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credits_exchange;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        String title = HawkUtil.getTitle_UcoinName()+"兑换";
        setTitleBar(title, "", -1, false);
        String exchangeHint = "兑换"+HawkUtil.getTitle_UcoinName()+"额";
        tv_exchange_hint.setText(exchangeHint);

        tv_exchange_amount.setText(price);
        // The balance is read once when the screen is set up and kept as a string, so later
        // changes to the user info are not seen by the click check.
        userableUCoin = AppApplication.getInstance().getUserInfo().getString("ucoin");
        tv_usable_amount.setText("可用"+HawkUtil.getTitle_UcoinName()+":  "+userableUCoin);

        payPwdDialog = new PayPwdDialog(activity).build();
        // Finishing the password dialog is the only route to exchangeSub.
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String pwd) {
                exchangeSub();
            }
        });
    }

    /**
     * Balance string set in initActivity and compared against price when the button is clicked.
     */
    private String userableUCoin;
    @OnClick(R.id.btn_exchange_commit)
    public void onClickedView(View view){
        switch (view.getId()){
            case R.id.btn_exchange_commit://兑换提交

                // compareTo ignores scale, so a price of "100.50" against a balance of "100.5"
                // gives 0 and the dialog shows, while "120" against "100.5" gives 1 and only the
                // shortage message appears.
                BigDecimal exchangePrice = new BigDecimal(price);
                BigDecimal usableUCoin = new BigDecimal(userableUCoin);

                if(exchangePrice.compareTo(usableUCoin)>0){
                    showMessage("可用"+HawkUtil.getTitle_UcoinName()+"不足");
                }else{
                    payPwdDialog.show();
                }

                break;
        }
    }

    /**
     * 兑换提交
     */
    private void exchangeSub(){
        // Builds the request body by copying product fields under the key names that the exchange
        // endpoint takes.
        JSONObject param = new JSONObject();
        param.put("ucoinNum",price);
        param.put("addressId",productInfo.getString("addressid"));//地址id

        param.put("giftId",productInfo.getString("proId"));//商品id
        param.put("giftName",productInfo.getString("title"));//商品名称
        param.put("giftPic",productInfo.getString("imgUrl"));//商品图片
        param.put("giftNum",productInfo.getString("num"));//商品数量

        // The body goes as one JSON string, and the activity's own scheduler setup is applied
        // before subscribing.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).exchangeSub(param.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        showMessage(msg);

                        // The success screen is opened before this one closes, with "exchange" as
                        // its type tag.
                        PaySuccessActivity.open(activity,price,"exchange");

                        // Waits one second, then closes the web-pay and order screens left from
                        // this purchase flow if AppManager still holds them, and finally finishes
                        // this screen.
                        Observable.timer(1, TimeUnit.SECONDS)
                                .compose(activity.applySchedulers())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        if (AppManager.getInstance().containActivity(PayWebKitViewActivty.class)) {
                                            AppManager.getInstance().finishActivity(PayWebKitViewActivty.class);
                                        }
                                        if (AppManager.getInstance().containActivity(CommitOrderActivity.class)) {
                                            AppManager.getInstance().finishActivity(CommitOrderActivity.class);
                                        }
                                        finish();
                                    }
                                });
                    }

                    // On failure the server's error text is shown and the screen stays open, so
                    // the user can try again.
                    @Override
                    public void fail(String errCode, String errStr) {
                        showMessage(errStr);
                    }
                });
    }
}
