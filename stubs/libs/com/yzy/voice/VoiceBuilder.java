/*
 * Stand-in for VoiceBuilder of the PushVoiceBroadcast library (com.yzy.voice), which no registry
 * serves: what to announce (opening word, amount, unit, and whether to read the amount digit by
 * digit).
 */
package com.yzy.voice;

public class VoiceBuilder {

    private final String start;
    private final String money;
    private final String unit;
    private final boolean checkNum;

    private VoiceBuilder(Builder builder) {
        start = builder.start;
        money = builder.money;
        unit = builder.unit;
        checkNum = builder.checkNum;
    }

    public String getStart() {
        return start;
    }

    public String getMoney() {
        return money;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isCheckNum() {
        return checkNum;
    }

    public static class Builder {
        private String start;
        private String money;
        private String unit;
        private boolean checkNum;

        public Builder start(String start) {
            this.start = start;
            return this;
        }

        public Builder money(String money) {
            this.money = money;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        /** true reads the amount digit by digit ("1","2","3"); false in Chinese ("1","百","2","十","3"). */
        public Builder checkNum(boolean checkNum) {
            this.checkNum = checkNum;
            return this;
        }

        public VoiceBuilder builder() {
            return new VoiceBuilder(this);
        }
    }
}
