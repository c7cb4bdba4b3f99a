/*
 * Lock-screen activity that lists incoming push messages, with the wallpaper as background. Each
 * message is a JSON string in the "data" extra. onGetBundle parses it into msgJson, and
 * initActivity adds that as the first row after building the RecyclerView. onNewIntent appends
 * each later message. Rows show the "content" field and the time the message was added on the
 * device. Tapping a row dismisses the keyguard, then opens the message list when logged in or the
 * login screen otherwise.
 */
package com.sylenix.upaythelife.pushs;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.messageinfos.MessageListActivity;
import com.sylenix.upaythelife.dto.LockMessageDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushMessageActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * Starts as an empty object, so if no data was parsed, initActivity still adds one row, whose
     * content is null.
     */
    private JSONObject msgJson = new JSONObject();

    /**
     * Created in initActivity; addDtoData uses it, so rows can only be added after that setup.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Used to build and start the row targets from inside the adapter's click listener.
     */
    private Context mPushMessageContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tag", "onCreate:启动了消息内容的activity ");
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Drawable wallPaper = WallpaperManager.getInstance(this).getDrawable();
        win.setBackgroundDrawable(wallPaper);
        mPushMessageContext = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras, bad JSON, or a call before initActivity has run all land in the catch,
        // leaving the list unchanged.
        try {
            // 获取内容框模块
            String msg = intent.getExtras().getString("data");
            if (!StringUtil.isEmpty(msg)) {
                msgJson = JSONObject.parseObject(msg);
                addDtoData(msgJson);
            }
        } catch (Exception e) {
            Log.e("tag", "onNewIntent: failed to read push message", e);
        }
    }

    @Override
    public void initListener() {
    }

    private void addDtoData(JSONObject jsonObject) {
        if (jsonObject != null) {
            String content = jsonObject.getString("content");
            // The row shows when the message reached this screen, not when it was sent.
            Date curDate = new Date(System.currentTimeMillis());
            LockMessageDto lockMessageDto = new LockMessageDto(content, dateFormat.format(curDate));
            messageAdapter.addData(lockMessageDto);
            messageAdapter.notifyDataSetChanged();
        }
    }

    String data;

    @Override
    public void onGetBundle(Bundle bundle) {
        // 获取内容框模块
        data = bundle.getString("data");
        if (!StringUtil.isEmpty(data)) {
            // Only parsed here; the row is added later in initActivity.
            msgJson = JSONObject.parseObject(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_message;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Month-day, two spaces, then 24-hour time with seconds.
        dateFormat = new SimpleDateFormat("MM-dd  HH:mm:ss");
        recyclerView = findViewByid(R.id.recyclerview);
        messageAdapter = new MessageAdapter(activity, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(messageAdapter);
        // The header goes in before the first message, so it sits above every row.
        initHeadView();
        if (msgJson != null) {
            addDtoData(msgJson);
        }
    }

    /**
     * On API 26 and later the target starts only after the keyguard is dismissed; a cancelled
     * dismissal keeps this screen. Older versions start at once.
     */
    private void dismissKeyguardThenStart(Intent target) {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    mPushMessageContext.startActivity(target);
                    finish();
                }
            });
        } else {
            mPushMessageContext.startActivity(target);
            finish();
        }
    }

    private void initHeadView() {
        View headView = LayoutInflater.from(activity).inflate(R.layout.head_lock_message, null);
        // The header's close icon is the only shown way to leave without opening another screen.
        headView.findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        messageAdapter.addHeaderView(headView);
    }

    public class MessageAdapter extends BaseMultiItemQuickAdapter<LockMessageDto, BaseViewHolder> {
        /**
         * The same list passed to the superclass, so both refer to the rows added through addData.
         */
        public List<LockMessageDto> data;
        public BaseActivity baseActivity;

        public MessageAdapter(BaseActivity baseActivity, @Nullable List<LockMessageDto> data) {
            super(data);
            this.data = data;
            this.baseActivity = baseActivity;
            // Only item type 0 has a layout, and convert binds only that type.
            addItemType(0, R.layout.item_lock_screen);
        }

        @Override
        protected void convert(BaseViewHolder helper, LockMessageDto item) {
            switch (item.getItemType()) {
                case 0:
                    helper.setText(R.id.tv_message_content, item.getContent())
                            .setText(R.id.tv_message_time, item.getTime());
                    helper.getView(R.id.rl_lockscreen_message).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login state at tap time decides the target, not the state when
                            // the row was added.
                            if (HawkUtil.isLogin()) {
                                dismissKeyguardThenStart(new Intent(mPushMessageContext, MessageListActivity.class));
                            } else {
                                dismissKeyguardThenStart(new Intent(mPushMessageContext, LoginActivity.class));
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
