/*
 * Carries five string values for a member: id, real name, an auth flag, a photo URL and a token,
 * each with a plain getter and setter.
 */
package com.sylenix.upaythelife.dtos;

public class CommonDto {
    private String memid;
    private String realname;
    /**
     * The auth flag is held as a String, so no true/false conversion happens here.
     */
    private String isauth;
    private String photo;
    private String token;

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    /**
     * MinePresenterImpl.uploadPhoto reads this value and ignores it when empty.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
