package com.sylenix.upaythelife.api;

import com.telsario.http.Httpbuid;

/**
 * Addresses of the H5 pages (and of the update INI file), all on the server base URL. Callers
 * append their own query ("?name=value..."), so none of these carries one, except
 * shoppingUrlSearch, which ends where a parameter can follow.
 */
public final class H5Api {
    private static final String H5 = Httpbuid.BASE_URL + "h5/";

    /**
     * INI file read by UpNewVersionImpl: [updatectrl] enable, forceUpdate; [sylenix] version,
     * downurl, description.
     */
    public static final String upConfigFile = H5 + "update.ini";
    public static final String WO_YAO_BAN_KA = H5 + "WO_YAO_BAN_KA.html"; // credit-card application
    public static final String WO_YAO_JIE_DAI = H5 + "WO_YAO_JIE_DAI.html"; // loans
    public static final String USER_PROTOCOL = H5 + "USER_PROTOCOL.html"; // user agreement
    /**
     * Encoded into the personal receive QR code with ?memid=&actid=[&amount=]; scanning it opens
     * the page in the payment web view because it is on the server base URL.
     */
    public static final String personalChargeUrl = H5 + "personalChargeUrl.html";
    public static final String payCodeConstructor = H5 + "payCodeConstructor.html"; // pay-code instructions
    public static final String shopManager = H5 + "shopManager.html"; // my shop
    public static final String helpCenter = H5 + "helpCenter.html"; // help centre
    /**
     * Mall order list; callers append "searchType=0..3" directly.
     */
    public static final String shoppingUrlSearch = H5 + "shoppingUrlSearch.html?";
    public static final String shoppingUrlReturn = H5 + "shoppingUrlReturn.html"; // mall refunds
    public static final String U_B_REGULAR = H5 + "U_B_REGULAR.html"; // U-coin rules
    public static final String U_Z_REGULAR = H5 + "U_Z_REGULAR.html"; // U-diamond rules
    public static final String giftProductUrl = H5 + "giftProductUrl.html"; // member-upgrade gift shop
    /**
     * Home page of the mall tab (ShoppingFragment).
     */
    public static final String shoppingUrl = H5 + "shoppingUrl.html";

    private H5Api() {
    }
}
