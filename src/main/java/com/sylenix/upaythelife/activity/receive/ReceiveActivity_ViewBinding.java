/*
 * Connects a ReceiveActivity layout to the activity's fields and sends clicks on four of its views
 * to the activity's onViewClicked. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. For the four clickable views it also keeps its own
 * reference and attaches a debounced listener. unbind then nulls the target's fields, detaches
 * those listeners and clears the target, so it can run only once per binding.
 */
package com.sylenix.upaythelife.activity.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.CircleImageView;
import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;

/**
 * The type parameter lets a subclass of ReceiveActivity reuse this binding for the fields declared
 * here.
 */
public class ReceiveActivity_ViewBinding<T extends ReceiveActivity> implements Unbinder {
    protected T target;
    /**
     * These four references exist only so unbind can detach the click listeners it attached.
     */
    private View viewLlCreditCard;
    private View viewBtnReceive;
    private View viewLlReceive;
    private View viewIvChargeTip;

    @UiThread
    public ReceiveActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for each clickable view, because the field needs a cast while the
        // listener needs the plain View.
        View view;
        // The quoted description ends up in the error butterknife raises when the id is missing
        // from the layout or the view has another type.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", MoneyEditText.class);
        target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        target.tvCreditBankName = Utils.findRequiredViewAsType(source, R.id.tv_credit_bank_name, "field 'tvCreditBankName'", TextView.class);
        target.tvCreaditBankCode = Utils.findRequiredViewAsType(source, R.id.tv_creadit_bank_code, "field 'tvCreaditBankCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_credit_card, "field 'llCreditCard' and method 'onViewClicked'");
        target.llCreditCard = Utils.castView(view, R.id.ll_credit_card, "field 'llCreditCard'", LinearLayout.class);
        viewLlCreditCard = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on as it is; the same method serves all four views.
                target.onViewClicked(p0);
            }
        });
        target.tvReceiveBankName = Utils.findRequiredViewAsType(source, R.id.tv_receive_bank_name, "field 'tvReceiveBankName'", TextView.class);
        target.tvReceiveBankCode = Utils.findRequiredViewAsType(source, R.id.tv_receive_bank_code, "field 'tvReceiveBankCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onViewClicked'");
        target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", Button.class);
        viewBtnReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCreditLogo = Utils.findRequiredViewAsType(source, R.id.iv_credit_logo, "field 'ivCreditLogo'", CircleImageView.class);
        target.ivReceiveLogo = Utils.findRequiredViewAsType(source, R.id.iv_receive_logo, "field 'ivReceiveLogo'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_receive, "field 'll_receive' and method 'onViewClicked'");
        target.ll_receive = Utils.castView(view, R.id.ll_receive, "field 'll_receive'", LinearLayout.class);
        viewLlReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_charge_tip, "field 'iv_charge_tip' and method 'onViewClicked'");
        target.iv_charge_tip = Utils.castView(view, R.id.iv_charge_tip, "field 'iv_charge_tip'", ImageView.class);
        viewIvChargeTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field means the activity no longer holds views of its layout once it is
        // unbound.
        target.etAmount = null;
        target.tvCharge = null;
        target.tvCreditBankName = null;
        target.tvCreaditBankCode = null;
        target.llCreditCard = null;
        target.tvReceiveBankName = null;
        target.tvReceiveBankCode = null;
        target.btnReceive = null;
        target.ivCreditLogo = null;
        target.ivReceiveLogo = null;
        target.ll_receive = null;
        target.iv_charge_tip = null;

        // Each anonymous listener captures the target, so removing it drops that reference from
        // the view.
        viewLlCreditCard.setOnClickListener(null);
        viewLlCreditCard = null;
        viewBtnReceive.setOnClickListener(null);
        viewBtnReceive = null;
        viewLlReceive.setOnClickListener(null);
        viewLlReceive = null;
        viewIvChargeTip.setOnClickListener(null);
        viewIvChargeTip = null;

        // Clearing the target is what makes a later unbind call hit the check above.
        this.target = null;
    }
}
