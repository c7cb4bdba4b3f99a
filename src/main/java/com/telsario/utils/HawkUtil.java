/*
 * Persists the signed-in user's session, profile, shop settings and display titles as key-value
 * pairs in Hawk, with a typed getter and setter for each value. Hawk must be initialised before
 * any of these calls. Getters return null when a key was never stored, except where a default is
 * supplied: theme colour, money visibility, first launch, pay password, mail authorisation and
 * grade name. logOut removes the token, which is what isLogin checks, and resets a chosen set of
 * user fields while keeping phone, shop and most title values.
 */
package com.telsario.utils;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

public class HawkUtil {
    /**
     * These key strings are the names that values are stored under on the device, so changing one
     * makes values saved earlier unreachable from its getter.
     */
    private static String TOKEN = "token";
    private static String USER_ID = "user_id";
    private static String PHONE = "phone";
    private static String PWD = "pwd";
    private static String REAL_NAME_STATUS = "real_name_status";
    private static String USER_HEAD_URL = "user_head_url";
    private static String GRADE_NAME = "grade_name";
    private static String HAS_PAY_PWD = "has_pay_pwd";
    private static String REAL_MAME = "real_name";
    private static String MAILE_AUTHERIZE = "maile_autherize";
    private static String PRE_MOBILE = "pre_mobile";
    private static String IS_PAY_NO_PWD = "is_pay_no_pwd";
    private static String SERVE_TEL = "servtel";
    private static String FIRST_IN = "first_in";
    private static String COMPANY_NAME = "company_name";
    private static String IS_SHOP = "isshop";
    private static String SHOPID = "shopid";
    private static String SHOP_NAME = "shopname";
    private static String SHOP_LOGO = "shoplogo";
    private static String IS_PAY_NOTICE = "ispaynotice";
    private static String IS_VOICE_REPORT = "isvoicereport";
    private static String IS_MONEY_VISIBLE = "is_money_visible";
    private static String OEM_NAME = "oem_name";
    private static String Title_BalanceName = "balancename";
    private static String Title_UamountName = "uamountname";
    private static String Title_UcoinName = "ucoinname";
    private static String Title_UdiamondeName = "udiamondename";
    private static String Title_UscoreName = "uscorename";
    private static String Title_UcircleName = "ucirclename";
    private static String Title_UcenterName = "ucentername";
    private static String Title_UpayName = "upayname";
    private static String Title_Mycentername = "mycentername";
    private static String Title_Aqno = "aqno";
    private static String Title_Website = "website";
    private static String Title_ShareUrl = "shareurl";
    private static String Title_ShareDesc = "sharedesc";
    private static String Title_MallName = "mallname";
    private static String Title_ThemeColor = "themecolor";

    public static String getTitle_ThemeColor() {
        // A missing key gives the green #0ab255 instead of the null that the other title getters
        // return.
        return Hawk.get(Title_ThemeColor, "#0ab255");
    }

    public static void setTitle_ThemeColor(String title_ThemeColor) {
        Hawk.put(Title_ThemeColor, title_ThemeColor);
    }

    public static String getTitle_MallName() {
        // Like the other title getters without a default, this returns null until its setter has
        // run, so callers must handle a missing name.
        return Hawk.get(Title_MallName);
    }

    public static void setTitle_MallName(String title_MallName) {
        Hawk.put(Title_MallName, title_MallName);
    }

    public static String getTitle_ShareUrl() {
        return Hawk.get(Title_ShareUrl);
    }

    public static void setTitle_ShareUrl(String title_ShareUrl) {
        Hawk.put(Title_ShareUrl, title_ShareUrl);
    }

    public static String getTitle_ShareDesc() {
        return Hawk.get(Title_ShareDesc);
    }

    public static void setTitle_ShareDesc(String title_ShareDesc) {
        Hawk.put(Title_ShareDesc, title_ShareDesc);
    }

    public static String getTitle_Aqno() {
        return Hawk.get(Title_Aqno);
    }

    public static void setTitle_Aqno(String titleAqno) {
        Hawk.put(Title_Aqno, titleAqno);
    }

    public static String getTitle_Website() {
        return Hawk.get(Title_Website);
    }

    public static void setTitle_Website(String titleWebsite) {
        Hawk.put(Title_Website, titleWebsite);
    }

    public static String getTitle_Mycentername() {
        return Hawk.get(Title_Mycentername);
    }

