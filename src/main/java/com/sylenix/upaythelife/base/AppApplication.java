/*
 * Starts the app's SDKs and helpers in onCreate and then keeps process-wide state that other
 * screens read: the singleton instance, the last started or resumed BaseActivity, and foreground,
 * screen, lock, network and city values. Activity lifecycle callbacks and broadcast receivers
 * registered during onCreate keep those values current. Screens also call the gate checks here
 * (real name, trade password, card completion), which return false and show a TipMyDialog when a
 * step is missing. The static accessors return null until onCreate has assigned mInstance, so they
 * must not be used before the application is created.
 */
package com.sylenix.upaythelife.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Http;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestHeaderInterceptor;
import com.telsario.preview.TestImageLoader;
import com.telsario.utils.AppManager;
import com.telsario.utils.AuthEnum;
import com.telsario.utils.DeviceCodeManage;
import com.telsario.utils.FileUtil;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.SdCardUtil;
import com.telsario.utils.StringUtil;
import com.telsario.utils.ToastUtils;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.AutoRealNameActivity;
import com.sylenix.upaythelife.activity.auth.ConfirmPhoneActivity;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.cards.SetCalcAccountActivity;
import com.sylenix.upaythelife.dto.CardDto;
import com.sylenix.upaythelife.pushs.JPushInterface;
import com.sylenix.upaythelife.service.LocationService;
import com.sylenix.upaythelife.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.smtt.sdk.QbSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppApplication extends MultiDexApplication {

    /**
     * Written only by setImei; getImei does not read it.
     */
    private String imei = "";
    private String appDes;

    /**
     * Returns the share description stored through HawkUtil, not the appDes field written by
     * setAppDes.
     */
    public String getAppDes() {
        return HawkUtil.getTitle_ShareDesc();
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public String getShareUrl() {
       // Appends the member id to the stored share URL; for a stored URL "U" and user id 42 this
       // returns "U?memid=42".
       return HawkUtil.getTitle_ShareUrl() + String.format("?memid=%1$s", HawkUtil.getUserId());
    }

    public String getImei() {
        // Asks DeviceCodeManage for the device id again on each call instead of caching it.
        return DeviceCodeManage.getDeviceId(getInstance());
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public JSONObject userInfo;

    private String payType = "";
    /**
     * canShared compares this against RequestHeaderInterceptor.appId.
     */
    private String appid = "O01_ANDROID";

    public String getPayType() {
        return payType;
    }


    public void setPayType(String payType) {
        this.payType = payType;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Assigned first thing in onCreate; getAppResources would throw a NullPointerException if
     * called before that.
     */
    private static AppApplication mInstance;
    public static final String WC_PAY = "wc";
    private static final String TAG = "AppApplication";

    public static AppApplication getInstance() {
        return mInstance;
    }

    //获取Context
    public static Context getAppContext() {
        return mInstance;
    }

    //获取Resources
    public static Resources getAppResources() {
        return mInstance.getResources();
    }

    /**
     * Number of activities that are started but not yet stopped. It is raised in onActivityStarted
     * and lowered in onActivityStopped, so a value of 0 means no activity is visible.
     */
    private int activityAount = 0;
    /**
     * Only the lifecycle callbacks in this class assign it, on start and on resume, and nothing
     * here clears it, so it can still point at an activity that has since finished.
     */
    public static BaseActivity topActivity = null;

    public static BaseActivity getTopActivity() {
        return topActivity;
    }

    /**
     * Set true when the started count goes from 0 to 1. Set false when the count returns to 0, or
     * when onTrimMemory reports that the UI is hidden.
     */
    public boolean isForeground = false;
    public boolean isScreenOn = false;
    public boolean isLockScreen = false;

    public static void PromptMessage(String title, String message) {
        // In the foreground only a toast with the message is shown; otherwise a push notification
        // carries both title and message, so title matters only in the background.
        if (AppApplication.getInstance().isForeground) {
            ToastUtils.showMessage(message);
        } else {
            JPushInterface.getInstance().getService()
                    .showNotificate(AppApplication.getInstance().getApplicationContext(), title
                            , message
                            , null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Http.initHttp(this);
        Httpbuid.initHttpbuid(this);
        FileUtil.init(this);
        Hawk.init(this).build();
        ToastUtils.init(this);
        ShareSDK.initSDK(this);
        GlideUtil.init(this);
        SdCardUtil.initFileDir(this);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        ZXingLibrary.initDisplayOpinion(this);
        QbSdkInitX5Environment();
        // Takes an initial snapshot because the connectivity receiver registered next updates the
        // flag only when a change broadcast arrives.
        isNetConnect = getNetConnectState(getApplicationContext(), false);
        listenForNetWorkState();
        listenForForeground();
        // The screen and lock flags are seeded before their receiver is registered, so they hold a
        // value before the first screen broadcast.
        isScreenOn = firstGetScreenState();
        isLockScreen = firstLockScreenState();
        listenForScreenTurningOff();
        // A failure in push setup is printed and swallowed, so the location service and vibrator
        // below are still created.
        try {
            JPushInterface.getInstance().setDebugMode(false);
            JPushInterface.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //百度定位
        locationService = new LocationService(getApplicationContext());
        // locationService is only constructed here; it does not start until initLocationService is
        // called.
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public LocationService locationService;
    public Vibrator mVibrator;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Gives a second way to clear isForeground, alongside the started-activity count reaching
        // 0.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isForeground = false;
        }
    }

    /**
     * 获取中间图片
     */
    public Bitmap getCenterBitmap(BaseActivity activity) {
        // Picks the centre image in priority order: the shop logo when the user is a shop ("1")
        // and has a logo, then the user's head image, then the bundled logo_code drawable. The two
        // remote images are loaded at 30dp converted to pixels.
        Bitmap centerBitmap = null;
        String shopLogo = HawkUtil.getShopLogo();
        if ("1".equals(HawkUtil.getIsShop()) && !StringUtil.isEmpty(shopLogo)) {
            centerBitmap = GlideUtil.loadBitmap(shopLogo, activity, (int) StringUtil.dp2px(30));
        } else if (!StringUtil.isEmpty(HawkUtil.getUserHeadUrl())) {
            centerBitmap = GlideUtil.loadBitmap(HawkUtil.getUserHeadUrl(), activity, (int) StringUtil.dp2px(30));
        } else {
            centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_code);
        }
        return centerBitmap;
    }

    public boolean isShowShopping() {
        // The first comparison is between identical literals, so this always returns true.
        return "sylenix".equals("sylenix") || "sylenix".equals("beike");
    }

    public boolean canShared() {
        // True only when the app id sent in request headers equals "O01_ANDROID".
        return RequestHeaderInterceptor.appId.equals(appid);
    }

    /**
     * 百度定位初始化
     */

    public String cityStr;

    public void initLocationService() {
        // Needs locationService from onCreate. Each call registers one more listener, and each
        // listener only overwrites cityStr with the reported city.
        locationService.setLocationOption(locationService.getOption());
        locationService.registerListener(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                cityStr = bdLocation.getCity();
            }
        });

        locationService.start();
    }

    /**
     * 限制系统字体大小
     */
    @Override
    public Resources getResources() {
        // Forces fontScale back to 1 so text ignores the system font-size setting.
        // updateConfiguration runs only when the scale differs, and getAppResources and
        // getCenterBitmap both go through this override.
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    private void QbSdkInitX5Environment() {
        // The callback only logs whether the X5 core loaded; startup does not wait for it or act
        // on the result.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isSuccess) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.e("@@", "加载内核是否成功:" + isSuccess);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb);
    }

    //定位
    public void initLocation() {
        //声明LocationClient类
        if (mLocationClient != null) {
            // Stops any previous client before replacing it, so two clients from this method do
            // not both keep reporting.
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //获取city
                cityStr = bdLocation.getCity();
                ToastUtil.show(cityStr);
                LogUtil.e("LOCATION", cityStr);
                ToastUtil.show("" + bdLocation.getLocType());
                ToastUtil.show("" + bdLocation.getLatitude());
                mLocationClient.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        // Address lookup must be enabled for getCity in the listener to return a city.
        option.setIsNeedAddress(true);
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        // Asks for a fix every 3000 ms (3 s); the listener stops the client after the first fix,
        // so its toasts run once.
        option.setScanSpan(3000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 5 * 60 * 1000 = 300000 ms, so cached Wi-Fi location data is reused for up to five
        // minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        // requestLocation is sent only once the client reports it has started; mLocationClient
        // cannot be null at this point because it was assigned above.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }


    public LocationClient mLocationClient = null;

    // 监听App前后台状态
    private void listenForForeground() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Any exception in this callback is swallowed, so a failure here skips the count
                // update for this start.
                try {
                    if (activity instanceof BaseActivity) {
                        topActivity = (BaseActivity) activity;
                    }
                    // Only the transition from no started activities to one marks the app as
                    // foreground and posts APP_VERSION_UPDATE, so the event goes out at launch and
                    // each time the app returns from the background.
                    if (activityAount == 0) {
                        isForeground = true;
                        EventBus.getDefault().post(new EventCenter(EventBusConst.APP_VERSION_UPDATE));
                    }
                    activityAount++;
                } catch (Exception e) {
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    if (activity instanceof BaseActivity) {
                        topActivity = (BaseActivity) activity;
                        // Each resume of a BaseActivity calls its refreshData, including returns
                        // from dialogs or other activities.
                        topActivity.refreshData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Unlike onActivityStarted, this is not wrapped in try/catch; reaching 0 means the
                // last visible activity has stopped.
                activityAount--;
                if (activityAount == 0) {
                    isForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    // 监听网络状态
    public boolean isNetConnect = false;

    private void listenForNetWorkState() {
        IntentFilter filter = new IntentFilter();
        // Listens for the connectivity-change broadcast action and recomputes isNetConnect without
        // toasts on each one.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isNetConnect = getNetConnectState(context, false);
            }
        }, filter);
    }

    // 监听屏幕状态
    private void listenForScreenTurningOff() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON); // 亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF); // 息屏广播
        filter.addAction(Intent.ACTION_USER_PRESENT); // 解锁广播
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen-off sets both flags, but only ACTION_USER_PRESENT clears isLockScreen. So
                // turning the screen on without unlocking leaves isScreenOn true and isLockScreen
                // still true.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    isScreenOn = true;
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    isScreenOn = false;
                    isLockScreen = true;
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    isLockScreen = false;
                }
            }
        }, filter);
    }

    private boolean firstGetScreenState() {
        boolean isScreenOn = false;
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Method mReflectScreenState;
        try {
            // Looks up PowerManager.isScreenOn by reflection; if the lookup or call fails, the
            // method returns false.
            mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
            isScreenOn = (Boolean) mReflectScreenState.invoke(manager);
        } catch (NoSuchMethodException nsme) {
            Log.d(TAG, "API < 7," + nsme);
        } catch (Exception e) {
        }
        return isScreenOn;
    }

    public boolean firstLockScreenState() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is restricting input, which seeds isLockScreen at startup.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the topmost running task and returns true when that task's top activity
        // belongs to another package. An empty task list returns false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo topTask = tasks.get(0);
            if (!topTask.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean getNetConnectState(Context context, boolean showState) {
        boolean bIsConnet = false;
        // Below API 21 only the Wi-Fi and mobile NetworkInfo entries are checked. The result is
        // true if either is connected; the four branches differ only in the toast text shown when
        // showState is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // API level 小于21
            ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfoWifi = cmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo nwInfoMobile = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (nwInfoWifi.isConnected() && nwInfoMobile.isConnected()) {
                bIsConnet = true;
                if (showState) {
                    Toast.makeText(context, "WIFI已连接,移动数据已连接", Toast.LENGTH_SHORT).show();
                }
            } else if (nwInfoWifi.isConnected() && !nwInfoMobile.isConnected()) {
                bIsConnet = true;
                if (showState) {
                    Toast.makeText(context, "WIFI已连接,移动数据已断开", Toast.LENGTH_SHORT).show();
                }
            } else if (!nwInfoWifi.isConnected() && nwInfoMobile.isConnected()) {
                bIsConnet = true;
                if (showState) {
                    Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
                }
            } else {
                bIsConnet = false;
                if (showState) {
                    Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // API level 大于等于21
            System.out.println("API level 大于21");
            // 获取ConnectivityManager 对象
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // 获取所有网络连接的信息
            Network[] networks = cm.getAllNetworks();
            // 用于存放网络连接信息
            StringBuilder taskList = new StringBuilder();
            // From API 21 on, every network is checked and networks without info are skipped; the
            // result is true if any one is connected. The toast text joins entries with no
            // separator, for example "WIFI connect is trueMOBILE connect is false".
            for (int i = 0; i < networks.length; i++) {
                // 获取网络连接的信息
                NetworkInfo networkInfo = cm.getNetworkInfo(networks[i]);
                if (networkInfo == null) {
                    continue;
                }
                if (networkInfo.isConnected()) {
                    bIsConnet = true;
                }
                taskList.append(networkInfo.getTypeName() + " connect is " + networkInfo
                        .isConnected());
            }
            if (showState) {
                Toast.makeText(context, taskList.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        return bIsConnet;
    }


    public boolean isRealName(BaseActivity activity) {
        // Only AuthEnum.已实名 passes. AuthEnum.未实名 shows a dialog whose confirm button opens
        // AutoRealNameActivity; any other status returns false with no dialog.
        if (HawkUtil.getRealNameStatus() == AuthEnum.已实名) {
            return true;
        } else {
            switch (HawkUtil.getRealNameStatus()) {
                case 未实名:
                    new TipMyDialog(activity, "温馨提示", "请先进行实名认证", "取消",
                            null, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog dialog) {
                            dialog.dismiss();
                            AutoRealNameActivity.open(activity);
                        }
                    }).show();
                    break;
            }
            return false;
        }
    }

    //判断是否有交易密码
    public boolean isHasTradePwd(BaseActivity activity, String type) {
        // Returns false right away while the dialog is still showing. Confirming passes the
        // caller's type to ConfirmPhoneActivity under the bundle key "type".
        if (!HawkUtil.getHasPayPwd()) {
            new TipMyDialog(activity, "温馨提示", "请先设置交易密码", "取消",
                    new TipMyDialog.TipMyDialogOnCancel() {
                        @Override
                        public void onCancel(TipMyDialog dialog) {
                            dialog.dismiss();
                        }
                    }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    activity.startActivity(bundle, ConfirmPhoneActivity.class);
                }
            }).show();
            return false;
        }
        return true;
    }

    public boolean isCardFull(final BaseActivity activity, CardDto item) {
        // isRealName runs first and may show its own dialog, so a caller can get false from either
        // check.
        if (!isRealName(activity))
            return false;
        // Only the exact value "0" counts as incomplete; any other value, null included, returns
        // true.
        if ("0".equals(item.getIsfull())) {
            new TipMyDialog(activity, "温馨提示", "请补全信用卡", "取消", null, "去补全", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    String localName = HawkUtil.getRealName();
                    String cardUserName = item.getCardname();
                    // The stored real name must equal the card holder name, and neither may be
                    // empty. Otherwise a notice is shown and the completion dialog is left open,
                    // because the method returns before its dismiss.
                    if (StringUtil.isEmpty(localName) || StringUtil.isEmpty(cardUserName) || !localName.equals(cardUserName)) {
                        new TipMyDialog(activity, "温馨提示", "仅支持补全本人的银行卡", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                        return;
                    }
                    // Registers the current activity with AppManager, then opens
                    // SetCalcAccountActivity with the card serialized as JSON, and only then
                    // dismisses the dialog.
                    AppManager.getInstance().addActivity(activity);
                    SetCalcAccountActivity.openSetCalcAccount(activity, JSONObject.toJSONString(item));
                    dialog.dismiss();
                }
            }).show();
            return false;
        } else {
            return true;
        }
    }

    public static void logout(BaseActivity activity) {
        // Clears stored login state through HawkUtil and stops push before any navigation.
        HawkUtil.logOut();
        //停止极光推送
        JPushInterface.getInstance().stopPush();
        // LoginActivity is started only in the foreground, through the given activity or, when
        // that is null, the top activity. Either way, every activity except LoginActivity is
        // finished afterwards.
        if (AppApplication.getInstance().isForeground) {
            BaseActivity tempActivity = activity;
            if (tempActivity == null) {
                tempActivity = AppApplication.getTopActivity();
            }
            if (tempActivity != null)
                tempActivity.startActivity(null, LoginActivity.class);
        }
        AppManager.getInstance().finishAllActivityExceptClsActivity(LoginActivity.class);
    }
}
