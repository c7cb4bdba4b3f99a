/*
 * Holds a tradeDay and a tradeCount as Strings, a tradeInAmount as a BigDecimal, and two BillDto
 * lists, tradeList and planList, each with a getter and a setter. The class is Serializable, but
 * Java serialization of it succeeds only if the BillDto elements in both lists are Serializable
 * too.
 */
package com.sylenix.upaythelife.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CurrentPayBillDto implements Serializable {

    /**
     * tradeList is public and also has accessors, so code can read or replace it either way.
     */
    public List<BillDto> tradeList;
    public List<BillDto> getTradeList() {
        return tradeList;
    }
    public void setTradeList(List<BillDto> tradeList) {
        this.tradeList = tradeList;
    }
    private String tradeDay;
    private String tradeCount;
    private BigDecimal tradeInAmount;
    private List<BillDto> planList;

    public List<BillDto> getPlanList() {
        return planList;
    }

    public void setPlanList(List<BillDto> planList) {
        this.planList = planList;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public BigDecimal getTradeInAmount() {
        return tradeInAmount;
    }

    public void setTradeInAmount(BigDecimal tradeInAmount) {
        this.tradeInAmount = tradeInAmount;
    }



}
