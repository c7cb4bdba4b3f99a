/*
 * Stand-in for LocationClient of the Baidu location SDK (com.baidu.location), which no registry
 * serves. There is no location device or service here: the client can be started, but no fix is
 * ever found, so registered listeners are never called.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private boolean started;

    public LocationClient(Context context) {
    }

    /** Accepted; never called, as no fix comes. */
    public void registerLocationListener(BDLocationListener listener) {
    }

    /** Accepted and not used (no device to set up). */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix; none comes (no location device). */
    public void requestLocation() {
    }
}
