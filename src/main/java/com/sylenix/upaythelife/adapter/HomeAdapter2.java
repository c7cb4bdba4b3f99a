/*
 * Binds CardDto items into a two-type list: DEFAULT rows inflate item_home_default and get no
 * data, while NOMAL rows show a credit card's bank logo, name and last digits, instalment
 * progress, days until the statement or due date, a remark and a status-dependent action button. A
 * tap on the row background opens CreditCardBillActivity directly. Taps on delete, the action
 * button and the more icon are handed to the CallBack set through setCallBack, and are ignored
 * while it is null. clear and delete change the adapter's own data list and then redraw every row.
 */
package com.sylenix.upaythelife.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.newhomebill.CreditCardBillActivity;
import com.sylenix.upaythelife.dto.CardDto;

import java.math.BigDecimal;
import java.util.List;

public class HomeAdapter2 extends BaseMultiItemQuickAdapter<CardDto, BaseViewHolder> {
    private String total_ammount;
    /**
     * Stays null until setCallBack is called; each forwarding listener reads it at tap time, so a
     * callback set after binding still receives later taps.
     */
    CallBack callBack;

    /**
     * Resolves the colours and drawables used in convert, and is the context handed to
     * CreditCardBillActivity.open.
     */
    private BaseActivity baseActivity;

    public HomeAdapter2(BaseActivity activity, List<CardDto> data) {
        super(data);
        baseActivity = activity;
        // Each CardDto view type is tied to a layout here, and convert switches on the same two
        // constants, so a new type needs an entry in both places.
        addItemType(CardDto.DEFAULT, R.layout.item_home_default);
        addItemType(CardDto.NOMAL, R.layout.item_credit_card2);
    }

    public void clear() {
        // Empties the data list in place and redraws all rows, so DEFAULT rows go as well as
        // cards.
        mData.clear();
        notifyDataSetChanged();
    }

