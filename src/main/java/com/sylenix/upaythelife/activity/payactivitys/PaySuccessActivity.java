/*
 * Shows the result screen after a payment, recharge, exchange or withdrawal, chosen by a type
 * string in the launch bundle. The static open methods pack the amount, the type and, for the push
 * case, two coin figures into a bundle. onGetBundle reads them back and normalises the amount, and
 * initActivity fills the title and texts for that type. Every exit, whether a button or the back
 * key, goes through finishiPayActivity. It uses the type to close earlier screens held by
 * AppManager, or to post an event, before finishing this one.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.LogUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.MyBillStatictisActivity;
import com.sylenix.upaythelife.activity.mine.CommitOrderActivity;
import com.sylenix.upaythelife.activity.receive.AddToYuEActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Launches with only amount and type, so ucoindk and ucoinfs read back as null in onGetBundle.
     */
    public static void open(BaseActivity activity, String amount, String type) {
        Bundle b = new Bundle();
        b.putString("amount", amount);
        b.putString("type", type);
        activity.startActivity(b, PaySuccessActivity.class);
    }

    /**
     * Used when the screen must also show a coin deduction and a coin return, which initActivity
     * prints only for type "push".
     */
    public static void open(BaseActivity activity, String amount, String type, String ucoindk, String ucoinfs) {
        Bundle b = new Bundle();
        b.putString("amount", amount);
        b.putString("type", type);
        b.putString("ucoindk", ucoindk);
        b.putString("ucoinfs", ucoinfs);
        activity.startActivity(b, PaySuccessActivity.class);
    }


    public TextView tv_commit;
    public TextView tv_pay_amount;
    private TextView tv_result_int;
    private TextView tv_pay_state;
    private ImageView iv_back;
    private String amount;
    private String type;

    private String ucoindk;
    private String ucoinfs;

    private TextView tv_to_bill;
    private TextView tv_order_info;

    @Override
    public void onGetBundle(Bundle bundle) {
        this.ucoindk = bundle.getString("ucoindk");
        this.ucoinfs = bundle.getString("ucoinfs");
        try {
            // setScale(2) without a rounding mode throws if the amount has more than two decimals,
            // e.g. "12.5" gives "12.50" but "1.234" throws. null or non-numeric text also throws.
            // Then the amount text is shown as passed, or empty if it is missing.
            this.amount = new BigDecimal(bundle.getString("amount")).setScale(2).toString();
        } catch (Exception e) {
            LogUtil.e("PaySuccessActivity",e.getMessage());
            String raw = bundle.getString("amount");
            this.amount = raw != null ? raw : "";
        }
        this.type = bundle.getString("type");

    }

    @Override
    public void initListener() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishiPayActivity();
            }
        });
        // Opens the bill statistics screen first, then runs the same type-based cleanup as the
        // other exits.
        tv_to_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBillStatictisActivity.open(activity);
                finishiPayActivity();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishiPayActivity();
            }
        });
    }

    /**
     * Back goes through the same cleanup as the buttons instead of a plain finish, so earlier
     * screens are closed by type here too.
     */
    @Override
    public void onBackPressed() {
        finishiPayActivity();
    }


    /**
     * "upmember" closes both the order screen and the web payment screen; "scan" and "push" close
     * only the web payment screen. "umoney" posts U_OUT_SUCCESS on the default EventBus, and "yuE"
     * closes the balance top-up screen. Any other type, such as "exchange" or "widthdraw", closes
     * nothing extra, and finishResult runs in every case.
     */
    private void finishiPayActivity() {
        if ("upmember".equals(type)) {
            // Each earlier screen is finished only if AppManager currently lists it.
            if (AppManager.getInstance().containActivity(CommitOrderActivity.class)) {
                AppManager.getInstance().finishActivity(CommitOrderActivity.class);
            }
            if (AppManager.getInstance().containActivity(PayWebKitViewActivty.class)) {
                AppManager.getInstance().finishActivity(PayWebKitViewActivty.class);
            }
        } else if ("scan".equals(type)||"push".equals(type)) {
            if (AppManager.getInstance().containActivity(PayWebKitViewActivty.class)) {
                AppManager.getInstance().finishActivity(PayWebKitViewActivty.class);
            }
        } else if ("umoney".equals(type)) {
            EventBus.getDefault().post(new EventCenter<Object>(EventBusConst.U_OUT_SUCCESS));
        } else if ("yuE".equals(type)) {
            if (AppManager.getInstance().containActivity(AddToYuEActivity.class)) {
                AppManager.getInstance().finishActivity(AddToYuEActivity.class);
            }
        }
        finishResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    /**
     * Every branch reads type and amount, so this relies on onGetBundle having filled them. A type
     * that matches no branch leaves the layout's own texts.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        tv_commit = findViewByid(R.id.tv_commit);
        tv_pay_amount = findViewByid(R.id.tv_pay_amount);
        tv_result_int = findViewByid(R.id.tv_result_int);
        tv_pay_state = findViewByid(R.id.tv_pay_state);
        iv_back = findViewByid(R.id.iv_back);
        tv_order_info = findViewByid(R.id.tv_order_info);
        if ("upmember".equals(type)) {//升级成功
            setTitleBar("支付结果", "", -1, false);
            tv_result_int.setText("扣款成功后自动升级，如有异常请联系客服");
            tv_pay_state.setText("已提交");
            // E.g. amount "12.50" shows as "¥  12.50", with two spaces after the sign.
            tv_pay_amount.setText(String.format("¥  %1$s", amount));
        } else if ("exchange".equals(type)) {//兑换结果
            setTitleBar("兑换结果", "", -1, false);
            tv_result_int.setText("");
            tv_pay_state.setText("兑换成功");
            // Exchange shows the amount right after the coin name from HawkUtil, with no currency
            // sign.
            tv_pay_amount.setText(HawkUtil.getTitle_UcoinName() + amount);
        } else if ("yuE".equals(type)) {//充值余 额
            setTitleBar("充值结果", "", -1, false);
            tv_pay_state.setText("已完成");
            tv_pay_amount.setText(String.format("¥  %1$s", amount));
        } else if ("widthdraw".equals(type)) {//提现结果
            setTitleBar("支付结果", "", -1, false);
            tv_result_int.setText("扣款成功后自动到账，如有异常请联系客服");
            tv_pay_state.setText("提交成功");
            tv_pay_amount.setText(String.format("¥  %1$s", amount));
        } else if ("scan".equals(type)) {//再扫码结果
            setTitleBar("支付结果", "", -1, false);
            tv_pay_amount.setText(String.format("¥  %1$s", amount));
        }else if ("push".equals(type)) {
            setTitleBar("支付结果", "", -1, false);
            tv_pay_amount.setText(String.format("¥  %1$s", amount));
            tv_order_info.setVisibility(View.VISIBLE);
            // ucoindk is shown as the deduction and ucoinfs as the return, as passed to the
            // five-argument open.
            tv_order_info.setText("抵U币-"+ucoindk+",返U币+"+ucoinfs);
        }else if ("umoney".equals(type)) {
            setTitleBar("支付结果", "", -1, false);
            // umoney shows the bare amount with no prefix.
            tv_pay_amount.setText(amount);
        }
        // tv_to_bill is looked up last, and initListener sets its click handler, so that handler
        // needs this lookup done first.
        tv_to_bill = findViewByid(R.id.tv_to_bill);
    }
}
