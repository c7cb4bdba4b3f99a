/*
 * Repeats a task every five seconds on the handler's thread while its activity lives. Each handled
 * message runs the task and queues the next empty message 5000 ms later. The loop starts only once
 * a caller sends a first message.
 */
package com.sylenix.upaythelife.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class RecycleTaskHandler extends Handler {

    /**
     * Weak, so the handler and its queued messages do not hold the activity strongly.
     */
    private final WeakReference<Activity> mActivty;
    private boolean activityDestroy;
    private final Runnable runnable;

    public RecycleTaskHandler(Activity activity, Runnable runable) {
        mActivty = new WeakReference<>(activity);
        this.runnable=runable;
        activityDestroy=false;
    }

    @Override
    public void handleMessage(Message msg) {

        Activity activity = mActivty.get();
        super.handleMessage(msg);

        if (activity != null && activityDestroy!=true) {
            runnable.run();
            sendEmptyMessageDelayed(0,5000);

        }
    }

    /**
     * Stops the loop lazily: a message already queued is still delivered, but it neither runs the
     * task nor reschedules.
     */
    public void onDestroy(){
        this.activityDestroy=true;
    }
}
