package com.sylenix.upaythelife.dtos;

/**
 * Name and ID number read from the ID-card photos by verifyImage, shown for confirmation.
 */
public class RealNameDto extends CommonDto {
    private String idcard;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
