/*
 * Holds one address as bean properties: the id, a contact name and mobile, a code and a name for
 * each of province, city, county and street, the detail address and the default flag. The private
 * fields are read and written only through the getters and setters, so a bean-style JSON mapper
 * can move the object to and from JSON under these names. Java serialization lets it travel in a
 * bundle. getItemType gives the list adapter its row type.
 */
package com.sylenix.upaythelife.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One delivery address of the getAddress list (same keys as getDefault). Serializable because
 * ReceiveAddrActivity receives it in its bundle; AddressManagerActivity hands it back to
 * CommitOrderActivity as JSON. isdefault "1" marks the default address.
 */
public class AddressDto implements MultiItemEntity, Serializable {
    /**
     * Every field is a String, including the codes and the flag, so codes keep any leading zeros
     * and isdefault is compared as text.
     */
    private String addressid;
    private String linkname;
    private String linkmobile;
    /**
     * provincecode through streetname pair a code with a display name for each area level, from
     * province down to street.
     */
    private String provincecode;
    private String provincename;
    private String citycode;
    private String cityname;
    private String countycode;
    private String countyname;
    private String streetcode;
    private String streetname;
    private String address;
    private String isdefault;

    /**
     * Getter and setter names follow the field names exactly (getAddressid, setAddressid), and
     * that is how a bean mapper matches the key addressid.
     */
    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getLinkmobile() {
        return linkmobile;
    }

    public void setLinkmobile(String linkmobile) {
        this.linkmobile = linkmobile;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public String getStreetcode() {
        return streetcode;
    }

    public void setStreetcode(String streetcode) {
        this.streetcode = streetcode;
    }

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * The address list registers one row layout, type 0.
     */
    @Override
    public int getItemType() {
        // The value is constant, so a default address and any other address share the same row
        // layout.
        return 0;
    }
}
