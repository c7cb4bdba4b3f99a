/*
 * Backs an expandable list of credit card bills. Each group is one bill JSON object, and its
 * children are the entries of that object's detaillist array. Group rows show the bill date, the
 * credate value and the bill amount, with an up or down arrow for the expanded state. Child rows
 * show trade amount, date and remark through CreditCardBillViewHolder. Both kinds of row reuse
 * views through a holder kept in the view's tag, and counts and objects are read by position from
 * the constructor's list each time they are asked for.
 */
package com.sylenix.upaythelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.views.CreditCardBillViewHolder;

import java.util.List;

//信用卡账单
public class CardBillAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Held by reference. A null list counts as zero groups.
     */
    private List<JSONObject> list;
    private Context context;

    public CardBillAdapter(Context context, List<JSONObject> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A bill without detaillist has no children, so expanding it shows no rows.
        JSONArray jsonArray = list.get(groupPosition).getJSONArray("detaillist");
        if (jsonArray != null) {
            return jsonArray.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPostion) {
        JSONObject jsonObject = list.get(groupPosition);
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
            // Returns null when the bill is null or its detaillist is missing or empty. Otherwise
            // it indexes the array directly.
            if (jsonArray != null && jsonArray.size() > 0) {
                return jsonArray.get(childPostion);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPostion) {
        return childPostion;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is no recycled one. The holder binds its views once
        // and is stored in the tag for reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_card_bill, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject jsonObject = list.get(groupPosition);
        // With a null bill, the recycled row keeps its previous texts and arrow.
        if (jsonObject != null) {
            viewHolder.tv_bill_date.setText(jsonObject.getString("billdate"));
            viewHolder.tv_bill_date_zone.setText(jsonObject.getString("credate"));
            viewHolder.tv_total_ammount.setText(jsonObject.getString("billamount"));
            // The arrow points up for an open bill and down for a closed one.
            if (isExpanded) {
                viewHolder.cb_show.setImageDrawable(context.getResources().getDrawable(R.drawable.upward));
            } else {
                viewHolder.cb_show.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            }
        }
        // Hides the divider under the last bill only when there are at least two bills. With three
        // bills, group 2 gets alpha 0, while a single bill at position 0 keeps its line. Alpha is
        // set back to 1 in every other case because recycled rows keep the last value.
        if (groupPosition == getGroupCount() - 1 && groupPosition != 0) {
            viewHolder.bottom_line.setAlpha(0f);
        } else {
            viewHolder.bottom_line.setAlpha(1f);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CreditCardBillViewHolder creditCardBillViewHolder = null;
        // Same reuse as for group rows: inflate only without a recycled view and keep the holder
        // in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_creditcard_history_bill_child, parent, false);
            creditCardBillViewHolder = new CreditCardBillViewHolder(convertView);
            convertView.setTag(creditCardBillViewHolder);
        } else {
            creditCardBillViewHolder = (CreditCardBillViewHolder) convertView.getTag();
        }
        JSONArray childList = list.get(groupPosition).getJSONArray("detaillist");
        if (childList != null && childList.size() > 0) {
            JSONObject childObject = childList.getJSONObject(childPosition);
            if (childObject != null) {
                creditCardBillViewHolder.tv_charge_ammount.setText(childObject.getString("tradeamount"));
                // The status text and the centred amount view are hidden on every bind, so these
                // rows show only trade amount, date and remark.
                creditCardBillViewHolder.tv_charge_state.setVisibility(View.GONE);
                creditCardBillViewHolder.getTv_charge_ammount_center.setVisibility(View.GONE);
                creditCardBillViewHolder.tv_charge_date.setText(childObject.getString("tradedate"));
                creditCardBillViewHolder.tv_charge_type.setText(childObject.getString("remark"));
            }
        }
        return convertView;
    }

    private String getSignal(JSONObject jsonObject) {
        String inouttype = jsonObject.getString("inouttype");
        if ("1".equals(inouttype)) {
            return "+";
        } else if ("2".equals(inouttype)) {
            return "-";
        }
        return "";
    }

    private void setTradState(JSONObject childObject, TextView tv_charge_state) {
        String state = childObject.getString("tradestatus");
        if ("1".equals(state)) {
            tv_charge_state.setText("未处理");
            tv_charge_state.setTextColor(context.getResources().getColor(R.color.yellow_fbb020));
        } else if ("2".equals(state)) {
            tv_charge_state.setText("成功");
            tv_charge_state.setTextColor(context.getResources().getColor(R.color.text_color_green));
        } else if ("3".equals(state)) {
            tv_charge_state.setText("失败");
            tv_charge_state.setTextColor(context.getResources().getColor(R.color.red));
        } else if ("4".equals(state)) {
            tv_charge_state.setText("处理中");
            tv_charge_state.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("5".equals(state)) {
            tv_charge_state.setText("已取消");
            tv_charge_state.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Children report themselves selectable, so taps on them can reach a child click listener of
     * the list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for group rows, with its fields filled by ButterKnife from the row view passed to the
     * constructor.
     */
    public class ViewHolder {
        @BindView(R.id.tv_bill_date)
        public TextView tv_bill_date;
        @BindView(R.id.tv_bill_date_zone)
        public TextView tv_bill_date_zone;
        @BindView(R.id.tv_total_ammount)
        public TextView tv_total_ammount;
        @BindView(R.id.cb_show)
        public ImageView cb_show;
        @BindView(R.id.bottom_line)
        public View bottom_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
