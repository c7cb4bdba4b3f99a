/*
 * Test screen for the voice broadcast library and for push display. A typed amount is spoken
 * through VoicePlay and logged as a text row at the top of a list. Broadcasts with the action
 * "com.agui.BroadUIMessage" add rows the same way, without sound, by pulling the amount out of
 * their "data" extra. A switch flips mCheckNum between the all-digit and Chinese reading styles
 * for both speech and the row text. One text button posts a high-importance notification that
 * opens MainActivity.
 */
package com.sylenix.upaythelife.pushs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;
import com.yzy.voice.VoiceBuilder;
import com.yzy.voice.VoicePlay;
import com.yzy.voice.VoiceTextTemplate;
import com.yzy.voice.util.StringUtils;

public class PushMainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private EditText editText;
    private Button btPlay;
    private Button btDel;
    private LinearLayout llMoneyList;
    private Switch switchView;
    /**
     * False by default, which selects the Chinese reading style; only the switch listener changes
     * it.
     */
    private boolean mCheckNum;
    /**
     * Registered in onCreate through initBroadReceiver and unregistered in onDestroy, so these two
     * calls must stay paired.
     */
    private MyReceiver broadcastReceiver = null;
    //通知栏相关常量
    private static final int PUSH_NOTIFICATION_ID = (1);
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    /**
     * Badge count for notifications, increased after each use: the first notification shows 0, the
     * next 1.
     */
    private int psuhNumber = 0;

    private TextView tv_send_message;
    private TextView tv_bind_service;
    private EditText et_info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_main);
        //初始化控件
        initView();
        //初始化按钮
        initClick();
        //接受广播
        initBroadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; otherwise the receiver would
        // leak with the destroyed activity.
        unregisterReceiver(broadcastReceiver);
    }

    void initView() {
        editText = findViewById(R.id.edittext);
        btPlay = findViewById(R.id.bt_play);
        btDel = findViewById(R.id.bt_del);
        llMoneyList = findViewById(R.id.ll_money_list);
        switchView = findViewById(R.id.switch_view);
        tv_send_message = findViewById(R.id.tv_send_message);
        tv_bind_service = findViewById(R.id.tv_bind_service);
        et_info = findViewById(R.id.et_info);
    }

    void initClick() {
        // Input is trimmed and rejected when empty. A valid amount is spoken, inserted at index 0
        // so the newest row is on top, and the field is cleared.
        btPlay.setOnClickListener(view -> {
            String amount = editText.getText().toString().trim();
            if(TextUtils.isEmpty(amount)) {
                Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                return;
            }
            VoicePlay.with(this).play(amount, mCheckNum);
            llMoneyList.addView(getTextView(amount), 0);
            editText.setText("");
        });
        btDel.setOnClickListener(view -> {
            llMoneyList.removeAllViews();
        });
        // Affects only later plays and rows; rows already shown keep the style they were built
        // with.
        switchView.setOnCheckedChangeListener((compoundButton, b) -> {
            mCheckNum = b;
        });
        tv_bind_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a sample notification with fixed title and text through showNotificate.
                showNotificate(PushMainActivity.this, "title", "msg",MainActivity.class);
            }
        });
        tv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    void initBroadReceiver() {
        Log.i(TAG, "initBroadReceiver---- ");
        broadcastReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        //接收广播
        filter.addAction("com.agui.BroadUIMessage");
        // Registered at runtime, so broadcasts are received only while this activity exists.
        registerReceiver(broadcastReceiver, filter);
    }

    TextView getTextView(String amount) {
        // Built with the same settings as the spoken announcement, so the row text shows the voice
        // sequence that was played.
        VoiceBuilder voiceBuilder = new VoiceBuilder.Builder()
                .start("success")
                .money(amount)
                .unit("yuan")
                .checkNum(mCheckNum)
                .builder();
        // The index is the child count before insertion. With two rows present, the new row shows
        // 2 and goes on top, so the top row always has the highest index.
        StringBuffer text = new StringBuffer()
                .append("角标: ").append(llMoneyList.getChildCount()).append("\n")
                .append("输入金额: ").append(amount).append("\n");
        // The label names the style in effect, and the list comes from the same VoiceBuilder in
        // both branches.
        if(mCheckNum) {
            text.append("全数字式: ").append(VoiceTextTemplate.genVoiceList(voiceBuilder).toString());
        } else {
            text.append("中文样式: ").append(VoiceTextTemplate.genVoiceList(voiceBuilder).toString());
        }
        TextView view = new TextView(this);
        // setPadding takes pixels, so the gap is 8 px rather than density-scaled.
        view.setPadding(0, 8, 0, 0);
        view.setText(text.toString());
        return view;
    }

    /**
     * 广播接受器
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the data extra affects the screen: StringUtils.getMoney extracts the amount,
            // and getTextView adds it as a new top row with no sound played.
            Log.i(TAG, "onReceive---- ");
            Bundle bundle = intent.getExtras();
            int eventType = bundle.getInt("eventtype");
            int msgType = bundle.getInt("msgtype");
            String from = bundle.getString("from");
            String to = bundle.getString("to");
            // 实际内容
            String data = bundle.getString("data");
            String amount = StringUtils.getMoney(data);
            llMoneyList.addView(getTextView(amount), 0);
        }
    }

    private void showNotificate(Context context, String title, String msg,Class<?> activity) {
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel with an existing ID again leaves it
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (null != notificationManager)
                notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
        Notification notification;
        Intent notificationIntent;
        notificationIntent = new Intent(getBaseContext(), MainActivity.class);
        // NEW_TASK lets the activity start from the notification, outside any existing task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no flags reuses a matching existing PendingIntent, so every
        // notification shares one.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        builder.setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(intent)
                .setNumber(psuhNumber++)
                .setTicker(msg)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)  //图标
                .setChannelId(PUSH_CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_ALL);
        notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (null != notificationManager)
            notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
    }


}
