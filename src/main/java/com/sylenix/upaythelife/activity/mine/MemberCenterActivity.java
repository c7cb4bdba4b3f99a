/*
 * Shows the member center: a pager of membership-level cards loaded from the server and, for the
 * selected card, its upgrade actions, description and a grid of fee and privilege tiles. getDatas
 * fills the card adapter and then calls the page listener by hand, so onPageSelected is the one
 * place that reads the selected card and sets the upgrade label, the promote, upgrade and order
 * buttons, the intro text, the grid and the indicator. memberPosition is written only by that
 * listener and read by the click handler and the grid's convert. The promote path can come back
 * through onActivityResult, which offers to open WeChat.
 */
package com.sylenix.upaythelife.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.dialog.TipMyLeftDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.http.RequestHeaderInterceptor;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.MockUtil;
import com.telsario.utils.MoneyUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.adapter.MemberCardAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.widget.ContentViewPager;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.alrizo.sharesdk.ShareCallBack;
import com.alrizo.sharesdk.ShareDialog;
import com.alrizo.sharesdk.ShareType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

/**
 * 会员卡
 */

public class MemberCenterActivity extends BaseTitleTipActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ContentViewPager viewPager;
    @BindView(R.id.tv_up_type)
    TextView tv_up_type;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_3)
    View view_3;

    @BindView(R.id.ll_to_promote)
    LinearLayout ll_to_promote;//推广
    @BindView(R.id.ll_to_up_buy)
    LinearLayout ll_to_up_buy;//升级
    @BindView(R.id.ll_check_order)
    LinearLayout ll_check_order;//查看订单
    @BindView(R.id.ll_up_top)
    LinearLayout ll_up_top;//升级展示
    @BindView(R.id.mzViewPager)
    MZBannerView mzViewPager;
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    private MemberCardAdapter topAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index of the selected card in topAdapter. It starts at 0 and is changed only in
     * onPageSelected, so clicks and grid rows always read the card the user last landed on.
     */
    private int memberPosition = 0;
    /**
     * Role id of the signed-in user, filled by getDatas. onPageSelected compares it with each
     * card's roleid to decide whether the upgrade button is shown.
     */
    private int myroleid = 0;
    private int cardRolid = 0;
    private List<JSONObject> listData = new ArrayList<JSONObject>();
    /**
     * Holds a card index as text; getDatas sets it only when comeFrom is "2". A value other than
     * "0" also switches the label of gift cards from toBuyGift to offlineSale.
     */
    private String type = "0";
    private String comeFrom = "0";//从哪里进入的会员中心
    /**
     * These three labels are both shown in tv_up_type and compared against its text in the upgrade
     * dialog, so editing one string changes which payment path a click takes.
     */
    private String toBuyGift = "我要购物";
    private String toBuyDirect = "付费升级";
    private String offlineSale = "线下活动";
    private ShareDialog shareDialog = null;
    /**
     * Both flags are set only in the upway "3" branch and decide together whether ll_up_top stays
     * visible.
     */
    private boolean isToBuy = false;//是否可以升级
    private boolean isHaveOrder = false;//是否有订单
    /**
     * Request code for the QR code screen; onActivityResult answers only when this code comes back
     * with TwoDimensionCodeActivity.TWO_DIMEN_RESULT_CODE.
     */
    public static int MEMBERCENTER_REQUEST_CODE = 2;

    /**
     * A signed-out user is sent to the login screen instead, and comeFrom is dropped; otherwise
     * comeFrom travels in the bundle and is read back in onGetBundle.
     */
    public static void open(@NonNull BaseActivity activity, String comeFrom) {
        if (!HawkUtil.isLogin()) {
            activity.startActivityBottom(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("comeFrom", comeFrom);
            activity.startActivity(bundle, MemberCenterActivity.class);
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        // Bundle.getString returns null when the key is absent; comeFrom is only tested as
        // "2".equals(comeFrom), so a null here just skips the jump to an upgrade card.
        comeFrom = bundle.getString("comeFrom");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("会员中心");
        // initCard runs before initRecyclerView, so topAdapter exists by the time the grid's
        // convert reads it.
        initCard();
        initRecyclerView();
        shareDialog = new ShareDialog(activity);
        shareDialog.setShareCall(new ShareCallBack() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void callBack(ShareType type) {
                //二维码分享
                if (type.equals(ShareType.TwoCode)) {
                    TwoDimensionCodeActivity.open(activity);
                }
            }
        });
    }

    @OnClick({R.id.ll_to_up_buy, R.id.ll_check_order, R.id.ll_to_promote})
    public void onViewClicked(View view) {
        // Both values come from the selected card before the switch, so topAdapter must already
        // hold an item at memberPosition, whichever button was tapped. For a card whose buyamount
        // is "99" the URL is giftProductUrl?price=99&appId= plus the app id.
        String shopUrl = H5Api.giftProductUrl + "?price=" + topAdapter.getItem(memberPosition).getString("buyamount") + "&appId=" + RequestHeaderInterceptor.appId;
        String buyorderno = topAdapter.getItem(memberPosition).getString("buyorderno");
        switch (view.getId()) {
            case R.id.ll_to_promote://推广
                // When sharing is allowed, the dialog opens only if a share URL is set; otherwise
                // nothing happens. When sharing is not allowed, the QR screen is opened for a
                // result.
                if (AppApplication.getInstance().canShared()) {
                    //分享
                    String shareUrl = AppApplication.getInstance().getShareUrl();
                    if (!StringUtil.isEmpty(shareUrl)) {
                        shareDialog.show(ShareDialog.appTitle, shareUrl, AppApplication.getInstance().getAppDes(), null);
                    }
                } else {
                    //显示二维码
                    activity.startActivityForResult(null, TwoDimensionCodeActivity.class, MEMBERCENTER_REQUEST_CODE);
                }
                break;
            case R.id.ll_to_up_buy://升级
                // roledesc is Base64-encoded HTML; it is decoded and then turned into plain text
                // for the left-aligned dialog body.
                String descript = Html.fromHtml(StringUtil.base64ToString(topAdapter.getItem(memberPosition).getString("roledesc"))).toString();
                String title = topAdapter.getItem(memberPosition).getString("rolename") + "权益";
                new TipMyLeftDialog(activity, title, descript, "取消", new TipMyLeftDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyLeftDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                }, "确定", new TipMyLeftDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyLeftDialog alertDialog) {
                        alertDialog.dismiss();
                        AppManager.getInstance().addActivity(activity);
                        String buyGift = topAdapter.getItem(memberPosition).getString("buygift");

                        //============================================处理H5支付==================================================
                        if (tv_up_type.getText().toString().equals(toBuyGift)) {
                            AppManager.getInstance().addActivity(activity);
                            PayWebKitViewActivty.openUrl(activity, "我要购物",
                                    shopUrl + "&orderType=1", true, topAdapter.getItem(memberPosition).toJSONString());
                        } else if (tv_up_type.getText().toString().equals(offlineSale)) {
                            AppManager.getInstance().addActivity(activity);
                            PayWebKitViewActivty.openUrl(activity,
                                    "我要购物", shopUrl + "&orderType=2", true, topAdapter.getItem(memberPosition).toJSONString());
                        } else if (tv_up_type.getText().toString().equals(toBuyDirect)) {
                            PayOfMemberActivity.open(activity, topAdapter.getItem(memberPosition));
                        }
                    }
                }).show();

                break;
            case R.id.ll_check_order:
                // Passes the selected card's buyorderno; the button is shown only when that value
                // is non-empty in the upway "3" case.
                CheckOrderActivity.open(activity, buyorderno);
                break;
            default:
                break;
        }
    }


    private void initCard() {
        // The adapter receives the value myroleid holds when initCard runs; getDatas later
        // reassigns the field but does not pass it to the adapter again.
        topAdapter = new MemberCardAdapter(this, myroleid);
        viewPager.setAdapter(topAdapter);
        // The listener is kept in pageChangeListener so getDatas can call onPageSelected directly
        // after loading cards, since replacing adapter data does not fire a selection.
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                memberPosition = position;
                String upway = topAdapter.getItem(memberPosition).getString("upway");//升级条件
                String buygift = topAdapter.getItem(memberPosition).getString("buygift");//是否赠送产品
                String buyorderno = topAdapter.getItem(memberPosition).getString("buyorderno");//是否有订单
                int cardRoleInt = 0;
                String cardRole = topAdapter.getItem(memberPosition).getString("roleid");
                // A missing or non-numeric roleid leaves cardRoleInt at 0, so that card never
                // counts as a higher role than the user.
                try {
                    if (!StringUtil.isEmpty(cardRole))
                        cardRoleInt = Integer.parseInt(cardRole);
                } catch (Exception e) {
                }
                //按是否赠送产品设置升级方式文字
                if ("1".equals(buygift)) {
                    if ("0".equals(type))
                        tv_up_type.setText(toBuyGift);
                    else tv_up_type.setText(offlineSale);
                } else tv_up_type.setText(toBuyDirect);

                // upway picks which actions are offered: "1" hides the whole action row, "2" shows
                // only promote, "3" works out upgrade and order buttons; other values are only
                // logged and leave the views as they were.
                switch (upway) {
                    case "1"://隐藏升级区域
                        ll_up_top.setVisibility(View.GONE);
                        break;
                    case "2"://只显示推广
                        ll_up_top.setVisibility(View.VISIBLE);
                        ll_to_promote.setVisibility(View.VISIBLE);
                        ll_to_up_buy.setVisibility(View.GONE);
                        ll_check_order.setVisibility(View.GONE);
                        break;
                    case "3"://显示升级列表
                        ll_to_promote.setVisibility(View.GONE);
                        //判断是否是高级会员可以升级
                        if (myroleid < cardRoleInt) {
                            ll_to_up_buy.setVisibility(View.VISIBLE);
                            isToBuy = true;
                        } else if ("1".equals(buygift)) {
                            ll_to_up_buy.setVisibility(View.VISIBLE);
                            isToBuy = true;
                        } else {
                            ll_to_up_buy.setVisibility(View.GONE);
                            isToBuy = false;
                        }
                        //判断是否有订单
                        if (!StringUtil.isEmpty(buyorderno)) {
                            ll_check_order.setVisibility(View.VISIBLE);
                            isHaveOrder = true;
                        } else {
                            ll_check_order.setVisibility(View.GONE);
                            isHaveOrder = false;
                        }
                        //========================是否要显示升级上行的区域===========================
                        //全部隐藏升级上行区域
                        if (!isHaveOrder && !isToBuy) ll_up_top.setVisibility(View.GONE);
                            //否则显示升级上行区域
                        else ll_up_top.setVisibility(View.VISIBLE);
                        //=========================是否要显示升级上行的区域结束===========================
                        break;
                    default:
                        Log.e("tag", upway);
                        break;
                }
                //设置说明
                String h5Str = StringUtil.base64ToString(topAdapter.getItem(memberPosition).getString("roledesc"));
                tvIntro.setText(Html.fromHtml(h5Str));

                // Cards at positions 0, 1 and 2 modulo 4 refill the grid and restyle the buttons;
                // position 3 modulo 4 leaves the grid data as it was. Example: position 5 gives 1,
                // so the second indicator bar is lit.
                switch (position % 4) {
                    case 0:
                        clear();
                        adapter.addData(MockUtil.getMock(6));
                        setBtnBackground();
                        break;
                    case 1:
                        clear();
                        adapter.addData(MockUtil.getMock(6));
                        setBtnBackground();
                        break;
                    case 2:
                        clear();
                        adapter.addData(MockUtil.getMock(6));
                        setBtnBackground();
                        break;
                }
                // clear() empties the list in place without telling the adapter, so this notify
                // redraws the grid for the new card.
                adapter.notifyDataSetChanged();
                setIndicator(position % 4);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps three cards on each side of the current one alive so swiping does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(3);

        // The banner shows four placeholder pages, each drawn by BannerViewHolder.
        mzViewPager.setPages(MockUtil.getMock(4), new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });


    }

    /**
     * Only cards 1 and 2 get a new colour (blue, then yellow); any other position keeps whatever
     * backgrounds the buttons already have.
     */
    private void setBtnBackground() {
        switch (memberPosition) {
            case 1:
                ll_to_promote.setBackground(getResources().getDrawable(R.drawable.selector_tangle_blue));
                ll_to_up_buy.setBackground(getResources().getDrawable(R.drawable.selector_tangle_blue));
                ll_check_order.setBackground(getResources().getDrawable(R.drawable.selector_tangle_blue));
                break;
            case 2:
                ll_to_promote.setBackground(getResources().getDrawable(R.drawable.selector_tangle_yellow));
                ll_to_up_buy.setBackground(getResources().getDrawable(R.drawable.selector_tangle_yellow));
                ll_check_order.setBackground(getResources().getDrawable(R.drawable.selector_tangle_yellow));
                break;
        }

    }

    /**
     * Lights one of three indicator bars with the darker colour and greys the other two; values
     * outside 0 to 2 change nothing.
     */
    private void setIndicator(int position) {
        switch (position) {
            case 0:
                view_1.setBackgroundColor(getResources().getColor(R.color.color_666666));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                break;
            case 1:
                view_1.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_666666));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                break;
            case 2:
                view_1.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_666666));
                break;
        }

    }

    @Override
    public void initListener() {
    }

    @Override
    protected void update() {
        // Each update reloads the member data from the server.
        getDatas();
    }


    /**
     * Removes items straight from the adapter's list without a notify; each caller adds new items
     * and notifies afterwards.
     */
    private void clear() {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
    }

    private void initRecyclerView() {
        // The grid's items are placeholder strings; each cell's content comes from its adapter
        // position and the selected card, not from the item.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_privilege) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int imageRes = R.drawable.member_collection;
                String name = "";
                String des = "";
                JSONObject memberDto = topAdapter.getItem(memberPosition);
                // Positions 0 to 2 show fee rates taken from the selected card's txrate, smallrate
                // and subrate fields; 3 and 4 use names from HawkUtil; 5 is profit sharing. Any
                // other position falls to the default and shows the transfer tile.
                switch (helper.getAdapterPosition()) {
                    case 0:
                    default:
                        name = "转账";
                        imageRes = R.drawable.member_collection;
                        des = "费率" + String.format("%1$s", MoneyUtil.yuan2Fen2(memberDto.getString("txrate"))) + "%";
                        break;
                    case 1:
                        name = "完美还款";
                        imageRes = R.drawable.member_reimbursement;
                        des = "费率" + String.format("%1$s", MoneyUtil.yuan2Fen2(memberDto.getString("smallrate"))) + "%";
                        break;
                    case 2:
                        name = "垫资还款";
                        imageRes = R.drawable.member_sub;
                        des = "费率" + String.format("%1$s", MoneyUtil.yuan2Fen2(memberDto.getString("subrate"))) + "%";
                        break;
                    case 3:
                        name =HawkUtil.getTitle_UcoinName();
                        imageRes = R.drawable.member_ub;
                        des =HawkUtil.getTitle_UcoinName()+ "兑换";
                        break;
                    case 4:
                        name = HawkUtil.getTitle_UdiamondeName();
                        imageRes = R.drawable.member_uz;
                        des = HawkUtil.getTitle_UdiamondeName()+"理财";
                        break;
                    case 5:
                        name = "分润";
                        imageRes = R.drawable.member_yy;
                        des = "交易分润";
                        break;
                    case 6:
                        // No image is set here, so this tile keeps the default member_collection
                        // image.
                        name = "运营";
                        des = "运营分析";
                        break;
                }
                helper.setImageResource(R.id.iv_logo, imageRes)
                        .setText(R.id.tv_name, name)
                        .setText(R.id.tv_des, des);
            }
        };
        // Three columns, so six tiles fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity's layout after the base class has
        // created it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires only when the QR screen reports that the image was saved, after the promote button
        // opened it for a result.
        if (requestCode == MEMBERCENTER_REQUEST_CODE && resultCode == TwoDimensionCodeActivity.TWO_DIMEN_RESULT_CODE) {
            new TipMyDialog(activity, "已保存至相册", "请到微信上传图片分享", "取消", new TipMyDialog.TipMyDialogOnCancel() {
                @Override
                public void onCancel(TipMyDialog alertDialog) {
                    alertDialog.dismiss();
                }
            }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog alertDialog) {
                    try {
                        // Opens the WeChat launcher screen by its explicit component in a new
                        // task; if WeChat is not installed, startActivity throws
                        // ActivityNotFoundException and the user is told instead.
                        Intent  intent = new Intent("android.intent.action.MAIN");
                        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showMessage("查找到您手机没有安装微信，请安装后使用该功能");
                    }
                    // The dialog is dismissed whether or not WeChat opened.
                    alertDialog.dismiss();
                }
            }).show();
        }

    }

    private void getDatas() {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getMemberCenter("").compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
                // The old list is cleared first, but topAdapter keeps its previous cards when the
                // response carries none.
                listData.clear();
                if (response != null) {
                    if (!StringUtil.isEmpty(response.getString("myroleid"))) {
                        // Parsed through BigDecimal so a decimal string such as "3.0" still gives
                        // 3.
                        myroleid = new BigDecimal(response.getString("myroleid")).intValue();
                    }

                    JSONArray jsonArray = response.getJSONArray("rolelist");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        listData = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                        if (listData != null && listData.size() > 0) {
                            topAdapter.clear();
                            topAdapter.addData(listData);
                            topAdapter.notifyDataSetChanged();
                            // Opened with comeFrom "2", the pager looks for the first card whose
                            // upway is "3" and stores its index in type, which reSetCurrentItem
                            // then scrolls to.
                            if ("2".equals(comeFrom)) {
                                for (int i = 0; i < listData.size(); i++) {
                                    String upway = listData.get(i).getString("upway");
                                    if ("3".equals(upway)) {
                                        type = i + "";
                                        break;
                                    }
                                }
                                reSetCurrentItem();
                            }
                            clear();
                            if (memberPosition > 0) {
                                adapter.addData(MockUtil.getMock(6));
                            } else adapter.addData(MockUtil.getMock(6));
                            adapter.notifyDataSetChanged();
                            // Runs the selection logic for the current page by hand, so label,
                            // buttons, intro, grid and indicator match the fresh data even when
                            // the page did not change.
                            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                        }
                    }
                }
                // The intro text is refreshed from the selected card even when the response
                // carried no cards, as long as the pager holds that card.
                if (memberPosition < topAdapter.getCount()) {
                    tvIntro.setText(Html.fromHtml(StringUtil.base64ToString(topAdapter.getItem(memberPosition).getString("roledesc"))));
                }
                showContent();
            }

            // On failure the progress dialog closes and the server message is shown; the cards
            // already on screen stay as they were.
            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                showMessage(errStr);
            }
        });
    }

    /**
     * Only indexes 1 and 2 are scrolled to: index 0 is already the starting page and larger
     * indexes are left alone. Example: type "2" moves the pager to the third card one second
     * later.
     */
    private void reSetCurrentItem() {
        if ("1".equals(type) || "2".equals(type)) {
            Observable.timer(1, TimeUnit.SECONDS).compose(applySchedulers()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    int current = new BigDecimal(type).intValue();
                    // A smooth scroll to the stored index, which in turn runs onPageSelected for
                    // that card.
                    viewPager.setCurrentItem(current,true);
                }
            });

        }

    }

    /**
     * Draws each banner page from the same card layout; onBind ignores the page data, so every
     * page looks identical.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        @Override
        public View createView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.item_member_center_card, null);
        }

        @Override
        public void onBind(Context context, int i, String data) {
        }
    }


}
