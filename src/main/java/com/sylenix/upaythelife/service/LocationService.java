/*
 * Wraps one Baidu LocationClient built from the given context. The option from getOption is only
 * cached here and reaches the client only through setLocationOption, so a caller passes
 * getOption() back in, registers a listener and then calls start().
 */
package com.sylenix.upaythelife.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Holds the app's one Baidu LocationClient. Nothing happens until a listener is registered and
 * start() is called (AppApplication.initLocationService).
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    /**
     * Default option: high accuracy, Baidu coordinates (bd09ll), with the address, one fix.
     */
    public LocationClientOption getOption() {
        // Built once; later calls return the same object, so a caller's changes to it are shared
        // but not applied to the client.
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(false);
        }
        return option;
    }

    public boolean setLocationOption(LocationClientOption locationOption) {
        // A null option leaves both the cached option and the client unchanged and reports false.
        if (locationOption == null) {
            return false;
        }
        option = locationOption;
        client.setLocOption(locationOption);
        return true;
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void start() {
        // A second start() on a running client does nothing.
        if (!client.isStarted()) {
            client.start();
        }
    }
}