    public void delete(CardDto item) {
        // List.remove(Object) drops only the first element equal to item; when nothing matches,
        // the list is unchanged but all rows are still redrawn.
        mData.remove(item);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardDto item) {
        // DEFAULT rows are left exactly as their layout inflates them.
        switch (helper.getItemViewType()) {
            case CardDto.DEFAULT:
                break;
            case CardDto.NOMAL:
                // Stores the bound card on the row view so code holding only the view can recover
                // it.
                helper.itemView.setTag(item);
                helper.setOnClickListener(R.id.item_bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is the card captured when this row was bound, so the bill screen
                        // opens for the card currently shown.
                        CreditCardBillActivity.open(baseActivity, item, 0);
                    }
                });
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // Only notifies the callback; the row stays until the receiver removes
                            // the card, for example by calling delete.
                            callBack.onItemDeleted(item);
                        }
                    }
                });
                //banklogo
                ImageView ivLogo = helper.getView(R.id.iv_bank_logo);
                GlideUtil.loadCircleBankLogo(item.getBanklogo(), ivLogo);
                //第一行  银行卡名称，尾号
                String bank_name_;
                // An empty or null bank name or last-digits value falls back to "---", so the row
                // never shows a blank.
                if (TextUtils.isEmpty(item.getBankname())) {
                    bank_name_ = "---";
                } else {
                    bank_name_ = item.getBankname();
                }

                String end_card_number_;

                String endCode = item.getShortno();
                if (TextUtils.isEmpty(endCode)) {
                    end_card_number_ = "---";
                } else {
                    end_card_number_ = endCode;
                }
                helper.setText(R.id.tv_bank_name_end_code, bank_name_);
                // The last digits follow the 尾号 label, e.g. shortno "1234" gives "尾号1234" and a
                // missing value gives "尾号---".
                helper.setText(R.id.tv_bank_card_number, String.format("尾号%1$s", end_card_number_));
                //第二行    当前计划名称，已还数额

                helper.setText(R.id.tv_name, item.getCardname());
                //第二行  分期显示已还额度
                if ("1".equals(item.getIsplan())) {
                    // For instalment cards (isplan "1") the paid amount is written and then shown
                    // only when it parses above zero: havepay "120.50" is shown, while "0" or
                    // empty is hidden; a non-numeric value makes new BigDecimal throw
                    // NumberFormatException.
                    helper.setText(R.id.tv_cur_plan_amount, String.format("已还%1$s", item.getHavepay()));
                    if (!StringUtil.isEmpty(item.getHavepay()) && new BigDecimal(item.getHavepay()).compareTo(new BigDecimal(0)) > 0) {
                        helper.setVisible(R.id.tv_cur_plan_amount, true);
                    } else {
                        helper.setVisible(R.id.tv_cur_plan_amount, false);
                    }
                } else {
                    // Non-instalment cards reset the text and hide it, so a reused row cannot keep
                    // a previous card's paid amount.
                    helper.setText(R.id.tv_cur_plan_amount, "0.00").setVisible(R.id.tv_cur_plan_amount, false);
                }
                //显示账单日期或还款日期
                if (!StringUtil.isEmpty(item.getRepaydaynum()) && !StringUtil.isEmpty(item.getDaycount()) && Integer.parseInt(item.getDaycount()) > 0) {
                    helper.setText(R.id.tv_bill_or_repament_date, item.getRepaydaynum());
                } else {
                    helper.setText(R.id.tv_bill_or_repament_date, "");
                }
                //remark

                if (!StringUtil.isEmpty(item.getRemark())) {
                    helper.getView(R.id.tv_remark).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_remark, item.getRemark());
                } else {
                    helper.getView(R.id.tv_remark).setVisibility(View.GONE);
                }

                //待出账单
                switch (item.getDaytype()) {
                    // daytype "1" means no statement yet: no amount, the 未出账单 label and a grey
                    // suffix. Every other value takes the default branch. getDaytype must not
                    // return null, because a switch on a null String throws NullPointerException.
                    case "1":
                        //账单金额
                        helper.setText(R.id.tv_bill_amount, "--").
                                setText(R.id.tv_bill_amount_key, "未出账单").
                                setTextColor(R.id.tv_distance_text, baseActivity.getResources().getColor(R.color.text_737373));
                        //出账日
                        if (!StringUtil.isEmpty(item.getDaycount()) && "0".equals(item.getDaycount())) {
                            // daycount "0" shows 今 before 天出账, a positive count such as "5" shows
                            // 5 before 天后出账, and anything else clears both views.
                            helper.setText(R.id.tv_distance_text, "天出账").setText(R.id.tv_distance_day, "今");
                        } else if (!StringUtil.isEmpty(item.getDaycount()) && Integer.parseInt(item.getDaycount()) > 0) {
                            helper.setText(R.id.tv_distance_text, "天后出账").setText(R.id.tv_distance_day, item.getDaycount());
                        } else {
                            helper.setText(R.id.tv_distance_text, "").setText(R.id.tv_distance_day, "");
                        }
                        // Counts of 3 or less, including 0, turn the number red; e.g. "2" is red
                        // and "7" is black.
                        if (!TextUtils.isEmpty(item.getDaycount()) && Integer.parseInt(item.getDaycount()) <= 3) {
                            helper.setTextColor(R.id.tv_distance_day, baseActivity.getResources().getColor(R.color.red_circle));
                        } else {
                            helper.setTextColor(R.id.tv_distance_day, baseActivity.getResources().getColor(R.color.black));
                        }
                        break;
                    default:
                        //账单金额
                        String billAmount = item.getBillamount();
                        if (!StringUtil.isEmpty(billAmount)) {
                            // Amounts above zero are shown as given and zero or negative ones as
                            // "0.00", e.g. "-15.00" shows "0.00"; an empty amount shows "--".
                            if (new BigDecimal(billAmount).compareTo(new BigDecimal(0)) > 0) {
                                helper.setText(R.id.tv_bill_amount, billAmount);
                            } else {
                                helper.setText(R.id.tv_bill_amount, "0.00");
                            }
                        } else {
                            helper.setText(R.id.tv_bill_amount, "--");
                        }
                        helper.setText(R.id.tv_bill_amount_key, "本期账单").
                                setTextColor(R.id.tv_distance_text, baseActivity.getResources().getColor(R.color.black));
                        //还款日
                        if (!StringUtil.isEmpty(item.getDaycount()) && "0".equals(item.getDaycount())) {
                            // Uses the same day counting as the branch above, but the suffix is
                            // 天到期 or 天后到期, counting down to the due date.
                            helper.setText(R.id.tv_distance_text, "天到期").setText(R.id.tv_distance_day, "今");
                        } else if (!StringUtil.isEmpty(item.getDaycount()) && Integer.parseInt(item.getDaycount()) > 0) {
                            helper.setText(R.id.tv_distance_text, "天后到期").setText(R.id.tv_distance_day, item.getDaycount());
                        } else {
                            helper.setText(R.id.tv_distance_text, "").setText(R.id.tv_distance_day, "");
                        }
                        if (!TextUtils.isEmpty(item.getDaycount()) && Integer.parseInt(item.getDaycount()) <= 3) {
                            helper.setTextColor(R.id.tv_distance_day, baseActivity.getResources().getColor(R.color.red_circle));
                        } else {
                            helper.setTextColor(R.id.tv_distance_day, baseActivity.getResources().getColor(R.color.black));
                        }
                        break;
                }

                TextView tvOp = helper.getView(R.id.btn_op);
                ImageView ivMore = helper.getView(R.id.iv_more);
                LogUtil.simpleLog("计划状态：" + item.getPlanstatus());
                //分期
                if ("1".equals(item.getIsplan())) {
                    // Instalment cards hide the more icon and get a disabled, status-coloured
                    // button for planstatus "1" to "5"; any other status re-enables it with 现在还款.
                    // planstatus must not be null, for the same switch reason as daytype.
                    ivMore.setVisibility(View.GONE);
                    tvOp.setEnabled(false);
                    switch (item.getPlanstatus()) {
                        case "1"://还款中
                            tvOp.setText("还款中");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.yellow_fbb020));
                            break;
                        case "2":
                            tvOp.setText("已完成");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.text_color_green));
                            break;
                        case "3":
                            tvOp.setText("已暂停");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.red));
                            break;
                        case "4":
                            tvOp.setText("处理中");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.text_737373));
                            break;
                        case "5":
                            tvOp.setText("已取消");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.text_737373));
                            break;
                        default:
                            tvOp.setEnabled(true);
                            tvOp.setText("现在还款");
                            break;
                    }
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    // Non-instalment cards keep the more icon and an enabled button: daytype "1"
                    // gives a grey 未出账单 button, and daytype "2" gives 立即还款 on the coloured
                    // background when isbillsyn is "1", else a grey 更新账单 button.
                    if ("1".equals(item.getDaytype())) {//待出账
                        tvOp.setEnabled(true);
                        tvOp.setText("未出账单");
                        tvOp.setTextColor(baseActivity.getResources().getColor(R.color.text_737373));
                        tvOp.setBackground(baseActivity.getResources().getDrawable(R.drawable.selector_home_item_btn_gray));
                    } else if ("2".equals(item.getDaytype())) {
                        if ("1".equals(item.getIsbillsyn())) {//账单已同步
                            tvOp.setEnabled(true);
                            tvOp.setText("立即还款");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            tvOp.setBackground(baseActivity.getResources().getDrawable(R.drawable.selector_home_item_btn));
                        } else {
                            tvOp.setEnabled(true);
                            tvOp.setText("更新账单");
                            tvOp.setTextColor(baseActivity.getResources().getColor(R.color.text_color_green));
                            tvOp.setBackground(baseActivity.getResources().getDrawable(R.drawable.selector_home_item_btn_gray));
                        }
                    }
                }
                // The listener reads the card back from this tag rather than capturing item, so
                // the callback gets the card last bound to this button, together with the tapped
                // view.
                tvOp.setTag(item);
                tvOp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onCardDtoCallBack((CardDto) v.getTag(), v);
                        }
                    }
                });

                // Follows the same tag pattern as the action button, forwarding only the card.
                ivMore.setTag(item);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onCardMoreCallBack((CardDto) v.getTag());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Passing null turns all three forwarded clicks into no-ops.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the clicks this adapter does not handle itself: the delete view, the action button
     * with its view, and the more icon.
     */
    public interface CallBack {
        void onItemDeleted(CardDto creditCardDto);

        void onCardDtoCallBack(CardDto creditCardDto, View view);

        void onCardMoreCallBack(CardDto creditCardDto);
    }
}
