/*
 * Full-screen activity that shows one push message over the lock screen, with the wallpaper as its
 * background. onCreate and onNewIntent both read the "data" extra into msg_tv. onNewIntent also
 * wakes the screen when it is off. Tapping the message asks the system to dismiss the keyguard,
 * then opens the class of the saved top activity and finishes. The close icon simply finishes.
 */
package com.sylenix.upaythelife.pushs;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;

public class LockScreenMessageActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used by the click listener to build the target intent.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tag", "onCreate:启动了消息内容的activity ");
        Window win = getWindow();
        // These flags let the window appear above the keyguard, turn the screen on and keep it on
        // while shown.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Drawable wallPaper = WallpaperManager.getInstance(this).getDrawable();
        win.setBackgroundDrawable(wallPaper);
        setContentView(R.layout.activity_lockscreen_message);
        // 获取内容框模块
        String msg = getIntent().getExtras().getString("data");
        Log.i("MessageActivity", msg);
        TextView text = findViewById(R.id.msg_tv);
        text.setText(msg);
        mContext = this;
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced only when the new one has extras, so an extra-less intent
        // shows the previous message again.
        if (intent.getExtras() != null) {
            setIntent(intent);
        }
        String msg = getIntent().getExtras().getString("data");
        TextView text = findViewById(R.id.msg_tv);
        text.setText(msg);
        PowerManager pm = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so the lock can be released right
        // away.
        if (!pm.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright8888");
            //点亮屏幕
            wl.acquire();
            //释放
            wl.release();
        }
    }

    private void initView() {
        // The whole message area acts as one tap target; the close icon below has its own
        // listener.
        findViewById(R.id.message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //解锁
                // 这里的AppApplication.topActivity 是事先保存好的 Activity实例
                dismissKeyguardThenStart(new Intent(mContext, AppApplication.topActivity.getClass()));
            }
        });
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void dismissKeyguardThenStart(Intent target) {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // On API 26 and later the target starts only after the dismissal succeeds; if the user
        // cancels, the activity stays. Older versions start at once and rely on
        // FLAG_DISMISS_KEYGUARD.
        if (keyguardManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    startActivity(target);
                    finish();
                }
            });
        } else {
            startActivity(target);
            finish();
        }
    }
}
