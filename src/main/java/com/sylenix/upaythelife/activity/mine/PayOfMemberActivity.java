/*
 * Runs the checkout for a membership purchase. open() sends a logged-out user to login, and it
 * only starts this screen when isHasTradePwd returns true, passing the product JSON in the bundle.
 * The user picks a payment method, which sets payType ("1" balance, "2" WeChat, "3" Alipay, "4"
 * credit card). Then btn_upgrade calls upMemberByMoney to create an order. With a non-empty
 * orderno, balance and card payments open the password dialog and confirm through upMemberSub.
 * WeChat hands off to a WXPayEntryActivity and its result returns as an EventBus event. Alipay
 * goes to the inherited payV2. Each success path shown ends in paySuccessTogo.
 */
package com.sylenix.upaythelife.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.IntentUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.payactivitys.AliPayBaseActivity;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.sylenix.upaythelife.dialog.SelectCreditCardDialog;
import com.sylenix.upaythelife.dialog.SuccessDialog;
import com.sylenix.yuefutong.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class PayOfMemberActivity extends AliPayBaseActivity {

	@BindView(R.id.iv_credit_card_logo)
	ImageView iv_credit_card_logo;
	@BindView(R.id.tv_pre_person_phone)
	TextView tv_pre_person_phone;
	//微信支付
	@BindView(R.id.iv_wechat_check)
	ImageView ivWechatCheck;
	@BindView(R.id.cl_wechat)
	ConstraintLayout clWechat;
	//支付宝支付
	@BindView(R.id.iv_alipay_check)
	ImageView ivAlipayCheck;
	@BindView(R.id.cl_alipay)
	ConstraintLayout clAlipay;

	@BindView(R.id.cl_yue)
	ConstraintLayout cl_yue;
	@BindView(R.id.iv_yue_check)
	ImageView iv_yue_check;

	//信用卡支付
	@BindView(R.id.iv_credi_card_check)
	ImageView ivCrediCardCheck;
	@BindView(R.id.cl_credit)
	ConstraintLayout clCredit;
	//立即支付
	@BindView(R.id.btn_upgrade)
	TextView btnUpgrade;
	//支付金额
	@BindView(R.id.tv_amount)
	TextView tvAmount;
	/**
	 * Starts as an empty object and is replaced by the parsed "memberDto" in onGetBundle. It
	 * supplies roleid, buyamount and the optional gift fields.
	 */
	private JSONObject productJsonObject = new JSONObject();
	/**
	 * An empty value means no method has been picked, and btn_upgrade then only shows "请选择支付方式".
	 */
	private String payType = "";
	private JSONObject payCardObject;
	/**
	 * Set when upMemberByMoney succeeds and read later by the password dialog's callback.
	 * Confirmation therefore always uses the most recently created order.
	 */
	private String orderno;
	//信用卡弹窗
	private SelectCreditCardDialog selectCreditCardDialog;
	private String roleId = "";

	@BindView(R.id.tv_creadit_bank_code)
	TextView tvCreaditBankCode;
	//支付密码弹窗
	private PayPwdDialog payPwdDialog;

	private int unCheckDrawwable = R.drawable.icon_choose_empty;
	private int checkDrawwable = R.drawable.icon_choose;

	private SuccessDialog successDialog;

	//入口
	public static void open(@NonNull BaseActivity activity, JSONObject memberDto) {

		if (!HawkUtil.isLogin()) {
			activity.startActivityBottom(null, LoginActivity.class);
		} else {
			// When this check returns false, nothing is started from here.
			if (AppApplication.getInstance().isHasTradePwd(activity, "1")) {
				Bundle bundle = new Bundle();
				bundle.putString("memberDto", memberDto.toJSONString());

				activity.startActivity(bundle, PayOfMemberActivity.class);
			}
		}

	}

	@Override
	public void onGetBundle(Bundle bundle) {
		productJsonObject = JSONObject.parseObject(bundle.getString("memberDto"));

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_of_member;
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState);

		// Roles "2" and "3" get the same title, and any other role leaves the title unset.
		if (productJsonObject != null)
			roleId = productJsonObject.getString("roleid");

		if ("2".equals(roleId))
			setTitleBar("立即支付");
		else if ("3".equals(roleId))
			setTitleBar("立即支付");

		// For example, a buyamount of "99" shows as "¥99".
		tvAmount.setText(String.format("¥%1$s", productJsonObject.getString("buyamount")));

		//弹出信用卡列表
		selectCreditCardDialog = new SelectCreditCardDialog(this, "1", new SelectCreditCardDialog.OnCreditCardCallBack() {
			@Override
			public void onCallBack(com.alibaba.fastjson.JSONObject dto) {
				// The chosen card is kept for btn_upgrade, which sends its "cardid". The label
				// reads as bankname followed by shortno in brackets.
				payCardObject = dto;
				tvCreaditBankCode.setText(String.format("%1$s(%2$s)", dto.getString("bankname"), dto.getString("shortno")));

				GlideUtil.loadHead(dto.getString("banklogo"), iv_credit_card_logo, R.drawable.pic_credit);

			}
		});

		payPwdDialog=new PayPwdDialog(activity).build();
		// Only payTypes "4" and "1" reach this dialog. Both confirm the order created earlier
		// through upMemberSub(orderno).
		payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
			@Override
			public void onFinish(String pwd) {
				payPwdDialog.dissmiss();
				if("4".equals(payType)){
					upMemberSub(orderno);
				}else if("1".equals(payType)){
					upMemberSub(orderno);
				}
			}
		});

		// The referrer's mobile is preferred, and the service number is used when it is empty. The
		// phone row's click handler makes the same choice.
		if(!StringUtil.isEmpty(HawkUtil.getPreMobile())) {
			tv_pre_person_phone.setText(String.format("有疑问请联系推荐人：%1$s",HawkUtil.getPreMobile()));
		}else{
			tv_pre_person_phone.setText(String.format("有疑问请联系客服：%1$s",HawkUtil.getServeTel()));
		}
		successDialog=new SuccessDialog(activity, new SuccessDialog.ConfirmCallBack() {
			@Override
			public void onConfirmBack() {
				finish();
			}
		},"已提交购买申请，成功扣款后自动升级，如有异常，请联系客服。");
	}

	@Override
	public void paySuccessFull(String orderinfo) {
		paySuccessTogo();
	}

	//支付成功 跳转页面
	private void paySuccessTogo(){

		// The user-info refresh event is posted first. The member centre screen is then closed,
		// the success screen is opened with the buy amount and "upmember", and this screen
		// finishes.
		EventBus.getDefault().post(new EventCenter(EventBusConst.USER_INFO_UPDATE));

		//关闭会员中心
		AppManager.getInstance().finishActivity(MemberCenterActivity.class);
		PaySuccessActivity.open(activity,productJsonObject.getString("buyamount"),"upmember");
		finish();

	}
	@Override
	public void payFailed(String faileResult) {

		new TipMyDialog(activity, "温馨提示", faileResult, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
			@Override
			public void onConfirm(TipMyDialog dialog) {
				dialog.dismiss();
			}
		}
		).show();
	}

	@Override
	public void initListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}


	@OnClick({R.id.cl_alipay, R.id.cl_wechat, R.id.cl_yue,R.id.cl_credit,R.id.tv_pre_person_phone})
	public void onViewClicked(View view) {

		// Clearing every tick first leaves only the tapped option checked. Tapping the phone row
		// also clears the ticks but leaves payType as it was.
		resetStatus();

		switch (view.getId()) {
			case R.id.cl_wechat:
				ivWechatCheck.setImageResource(checkDrawwable);
				payType = "2";
				break;

			case R.id.cl_alipay:
				ivAlipayCheck.setImageResource(checkDrawwable);
				payType = "3";
				break;
			case R.id.cl_yue:
				iv_yue_check.setImageResource(checkDrawwable);
				payType = "1";
				break;

			case R.id.cl_credit:
				ivCrediCardCheck.setImageResource(checkDrawwable);
				payType = "4";
				// The card list opens at once. If it is closed without a choice, payCardObject
				// keeps any earlier card.
				selectCreditCardDialog.show();
				break;

			case R.id.tv_pre_person_phone:
				String prePhone = HawkUtil.getPreMobile();
				String phone = !StringUtil.isEmpty(prePhone) ? prePhone : HawkUtil.getServeTel();

				new TipMyDialog(activity, "温馨提示",
						"拨打电话：" + phone, "取消",null, "呼叫", new TipMyDialog.TipMyDialogOnConfirm() {
					@Override
					public void onConfirm(TipMyDialog dialog) {
						dialog.dismiss();
						IntentUtil.callPhone(activity, phone);
					}
				}).show();

				break;
		}
	}

	@OnClick({R.id.btn_upgrade})
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btn_upgrade:

				// Types "1" to "3" send an empty cardId. Type "4" needs a chosen card; without one
				// the card list reopens and no order is created.
				if ("1".equals(payType)) {
					upMemberByMoney(roleId, payType, "");
				} else if ("2".equals(payType)) {
					upMemberByMoney(roleId, payType, "");
				} else if ("3".equals(payType)) {
					upMemberByMoney(roleId, payType, "");
				} else if ("4".equals(payType)) {
					if (payCardObject != null) {
						String cardId = payCardObject.getString("cardid");
						upMemberByMoney(roleId, payType, cardId);
					} else {
						selectCreditCardDialog.show();
					}
				} else {
					showMessage("请选择支付方式");
				}
				break;
			default:
				break;
		}
	}

	public void resetStatus() {

		ivWechatCheck.setImageResource(unCheckDrawwable);
		ivAlipayCheck.setImageResource(unCheckDrawwable);
		ivCrediCardCheck.setImageResource(unCheckDrawwable);
		iv_yue_check.setImageResource(unCheckDrawwable);
	}

	/**
	 * @param roleId
	 * @param payType
	 * @param cardId  信用卡支付时的卡号
	 */
	private void upMemberByMoney(String roleId, String payType, String cardId) {

		showProgressDialog("");
		Map<String, String> map = new HashMap<>();
		map.put("roleId", roleId);
		map.put("payType", payType);
		// The card id is sent under the key "cardId1", empty for non-card payments.
		map.put("cardId1", cardId);

		//有添加商品
		if (productJsonObject != null && !StringUtil.isEmpty(productJsonObject.getString("proId"))) {
			map.put("addressId", productJsonObject.getString("addressid"));
			map.put("giftId", productJsonObject.getString("proId"));
			map.put("giftName", productJsonObject.getString("title"));
			map.put("giftPic", productJsonObject.getString("imgUrl"));
			map.put("giftNum", productJsonObject.getString("num"));
			map.put("orderType", productJsonObject.getString("orderType"));

		} else {
			map.put("orderType", "1");
		}

		Httpbuid.httpbuid.createApi(AuthInfoApi.class).upMemberByMoney(JsonUtil.toJson(map)).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
			@Override
			public void success(JSONObject response, String msg) throws JSONException {
				closeProgressDialog();
				if (response != null) {

					// Kept in the field for the later upMemberSub call. An empty orderno closes
					// the progress dialog and does nothing else.
					orderno = response.getString("orderno");
					if(!StringUtil.isEmpty(orderno)) {
						// Switches on the payType passed to this method, not the field.
						switch (payType) {

							case "1"://余额支付
								payPwdDialog.show();
								break;
							case "2"://微信支付
								// The app name decides which WXPayEntryActivity class handles the
								// WeChat payment. Both receive the full response JSON and "2".
								if(getResources().getString(R.string.app_name).equals("粤付通"))
									WXPayEntryActivity.open(activity, response.toJSONString(), "2");
								else
									com.sylenix.upaythelife.wxapi.WXPayEntryActivity.open(activity, response.toJSONString(), "2");
								break;
							case "3"://支付宝支付
								// The Alipay order string arrives Base64-encoded and is decoded
								// and trimmed before payV2.
								String orderinfo = StringUtil.base64ToString(response.getString("orderinfo")).trim();
								payV2(orderinfo);


								break;
							case "4"://信用卡支付
								payPwdDialog.show();
								break;
						}
					}
				}
			}

			@Override
			public void fail(String errCode, String errStr) {
				closeProgressDialog();
				new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
					@Override
					public void onConfirm(TipMyDialog dialog) {
						dialog.dismiss();
					}
				}
				).show();
			}
		});

	}


	@Override
	protected boolean isBindEventBusHere() {//注册EventBus
		return true;
	}
	/**
	 * @param eventCenter 微信支付返回事件
	 */
	@Override
	protected void onEventComing(EventCenter eventCenter) {
		String resultStr="";
		int resultWeiXin=0;
		// Only WX_PAY_RESULT_UPMEMBER is acted on. Its data is the numeric WeChat result code, and
		// 0 goes straight to paySuccessTogo.
		if (eventCenter.getEventCode() == EventBusConst.WX_PAY_RESULT_UPMEMBER) {
			resultWeiXin=Integer.parseInt(eventCenter.getData().toString());
			switch (resultWeiXin) {
				case 0:
					paySuccessTogo();

					return;
				case -2://用户取消
					resultStr = getResources().getString(R.string.errcode_cancel);
					break;
				case -4://授权失败
					resultStr = getResources().getString(R.string.errcode_deny);
					break;
				case -5://不支持
					resultStr = getResources().getString(R.string.errcode_unsupported);
					break;
				default:
					resultStr = "未知错误";
					break;
			}
		}else{
			resultStr = "未知错误";
		}
		// Any other event code sets "未知错误" but leaves resultWeiXin at 0, so no dialog appears. A
		// code of -2 shows the errcode_cancel text.
		if(resultWeiXin!= 0 && !StringUtil.isEmpty(resultStr)) {
			new TipMyDialog(activity,
					"温馨提示",
					resultStr, "", null, "我知道了", new TipMyDialog.TipMyDialogOnConfirm() {
				@Override
				public void onConfirm(TipMyDialog dialog) {
					dialog.dismiss();
				}
			}
			).show();
		}
	}

	private void upMemberSub(String orderno) {

		showProgressDialog("");
		Map<String, String> map = new HashMap<>();
		// The confirm call sends only the order number, under "orderNo".
		map.put("orderNo", orderno);

		Httpbuid.httpbuid.createApi(AuthInfoApi.class).upMemberByMoneySub(JsonUtil.toJson(map)).compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
			@Override
			public void success(JSONObject response, String msg) throws JSONException {
				closeProgressDialog();
				// Any success response counts as payment done; its content is not checked.
				paySuccessTogo();

			}

			@Override
			public void fail(String errCode, String errStr) {
				closeProgressDialog();
				new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
					@Override
					public void onConfirm(TipMyDialog dialog) {
						dialog.dismiss();
					}
				}
				).show();
			}
		});

	}
}
