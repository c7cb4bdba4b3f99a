/*
 * Shows a balance amount with three tabbed bill lists and buttons that move that amount out.
 * open() puts the amount in a Bundle, and onGetBundle reads it back before initActivity writes it
 * into tv_fenrun, falling back to "0.00". getFragments and getVideoGroupModels build two parallel
 * lists in the same order: all, income, outgoing. Both buttons send whatever tv_fenrun shows when
 * tapped, so an update from onEventComing changes what they pass on.
 */
package com.sylenix.upaythelife.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BasePagerSlidActivity;
import com.telsario.bean.VideoGroupModel;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.receive.UtoBalanceActivity;

import java.util.ArrayList;
import java.util.List;

public class FenRunDetailActivity extends BasePagerSlidActivity<BillFragmentNew> {

	@BindView(R.id.divider_title)
	View divider_title;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.tv_fenrun)
	TextView tv_fenrun;

	@BindView(R.id.tv_UE_toYuE)
	TextView tv_UE_toYuE;
	@BindView(R.id.tv_u_userable)
	TextView tv_u_userable;
	@BindView(R.id.tv_freeze_u)
	TextView tv_freeze_u;
	@BindView(R.id.tv_UE_withdraw)
	TextView tv_UE_withdraw;
	@BindView(R.id.iv_freeze_hint)
	ImageView iv_freeze_hint;

	private ArrayList<VideoGroupModel> groupList = new ArrayList<>();

	private List<BillFragmentNew> listFragments = new ArrayList<>();

	/**
	 * Stays "" until onGetBundle runs, which sends initActivity to the "0.00" fallback.
	 */
	String uAmount = "";

	/**
	 * 入口
	 */
	public static void open(BaseActivity activity, String uAmount) {
		Bundle bundle = new Bundle();
		// The key "amount" must match the one read in onGetBundle.
		bundle.putString("amount", uAmount);
		activity.startActivity(bundle, FenRunDetailActivity.class);
	}

	@Override
	public void onGetBundle(Bundle bundle) {
		uAmount = bundle.getString("amount");
	}

	@Override
	protected List<BillFragmentNew> getFragments() {
		BillFragmentNew billFragmentNew_all = new BillFragmentNew();
		BillFragmentNew billFragmentNew_in = new BillFragmentNew();
		BillFragmentNew billFragmentNew_out = new BillFragmentNew();

		// All three tabs get type "4" and differ only by inoutType 0, 1 or 2. Only this fragment
		// also gets setInoutType as well as its arguments.
		billFragmentNew_all.setInoutType("4", "0");
		Bundle bundle = new Bundle();
		bundle.putString("type", "4");
		bundle.putString("inoutType", "0");
		billFragmentNew_all.setArguments(bundle);

		Bundle bundle1 = new Bundle();
		bundle1.putString("type", "4");
		bundle1.putString("inoutType", "1");
		billFragmentNew_in.setArguments(bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "4");
		bundle2.putString("inoutType", "2");
		billFragmentNew_out.setArguments(bundle2);

		// This order must match the labels in getVideoGroupModels: inoutType 0, 1, 2 line up with
		// "全部", "收入", "支出".
		listFragments.add(billFragmentNew_all);
		listFragments.add(billFragmentNew_in);
		listFragments.add(billFragmentNew_out);
		return listFragments;
	}

	@Override
	public List<VideoGroupModel> getVideoGroupModels() {

		groupList.add(new VideoGroupModel("1", "全部"));
		groupList.add(new VideoGroupModel("2", "收入"));
		groupList.add(new VideoGroupModel("3", "支出"));
		return groupList;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_fenrun_detail;
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState);
		tv_title.setText("我的"+ HawkUtil.getTitle_UamountName());
		tv_UE_toYuE.setText("转入"+HawkUtil.getTitle_BalanceName());
		tv_u_userable.setText("可用"+HawkUtil.getTitle_UamountName());

		divider_title.setVisibility(View.VISIBLE);
		// An empty amount shows as "0.00" rather than a blank label.
		if(!StringUtil.isEmpty(uAmount))
			tv_fenrun.setText(uAmount);
		else
			tv_fenrun.setText("0.00");
	}

	@OnClick({R.id.iv_back,R.id.iv_freeze_hint,R.id.tv_UE_toYuE,R.id.tv_UE_withdraw})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_freeze_hint:
				String mess = "提现申请的"+HawkUtil.getTitle_UamountName()+"将被临时冻结，等待系统审核，审核成功将自动转入到指定的银行卡，审核失败将返还到可用U额"+HawkUtil.getTitle_UamountName()+"。";

				new TipMyDialog(activity, "温馨提示",mess, "",null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
					@Override
					public void onConfirm(TipMyDialog dialog) {
						dialog.dismiss();
					}
				}
				).show();
				break;
			case R.id.tv_UE_toYuE:
				// Sends the displayed amount with mode "toYuE". The withdraw button below sends
				// the same text with "toCard".
				UtoBalanceActivity.open(activity,tv_fenrun.getText().toString(),"toYuE");
				break;
			case R.id.tv_UE_withdraw:
				UtoBalanceActivity.open(activity,tv_fenrun.getText().toString(),"toCard");
				break;
			default:
				break;
		}
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected void onEventComing(EventCenter eventCenter) {
		// Only U_FREEZ_CHANGE is handled. Its data is a JSON string whose "usenum" replaces the
		// main amount and whose "djnum" fills the frozen label.
		if (eventCenter.getEventCode() == EventBusConst.U_FREEZ_CHANGE) {
			String str = eventCenter.getData().toString();
			try {
				JSONObject jsonObject = JSONObject.parseObject(str);
				tv_fenrun.setText(jsonObject.getString("usenum"));
				// For a "djnum" of "12.50" the label reads "已冻结", then the amount name, then
				// "12.50".
				tv_freeze_u.setText(String.format("已冻结"+HawkUtil.getTitle_UamountName()+"%1$s", jsonObject.getString("djnum")));

			} catch (Exception e) {

			}
		}
	}
}
