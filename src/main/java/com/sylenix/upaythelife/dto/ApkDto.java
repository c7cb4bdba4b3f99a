/*
 * A plain holder of String fields for the Android and iOS releases (download links and versions),
 * plus version text, a share link and a brand phone. Each field has a getter and a setter with no
 * checks or defaults, so unset fields stay null.
 */
package com.sylenix.upaythelife.dto;

public class ApkDto {

    private String downloadAndroid;
    private String brandPhone;
    private String versionAndroid;
    /**
     * Only this field starts with a capital letter, yet its accessors are getVersionContent and
     * setVersionContent, so a mapping by field name and a mapping by bean property see different
     * names.
     */
    private String VersionContent;
    private String shareUrl;
    private String downloadIos;

    public String getVersionIos() {
        return versionIos;
    }

    public void setVersionIos(String versionIos) {
        this.versionIos = versionIos;
    }

    private String versionIos;

    public String getDownloadAndroid() {
        return downloadAndroid;
    }

    public void setDownloadAndroid(String downloadAndroid) {
        this.downloadAndroid = downloadAndroid;
    }

    public String getBrandPhone() {
        return brandPhone;
    }

    public void setBrandPhone(String brandPhone) {
        this.brandPhone = brandPhone;
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public String getVersionContent() {
        return VersionContent;
    }

    public void setVersionContent(String VersionContent) {
        this.VersionContent = VersionContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDownloadIos() {
        return downloadIos;
    }

    public void setDownloadIos(String downloadIos) {
        this.downloadIos = downloadIos;
    }
}
