/*
 * Adapts a list of JSON plan records to an ExpandableListView. Each record is a group row showing
 * the plan period, status, total and charge, and each element of its "tradelist" array is a child
 * row showing one trade's type, date, amount and status. Group rows use the nested ViewHolder and
 * child rows the shared CreditCardBillViewHolder, each kept as the row's tag so recycled rows skip
 * the view lookups. Numeric string codes in the JSON choose the labels and colors.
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

public class PlanHistoryAdapter extends BaseExpandableListAdapter {
	/**
	 * Plan records in display order, held as passed in; a null list counts as zero groups.
	 */
	private List<JSONObject> list;
	private Context context;
	private LayoutInflater inflater;

	public PlanHistoryAdapter(Context context, List<JSONObject> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A record without "tradelist" gives zero children rather than failing.
		JSONArray jsonArray = list.get(groupPosition).getJSONArray("tradelist");
		return jsonArray != null ? jsonArray.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		JSONArray jsonArray = list.get(groupPosition).getJSONArray("tradelist");

		// Returns null when the array is missing or empty; otherwise childPosition must be within
		// the array's size.
		return jsonArray != null && jsonArray.size() > 0 ? jsonArray.getJSONObject(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, e.g. group 3 has id 3 and its second child id 1, so
		// child ids repeat across groups.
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
		// A new row is inflated against parent without being attached, and its holder is stored as
		// the tag; a recycled row reuses that tag, which assumes convertView came from this
		// method.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_creditcard_history_bill, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JSONObject groupObject = list.get(position);
		if (groupObject != null) {
			viewHolder.tv_total_ammount.setText(groupObject.getString("amount"));
			viewHolder.tv_bill_date_zone.setText(String.format("计划时间：%1$s至%2$s", groupObject.getString("startdate"),
					groupObject.getString("enddate")));
			String planstatus = groupObject.getString("planstatus");
			// planstatus "2" shows completed in green, "3" paused in red and "5" cancelled in
			// grey; any other value, including a missing one, shows empty text.
			if ("2".equals(planstatus)) {
				viewHolder.tv_plan_state.setText("已完成");
				viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.text_color_green));
			} else if ("3".equals(planstatus)) {
				viewHolder.tv_plan_state.setText("已暂停");
				viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.test_red));
			} else if ("5".equals(planstatus)) {
				viewHolder.tv_plan_state.setText("已取消");
				viewHolder.tv_plan_state.setTextColor(context.getResources().getColor(R.color.color_999999));
			} else {
				viewHolder.tv_plan_state.setText("");
			}
			// Amount and charge get a ¥ prefix, e.g. "1200.00" becomes "¥1200.00"; a missing key
			// gives "¥null", because String.format prints null as "null".
			viewHolder.tv_total_ammount.setText(String.format("¥%1$s", groupObject.getString("amount")));
			viewHolder.tv_handling_charge.setText(String.format("¥%1$s", groupObject.getString("charge")));
			// The arrow follows the expand state passed in: upward when expanded, down when
			// collapsed.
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
		// The center amount view is hidden on every bind, so a recycled row cannot show it.
		holder.getTv_charge_ammount_center.setVisibility(View.GONE);
		// This is reached only for child positions below getChildrenCount, which is zero when
		// "tradelist" is missing, so the array exists here.
		JSONObject childObject = list.get(groupPosition).getJSONArray("tradelist").getJSONObject(childPosition);
		if (childObject != null) {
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
			// tradestatus "1" pending and "4" processing are yellow, "2" success green, "3" failed
			// red, "5" cancelled grey; other values show empty text.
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
				holder.tv_charge_state.setTextColor(context.getResources().getColor(R.color.color_999999));
			} else {
				holder.tv_charge_state.setText("");
			}
		}
		return convertView;
	}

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
		View bottom_line;


		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
