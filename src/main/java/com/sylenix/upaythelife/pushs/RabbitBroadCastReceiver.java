package com.sylenix.upaythelife.pushs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for RabbitmqService's "com.agui.BroadUIMessage" broadcast (eventtype 1 = connected,
 * 2 = connection lost; msgtype, from, to and data describe a message). It only logs what arrives.
 */
public class RabbitBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "RabbitBroadCastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "eventtype=" + intent.getIntExtra("eventtype", 0) + ", msgtype=" + intent.getIntExtra("msgtype", 0)
                + ", data=" + intent.getStringExtra("data"));
    }
}