    public static void setTitle_Mycentername(String titleMycentername) {
        Hawk.put(Title_Mycentername, titleMycentername);
    }

    public static String getTitle_BalanceName() {
        return Hawk.get(Title_BalanceName);
    }

    public static void setTitle_BalanceName(String titleBalanceName) {
        Hawk.put(Title_BalanceName, titleBalanceName);
    }

    public static String getTitle_UamountName() {
        return Hawk.get(Title_UamountName);
    }

    public static void setTitle_UamountName(String titleUamountName) {
        Hawk.put(Title_UamountName, titleUamountName);
    }

    public static String getTitle_UcoinName() {
        return Hawk.get(Title_UcoinName);
    }

    public static void setTitle_UcoinName(String titleUcoinName) {
        Hawk.put(Title_UcoinName, titleUcoinName);
    }

    public static String getTitle_UdiamondeName() {
        return Hawk.get(Title_UdiamondeName);
    }

    public static void setTitle_UdiamondeName(String titleUdiamondeName) {
        Hawk.put(Title_UdiamondeName, titleUdiamondeName);
    }

    public static String getTitle_UscoreName() {
        return Hawk.get(Title_UscoreName);
    }

    public static void setTitle_UscoreName(String titleUscoreName) {
        Hawk.put(Title_UscoreName, titleUscoreName);
    }

    public static String getTitle_UcircleName() {
        return Hawk.get(Title_UcircleName);
    }

    public static void setTitle_UcircleName(String titleUcircleName) {
        Hawk.put(Title_UcircleName, titleUcircleName);
    }

    public static String getTitle_UcenterName() {
        return Hawk.get(Title_UcenterName);
    }

    public static void setTitle_UcenterName(String titleUcenterName) {
        Hawk.put(Title_UcenterName, titleUcenterName);
    }

    public static String getTitle_UpayName() {
        return Hawk.get(Title_UpayName);
    }

    public static void setTitle_UpayName(String titleUpayName) {
        Hawk.put(Title_UpayName, titleUpayName);
    }

    public static String getShopLogo() {
        return Hawk.get(SHOP_LOGO);
    }

    public static void setShopLogo(String shopLogo) {
        Hawk.put(SHOP_LOGO, shopLogo);
    }

    public static String getOemName() {
        return Hawk.get(OEM_NAME);
    }

    public static void setOemName(String oemName) {
        Hawk.put(OEM_NAME, oemName);
    }

    public static boolean getIsMoneyVisible() {
        return Hawk.get(IS_MONEY_VISIBLE, false);
    }

    public static void setIsMoneyVisible(boolean isMoneyVisible) {
        Hawk.put(IS_MONEY_VISIBLE, isMoneyVisible);
    }

    public static String getIsShop() {
        // Stored as a String, not a boolean, so callers compare text; a missing key gives null.
        // The pay notice and voice report flags below work the same way.
        return Hawk.get(IS_SHOP);
    }

    public static void setIsShop(String isShop) {
        Hawk.put(IS_SHOP, isShop);
    }

    public static String getShopId() {
        return Hawk.get(SHOPID);
    }

    public static void setSHOPID(String shopid) {
        Hawk.put(SHOPID, shopid);
    }

    public static String getShopName() {
        return Hawk.get(SHOP_NAME);
    }

    public static void setShopName(String shopName) {
        Hawk.put(SHOP_NAME, shopName);
    }

    public static String getIsPayNotice() {
        return Hawk.get(IS_PAY_NOTICE);
    }

    public static void setIsPayNotice(String isPayNotice) {
        Hawk.put(IS_PAY_NOTICE, isPayNotice);
    }

    public static String getIsVoiceReport() {
        return Hawk.get(IS_VOICE_REPORT);
    }

    public static void setIsVoiceReport(String isVoiceReport) {
        Hawk.put(IS_VOICE_REPORT, isVoiceReport);
    }

    public static String getIsPayNoPwd() {
        return Hawk.get(IS_PAY_NO_PWD);
    }

    public static void setIsPayNoPwd(String isPayNoPwd) {
        Hawk.put(IS_PAY_NO_PWD, isPayNoPwd);
    }

    public static String getPreMobile() {
        return Hawk.get(PRE_MOBILE);
    }

    public static void setPreMobile(String preMobile) {
        Hawk.put(PRE_MOBILE, preMobile);
    }

