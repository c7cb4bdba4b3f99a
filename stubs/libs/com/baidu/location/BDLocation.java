/*
 * Stand-in for BDLocation of the Baidu location SDK (com.baidu.location), which no registry
 * serves. A fix; none is ever made here (no location device).
 */
package com.baidu.location;

public class BDLocation {

    private String city;
    private int locType;
    private double latitude;

    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }
}
