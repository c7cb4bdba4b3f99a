/*
 * A plain bean with one bank card's seven fields, all Strings, each with a getter and setter so a
 * JSON mapper can fill and write it by property name. No value is checked, converted or defaulted,
 * and each field stays null until it is set.
 */
package com.sylenix.upaythelife.dtos;

/**
 * Card found by verifyVardno. cardtype "1" is a credit card, "2" a savings card. It goes on to
 * AddCreditCardActivity as JSON, which reads these keys.
 */
public class CardDetailInfo {
    private String cardid;
    private String bankcode;
    private String cardtype;
    private String bankname;
    /**
     * Kept as a String, so leading zeros and digit groups survive that a numeric type would lose.
     */
    private String cardno;
    /**
     * Statement day and repayment day are text too; both can be null, so check them before parsing
     * to numbers.
     */
    private String billday;
    private String repayday;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getBillday() {
        return billday;
    }

    public void setBillday(String billday) {
        this.billday = billday;
    }

    public String getRepayday() {
        return repayday;
    }

    public void setRepayday(String repayday) {
        this.repayday = repayday;
    }
}
