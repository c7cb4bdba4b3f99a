package com.alrizo.sharesdk;

/**
 * Share targets; this dialog adds Wechat, WechatMoment, QQ and TwoCode.
 */
public enum ShareType {

    /**
     * QQ
     */
    QQ,
    /**
     * 联系人
     */
    Contacts,
    /**
     * 班级
     */
    Banji,
    /**
     * 微信朋友圈
     */
    WechatMoment,
    /**
     * 微信
     */
    Wechat,
    /**
     * 新浪微博
     */
    Sina,
    /**
     * QQ空间
     */
    QZone,

    /**
     * 二维码
     */
    TwoCode



}
