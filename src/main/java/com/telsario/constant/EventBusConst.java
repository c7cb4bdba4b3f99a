/*
 * Integer event codes that go into EventCenter's eventCode so senders and receivers of an event
 * can tell what happened. Each code is a plain int constant, and receivers compare the number
 * carried by the event against these fields.
 */
package com.telsario.constant;

/**
 * Nothing here checks that codes are unique, so a new code must use a value that no field below
 * already has. Two equal values would make receivers unable to tell the events apart.
 */
public class EventBusConst {
    public static final int RECHAGE_SUCCESS = 1;
    public static final int BOOK_SUCCESS = 2;
    public static final int SITE_FRAGMENT = 3;
    public static final int LOGIN_OUT = 4;
    public static final int CARD_UPDATE = 5;//修改银行卡
    public static final int CALC_ACCOUNT_UPDATE = 6;//结算账户、
    public static final int USER_INFO_UPDATE = 7;//更新用户信息
    public static final int TOKEN_ERROR = 8;//token过期
    public static final int MO_FANG_UPDATA = 9;
    public static final int CHANGE_FRAGMENT_UGUANJIA = 10;
    public static final int CHANGE_FRAGMENT_MINE = 11;
    public static final int CHANGE_FRAGMENT_MALL = 12;
    public static final int CHANGE_FRAGMENT_DISCOVER = 13;
    public static final int USER_HEAD_UPDATE = 14;
    public static final int GET_USERINFO_SUCCESS = 15;
    /**
     * These two are set far above the small sequential codes, at 999 and 998.
     */
    public static final int APP_VERSION_UPDATE = 999;
    public static final int WANT_RABBITMQ_CONNECTPARAM = 998;
    public static final int CHANGE_REMARK = 17;
    public static final int SELECT_ADDRESS = 18;
    public static final int CHANGE_ADDRESS_SECCESS = 19;
    public static final int U_TO_BALANCE_SUCCESS = 20;//u币转余额
    public static final int CHARGE_TO_U_SUCCESS = 21;//充值u币
    public static final int U_CHANGE = 22;
    public static final int VERSION_NUMBER = 23;
    public static final int PAYSECCESS_COMMIT = 24;
    public static final int U_OUT_SUCCESS = 25;//u币转出成功
    public static final int SET_CHARGE_AMOUNT = 26;
    public static final int U_FREEZ_CHANGE = 27;
    public static final int SCAN_SUCCESS = 28;//u币收款
    public static final int SEND_MESSAGE = 29;//发送短信验证码
    public static final int REAL_NAME_SUCCESS = 30;//实名认证成功
    public static final int CLOSE_PREGRESS_DIALOG = 31;//关闭进度条
    public static final int WX_PAY_RESULT_WEB = 32;//微信充值结果
    public static final int WX_PAY_RESULT_UPMEMBER = 33;//微信开通会员
    public static final int WX_PAY_RESULT_ADDYU = 34;//开通会员微信支付结果
    public static final int GET_ADVERT_CONTENT = 35;//获取广告信息
    public static final int GET_ADVERT_DETAIL = 36;//获取广告详细信息
    public static final int GET_ORDER_COUNT = 37;//获取消息数量
    public static final int SET_BUSINESS_TYPE = 38;
    /**
     * These two are outside the sequential run (131 and 132), so they can't collide with codes
     * that continue upward from 38.
     */
    public static final int CHANGE_FRAGMENT_UPAY = 131;
    public static final int CHANGE_BANLI_XINYONGK = 132;
    /**
     * Its value is 44, not the next number after SET_BUSINESS_TYPE's 38.
     */
    public static final int ORDER_UPDATE = 44;//消息更新




}
