/*
 * Drives an expandable list of bill history. Each JSON object in the list is a group showing its
 * "date", and its "list" array holds the child records. Child rows show a remark, a signed amount,
 * a creation date and a coloured status label, with the sign and status filled in by two helpers.
 * Both row kinds recycle convertView with the holder kept in its tag. The group row swaps its
 * arrow image to match its expansion state.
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

public class CardRecordBillAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private List<JSONObject> list;

    private Context context;

    public CardRecordBillAdapter(Context context, List<JSONObject> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a "list" array counts as having no children.
        JSONArray childArray = list.get(groupPosition).getJSONArray("list");
        return childArray != null ? childArray.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPostion) {
        JSONObject group = list.get(groupPosition);
        // Returns null when the group is null or its "list" array is absent or empty; otherwise
        // returns the element at childPostion.
        if (group != null) {
            JSONArray jsonArray = group.getJSONArray("list");
            if (jsonArray != null && jsonArray.size() > 0) {
                return jsonArray.get(childPostion);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_record_head, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject groupObject = list.get(groupPosition);
        if (groupObject != null) {
            viewHolder.tv_bill_date.setText(groupObject.getString("date"));
            // Alpha 0 makes the total invisible while it still takes layout space; no text is set
            // on it.
            viewHolder.tv_total_ammount.setAlpha(0);
            // The arrow is set on every call because rows are recycled: upward when expanded, down
            // when collapsed.
            if (isExpanded) {
                viewHolder.cb_show.setImageDrawable(context.getResources().getDrawable(R.drawable.upward));
            } else {
                viewHolder.cb_show.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CreditCardBillViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_creditcard_history_bill_child, parent, false);
            holder = new CreditCardBillViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreditCardBillViewHolder) convertView.getTag();
        }
        // Reads the group's array directly rather than through getChild. When the array or entry
        // is absent nothing is written, and a recycled row keeps its earlier texts.
        JSONArray childs = list.get(groupPosition).getJSONArray("list");
        if (childs != null && childs.size() > 0) {
            JSONObject childObject = childs.getJSONObject(childPosition);
            if (childObject != null) {
                holder.tv_charge_type.setText(childObject.getString("remark"));
                // The sign is put before the amount, e.g. inouttype "2" with tradenum "50.00"
                // gives "-50.00".
                holder.tv_charge_ammount.setText(String.format("%1$s%2$s", getSignal(childObject),
                        childObject.getString("tradenum")));
                // The shared child layout has both a status label and a centred amount; this list
                // shows the label and hides the centred amount.
                holder.tv_charge_state.setVisibility(View.VISIBLE);
                holder.getTv_charge_ammount_center.setVisibility(View.GONE);
                holder.tv_charge_date.setText(childObject.getString("credate"));
                setTradState(childObject, holder.tv_charge_state);
            }
        }
        return convertView;
    }

    /**
     * 金额符号
     */
    private String getSignal(JSONObject jsonObject) {
        String inouttype = jsonObject.getString("inouttype");
        // "1" gives "+", "2" gives "-", and any other value, including null, gives no sign.
        return "1".equals(inouttype) ? "+" : "2".equals(inouttype) ? "-" : "";
    }

    //交易状态文字及颜色
    private void setTradState(JSONObject childObject, TextView textView) {
        // Statuses "1" to "5" set label and colour. "4" and "5" share a grey. Any other value
        // clears the label text.
        String state = childObject.getString("tradestatus");
        if ("1".equals(state)) {
            textView.setText("待处理");
            textView.setTextColor(context.getResources().getColor(R.color.yellow_fbb020));
        } else if ("2".equals(state)) {
            textView.setText("成功");
            textView.setTextColor(context.getResources().getColor(R.color.text_color_green));
        } else if ("3".equals(state)) {
            textView.setText("失败");
            textView.setTextColor(context.getResources().getColor(R.color.red));
        } else if ("4".equals(state)) {
            textView.setText("处理中");
            textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("5".equals(state)) {
            textView.setText("已取消");
            textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else {
            // Only the text is cleared; the colour stays as it was, so a recycled row can keep the
            // colour of an earlier status.
            textView.setText("");
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for group header rows. ButterKnife fills its public fields through the generated
     * binding class.
     */
    public class ViewHolder {
        @BindView(R.id.tv_bill_date)
        public TextView tv_bill_date;
        @BindView(R.id.tv_total_ammount)
        public TextView tv_total_ammount;
        @BindView(R.id.cb_show)
        public ImageView cb_show;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
