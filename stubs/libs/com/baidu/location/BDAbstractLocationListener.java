/*
 * Stand-in for BDAbstractLocationListener of the Baidu location SDK (com.baidu.location), which
 * no registry serves.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
