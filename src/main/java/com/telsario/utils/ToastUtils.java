package com.telsario.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts with the application context. Callable from any thread: the toast is posted to
 * the main thread.
 */
public class ToastUtils {
    private static Context context;
    private static Handler handler;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shows String.valueOf(message); null or empty text shows nothing, as does a call before init.
     */
    public static void showMessage(Object message) {
        if (context == null || message == null) {
            return;
        }
        final String text = String.valueOf(message);
        if (text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
