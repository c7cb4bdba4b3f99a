/*
 * Holds the data for one card as a Serializable object that can also be a row in a multi-type
 * list. getItemType returns the itemType set by the caller, and a multi-item adapter from the
 * com.chad.library package uses it to choose the row layout; NOMAL and DEFAULT are the two defined
 * values. Every other field is a String with a plain getter and setter, so the caller parses any
 * number, date or flag it holds. No serialVersionUID is declared, so Java derives one from the
 * class shape, and adding or removing a field makes earlier serialized forms unreadable.
 */
package com.sylenix.upaythelife.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 功能：卡数据
 */

public class CardDto implements MultiItemEntity, Serializable {

    /**
     * Row type for an ordinary card. itemType is an int field that starts at 0, so a card whose
     * type is never set counts as NOMAL.
     */
    public static final int NOMAL = 0;//普通
    /**
     * Row type for the card shown as the default; it has to be set explicitly through setItemType.
     */
    public static final int DEFAULT = 1;//默认
    private int itemType;


    /**
     * Stores the value exactly as given; nothing here limits it to NOMAL or DEFAULT.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity and returns the stored value unchanged; the adapter reads it for
     * each row it binds.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Every card field from here on is a String, including those named like amounts, counts, days
     * and flags. None has a default, so each stays null until set.
     */
    private String cardid;
    private String cardname;
    private String shortno;
    private String cardno;
    private String isfull;
    private String bankname;
    private String banklogo;
    private String bgcolor;
    private String remark;
    private String billday;
    private String billdayNum;
    private String repayday;
    private String repaydaynum;
    private String daytype;
    private String daynum;
    private String daycount;
    private String billamount;
    private String isbillsyn;
    private String isplan;
    private String planstatus;
    private String planamount;
    private String havepay;
    private String charge;
    private String enddate;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getShortno() {
        return shortno;
    }

    public void setShortno(String shortno) {
        this.shortno = shortno;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getIsfull() {
        return isfull;
    }

    public void setIsfull(String isfull) {
        this.isfull = isfull;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBillday() {
        return billday;
    }

    public void setBillday(String billday) {
        this.billday = billday;
    }

    public String getBilldayNum() {
        return billdayNum;
    }

    public void setBilldayNum(String billdayNum) {
        this.billdayNum = billdayNum;
    }

    public String getRepayday() {
        return repayday;
    }

    public void setRepayday(String repayday) {
        this.repayday = repayday;
    }

    public String getRepaydaynum() {
        return repaydaynum;
    }

    public void setRepaydaynum(String repaydaynum) {
        this.repaydaynum = repaydaynum;
    }

    public String getDaytype() {
        return daytype;
    }

    public void setDaytype(String daytype) {
        this.daytype = daytype;
    }

    public String getDaynum() {
        return daynum;
    }

    public void setDaynum(String daynum) {
        this.daynum = daynum;
    }

    public String getDaycount() {
        return daycount;
    }

    public void setDaycount(String daycount) {
        this.daycount = daycount;
    }

    public String getBillamount() {
        return billamount;
    }

    public void setBillamount(String billamount) {
        this.billamount = billamount;
    }

    public String getIsbillsyn() {
        return isbillsyn;
    }

    public void setIsbillsyn(String isbillsyn) {
        this.isbillsyn = isbillsyn;
    }

    public String getIsplan() {
        return isplan;
    }

    public void setIsplan(String isplan) {
        this.isplan = isplan;
    }

    public String getPlanstatus() {
        return planstatus;
    }

    public void setPlanstatus(String planstatus) {
        this.planstatus = planstatus;
    }

    public String getPlanamount() {
        return planamount;
    }

    public void setPlanamount(String planamount) {
        this.planamount = planamount;
    }

    public String getHavepay() {
        return havepay;
    }

    public void setHavepay(String havepay) {
        this.havepay = havepay;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
