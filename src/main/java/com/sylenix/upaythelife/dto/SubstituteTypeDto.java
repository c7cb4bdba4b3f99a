package com.sylenix.upaythelife.dto;

/**
 * One repayment plan type of NewBillPlanActivity: name, interface type (1 完美代偿, 2 大额代偿,
 * 3 垫资代偿), tip line and the amount range from planSection (null until that answers).
 */
public class SubstituteTypeDto {
    private String name;
    private int interfaceType;
    private String payTip;
    private SectionDto sectionDto;

    public void setName(String name) {
        this.name = name;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getPayTip() {
        return payTip;
    }

    public void setPayTip(String payTip) {
        this.payTip = payTip;
    }

    public SectionDto getSectionDto() {
        return sectionDto;
    }

    public void setSectionDto(SectionDto sectionDto) {
        this.sectionDto = sectionDto;
    }
}
