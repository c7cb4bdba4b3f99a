/*
 * Keeps a RabbitMQ subscription running in the background and turns each pushed message into a
 * notification, a dialog, a screen change, a logout or an in-app broadcast. onCreate fetches the
 * shared RabbitmqConnect, and onHandleIntent then calls subscribe over and over on the
 * IntentService worker thread. Connection events and incoming messages come back through the
 * RabbitmqHandler callbacks. onMessageReceived parses the JSON payload and picks an action by
 * msgtype, often targeting AppApplication.topActivity. Bound clients reach the service through
 * ServiceBinder to set connection and push parameters and to start, stop or publish.
 */
package com.sylenix.upaythelife.pushs;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.utils.ToastUtils;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.PayRecordActivity;
import com.sylenix.upaythelife.activity.messageinfos.InfoCenterActivity;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.sylenix.upaythelife.activity.payactivitys.SetChargeAmontActivity;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.sylenix.upaythelife.utils.ToastUtil;
import com.yzy.voice.VoicePlay;

import java.util.List;

/**
 * Serves both as the worker that drives the subscription and as the handler object passed to
 * RabbitmqConnect.getInstance, so the callbacks below share the same connection field.
 */
public class RabbitmqService extends IntentService implements RabbitmqHandler{
    private static final String TAG = "RabbitmqService";
    /**
     * Assigned in onCreate; onDestroy, onHandleIntent and every public control method delegate to
     * it, so none of them may run before onCreate.
     */
    private RabbitmqConnect rabbitmqConnect;
    /**
     * Used both to create the notification channel on Android O and above and on the builder, so
     * every notification lands in that one channel.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";

    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    /**
     * Every notification is posted under this single id, so a new push replaces the one already
     * shown instead of stacking.
     */
    private static final int PUSH_NOTIFICATION_ID = (1);

