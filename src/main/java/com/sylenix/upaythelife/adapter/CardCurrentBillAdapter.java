/*
 * Drives an expandable list from JSON objects, one group per object, whose children are the
 * entries of its "tradelist" array. Group rows show the object's date, trade count and credited
 * amount. Child rows show type, date, amount and a status label whose code is mapped to text and
 * colour. Both row kinds reuse convertView and keep their holder in its tag, so each call must
 * rewrite every field it shows. Ids are plain positions and are reported as unstable.
 */
package com.sylenix.upaythelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.views.CreditCardBillViewHolder;

import java.util.List;

public class CardCurrentBillAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private List<JSONObject> list;

    private Context context;

    public CardCurrentBillAdapter(Context context, List<JSONObject> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context=context;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the framework asks for no group or child data.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a "tradelist" key counts as having no children.
        JSONArray jsonArray = list.get(groupPosition).getJSONArray("tradelist");
        return jsonArray != null ? jsonArray.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw array element; getChildView casts it to JSONObject, so every tradelist
        // entry is expected to be an object.
        return list.get(groupPosition).getJSONArray("tradelist").get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and shift whenever the list changes, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when no recycled one is offered; the holder goes into the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_current_billpllan, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject group = list.get(groupPosition);
        viewHolder.tv_bill_date0.setText(group.getString("tradedate"));

        // String concatenation turns an absent field into the text "null", e.g. a missing
        // tradeincount shows 共null笔.
        viewHolder.tv_bill_counts.setText("共" + group.getString("tradeincount")+"笔");
        viewHolder.tv_inout_count.setText("共入账"+ group.getString("tradeinamount"));
        // The top divider is hidden only on the first group, e.g. with groups 0, 1 and 2 it shows
        // on 1 and 2. The else branch restores it on recycled rows.
        if (groupPosition == 0) {
            viewHolder.view_top.setVisibility(View.GONE);
        } else {
            viewHolder.view_top.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CreditCardBillViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_creditcard_current_bill, parent, false);
            holder = new CreditCardBillViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreditCardBillViewHolder) convertView.getTag();
        }
        final JSONObject childJSON = (JSONObject) getChild(groupPosition, childPosition);
        // tradetype "1" shows the payment label and "2" the credited label. Any other value,
        // including an absent one, shows "--".
        if ("1".equals(childJSON.getString("tradetype"))) {
            holder.tv_charge_type.setText("支付");
        } else if("2".equals(childJSON.getString("tradetype"))){
            holder.tv_charge_type.setText("入账");
        }else{
            holder.tv_charge_type.setText("--");
        }
        holder.tv_charge_date.setText(childJSON.getString("tradedate"));

        holder.tv_charge_ammount.setText(childJSON.getString("tradeamount"));
        // Statuses "1" to "5" each set both text and colour. Any other value, including an absent
        // one, shows "--".
        if ("1".equals(childJSON.getString("tradestatus"))) {
            holder.tv_charge_state.setText("待处理");
            holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.yellow_fba120));
        }else if ("2".equals(childJSON.getString("tradestatus"))) {
            holder.tv_charge_state.setText("成功");
            holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.text_color_green));
        }else if ("3".equals(childJSON.getString("tradestatus"))) {
            holder.tv_charge_state.setText("失败");
            holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.test_red));
        }else if ("4".equals(childJSON.getString("tradestatus"))) {
            holder.tv_charge_state.setText("处理中");
            holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.yellow_fba120));
        }else if ("5".equals(childJSON.getString("tradestatus"))) {
            holder.tv_charge_state.setText("已取消");
            holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.text_737373));
        }else{
            holder.tv_charge_state.setText("--");
            // The colour is set here too, so a recycled row does not keep the colour of an earlier
            // status.
            holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.text_737373));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for group rows. ButterKnife fills its package-visible fields through the generated
     * binding class.
     */
    public class ViewHolder {
        @BindView(R.id.tv_bill_date)
        TextView tv_bill_date0;
        @BindView(R.id.tv_bill_counts)
        TextView tv_bill_counts;
        @BindView(R.id.tv_inout_count)
        TextView tv_inout_count;
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.view_bottom_line)
        View view_bottom_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
