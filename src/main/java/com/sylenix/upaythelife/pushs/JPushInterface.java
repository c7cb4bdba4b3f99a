/*
 * Lazily created singleton that starts RabbitmqService, binds to it, and forwards the push
 * controls to the bound instance. All state is static and shared: init must run first, because it
 * sets the application context and service intent that binding uses. Binding is asynchronous, so
 * pushService stays null until onServiceConnected delivers the binder. Until then resumePush and
 * stopPush do nothing, and isPushStopped reports false.
 */
package com.sylenix.upaythelife.pushs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.sylenix.upaythelife.base.AppApplication;

public class JPushInterface {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile JPushInterface mInstance = null;
    private static Context mContext;
    private static Intent pushServiceIntent;
    private static RabbitmqService pushService;
    private static ServiceConnection rabbitmqConnection;
    private static boolean isDebugMode = false;

    public static JPushInterface getInstance() {
        if (mInstance == null)
            synchronized (JPushInterface.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (mInstance == null)
                    mInstance = new JPushInterface();
            }
        return mInstance;
    }

    private JPushInterface() {
    }

    private void checkParamContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("NULL context");
        }
    }

    public boolean isConectNetwork() {
        return AppApplication.getInstance().isNetConnect;
    }

    public void init(Context context){
        checkParamContext(context);
        // The application context is kept, so the binding is not tied to the calling activity's
        // lifetime.
        mContext=context.getApplicationContext();
        if(isDebugMode && !isConectNetwork()) {
            Log.d("JPushInterface", "检测到当前没有网络。长连接将在有网络时自动继续建立。");
        }
        pushServiceIntent = new Intent(context.getApplicationContext(), RabbitmqService.class);
        // Started as well as bound, so the service keeps running when the binding is lost.
        context.startService(pushServiceIntent);
        bindService();
    }

    public Intent getServiceIntent(){
        // Throws IllegalArgumentException when init has not run, instead of returning a null
        // intent.
        checkParamContext(mContext);
        return pushServiceIntent;
    }

    private void bindService(){
        // Only one ServiceConnection is created, so repeated getService calls while unbound do not
        // stack up bindings.
        if (rabbitmqConnection != null) {
            return;
        }
        rabbitmqConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                pushService = ((RabbitmqService.ServiceBinder)service).getService();
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
                pushService = null;
            }
        };
        // Requires init to have set mContext and pushServiceIntent first; BIND_AUTO_CREATE creates
        // the service if it is not running.
        mContext.bindService(pushServiceIntent, rabbitmqConnection, Context.BIND_AUTO_CREATE);
    }

    public RabbitmqService getService() {
        // The bind result arrives later through the callback, so a call that triggers binding
        // still returns null this time.
        if(pushService==null) {
            bindService();
        }
        return pushService;
    }

    public void resumePush() {
        pushService=getService();
        if(pushService!=null){
            pushService.resumePush();
        }
    }

    public void stopPush() {
        pushService=getService();
        if(pushService!=null){
            pushService.stopPush();
        }
    }

    public boolean isPushStopped() {
        pushService=getService();
        if(pushService!=null){
            return pushService.isPushStopped();
        }else {
            return false;
        }
    }

    public void setDebugMode(boolean debug) {
        isDebugMode=debug;
    }
}