    public static String getCompanyName() {
        return Hawk.get(COMPANY_NAME);
    }

    public static void setCompanyName(String companyName) {
        Hawk.put(COMPANY_NAME, companyName);
    }

    public static String getServeTel() {
        return Hawk.get(SERVE_TEL);
    }

    public static void setServeTel(String serveTel) {
        Hawk.put(SERVE_TEL, serveTel);
    }

    public static boolean getMaileAutherize() {
        // A missing key yields false; otherwise the stored value is cast to boolean, which matches
        // what setMaileAutherize saves.
        return Hawk.get(MAILE_AUTHERIZE)==null? false: (boolean) Hawk.get(MAILE_AUTHERIZE);
    }

    public static void setMaileAutherize(boolean maileAutherize) {
        Hawk.put(MAILE_AUTHERIZE, maileAutherize);
    }

    public static void setRealName(String realName) {
        Hawk.put(REAL_MAME, realName);
    }

    public static String getRealName() {
        return Hawk.get(REAL_MAME);
    }

    public static void setToken(String token) {
        Hawk.put(TOKEN, token);
    }

    public static String getToken() {
        return Hawk.get(TOKEN);
    }

    public static void setUserId(String userId) {
        Hawk.put(USER_ID, userId);
    }

    /**
     * After logOut this holds an empty string rather than null, as do real name, password and head
     * URL, because logOut overwrites these keys instead of deleting them.
     */
    public static String getUserId() {
        return Hawk.get(USER_ID);
    }

    public static String getPhone() {
        return Hawk.get(PHONE);
    }

    public static void setPhone(String phone) {
        Hawk.put(PHONE, phone);
    }

    public static String getPwd() {
        return Hawk.get(PWD);
    }

    public static void setPwd(String pwd) {
        Hawk.put(PWD, pwd);
    }

    public static boolean isFirstIn() {
        // Defaults to true, so a fresh install counts as the first launch until setFirstIn(false)
        // is stored.
        return Hawk.get(FIRST_IN, true);
    }

    public static void setFirstIn(boolean isFirstIn) {
        Hawk.put(FIRST_IN, isFirstIn);
    }

    public static AuthEnum getRealNameStatus() {
        // Returns the enum stored by setRealNameStatus, or null if none was ever stored; after
        // logOut it holds AuthEnum.未实名.
        return Hawk.get(REAL_NAME_STATUS);
    }

    public static void setRealNameStatus(AuthEnum realNameStatus) {
        Hawk.put(REAL_NAME_STATUS, realNameStatus);
    }

    public static String getUserHeadUrl() {
        return Hawk.get(USER_HEAD_URL);
    }

    public static void setUserHeadUrl(String userHeadUrl) {
        Hawk.put(USER_HEAD_URL, userHeadUrl);
    }

    public static String getGradeName() {
        String gradeName = Hawk.get(GRADE_NAME);
        // TextUtils.isEmpty covers both a missing key and the empty string that logOut writes, so
        // either case shows 会员.
        if (TextUtils.isEmpty(gradeName)) {
            gradeName = "会员";
        }
        return gradeName;
    }

    public static void setGradeName(String gradeName) {
        Hawk.put(GRADE_NAME, gradeName);
    }

    public static boolean getHasPayPwd() {
        return Hawk.get(HAS_PAY_PWD, false);
    }

    public static void setHasPayPwd(boolean hasPayPwd) {
        Hawk.put(HAS_PAY_PWD, hasPayPwd);
    }

    public static void logOut() {
        // The token is deleted outright rather than blanked, so getToken returns null and isLogin
        // becomes false. The remaining fields are overwritten with empty strings, false or the
        // unverified status instead of being removed.
        Hawk.delete(TOKEN);
        setUserHeadUrl("");
        setUserId("");
        setGradeName("");
        setRealName("");
        setRealNameStatus(AuthEnum.未实名);
        setPwd("");
        setMaileAutherize(false);
        setHasPayPwd(false);
        // Phone, shop and notice settings, company, service number, money visibility, first-launch
        // flag and every title except the share URL are left untouched, so they stay readable
        // after logout.
        setPreMobile("");
        setGradeName("");
        setTitle_ShareUrl("");
    }

    public static boolean isLogin() {
        // Login state rests only on the stored token, so whatever CheckUtil.isNull treats as null,
        // including the missing token left by logOut, counts as logged out.
        return !CheckUtil.isNull(getToken());
    }

}
