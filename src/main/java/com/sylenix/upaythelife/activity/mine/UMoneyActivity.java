/*
 * Shows one of three account balances, picked by the "type" extra ("YE", "UB" or "UZ"), with the
 * amount from the "number" extra above a three-tab pager of bill lists for all, incoming and
 * outgoing entries. initActivity reads the extras, sets the title, hint, header background and
 * bottom action row for the chosen type, and gives each of the three BillFragmentNew instances a
 * type code (1, 2 or 3) plus an inoutType equal to its tab index. The page listener stores the
 * selected tab in currentItem, and refreshData uses it to refresh only the visible list. A
 * U_CHANGE bus event replaces the shown amount, and clicks lead to recharge, receive code,
 * scan-to-pay or rules pages.
 */
package com.sylenix.upaythelife.activity.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.adapter.MyPagerAdapter;
import com.telsario.bean.VideoGroupModel;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.myviews.PagerSlidingTabStrip;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.PermissionUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.newhomebill.UcodeActivity;
import com.sylenix.upaythelife.activity.receive.AddToYuEActivity;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.activity.upays.MyCaptureActivity;
import com.sylenix.upaythelife.api.H5Api;

import java.util.ArrayList;
import java.util.List;

public class UMoneyActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_number)
    TextView tv_number; // 数量
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.tv_u_in)
    public TextView tv_u_in; // 收款
    @BindView(R.id.tv_u_out)
    public TextView tv_u_out; // 付款
    @BindView(R.id.tv_addYuE)
    public TextView tv_addYuE; // 去充值
    @BindView(R.id.tv_user_rules)
    public TextView tv_user_rules; // 使用规则
    @BindView(R.id.ll_title)
    RelativeLayout ll_title;
    @BindView(R.id.tv_type_hint)
    TextView tv_type_hint;
    @BindView(R.id.tv_umoney_hint)
    TextView tv_umoney_hint;
    @BindView(R.id.tv_u_z_in)
    TextView tv_u_z_in;
    @BindView(R.id.tv_u_z_out)
    TextView tv_u_z_out;
    @BindView(R.id.ll_bottom_uzaction)
    LinearLayout ll_bottom_uzaction;
    @BindView(R.id.ll_add_yuE)
    public LinearLayout ll_add_yuE;
    @BindView(R.id.ll_bottom_uaction)
    public LinearLayout ll_bottom_uaction;

    /**
     * Filled in initActivity in the same order as the titles in groupList and the indexes that
     * refreshData tests: all, incoming, outgoing.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    /**
     * One list per tab; all three are the same fragment class and differ only in the arguments set
     * in initActivity.
     */
    private BillFragmentNew billFragmentAll, billFragmentIn, billFragmentOut;
    /**
     * Tab entries with ids "1" to "3", in the same order as listFragments.
     */
    private ArrayList<VideoGroupModel> groupList = new ArrayList<>();
    /**
     * The type should be "YE", "UB" or "UZ"; any other value opens a screen with no title, hint,
     * actions or fragment arguments set.
     */
    public static void open(BaseActivity activity, String type, String number) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("number", number);
        activity.startActivity(bundle, UMoneyActivity.class);
    }
    /**
     * Stays "" when the intent has no extras, and "" matches no case in either switch.
     */
    private String type = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_u_money;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void refreshData() {
        // Refreshes only the tab the user is on; for example, after a swipe to the second tab
        // currentItem is 1, so billFragmentIn.refresh() runs. Any other value refreshes nothing.
        if (currentItem == 0) {
            billFragmentAll.refresh();
        } else if (currentItem == 1) {
            billFragmentIn.refresh();
        } else if (currentItem == 2) {
            billFragmentOut.refresh();
        }

    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle bundle=getIntent().getExtras();
        // Falls back to "" so the amount field is blank when no extras arrive.
        String number="";
        if(bundle!=null){
            type=bundle.getString("type");
            number=bundle.getString("number");
        }
        tv_number.setText(number);
        billFragmentAll = new BillFragmentNew();
        billFragmentIn = new BillFragmentNew();
        billFragmentOut = new BillFragmentNew();
        // The extras must carry a non-null type, because a switch on a null String throws. Each
        // case sets the same type code on all three fragments and differs only in labels and which
        // bottom row is shown.
        switch (type){
            case "YE":
                String title="我的"+HawkUtil.getTitle_BalanceName();
                tv_title.setText(title);
                tv_type_hint.setText("可用"+HawkUtil.getTitle_BalanceName());
                // The rules link is hidden for the balance account, and the rules switch in
                // onViewClicked has no "YE" case either.
                tv_user_rules.setVisibility(View.GONE);
                ll_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.agent_bg_shape));
                    // Type code "1" marks the balance account; inoutType "0", "1" and "2" match
                    // the all, incoming and outgoing tab positions.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type","1");
                    bundle1.putString("inoutType","0");
                    billFragmentAll.setArguments(bundle1);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type","1");
                    bundle2.putString("inoutType","1");
                    billFragmentIn.setArguments(bundle2);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type","1");
                    bundle3.putString("inoutType","2");
                    billFragmentOut.setArguments(bundle3);
                // Only the balance account shows the recharge row.
                ll_add_yuE.setVisibility(View.VISIBLE);
                break;
            case "UB":
                String titleUB="我的"+HawkUtil.getTitle_UcoinName();
                tv_title.setText(titleUB);
                tv_type_hint.setText("可用"+HawkUtil.getTitle_UcoinName());
                ll_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.agent_u_money));
                // Type code "2" marks the coin account, with the same inoutType per tab as above.
                Bundle bundle4 = new Bundle();
                bundle4.putString("type","2");
                bundle4.putString("inoutType","0");
                billFragmentAll.setArguments(bundle4);
                Bundle bundle5 = new Bundle();
                bundle5.putString("type","2");
                bundle5.putString("inoutType","1");
                billFragmentIn.setArguments(bundle5);
                Bundle bundle6 = new Bundle();
                bundle6.putString("type","2");
                bundle6.putString("inoutType","2");
                billFragmentOut.setArguments(bundle6);
                // Only the coin account gets the receive and pay buttons and the "can be spent as
                // money" hint.
                ll_bottom_uaction.setVisibility(View.VISIBLE);
                tv_umoney_hint.setText(HawkUtil.getTitle_UcoinName() + "可以当钱花");
                tv_umoney_hint.setVisibility(View.VISIBLE);
                break;
            case "UZ" : //钻石
                String titleBZ="我的"+HawkUtil.getTitle_UdiamondeName();
                tv_title.setText(titleBZ);
                tv_type_hint.setText("可用"+HawkUtil.getTitle_UdiamondeName());
                ll_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.agent_u_z_background));
                // Type code "3" marks the diamond account.
                Bundle bundle7 = new Bundle();
                bundle7.putString("type","3");
                bundle7.putString("inoutType","0");
                billFragmentAll.setArguments(bundle7);
                Bundle bundle8 = new Bundle();
                bundle8.putString("type","3");
                bundle8.putString("inoutType","1");
                billFragmentIn.setArguments(bundle8);
                Bundle bundle9 = new Bundle();
                bundle9.putString("type","3");
                bundle9.putString("inoutType","2");
                billFragmentOut.setArguments(bundle9);
                // The diamond row's buttons only show a "not yet open" message.
                ll_bottom_uzaction.setVisibility(View.VISIBLE);
                break;
        }
        // Titles must stay in the same order as the fragments added below so each tab label sits
        // over its list.
        groupList.add(new VideoGroupModel("1", "全部"));
        groupList.add(new VideoGroupModel("2", "收入"));
        groupList.add(new VideoGroupModel("3", "支出"));
        listFragments.add(billFragmentAll);
        listFragments.add(billFragmentIn);
        listFragments.add(billFragmentOut);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),groupList, listFragments);
        pager.setAdapter(myPagerAdapter);
        // A limit of 2 lets the ViewPager keep both other pages alive around any selected page, so
        // all three lists stay loaded while switching tabs.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);
        // Styles the tab strip after it is bound to the pager.
        initPager();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The only place currentItem changes; refreshData relies on it.
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * One handler for every button in the layout, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_addYuE, R.id.tv_u_in, R.id.tv_u_out,R.id.tv_u_z_in,R.id.tv_u_z_out,R.id.tv_user_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_addYuE://点击充值
                // Asks for confirmation first: recharged money can only be spent in the app and
                // cannot be withdrawn. Only the confirm button opens the recharge screen, with
                // UMONEY_REQUEST_CODE (1).
                new TipMyDialog(activity, "温馨提示", "充值金额仅限本APP内消费，充值成功后不可提现。", "取消", new TipMyDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }, "去充值", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(UMoneyActivity.this, AddToYuEActivity.class);
                        startActivityForResult(intent, UMONEY_REQUEST_CODE);
                    }
                }).show();
                break;
            case R.id.tv_u_in:
                //点击收款
                Intent intent = new Intent(this, UcodeActivity.class);
                // Request code 1 equals UMONEY_REQUEST_CODE, so the two launches cannot be told
                // apart in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_u_out:
                //点击付款
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.openCameraPermission(activity, new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void success() {
                            Intent intent1 = new Intent(activity, MyCaptureActivity.class);
                            startActivity(intent1);
                        }

                        // Neither a permission refusal nor a trip to the settings screen opens the
                        // scanner.
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    Intent intent1 = new Intent(activity, MyCaptureActivity.class);
                    startActivity(intent1);
                }
                break;

            case R.id.tv_u_z_in:
                //功能未开放
                showMessage("暂未开放");
                break;
            case R.id.tv_u_z_out:
                showMessage("暂未开放");
                break;
            case R.id.tv_user_rules: //使用规则

                // Builds the rules page URL from the account's display name and the OEM name as
                // query parameters, and opens it with the name plus "usage rules" as the page
                // title.
                switch (type){
                    case "UB":
                        TBSWebViewActivity.openUrl(activity, HawkUtil.getTitle_UcoinName() + "使用规则", H5Api.U_B_REGULAR + "?ubName=" + HawkUtil.getTitle_UcoinName() +
                                "&oemname=" + HawkUtil.getOemName(), true);
                        break;
                    case "UZ":
                        TBSWebViewActivity.openUrl(activity, HawkUtil.getTitle_UdiamondeName() + "使用规则", H5Api.U_Z_REGULAR + "?uzName=" + HawkUtil.getTitle_UdiamondeName() +
                                "&oemname=" + HawkUtil.getOemName(), true);
                        break;
                }
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this screen on the event bus so that onEventComing is called.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // 22: 数量更新
        if (eventCenter.getEventCode() == EventBusConst.U_CHANGE) {
            // Shows the event payload as the new amount; the payload must be non-null, since
            // toString() is called on it.
            tv_number.setText(eventCenter.getData().toString());
        }
    }

    public int UMONEY_REQUEST_CODE = 1;



    /**
     * Makes the tabs share the full width, draws a thin divider-colored underline, and uses a
     * 3-unit-high black indicator with black selected text. Zoom max is 0 and fading is on.
     */
    private void initPager() {
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(1);
        tabs.setUnderlineColor(getResources().getColor(R.color.divider_color));
        tabs.setFadeEnabled(true);
        tabs.setZoomMax(0);
        tabs.setIndicatorColor(getResources().getColor(R.color.black));
        tabs.setIndicatorHeight(3);
        tabs.setSelectedTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Starts at 0 to match the pager's first page before any swipe happens.
     */
    private int currentItem = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results straight to the base class; neither request code gets any handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }




}
