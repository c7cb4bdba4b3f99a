/*
 * Holds a range as a maximum and minimum value (double) and a maximum and minimum count (int), all
 * set at once by the constructor. The fields are public and also have accessors. setMaxVal and
 * setMinVal take an int, which is widened to double when stored.
 */
package com.sylenix.upaythelife.dto;

public class SectionDto {
    public double maxVal;
    public double minVal;
    public int maxNum;
    public int minNum;

    public SectionDto(double maxVal, double minVal, int maxNum, int minNum) {
        this.maxVal = maxVal;
        this.minVal = minVal;
        this.maxNum = maxNum;
        this.minNum = minNum;
    }

    public double getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
    }

    public double getMinVal() {
        return minVal;
    }

    public void setMinVal(int minVal) {
        this.minVal = minVal;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }
}
