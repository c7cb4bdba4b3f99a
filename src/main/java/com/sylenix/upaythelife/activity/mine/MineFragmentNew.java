/*
 * Shows the user's account page: a profile header, balances that can be masked, order badges, an
 * advert banner and a set of rows that open other screens. A presenter created in initFragment is
 * asked for user info whenever the page becomes visible, on pull-to-refresh and on certain events.
 * The results reach onEventComing as event codes. It stores the user JSON in userSelflnfoDto and
 * repaints the views from it, and after each user-info event it requests order counts. Whether
 * amounts are visible is a per-user flag kept in Hawk and mirrored by the eye checkbox.
 */
package com.sylenix.upaythelife.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BaseFragment;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.myviews.GradationScrollView;
import com.telsario.myviews.MineLinearLayout;
import com.telsario.myviews.VertivalLinearLayout;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.IntentUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;
import com.sylenix.upaythelife.activity.auth.AutoRealNameActivity;
import com.sylenix.upaythelife.activity.cards.MyBankCardsActivity;
import com.sylenix.upaythelife.activity.cards.MyBillStatictisActivity;
import com.sylenix.upaythelife.activity.messageinfos.InfoCenterActivity;
import com.sylenix.upaythelife.activity.operateanalysis.AgentGroupActivityNew;
import com.sylenix.upaythelife.activity.receive.ReceiveActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.presenter.IMinePresenter;
import com.sylenix.upaythelife.presenter.impl.MinePresenterImpl;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.alrizo.sharesdk.ShareCallBack;
import com.alrizo.sharesdk.ShareDialog;
import com.alrizo.sharesdk.ShareType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MineFragmentNew extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_setting2)
    ImageView ivSetting2;
    @BindView(R.id.iv_mine_msg2)
    ImageView iv_mine_msg2;
    @BindView(R.id.tv_message_number2)
    TextView tv_message_number2;
    @BindView(R.id.ll_member_right)
    LinearLayout ll_member_right;
    @BindView(R.id.ll_title_top_background)
    LinearLayout ll_title_top_background;
    @BindView(R.id.mll_my_shops)
    MineLinearLayout mll_my_shops;
    @BindView(R.id.vll_ballance)
    VertivalLinearLayout vll_ballance;
    @BindView(R.id.vll_red_pakage)
    VertivalLinearLayout vll_red_pakage;
    @BindView(R.id.vll_U_money)
    VertivalLinearLayout vll_U_money;
    @BindView(R.id.mll_share)
    public MineLinearLayout mll_share;
    @BindView(R.id.mll_mybank_card)
    MineLinearLayout mll_mybank_card;
    @BindView(R.id.mll_mybill_record)
    MineLinearLayout mll_mybill_record;
    @BindView(R.id.mll_add_bank_card)
    MineLinearLayout mll_add_bank_card;
    @BindView(R.id.mll_to_realname)
    MineLinearLayout mll_to_realname;
    @BindView(R.id.mll_service)
    MineLinearLayout mll_service;
    @BindView(R.id.view_divider3)
    public View view_divider3;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_u_name)
    public TextView tv_u_name;
    @BindView(R.id.tv_u_amount)
    public TextView tv_u_amount;
    @BindView(R.id.rl_u_money)
    public RelativeLayout rl_u_money;
    @BindView(R.id.tv_agent_name)
    public TextView tv_agent_name;
    @BindView(R.id.rl_mine_agent)
    public RelativeLayout rl_mine_agent;
    @BindView(R.id.tv_agent_number)
    public TextView tv_agent_number;
    @BindView(R.id.tv_mine_title)
    public TextView tv_mine_title;
    @BindView(R.id.scrollView)
    GradationScrollView scrollView;
    @BindView(R.id.ll_title_top)
    LinearLayout ll_title_top;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_user_grade)
    LinearLayout ll_user_grade;
    @BindView(R.id.tv_user_state)
    TextView tvUserState;
    @BindView(R.id.cb_mine_eye)
    public CheckBox cb_mine_eye;

    @BindView(R.id.tv_toPay_num)
    public TextView tv_toPay_num;
    @BindView(R.id.tv_toSend_product_num)
    public TextView tv_toSend_product_num;
    @BindView(R.id.tv_toReceive_product_num)
    public TextView tv_toReceive_product_num;

    @BindView(R.id.tv_toPay)
    TextView tv_toPay;
    @BindView(R.id.tv_toSend_product)
    TextView tv_toSend_product;
    @BindView(R.id.tv_toReceive_product)
    TextView tv_toReceive_product;

    @BindView(R.id.mine_shop)
    public View mine_shop;
    @BindView(R.id.mll_product_order)
    MineLinearLayout mll_product_order;
    @BindView(R.id.tv_product_return)
    public TextView tv_product_return;

    @BindView(R.id.tv_product_return_num)
    public TextView tv_product_return_num;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * cleared.
     */
    Unbinder unbinder;


    /**
     * Created in initFragment. onVisibilityChanged checks it for null, so visibility changes that
     * come before setup are ignored rather than failing.
     */
    private IMinePresenter minePresenter;
    /**
     * Latest user info parsed from GET_USERINFO_SUCCESS data. It stays null until the first such
     * event carries data, and while it is null the amount tiles, agent row and member-rights row
     * ignore taps.
     */
    JSONObject userSelflnfoDto;

    private static final int 好友推荐 = 0;
    private static final int 联系客服 = 1;
    private int msgType = -1;

    private ShareDialog shareDialog;
    /**
     * Pixel height for a 48dp title, set in onCreateView and used as the scroll distance over
     * which the title background fades in.
     */
    private int titleHeight = 0;
    /**
     * Advert entries from the last banner load. The banner click listener reads this field when
     * tapped, so it always sees the list most recently assigned in setBaner.
     */
    List<JSONObject> list = new ArrayList<>();
    /**
     * Picture addresses in the same order as list, so banner position i maps to list entry i.
     */
    List<String> images = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initFragment(Bundle bsInstance) {
        //设置默认值
        setDefaultContent();
        // The shopping section's visibility is decided once here from the application flag and is
        // not re-evaluated on refresh.
        if (AppApplication.getInstance().isShowShopping()){
            mine_shop.setVisibility(View.VISIBLE);
        }else{
            mine_shop.setVisibility(View.GONE);
        }
        // The presenter takes the host cast to BaseActivity; a host of any other type throws
        // ClassCastException here.
        minePresenter = new MinePresenterImpl((BaseActivity) getActivity());
        shareDialog = new ShareDialog(activity);
        // Only the TwoCode share type is acted on; other types and share errors are ignored.
        shareDialog.setShareCall(new ShareCallBack() {
            @Override
            public void callBack(ShareType shareType) {
                if (shareType.equals(ShareType.TwoCode)) {
                    TwoDimensionCodeActivity.open(activity);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }
        });
        // Load-more is off. Pull-to-refresh re-requests both user info and adverts, and
        // finishRefresh is only called when GET_USERINFO_SUCCESS arrives, so the indicator stays
        // up until then.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                minePresenter.getUserInfo();
                minePresenter.getAdvertContent();
            }
        });
        // Adverts are requested once at setup, while user info is requested each time the page
        // becomes visible.
        minePresenter.getAdvertContent();
        // Checked means amounts are shown. Showing deletes the per-user Hawk key so the default of
        // true used in setContent applies again, and hiding stores false under the user id.
        // setMoneyVisible calls setChecked with the value it was given, which does not fire this
        // listener again because the state has not changed.
        cb_mine_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setMoneyVisible(b);
                if (b) {
                    Hawk.delete(HawkUtil.getUserId());
                } else {
                    Hawk.put(HawkUtil.getUserId(), b);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The profile is reloaded each time the page becomes visible, so balances and message
        // counts pick up changes made on other screens.
        if (isVisible && minePresenter != null) {
            minePresenter.getUserInfo();
        }
    }

    /**
     * Does nothing until user info has loaded, so neither real values nor the "****" mask appear
     * before then. In shown mode three fields are written as the server returned them, and only
     * uamount falls back to "0.00" when empty or missing. The closing setChecked keeps the box in
     * step when the call comes from setContent with the stored preference.
     */
    private void setMoneyVisible(boolean isVisible) {
        if (userSelflnfoDto != null) {
            if (isVisible) {
                vll_ballance.setTv_number(userSelflnfoDto.getString("balance"));
                vll_U_money.setTv_number(userSelflnfoDto.getString("ucoin"));
                vll_red_pakage.setTv_number(userSelflnfoDto.getString("udiamond"));
                if (!StringUtil.isEmpty(userSelflnfoDto.getString("uamount"))) {
                    tv_u_amount.setText(userSelflnfoDto.getString("uamount"));
                } else {
                    tv_u_amount.setText("0.00");
                }
            } else {
                vll_ballance.setTv_number("****");
                vll_U_money.setTv_number("****");
                vll_red_pakage.setTv_number("****");
                tv_u_amount.setText("****");
            }
            cb_mine_eye.setChecked(isVisible);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        titleHeight = (int) StringUtil.dp2px(48f);
        // Needs the bound scrollView, which exists only after ButterKnife.bind above.
        addScrollViewListener();
        return rootView;
    }


    /**
     * ButterKnife routes every listed id to this one handler. An id added here needs a matching
     * case below, or its click does nothing.
     */
    @OnClick({R.id.iv_head, R.id.mll_service, R.id.mll_help, R.id.iv_setting2, R.id.mll_mybank_card, R.id.mll_to_realname,
            R.id.iv_mine_msg2, R.id.mll_mybill_record, R.id.mll_my_shops, R.id.mll_receive, R.id.mll_share, R.id.mll_add_bank_card,
            R.id.vll_ballance, R.id.vll_red_pakage, R.id.vll_U_money, R.id.rl_mine_agent, R.id.ll_member_right, R.id.rl_u_money,
            R.id.tv_product_return, R.id.tv_toPay, R.id.tv_toSend_product, R.id.tv_toReceive_product, R.id.mll_product_order
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar and the settings icon share one destination.
            case R.id.iv_head:
            case R.id.iv_setting2:
                startActivity(null,SettingActivity.class);
                break;
            case R.id.iv_mine_msg2:
                InfoCenterActivity.open(activity);
                break;

            case R.id.mll_receive:
                ReceiveActivity.open(activity);
                break;
            case R.id.mll_my_shops:
                TBSWebViewActivity.openUrl(activity, "", H5Api.shopManager, true);
                break;
            case R.id.mll_mybank_card:
                MyBankCardsActivity.open(activity);
                break;
            case R.id.mll_mybill_record:
                MyBillStatictisActivity.open(activity);
                break;
            case R.id.mll_help:
                TBSWebViewActivity.openUrl(activity, "", H5Api.helpCenter, true);
                break;
            case R.id.mll_add_bank_card:
                TBSWebViewActivity.openUrl(activity, "我要办卡", H5Api.WO_YAO_BAN_KA, true);
                break;
            case R.id.mll_to_realname:
                // Only the two statuses named here are handled; any other value from HawkUtil
                // leaves the tap without effect.
                switch (HawkUtil.getRealNameStatus()) {
                    case 未实名:
                        activity.startActivity(null,AutoRealNameActivity.class);
                        break;
                    case 已实名:
                        showMessage("您已实名");
                        break;
                }
                break;
            case R.id.mll_service:
                // Held in a final local so the confirm callback dials the same number the dialog
                // shows. With no stored number the row does nothing.
                final String serveTel = HawkUtil.getServeTel();
                if (!StringUtil.isEmpty(serveTel)) {
                    new TipMyDialog(activity, "温馨提示", "联系客服" + serveTel, "取消", new TipMyDialog.TipMyDialogOnCancel() {
                        @Override
                        public void onCancel(TipMyDialog tipMyDialog) {
                            tipMyDialog.dismiss();
                        }
                    }, "呼叫", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog tipMyDialog) {
                            tipMyDialog.dismiss();
                            IntentUtil.callPhone(activity, serveTel);
                        }
                    }).show();
                }
                break;
            case R.id.mll_share:
                // With sharing enabled, the dialog opens only when both the share URL and the
                // description are non-empty, and otherwise nothing happens. With sharing disabled,
                // TwoDimensionCodeActivity is started through the host activity with
                // MainActivity's request code.
                if (AppApplication.getInstance().canShared()) {
                    String shareUrl = AppApplication.getInstance().getShareUrl();
                    String appDesStr = AppApplication.getInstance().getAppDes();
                    if (!StringUtil.isEmpty(shareUrl) && !StringUtil.isEmpty(appDesStr)) {
                        shareDialog.show(ShareDialog.appTitle, shareUrl, appDesStr, null);
                    }
                } else {
                    activity.startActivityForResult(null, TwoDimensionCodeActivity.class, MainActivity.MAIN_ACTIVITY_REQUEST_CODE);
                }

                break;
            case R.id.vll_ballance:
                // Each amount tile opens UMoneyActivity with its own type code and that field's
                // current value from userSelflnfoDto.
                if (userSelflnfoDto != null) {
                    UMoneyActivity.open(activity, "YE", userSelflnfoDto.getString("balance"));
                }
                break;
            case R.id.vll_red_pakage:
                if (userSelflnfoDto != null) {
                    UMoneyActivity.open(activity, "UZ", userSelflnfoDto.getString("udiamond"));
                }
                break;
            case R.id.vll_U_money:
                if (userSelflnfoDto != null) {
                    UMoneyActivity.open(activity, "UB", userSelflnfoDto.getString("ucoin"));
                }
                break;
            case R.id.rl_u_money:
                // Opened with an empty argument, unlike the tiles above, which pass a value.
                FenRunDetailActivity.open(activity, "");
                break;
            case R.id.rl_mine_agent:
                if (userSelflnfoDto != null) {
                    startActivity(null,AgentGroupActivityNew.class);
                }
                break;
            case R.id.ll_member_right:
                if (userSelflnfoDto != null) {

                    MemberCenterActivity.open(activity, "1");
                }

                break;

            case R.id.tv_toPay: {
                // The four order entries differ only in the searchType value appended to
                // shoppingUrlSearch: 1, 2 and 3 from the three status tabs in order, and 0 from
                // the order row below.
                String url = H5Api.shoppingUrlSearch + "searchType=1";
                PayWebKitViewActivty.openUrl(activity, "", url, false, "");
                break;
            }
            case R.id.tv_toSend_product: {
                String url = H5Api.shoppingUrlSearch + "searchType=2";
                PayWebKitViewActivty.openUrl(activity, "", url, false, "");
                break;
            }
            case R.id.tv_toReceive_product: {
                String url = H5Api.shoppingUrlSearch + "searchType=3";
                PayWebKitViewActivty.openUrl(activity, "", url, false, "");
                break;
            }
            case R.id.mll_product_order: {
                String url = H5Api.shoppingUrlSearch + "searchType=0";
                PayWebKitViewActivty.openUrl(activity, "", url, false, "");
                break;
            }
            case R.id.tv_product_return: {
                // The return page uses its own URL with no searchType.
                String url = H5Api.shoppingUrlReturn;
                PayWebKitViewActivty.openUrl(activity, "", url, false, "");
                break;
            }


        }
    }

    /**
     * 设置标题的透明度
     */
    private void addScrollViewListener() {
        scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha is the scroll offset divided by titleHeight. With titleHeight 144, y = 72
                // gives 0.5 and y = 144 gives 1. Zero or negative offsets take the first branch
                // and leave the background fully transparent.
                if (y <= 0) {   //设置标题的背景颜色
                    ll_title_top_background.setAlpha(0);
                } else if (y > 0) {
                    float alpha = (float) y / titleHeight;
                    ll_title_top_background.setAlpha(alpha);
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call ButterKnife has cleared the bound fields, so later code must not touch
        // them.
        unbinder.unbind();
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returning true asks BaseFragment to register this fragment for the events handled in
        // onEventComing.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        switch (eventCenter.getEventCode()) {
            // A real-name success and a profile update both just re-request user info; the screen
            // repaints when the following GET_USERINFO_SUCCESS arrives.
            case EventBusConst.REAL_NAME_SUCCESS:
            case EventBusConst.USER_INFO_UPDATE:
                minePresenter.getUserInfo();
                break;
            case EventBusConst.GET_USERINFO_SUCCESS:
                // Stopped before the null check, so the refresh indicator ends even when the event
                // carries no data. The data is turned into text and parsed again, and the parsed
                // object is also passed to AppApplication.setUserInfo.
                refreshLayout.finishRefresh();
                if (eventCenter.getData() != null) {
                    userSelflnfoDto = JSONObject.parseObject(eventCenter.getData().toString());
                    AppApplication.getInstance().setUserInfo(userSelflnfoDto);
                    setContent();
                }

                // Order counts are requested after every user-info event, with or without data, so
                // the badges follow each profile refresh.
                if (minePresenter != null) {
                    minePresenter.getOrderCount();
                }

                break;
            case EventBusConst.GET_ADVERT_CONTENT:
                // An empty string hides the banner. setBaner can also hide it when the advert list
                // inside turns out to be empty.
                String advert = eventCenter.getData().toString();
                if (!StringUtil.isEmpty(advert)) {
                    banner.setVisibility(View.VISIBLE);
                    setBaner(JSONObject.parseObject(advert));
                } else {
                    banner.setVisibility(View.GONE);
                }
                break;
            case EventBusConst.GET_ORDER_COUNT:

                // A null parse result leaves the badges as they were, because setOrderCount checks
                // for null.
                JSONObject jsonObject = JSONObject.parseObject(eventCenter.getData().toString());
                setOrderCount(jsonObject);
                break;
        }
    }

    /**
     * Each of the three counts shows its badge only when it is non-empty and numerically above
     * zero. The comparison uses BigDecimal, so "0", "0.0" and "-1" all hide the badge, while "3"
     * shows the text "3" exactly as received. A non-numeric string makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private void setOrderCount(JSONObject jsonObject) {
        if (jsonObject != null) {
            String toPayNumer = jsonObject.getString("ordercount1");
            String toSendNumber = jsonObject.getString("ordercount2");
            String toReceiveNumber = jsonObject.getString("ordercount3");
            if (!StringUtil.isEmpty(toPayNumer) && new BigDecimal(toPayNumer).compareTo(new BigDecimal("0")) > 0) {
                tv_toPay_num.setVisibility(View.VISIBLE);
                tv_toPay_num.setText(toPayNumer);
            } else {
                tv_toPay_num.setVisibility(View.GONE);

            }
            if (!StringUtil.isEmpty(toSendNumber) && new BigDecimal(toSendNumber).compareTo(new BigDecimal("0")) > 0) {
                tv_toSend_product_num.setVisibility(View.VISIBLE);
                tv_toSend_product_num.setText(toSendNumber);
            } else {
                tv_toSend_product_num.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(toReceiveNumber) && new BigDecimal(toReceiveNumber).compareTo(new BigDecimal("0")) > 0) {
                tv_toReceive_product_num.setVisibility(View.VISIBLE);
                tv_toReceive_product_num.setText(toReceiveNumber);
            } else {
                tv_toReceive_product_num.setVisibility(View.GONE);
            }
        }
    }

    private void setContent() {
        // The real-name row and its divider follow the status stored through HawkUtil, and this
        // part runs even when userSelflnfoDto is null.
        switch (HawkUtil.getRealNameStatus()) {
            case 未实名:
                mll_to_realname.setVisibility(View.VISIBLE);
                view_divider3.setVisibility(View.VISIBLE);
                break;
            case 已实名:
                mll_to_realname.setVisibility(View.GONE);
                view_divider3.setVisibility(View.GONE);
                break;
        }
        if (userSelflnfoDto != null) {
            // msgcount is parsed as an integer only for the comparison; the badge shows the raw
            // string.
            if (Integer.parseInt(userSelflnfoDto.getString("msgcount")) > 0) {
                tv_message_number2.setVisibility(View.VISIBLE);
                tv_message_number2.setText(userSelflnfoDto.getString("msgcount"));
            } else {
                tv_message_number2.setVisibility(View.GONE);
            }
            GlideUtil.loadHead(HawkUtil.getUserHeadUrl(), ivHead);
            // The grade row appears when roleid is non-empty, and its label comes from rolename.
            if (!StringUtil.isEmpty(userSelflnfoDto.getString("roleid"))) {
                ll_user_grade.setVisibility(View.VISIBLE);
                tvUserState.setText(userSelflnfoDto.getString("rolename"));
            } else {
                ll_user_grade.setVisibility(View.GONE);
            }
            tvPhone.setText(StringUtil.phone2Unknown(HawkUtil.getPhone()));
            String bankNumber = userSelflnfoDto.getString("bankcardcount");
            TextView myBankNumber = mll_mybank_card.getContent_right();
            // A missing count or exactly "1" shows nothing on the right of the row, while for
            // example "3" shows "3".
            if (TextUtils.isEmpty(bankNumber) || "1".equals(bankNumber)) {
                myBankNumber.setText("");
            } else {
                myBankNumber.setText(bankNumber);
            }

            // The stored flag is read with a default of true, so amounts are visible unless this
            // user hid them. The call also sets the eye checkbox to match.
            setMoneyVisible(Hawk.get(HawkUtil.getUserId(), true));

            TextView mll_share_right = mll_share.getContent_right();
            String friendcount = userSelflnfoDto.getString("friendcount");
            String precount = userSelflnfoDto.getString("precount");
            // The highlight starts at index 5, the number of characters before the placeholder in
            // the format string, and runs for precount's length. For precount "12" that is indices
            // 5 to 7, which cover exactly the inserted number.
            StringUtil.setTextColorSpannable(mll_share_right, String.format("已成功推广%1$s人", precount), "#fba120", 5, 5 + precount.length());
            tv_agent_number.setText(friendcount + "位圈友");
        }
    }


    /**
     * 设置默认值
     */
    private void setDefaultContent() {
        // Labels come from values stored in Hawk, so they are filled in before any network reply
        // arrives.
        tv_mine_title.setText(HawkUtil.getTitle_Mycentername());
        vll_ballance.setClassName(HawkUtil.getTitle_BalanceName());
        vll_U_money.setClassName(HawkUtil.getTitle_UcoinName());
        vll_red_pakage.setClassName(HawkUtil.getTitle_UdiamondeName());
        tv_u_name.setText(HawkUtil.getTitle_UamountName());
        tv_agent_name.setText(HawkUtil.getTitle_UcircleName());

        // Passes indices 2 and 5 of the fixed literal to be coloured red.
        StringUtil.setTextColorSpannable(mll_add_bank_card.getContent_right(), "最高30万额度", "#fe2a2a", 2, 5);

        mll_service.getContent_right().setText(HawkUtil.getServeTel());
        // The shops row is shown only when the stored flag is exactly "1".
        if ("1".equals(HawkUtil.getIsShop())) {
            mll_my_shops.setVisibility(View.VISIBLE);
        } else {
            mll_my_shops.setVisibility(View.GONE);
        }
    }


    private void setBaner(JSONObject object) {
        // Clearing before rebuilding stops images from gaining another copy of every picture on
        // each refresh, since images is appended to below rather than replaced.
        if (list.size() > 0) {
            list.clear();
            images.clear();
        }
        JSONArray advert = object.getJSONArray("advert");
        if (advert != null) {
            list = JSON.parseArray(advert.toJSONString(), JSONObject.class);
            // An empty or unparseable advert list hides the banner and skips the setup below.
            if (list == null || list.size() <= 0) {
                banner.setVisibility(View.GONE);
                return;
            }
            banner.setVisibility(View.VISIBLE);
            // One picture per entry, taken from adpic, so the banner index lines up with list.
            for (int i = 0; i < list.size(); i++) {
                images.add(list.get(i).getString("adpic"));
            }
            banner.setImages(images);
            banner.setBannerStyle(1);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The cast to String matches what images holds.
                    Glide.with(context).load((String) path).into(imageView);
                }
            });
            banner.setBannerAnimation(Transformer.Default);
            // Slides change every 3000 ms.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The bounds check keeps a tap from reading past a list that has since been
                    // replaced with fewer entries. An entry with an empty adurl opens nothing.
                    if (list == null || list.size() <= position) {
                        return;
                    }
                    String url = list.get(position).getString("adurl");
                    if (!StringUtil.isEmpty(url)) {
                        PayWebKitViewActivty.openUrl(activity, "", url, true, "");
                    }
                }
            });
            banner.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
