/*
 * Adapts a list of JSON day records to an ExpandableListView for previewing a plan. Each record is
 * a group row with its date, trade count and in-amount, and each element of its "tradeList" array
 * is a child row with the trade's type, signed amount and date. Group rows use the nested
 * ViewHolder and child rows the shared CreditCardBillViewHolder, each kept as the row's tag for
 * reuse. Child rows hide the status view and cannot be selected.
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

public class PreviewPlanAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Day records in display order, held as passed in; a null list counts as zero groups.
	 */
	private List<JSONObject> list;

	public PreviewPlanAdapter(Context context, List<JSONObject> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The key is "tradeList" with a capital L, unlike the "tradelist" key that
		// PlanHistoryAdapter reads; a missing array gives zero children.
		JSONArray jsonArray = list.get(groupPosition).getJSONArray("tradeList");
		return jsonArray != null ? jsonArray.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the raw array element and expects the array to exist with childPosition in
		// range.
		return list.get(groupPosition).getJSONArray("tradeList").get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_card_current_billpllan, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JSONObject payBill = list.get(groupPosition);
		viewHolder.tv_bill_date0.setText(payBill.getString("tradedate"));
		// The count is placed inside the text, e.g. tradeCount "3" gives "共入账3笔".
		viewHolder.tv_bill_counts.setText("共入账" + payBill.getString("tradeCount") + "笔");
		viewHolder.tv_inout_count.setText("共入账" + payBill.getString("tradeinamount"));
		// view_top is hidden for group 0 only; both branches are needed because a recycled row can
		// move between the first position and later ones.
		if (groupPosition == 0) {
			viewHolder.view_top.setVisibility(View.GONE);
		} else {
			viewHolder.view_top.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CreditCardBillViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_creditcard_current_bill, parent, false);
			holder = new CreditCardBillViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CreditCardBillViewHolder) convertView.getTag();
		}
		JSONObject billChild = list.get(groupPosition).getJSONArray("tradeList").getJSONObject(childPosition);
		// Spends show a "-" amount in grey and credits a "+" amount in green. Any other type shows
		// "--" and the unsigned amount in grey.
		if ("1".equals(billChild.getString("tradetype"))) {
			holder.tv_charge_type.setText("消费");
			holder.tv_charge_ammount.setText("-" + billChild.getString("tradeamount"));
			holder.tv_charge_ammount.setTextColor(context.getResources().getColor(R.color.gray_lalala));
		} else if ("2".equals(billChild.getString("tradetype"))) {
			holder.tv_charge_type.setText("入账");
			holder.tv_charge_ammount.setText("+" + billChild.getString("tradeamount"));
			holder.tv_charge_ammount.setTextColor(context.getResources().getColor(R.color.text_color_green));
		} else {
			holder.tv_charge_type.setText("--");
			holder.tv_charge_ammount.setText(billChild.getString("tradeamount"));
			holder.tv_charge_ammount.setTextColor(context.getResources().getColor(R.color.gray_lalala));
		}
		// The white background, date and hidden status are set on every bind, so a recycled row
		// never keeps a previous item's state.
		holder.ll_top_content.setBackgroundColor(context.getResources().getColor(R.color.white));
		holder.tv_charge_date.setText(billChild.getString("tradedate"));
		holder.tv_charge_state.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows do not respond to selection.
		return false;
	}

	public class ViewHolder {
		@BindView(R.id.tv_bill_date)
		TextView tv_bill_date0;
		@BindView(R.id.tv_bill_counts)
		TextView tv_bill_counts;
		@BindView(R.id.tv_inout_count)
		TextView tv_inout_count;
		@BindView(R.id.view_top)
		View view_top;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
