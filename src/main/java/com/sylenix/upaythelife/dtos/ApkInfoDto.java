/*
 * Plain data holder for five strings describing an app package: a download URL, a version number
 * and its description, and a share URL with its text. Fields are public and also have matching
 * getters and setters, so callers can use either.
 */
package com.sylenix.upaythelife.dtos;

public class ApkInfoDto {
    public String downurl;
    public String versionno;
    public String versiondesc;
    public String shareurl;
    public String sharedesc;

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getVersionno() {
        return versionno;
    }

    public void setVersionno(String versionno) {
        this.versionno = versionno;
    }

    public String getVersiondesc() {
        return versiondesc;
    }

    public void setVersiondesc(String versiondesc) {
        this.versiondesc = versiondesc;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }
}
