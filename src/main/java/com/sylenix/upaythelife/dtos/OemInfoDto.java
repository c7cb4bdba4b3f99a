/*
 * Groups Android package details (download URL, version number and description, share URL and
 * text) with branding and contact strings for one OEM entry. All fields are public and each has a
 * getter and setter. The accessor names keep the underscores, so the bean property derived from
 * getAndroid_downurl is android_downurl, the same as the field name.
 */
package com.sylenix.upaythelife.dtos;

public class OemInfoDto {

    /**
     * Android package fields; each mirrors a field of ApkInfoDto under an android_ prefix.
     */
    public String android_downurl;
    public String android_versionno;
    public String android_versiondesc;
    public String android_shareurl;
    public String android_sharedesc;
    /**
     * Branding values: a display name and a logo string.
     */
    public String oemname;
    public String oemlogo;
    /**
     * Contact strings: company name, a contact person, that person's phone and a service phone.
     */
    public String companyname;
    public String linkname;
    public String linktel;
    public String servtel;

    public String getAndroid_downurl() {
        return android_downurl;
    }

    public void setAndroid_downurl(String android_downurl) {
        this.android_downurl = android_downurl;
    }

    public String getAndroid_versionno() {
        return android_versionno;
    }

    public void setAndroid_versionno(String android_versionno) {
        this.android_versionno = android_versionno;
    }

    public String getAndroid_versiondesc() {
        return android_versiondesc;
    }

    public void setAndroid_versiondesc(String android_versiondesc) {
        this.android_versiondesc = android_versiondesc;
    }

    public String getAndroid_shareurl() {
        return android_shareurl;
    }

    public void setAndroid_shareurl(String android_shareurl) {
        this.android_shareurl = android_shareurl;
    }

    public String getAndroid_sharedesc() {
        return android_sharedesc;
    }

    public void setAndroid_sharedesc(String android_sharedesc) {
        this.android_sharedesc = android_sharedesc;
    }

    public String getOemname() {
        return oemname;
    }

    public void setOemname(String oemname) {
        this.oemname = oemname;
    }

    public String getOemlogo() {
        return oemlogo;
    }

    public void setOemlogo(String oemlogo) {
        this.oemlogo = oemlogo;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getLinktel() {
        return linktel;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public String getServtel() {
        return servtel;
    }

    public void setServtel(String servtel) {
        this.servtel = servtel;
    }
}
