/*
 * Shows a record list screen whose title and fragment depend on the "type" extra. open packs
 * cardId and type into a bundle, and onGetBundle reads them back. initActivity then adds either a
 * repayment-record fragment or a card-record fragment into R.id.fragment_payrecord. The two
 * card-record cases differ only in the type argument they pass on to the fragment.
 */
package com.sylenix.upaythelife.activity.cards;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.newhomebill.CardRecordBillFragment;
import com.sylenix.upaythelife.activity.newhomebill.PayRecordBillFragment;

public class PayRecordActivity extends BaseActivity {

    private CardRecordBillFragment cardRecordBillFragment;
    private PayRecordBillFragment payRecordBillFragment;
    String type;
    String cardId;
    FragmentManager manager;

    public static void open(BaseActivity activity, String cardId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("type", type);
        activity.startActivity(bundle, PayRecordActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        cardId = bundle.getString("cardId");
        type = bundle.getString("type");
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        manager = getSupportFragmentManager();
        // Any fragment already declared in the layout under this id is looked up first; the
        // "payrecords" branch then points the field at a new instance.
        payRecordBillFragment = (PayRecordBillFragment) manager.findFragmentById(R.id.fragment_payrecord);

        // Matching is exact and case-sensitive; a null or unrecognised type adds no fragment and
        // sets no title.
        if ("payrecords".equals(type)) {
            setTitleBar("还款记录");

            payRecordBillFragment = new PayRecordBillFragment();
            // The repayment fragment gets the card id plus a fixed "1" through a setter rather
            // than through arguments.
            payRecordBillFragment.setBankId(cardId, "1");
            manager.beginTransaction().add(R.id.fragment_payrecord, payRecordBillFragment).commit();
        } else if ("billrecords".equals(type)) {  //我的账单
            setTitleBar("我的账单");

            cardRecordBillFragment = new CardRecordBillFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "billrecords");
            cardRecordBillFragment.setArguments(bundle);
            manager.beginTransaction().add(R.id.fragment_payrecord, cardRecordBillFragment).commit();
        } else if ("chargeBillRecord".equals(type)) {  //收钱记录
            setTitleBar("收钱记录");

            cardRecordBillFragment = new CardRecordBillFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "chargeBillRecord");
            cardRecordBillFragment.setArguments(bundle);
            manager.beginTransaction().add(R.id.fragment_payrecord, cardRecordBillFragment).commit();
        }
    }

}
