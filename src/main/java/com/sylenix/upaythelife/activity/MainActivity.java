/*
 * Hosts the app's main bottom-tab screen. A radio group switches among up to four fragments that
 * stay alive in one container because they are hidden and shown rather than replaced, and tabId
 * tracks the checked button across events and saved state. The activity also acts as an event-bus
 * hub: onEventComing switches tabs, logs out on a token error, fetches push-connection parameters
 * or an update config, and routes scanned QR text to web views, in-app screens or a server-side
 * order check. On creation it makes the status bar translucent, resumes push and registers a
 * broadcast receiver that onDestroy unregisters.
 */
package com.sylenix.upaythelife.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.PermissionUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.MemberCenterActivity;
import com.sylenix.upaythelife.activity.mine.MineFragmentNew;
import com.sylenix.upaythelife.activity.mine.TwoDimensionCodeActivity;
import com.sylenix.upaythelife.activity.mofang.ShoppingFragment;
import com.sylenix.upaythelife.activity.newhomebill.HomeFragmentNew;
import com.sylenix.upaythelife.activity.payactivitys.GetUActivity;
import com.sylenix.upaythelife.activity.payactivitys.SetChargeAmontActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.activity.upays.UpayFragment;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.presenter.impl.UpNewVersionImpl;
import com.sylenix.upaythelife.pushs.JPushInterface;
import com.sylenix.upaythelife.pushs.RabbitBroadCastReceiver;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_bill)
    RadioButton ivBill;
    @BindView(R.id.rb_mall)
    RadioButton rbMall;
    @BindView(R.id.rb_discover)
    RadioButton rbDiscover;


    @BindView(R.id.rl_fragment)
    FrameLayout rlFragment;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_mine)
    RadioButton rbMineMy;
    /**
     * Support fragment manager assigned in initActivity; showFragment uses it, so it must be set
     * before any tab change.
     */
    FragmentManager fragmentManager;
    private HomeFragmentNew homeFragmentNew;
    private ShoppingFragment shoppingFragment;
    private MineFragmentNew mineFragmentNew;
    /**
     * Time of the last back press that showed the exit hint; null until the first press.
     */
    private Calendar preTime;
    /**
     * Id of the checked tab button, written to and read from the saved-state bundle under "tabId";
     * initActivity reassigns it from the mall tab's visibility.
     */
    private int tabId = R.id.rb_mall;
    /**
     * Request code that onActivityResult compares against before it looks at the result code.
     */
    public static int MAIN_ACTIVITY_REQUEST_CODE = 1;
    private RabbitBroadCastReceiver rabbitBroadCastReceiver;

    @BindView(R.id.rb_u_pay)
    RadioButton rb_u_pay;

    private UpayFragment upayFragment;
    private UpNewVersionImpl upNewVersion;

    /**
     * Starts this activity through the BaseActivity helper with an empty bundle, which onGetBundle
     * then ignores.
     */
    public static void open(@NonNull BaseActivity activity) {
        Bundle bun = new Bundle();
        activity.startActivity(bun, MainActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bun) {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each re-delivered intent only posts an event with code 5 to the default bus; the intent
        // itself is neither read nor stored.
        EventBus.getDefault().post(new EventCenter(5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
        }


        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later, reflection on the platform's internal decor view sets its
            // semi-transparent status bar color field to transparent. This runs before
            // super.onCreate, and any failure, such as a missing class or field, is swallowed so
            // startup continues.
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        upNewVersion = new UpNewVersionImpl(this.activity);
        //主页面启动,激活推送
        JPushInterface.getInstance().resumePush();
        // onDestroy unregisters this same instance; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        rabbitBroadCastReceiver = new RabbitBroadCastReceiver();
        IntentFilter filter = new IntentFilter("com.agui.BroadUIMessage");
        registerReceiver(rabbitBroadCastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration made in onCreate.
        unregisterReceiver(rabbitBroadCastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("tabId", tabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initListener() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Tab labels come from stored values rather than fixed layout strings.
        rbMall.setText(HawkUtil.getTitle_MallName());
        ivBill.setText(HawkUtil.getTitle_UcenterName());
        rb_u_pay.setText(HawkUtil.getTitle_UpayName());
        rbMineMy.setText(HawkUtil.getTitle_Mycentername());
        fragmentManager = getSupportFragmentManager();
        homeFragmentNew = new HomeFragmentNew();
        shoppingFragment = new ShoppingFragment();
        // The mall tab is shown or hidden by an application-level switch. When it is hidden, the
        // bill tab becomes the starting tab, and currentFragment and tabId follow that choice.
        if (AppApplication.getInstance().isShowShopping()) {
            rbMall.setVisibility(View.VISIBLE);
        } else {
            rbMall.setVisibility(View.GONE);
        }
        if (rbMall.getVisibility() == View.VISIBLE) {
            currentFragment = shoppingFragment;
            tabId = R.id.rb_mall;
        } else {
            currentFragment = homeFragmentNew;
            tabId = R.id.iv_bill;
        }

        // replace installs the first fragment. Later switches go through showFragment, which hides
        // and adds instead, so each fragment shown stays attached afterward.
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        fragmentManager.beginTransaction().replace(R.id.rl_fragment, currentFragment).commitAllowingStateLoss();
        // The listener is attached only after currentFragment is set, since showFragment does
        // nothing while currentFragment is null.
        radioGroup.setOnCheckedChangeListener(this);

        /**
         * 检测通知权限是否开启
         */
        NotificationManagerCompat manager = NotificationManagerCompat.from(AppApplication.getInstance().getBaseContext());
        // When notifications are disabled, a dialog is shown; confirming it calls
        // PermissionUtil.openBroadPermission, and cancelling only dismisses it.
        boolean isOpen = manager.areNotificationsEnabled();
        if (!isOpen) {
            new TipMyDialog(activity, "温馨提示", "开启" + HawkUtil.getOemName() + "通知权限，重要的消息不再错过。", "取消",
                    new TipMyDialog.TipMyDialogOnCancel() {
                        @Override
                        public void onCancel(TipMyDialog dialog) {
                            dialog.dismiss();
                        }
                    }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    dialog.dismiss();
                    PermissionUtil.openBroadPermission(activity);
                }
            }).show();
        }

        // After a 2 000 ms timer on the schedulers from applySchedulers, the config download
        // starts through UpNewVersionImpl; the emitted Long is unused.
        Observable.timer(2 * 1000, TimeUnit.MILLISECONDS).compose(this.<Long>applySchedulers()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                upNewVersion.downLoad(H5Api.upConfigFile);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Two presses within 2 000 ms exit. If the first press is at 10 000 ms, a second at 11 500
        // ms (difference 1 500) calls finishNomal, while one at 12 500 ms (difference 2 500) shows
        // the hint again and restarts the window.
        if ((preTime == null) || ((Calendar.getInstance().getTimeInMillis() - preTime.getTimeInMillis()) > 2000)) {
            showMessage("再按一次退出程序");
            preTime = Calendar.getInstance();
        } else {
            finishNomal();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Version-update and push-parameter events are acted on only while the app is in the
        // foreground; events that arrive in the background are dropped, not queued.
        if (eventCenter.getEventCode() == EventBusConst.APP_VERSION_UPDATE) {
            if (AppApplication.getInstance().isForeground) {
                upNewVersion.downLoad(H5Api.upConfigFile);
            }
        } else if (eventCenter.getEventCode() == EventBusConst.WANT_RABBITMQ_CONNECTPARAM) {
            if (AppApplication.getInstance().isForeground) {
                getPushConnectParam();
            }
        } else if (eventCenter.getEventCode() == EventBusConst.TOKEN_ERROR) {
            LogUtil.simpleLog("登录失效~~~~");
            activity.showMessage("登录已失效,请重新登录！");
            // A token error shows a message and logs out through AppApplication, whatever tab is
            // showing.
            AppApplication.logout(activity);
        } else if (eventCenter.getEventCode() == EventBusConst.CHANGE_FRAGMENT_UGUANJIA) {
            // Tab-change events set tabId and check the matching button; radioGroup.check fires
            // onCheckedChanged, which performs the fragment switch.
            tabId = R.id.iv_bill;
            radioGroup.check(tabId);
        } else if (eventCenter.getEventCode() == EventBusConst.CHANGE_FRAGMENT_MINE) {
            tabId = R.id.rb_mine;
            radioGroup.check(tabId);
        } else if (eventCenter.getEventCode() == EventBusConst.CHANGE_FRAGMENT_MALL) {
            tabId = R.id.rb_mall;
            radioGroup.check(tabId);
        } else if (eventCenter.getEventCode() == EventBusConst.CHANGE_FRAGMENT_DISCOVER) {
            tabId = R.id.rb_discover;
            radioGroup.check(tabId);
        } else if (eventCenter.getEventCode() == EventBusConst.CHANGE_FRAGMENT_UPAY) {
            tabId = R.id.rb_u_pay;
            radioGroup.check(tabId);
        } else if (eventCenter.getEventCode() == EventBusConst.CHANGE_BANLI_XINYONGK) {
            // Opens from AppApplication.topActivity rather than this activity, so the web view
            // starts from whichever screen is on top.
            TBSWebViewActivity.openUrl(AppApplication.topActivity, "我要办卡", H5Api.WO_YAO_BAN_KA, true);
        }
        else if (eventCenter.getEventCode() == EventBusConst.PAYSECCESS_COMMIT){
        }else if (eventCenter.getEventCode() == EventBusConst.SCAN_SUCCESS) {
            // The scanned text is matched in order, and the first matching branch wins: the
            // service base URL, any other http link, the two app-scheme links, and finally
            // two-character numeric heads.
            String result = eventCenter.getData().toString();
            if (!StringUtil.isEmpty(result)) {
                Log.e("扫描二维码", "扫描结果" + result);
                //00,01,02,03,04,05 U惠付
                //10,11,12,13,14,15 微信付款码
                //25,26,27,28,29,30 支付宝
                if (result.startsWith(Httpbuid.BASE_URL)) {
                    PayWebKitViewActivty.openUrl(activity, "付款", result, true, "");
                } else if (result.startsWith("http")) {
                    // Other sites' links open in the plain web view, without the payment bridge.
                    TBSWebViewActivity.openUrl(activity, "", result, true);
                } else if (result.startsWith("UlifeApp://UcoinPay/")) {
                    String userId = result.substring(20, result.length());
                    if (!StringUtil.isEmpty(userId)) {
                        GetUActivity.open(activity, userId);
                    }
                } else if (result.startsWith("UlifeApp://MemberUpgrade/OfflineActivity")) {
                    // This link opens the member center with the argument "2".
                    MemberCenterActivity.open(activity, "2");
                } else if (result.length() >= 2) {
                    // For text starting "12…", the head is "12", which is found in the second
                    // list, so scanCheck runs. A head in none of the lists, such as "99", falls
                    // through with no message. All three lists lead to the same scanCheck call.
                    String resultHead = result.substring(0, 2);
                    String headsUpay = "00,01,02,03,04,05";
                    String wechartHeads = "10,11,12,13,14,15";
                    String aliPayHeads = "25,26,27,28,29,30";
                    if (headsUpay.contains(resultHead)) {//U惠付
                        scanCheck(result);
                    } else if (wechartHeads.contains(resultHead)) {//微信
                        scanCheck(result);
                    } else if (aliPayHeads.contains(resultHead)) {//支付宝
                        scanCheck(result);
                    }
                }
            } else {
                // An empty scan result shows a failure message instead of opening anything.
                showMessage("扫描失败");
            }

        }

    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // tabId is updated before the switch, so it records any checked id. For an id with no case
        // here, the visible fragment stays as it was.
        tabId = checkedId;
        switch (checkedId) {
            case R.id.rb_mall:
                // Each fragment is created on its first selection and reused afterward.
                if (shoppingFragment == null) {
                    shoppingFragment = new ShoppingFragment();
                }
                showFragment(shoppingFragment);
                break;
            case R.id.iv_bill:
                if (homeFragmentNew == null) {
                    homeFragmentNew = new HomeFragmentNew();
                }
                showFragment(homeFragmentNew);
                break;
            case R.id.rb_mine:
                if (mineFragmentNew == null) {
                    mineFragmentNew = new MineFragmentNew();
                }
                showFragment(mineFragmentNew);
                break;
            case R.id.rb_u_pay:
                // A newly made upay fragment is just shown; a reused one is asked to refresh its
                // personal charge data before it is shown.
                if (upayFragment == null) {
                    upayFragment = new UpayFragment();
                } else {
                    upayFragment.refreshPersonalCharge();
                }
                showFragment(upayFragment);
                break;
        }
    }

    /**
     * The fragment currently visible in the container; showFragment reads and updates it.
     */
    Fragment currentFragment;

    /**
     * Switches the visible fragment by hiding the current one and either adding the target on
     * first use or showing it again, so fragment state survives tab changes. Passing the fragment
     * that is already current, or calling while currentFragment is null, changes nothing. The
     * return value is the fragment that ends up current.
     */
    public Fragment showFragment(Fragment fragment) {
        if (currentFragment != null && currentFragment != fragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.rl_fragment, fragment).commitAllowingStateLoss();
            } else {
                ft.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
            currentFragment = fragment;
        }

        return currentFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from a screen started with MAIN_ACTIVITY_REQUEST_CODE and returning
        // TWO_DIMEN_RESULT_CODE shows the saved-image dialog.
        if (requestCode == MAIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == TwoDimensionCodeActivity.TWO_DIMEN_RESULT_CODE) {
                new TipMyDialog(activity, "已保存至相册", "请到微信上传图片分享", "取消", new TipMyDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        try {
                            // Launches another app's launcher activity by explicit component name
                            // with FLAG_ACTIVITY_NEW_TASK. If that app is not installed,
                            // startActivity throws ActivityNotFoundException, which is caught to
                            // show an install hint; the dialog is dismissed in both cases.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showMessage("查找到您手机没有安装微信，请安装后使用该功能");
                        }
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }


    /**
     * 扫码校验订单
     *
     * @param qrcode
     */
    private void scanCheck(String qrcode) {
        // Shows a progress dialog that both success and fail close. The request body is a JSON
        // object whose only key, "code", holds the raw scanned text.
        showProgressDialog("");
        JSONObject json = new JSONObject();
        json.put("code", qrcode);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .scanCheck(json.toJSONString())
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                closeProgressDialog();
                // Only a non-null response with a non-empty orderno opens the charge-amount screen
                // with "2"; otherwise the scan ends silently.
                if (response != null) {
                    String orderno = response.getString("orderno");
                    if (!TextUtils.isEmpty(orderno)) {//跳转U惠付扫码页面
                        SetChargeAmontActivity.open(activity, "2", orderno);
                    }
                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                closeProgressDialog();
                showMessage(errStr);
            }
        });
    }


    public void getPushConnectParam() {
        // Returns without a request when the user is not logged in or the stored token is empty.
        if (!HawkUtil.isLogin() || "".equals(HawkUtil.getToken())) { //未登录
            return;
        }

        // Composes with the schedulers of AppApplication.topActivity rather than this activity.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .pushInfo("")
                .compose(AppApplication.topActivity.applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                if (response != null) {
                    Log.e("MyRabbitmqCallback", "=======================222222");

                    // The "routelist" array is converted into a List of strings and passed to
                    // setupPushParam below.
                    JSONArray jsonArray = response.getJSONArray("routelist");

                    List<String> list = JSON.parseArray(jsonArray.toJSONString(), String.class);

                    // Connection settings are set before push settings. The port arrives as a
                    // string, and Integer.parseInt throws NumberFormatException if it is not a
                    // plain integer.
                    JPushInterface.getInstance().getService().setupConnectParam(
                            response.getString("host"),
                            Integer.parseInt(response.getString("port")),
                            response.getString("username"),
                            response.getString("password"),
                            response.getString("virtualhost")
                    );
                    JPushInterface.getInstance().getService().setupPushParam(
                            response.getString("exchangename"),
                            response.getString("queuename"),
                            list
                    );
                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                // A failed request only shows the server's error text; the push service keeps
                // whatever parameters it had.
                MainActivity.this.showMessage(errStr);
            }
        });
    }


}