    @Override
    public void onCreate() {
        super.onCreate();
        // Passes this service in, which also implements RabbitmqHandler.
        rabbitmqConnect = RabbitmqConnect.getInstance(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned for each bind; it only hands back this service so callers in
        // the same process can call the setup and control methods directly.
        return new ServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No extra handling here: IntentService queues the intent and later runs onHandleIntent on
        // its single worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Closes the shared connection when the service is torn down.
        rabbitmqConnect.disconnect();
        super.onDestroy();
    }

    public RabbitmqService() {
        // The name labels the IntentService worker thread.
        super("rabbit reader");
    }

    @Override
    public void  onHandleIntent(Intent workIntent) {
        try {
            while (running()) {
                rabbitmqConnect.subscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rabbitmqConnect.disconnect();
    }

    public boolean running() {
        return true;
    }

    @Override
    public void onConnectionSuccessful() {
        // Event type 1 means connected and 2 means lost. msgtype 0 and the empty strings are sent
        // because these events carry no payload.
        sendMessageToUI(1, 0, "", "", "");
    }

    @Override
    public void onConnectionLost() {
        sendMessageToUI(2, 0, "", "", "");
    }

    @Override
    public void onMessageSend(int msgtype, String dest, String message) {
    }

    /**
     * Empty messages are ignored. json starts as an empty object and is replaced by the parsed
     * payload, and the catch swallows parse errors. In that case json keeps the value it held
     * before the failed parse, so the non-null checks in the cases still pass.
     */
    @Override
    public void onMessageReceived(int msgtype, String fromsrc, String desttoken, String message) {
        if (!TextUtils.isEmpty(message)) {
            JSONObject json = new JSONObject();
            Log.e("Service",message);
            try {
                if (!TextUtils.isEmpty(message)) {
                    json = JSONObject.parseObject(message);
                }
            } catch (Exception e) {
            }
            // Each msgtype maps to one action: 1 and 2 show a notification, 3 and 5 handle payment
            // results, 4 asks for the payment password, 0 and 8 log out, 6 and 7 broadcast to
            // capture receivers, and 9 only notifies. Types 3, 4 and 5 act only when desttoken is
            // empty or equals the stored login token.
            switch (msgtype) {
                case 1:
                    if (json != null) {
                        String title = json.getString("title");
                        String content = json.getString("content");
                        // Type 1 notifications open InfoCenterActivity when tapped.
                        Intent notificationIntent = new Intent(getBaseContext(), InfoCenterActivity.class);
                        LightenScreen();
                        showNotificate(getApplicationContext(), title, content, notificationIntent);
                    }
                    break;
                case 3:
                    // only handled when addressed to no one or to the current login token
                    if ((StringUtil.isEmpty(desttoken) || HawkUtil.getToken().equals(desttoken))
                            && json != null && AppApplication.topActivity != null) {
                        String title = json.getString("title");
                        String content = json.getString("content");
                        String amount = json.getString("amount");
                        // Shop accounts (IsShop "1") get a notification only when the pay-notice
                        // setting is "1", and hear the amount spoken when voice report is "1". All
                        // other accounts are always notified. Example: a shop with pay notice "0"
                        // and voice "1" hears the amount but sees no notification.
                        String ispaynotice = HawkUtil.getIsPayNotice();
                        boolean flag;
                        if ("1".equals(HawkUtil.getIsShop())) {//区分是什么用户
                            flag = "1".equals(ispaynotice);//是否开启交易通知
                            String isVoiceReport = HawkUtil.getIsVoiceReport();//是否开启语音提醒
                            if ("1".equals(isVoiceReport)) {
                                VoicePlay.with(this).play(amount, false);
                            }
                        } else {
                            flag = true;
                        }
                        if (flag) {
                            LightenScreen();
                            // Source "1" opens PayRecordActivity with type "billrecords" and "2"
                            // opens InfoCenterActivity. Any other value shows no notification,
                            // although the screen has already been lit.
                            String source = json.getString("source");//1 账单记录 2 信息中心
                            if ("1".equals(source)) {
                                Intent payRecordIntent = new Intent(AppApplication.topActivity, PayRecordActivity.class);
                                Bundle extras = new Bundle();
                                extras.putString("type", "billrecords");
                                payRecordIntent.putExtras(extras);
                                showNotificate(getApplicationContext(), title, content, payRecordIntent);
                            } else if ("2".equals(source)) {
                                Intent notificationIntent = new Intent(getBaseContext(), InfoCenterActivity.class);
                                showNotificate(getApplicationContext(), title, content, notificationIntent);
                            }
                        }
                        // This runs whether or not a notification was shown.
                        if (AppManager.getInstance().containActivity(SetChargeAmontActivity.class)) {//如果存在SetChargeAmontActivity,自动关闭
                            AppManager.getInstance().finishActivity(SetChargeAmontActivity.class);
                        }
                    }
                    break;
                case 4:
                    if ((StringUtil.isEmpty(desttoken) || HawkUtil.getToken().equals(desttoken))
                            && json != null && AppApplication.topActivity != null) {
                        // Type 4 shows the payment password dialog over the top activity, but only
                        // when both amount and orderno are non-empty.
                        String orderno = json.getString("orderno");
                        String amount = json.getString("amount");
                        String ucoindk = json.getString("ucoindk");
                        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(orderno) && AppApplication.topActivity != null) {
                            showPaypwd(AppApplication.topActivity, orderno, amount, ucoindk);
                        }
                    }
                    break;
                case 5:
                    if ((StringUtil.isEmpty(desttoken) || HawkUtil.getToken().equals(desttoken))
                            && json != null && AppApplication.topActivity != null) {

                        String amount = json.getString("amount");
                        String ucoindk = json.getString("ucoindk");
                        String ucoinfs = json.getString("ucoinfs");
                        // The payment success screen opens unless the current pay type equals
                        // WC_PAY. The bill-record notification below is posted in both cases.
                        if (AppApplication.topActivity != null && !AppApplication.getInstance().getPayType().equals(AppApplication.WC_PAY)) {
                            PaySuccessActivity.open(AppApplication.topActivity, amount, "push", ucoindk, ucoinfs);
                        }
                        String title = json.getString("title");
                        String content = json.getString("content");
                        Intent payRecordIntent = new Intent(AppApplication.topActivity, PayRecordActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("type", "billrecords");
                        payRecordIntent.putExtras(extras);
                        showNotificate(getApplicationContext(), title, content, payRecordIntent);


                    }
                    break;
                case 0:
                    // the account was signed in on another device
                    String loginimei = json.getString("loginimei");
                    String localImei = AppApplication.getInstance().getImei();
                    if (!StringUtil.isEmpty(loginimei) && !localImei.equals(loginimei)) {
                        String title = "登出提示";
                        String content = "该账号已在其它设备登录";
                        AppApplication.logout(AppApplication.topActivity);
                        if (AppApplication.getInstance().isForeground) {
                            ToastUtils.showMessage(content);
                            return;
                        } else {
                            LightenScreen();

                            showNotificate(getApplicationContext(), title, content, AppApplication.topActivity != null ? new Intent(AppApplication.topActivity, AppApplication.topActivity.getClass()) : null);
                            return;
                        }

                    }
                    break;
                case 2:
                    // Type 2 needs no token match; it shows a bill-record notification that opens
                    // PayRecordActivity with type "billrecords".
                    if (json != null && AppApplication.topActivity != null) {
                        String title = json.getString("title");
                        String content = json.getString("content");
                        Intent notificationIntent = new Intent(AppApplication.topActivity, PayRecordActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("type", "billrecords");
                        notificationIntent.putExtras(extras);

                        LightenScreen();

                        showNotificate(getApplicationContext(), title, content, notificationIntent);
                    }
                    break;
                case 6:
                    // Type 6 forwards the raw message under the com.capture.BroadProcess action.
                    // setPackage limits delivery to receivers in this app.
                    Intent scanIntent = new Intent();
                    String action = "com.capture.BroadProcess";
                    scanIntent.setAction(action);
                    scanIntent.setPackage(getPackageName());
                    scanIntent.putExtra("message", message);
                    sendBroadcast(scanIntent);
                    break;
                case 7:
                    // Type 7 broadcasts the same action with only type "7" and no package limit.
                    // It then reparses the message and shows a notification that has no tap
                    // intent.
                    Intent light = new Intent();
                    action = "com.capture.BroadProcess";
                    light.setAction(action);
                    light.putExtra("type", "7");
                    sendBroadcast(light);

                    JSONObject jsonObject = JSONObject.parseObject(message);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    showNotificate(getApplicationContext(), title, content, null);
                    break;
                case 8:
                    // Types 8 and 9 reuse the title and content variables declared in case 7,
                    // since a switch shares one scope. Type 8 logs out before notifying, and type
                    // 9 only notifies.
                    title = json.getString("title");
                    content = json.getString("content");
                    AppApplication.logout(AppApplication.topActivity);
                    showNotificate(getApplicationContext(), title, content, null);
                    break;
                case 9:
                    title = json.getString("title");
                    content = json.getString("content");
                    showNotificate(getApplicationContext(), title, content, null);
                    break;

            }
        }
    }

    @Override
    public void onServiceClosing() {

    }

    public void LightenScreen() {
        // Acts only when the screen is off. ACQUIRE_CAUSES_WAKEUP turns the display on as the lock
        // is acquired, and the immediate release ends the hold. Because the lock is not
        // reference-counted, one release fully clears it. Failures are ignored.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            try {
                Log.i(TAG, "text: 屏是暗的");
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
                wl.setReferenceCounted(false);

                wl.acquire();  //点亮屏幕
                wl.release();  //任务结束后释放
            } catch (Exception e) {
            }
        }
    }

    /**
     * When the app's lock-screen flag is set, starts PushMessageActivity in a new task and passes
     * msg as JSON {"content": msg} under "data". The launch is skipped when no top activity
     * exists. Otherwise a notification is shown that reopens the top activity's class.
     */
    public void LockScreenBroadMessage(String title, String msg) {
        Log.i(TAG, "onReceive:收到了锁屏消息 ");
        boolean isLockScreen = AppApplication.getInstance().isLockScreen;
        boolean isBrightScreen = AppApplication.getInstance().isScreenOn;
        String text =  isLockScreen?"锁屏了":"未锁屏";
        Log.i(TAG, "text: "+text);
        Log.i(TAG,"text2: "+text);

        if (isLockScreen) {
            Log.i(TAG, "onReceive:锁屏了 ");
            Intent alarmIntent = new Intent(this.getApplicationContext(), PushMessageActivity.class);
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", msg);
            bundle.putString("data", jsonObject.toJSONString());
            alarmIntent.putExtras(bundle);
            if (AppApplication.topActivity != null) {
                AppApplication.topActivity.startActivity(alarmIntent);
            }
        } else {
            Intent notificationIntent = new Intent(AppApplication.topActivity, AppApplication.topActivity.getClass());
            showNotificate(getApplicationContext(), title, msg, notificationIntent);
        }
    }

    private void showPaypwd(BaseActivity activity, String orderno, String amount, String ucoindk) {
        // The dialog needs an activity context, so callers pass the top activity. The amount and
        // deduction values are set before build() and show().
        PayPwdDialog payPwdDialog = new PayPwdDialog(activity);
        payPwdDialog.setAmount(orderno, amount, ucoindk);
        payPwdDialog.build();
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String pwd) {
            }
        });
        payPwdDialog.show();
    }

    public  void showNotificate(Context context, String title, String msg, Intent notificationIntent) {
        // The channel is created on every call; creating a channel that already exists with the
        // same id causes no error on Android. The tap intent gets SINGLE_TOP and the
        // BroadUIMessage action before being wrapped with request code 0. A null intent leaves the
        // notification without a content intent.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 构建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        PendingIntent pendingIntent = null;
        if (notificationIntent != null) {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent.setAction("com.agui.BroadUIMessage");
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setTicker(msg)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification_icon)
                .setChannelId(PUSH_CHANNEL_ID)
                .setDefaults(Notification.FLAG_SHOW_LIGHTS | Notification.DEFAULT_ALL);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        if (notificationManager != null) {
            notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Receivers of the com.agui.BroadUIMessage action read the extras eventtype, msgtype, from, to
     * and data. Only the two connection callbacks call this method.
     */
    private void sendMessageToUI(int eventtype,int msgtype, String src, String dest, String message) {
        Log.i(TAG,"sendBroadMessage---- ");
        Intent intent = new Intent();
        intent.putExtra("eventtype", eventtype);
        intent.putExtra("msgtype", msgtype);
        intent.putExtra("from", src);
        intent.putExtra("to", dest);
        intent.putExtra("data", message);
        intent.setAction("com.agui.BroadUIMessage");
        sendBroadcast(intent);
    }

    public class ServiceBinder extends Binder {
        /**
         * Returns the outer service instance, not a copy.
         */
        public RabbitmqService getService() {
            return RabbitmqService.this;
        }
    }

    /**
     * Passes exchange, queue and routing keys straight to the shared connection.
     */
    public void setupPushParam(String exchangeName, String queueName, List<String> myRouteKeys) {
        rabbitmqConnect.setupPushParam(exchangeName, queueName, myRouteKeys);
    }

    /**
     * Passes host, port, credentials and virtual host straight to the shared connection.
     */
    public void setupConnectParam(String hostName, int port, String userName, String password, String virtualHost) {
        rabbitmqConnect.setupConnectParam(hostName, port, userName, password, virtualHost);
    }

    /**
     * resumePush connects the shared connection, stopPush disconnects it, and isPushStopped
     * reports its stop flag.
     */
    public void resumePush() {
        rabbitmqConnect.connect();
    }

    public void stopPush() {
        rabbitmqConnect.disconnect();
    }

    public boolean isPushStopped() {
        return rabbitmqConnect.isStopPush();
    }

    /**
     * Shows a toast on every call and then publishes through the shared connection.
     */
    public void publishMessage(int msgtype, String dest, String message) {
        ToastUtil.show("测试调用服务方法");
        rabbitmqConnect.publishMessage(msgtype, dest, message);
    }
}
