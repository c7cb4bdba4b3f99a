/*
 * Stand-in for LocationClientOption of the Baidu location SDK (com.baidu.location), which no
 * registry serves. The settings are accepted and not used: there is no location device here.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
    }
}
