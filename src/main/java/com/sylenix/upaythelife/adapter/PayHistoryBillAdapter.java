/*
 * Shows repayment plans as an expandable list: each group is a plan JSONObject, and its children
 * are the objects in that plan's planlist array. Group rows show the plan period, status, total
 * amount, total charge and an arrow for the expanded state, bound through ViewHolder. Child rows
 * show each trade's type, date, amount and status through CreditCardBillViewHolder. Both kinds of
 * row reuse convertView and keep their holder in the view's tag. Status codes are matched with
 * "x".equals(...), so a missing value falls through to the last branch.
 */
package com.sylenix.upaythelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.views.CreditCardBillViewHolder;

import java.util.List;

public class PayHistoryBillAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;

    private List<JSONObject> list;
    private Context context;

    /**
     * The list is kept by reference, so changes made to it show once the list view refreshes.
     */
    public PayHistoryBillAdapter(Context context, List<JSONObject> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list reports no groups; the other methods index the list directly and assume it
        // is set.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        JSONArray jsonArray = list.get(groupPosition).getJSONArray("planlist");
        // A plan without planlist has no children, so it expands to nothing.
        return jsonArray != null ? jsonArray.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JSONArray jsonArray = list.get(groupPosition).getJSONArray("planlist");
        // Returns null when planlist is missing or empty instead of indexing it.
        return jsonArray != null && jsonArray.size() > 0 ? jsonArray.getJSONObject(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids for both groups and children.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout's params without
            // adding the row to the parent.
            convertView = inflater.inflate(R.layout.item_creditcard_history_bill, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row carries its holder in the tag, so view lookup runs only on first
            // inflation.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject groupObject = list.get(position);
        if (groupObject != null) {
            //计划时间
            viewHolder.tv_bill_date_zone.setText(String.format("计划时间：%1$s至%2$s", groupObject.getString("startdate"), groupObject.getString("enddate")));
            //计划状态
            String planstatus = groupObject.getString("planstatus");
            // planstatus "1" and "4" both show 还款中 in yellow, "2" shows 成功 in green, "3" shows 失败
            // in red, "5" shows 已取消 in the hint colour, and any other value clears the text.
            if ("1".equals(planstatus)) {
                viewHolder.tv_plan_state.setText("还款中");
                viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.yellow_fbb020));

            } else if ("2".equals(planstatus)) {
                viewHolder.tv_plan_state.setText("成功");
                viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.text_color_green));
            } else if ("3".equals(planstatus)) {
                viewHolder.tv_plan_state.setText("失败");
                viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.test_red));
            } else if ("4".equals(planstatus)) {
                viewHolder.tv_plan_state.setText("还款中");
                viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.yellow_fbb020));
            } else if ("5".equals(planstatus)) {
                viewHolder.tv_plan_state.setText("已取消");
                viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.hint_text_clolor));
            } else {
                viewHolder.tv_plan_state.setText("");
            }


            //总额
            viewHolder.tv_total_ammount.setText(String.format("¥%1$s", groupObject.getString("amount")));

            //总手续费
            viewHolder.tv_handling_charge.setText(String.format("¥%1$s", groupObject.getString("charge")));

            // The arrow is reset from isExpanded on every bind, so a reused row never keeps
            // another group's arrow.
            if (isExpanded) {
                viewHolder.cb_show.setImageDrawable(context.getResources().getDrawable(R.drawable.upward));
            } else {
                viewHolder.cb_show.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CreditCardBillViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_creditcard_history_bill_child, parent, false);
            holder = new CreditCardBillViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreditCardBillViewHolder) convertView.getTag();
        }
        // The centred amount view is hidden on every bind.
        holder.getTv_charge_ammount_center.setVisibility(View.GONE);
        // Reads planlist directly; ExpandableListView asks only for children below
        // getChildrenCount, which is zero when planlist is missing.
        JSONObject childObject = list.get(groupPosition).getJSONArray("planlist").getJSONObject(childPosition);
        if (childObject != null) {
            // tradetype "1" is shown as 消费, "2" as 入账, and anything else as "--".
            if ("1".equals(childObject.getString("tradetype"))) {
                holder.tv_charge_type.setText("消费");
            } else if ("2".equals(childObject.getString("tradetype"))) {
                holder.tv_charge_type.setText("入账");
            } else {
                holder.tv_charge_type.setText("--");
            }

            holder.tv_charge_date.setText(childObject.getString("tradedate"));
            holder.tv_charge_ammount.setText(childObject.getString("tradeamount"));
            String status = childObject.getString("tradestatus");
            // tradestatus "1" shows 待处理, "2" 成功, "3" 失败, "4" 处理中 and "5" 已取消, each in its own
            // colour; any other value clears the text.
            if ("1".equals(status)) {
                holder.tv_charge_state.setText("待处理");
                holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.yellow_fba120));
            } else if ("2".equals(status)) {
                holder.tv_charge_state.setText("成功");
                holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.text_color_green));
            } else if ("3".equals(status)) {
                holder.tv_charge_state.setText("失败");
                holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.test_red));
            } else if ("4".equals(status)) {
                holder.tv_charge_state.setText("处理中");
                holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.yellow_fbb020));
            } else if ("5".equals(status)) {
                holder.tv_charge_state.setText("已取消");
                holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.text_737373));
            } else {
                holder.tv_charge_state.setText("");
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts selection.
        return true;
    }


    /**
     * Holds the views of a group row; ButterKnife.bind fills these public fields through
     * PayHistoryBillAdapter$ViewHolder_ViewBinding, which throws if a required id is absent from
     * the layout.
     */
    public class ViewHolder {
        @BindView(R.id.tv_bill_date_zone)
        public TextView tv_bill_date_zone;
        @BindView(R.id.tv_plan_state)
        public TextView tv_plan_state;
        @BindView(R.id.tv_total_ammount)
        public TextView tv_total_ammount;
        @BindView(R.id.tv_handling_charge)
        public TextView tv_handling_charge;
        @BindView(R.id.rl_item)
        public RelativeLayout rl_item;
        @BindView(R.id.cb_show)
        public ImageView cb_show;
        @BindView(R.id.bottom_line)
        public View bottom_line;

        public ViewHolder(View view) {
            // Must run before any field is read, because the fields stay null until then.
            ButterKnife.bind(this, view);
        }
    }
}
