package com.sylenix.upaythelife.dto;

import java.io.Serializable;

/**
 * One picked level (province, city, county or street) of an address, as getArea lists it.
 */
public class AreaDto implements Serializable {
    private String areacode;
    private String areaname;

    public AreaDto(String areacode, String areaname) {
        this.areacode = areacode;
        this.areaname = areaname;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getAreaname() {
        return areaname;
    }
}
