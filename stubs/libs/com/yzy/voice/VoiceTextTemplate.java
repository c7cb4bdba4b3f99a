/*
 * Stand-in for VoiceTextTemplate of the PushVoiceBroadcast library (com.yzy.voice), which no
 * registry serves: turns a VoiceBuilder into the list of sound names to play in order, e.g.
 * 123.45 yuan in Chinese style is [success, 1, 百, 2, 十, 3, 点, 4, 5, yuan].
 */
package com.yzy.voice;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VoiceTextTemplate {

    private static final String[] UNITS = {"", "十", "百", "千"};

    public static List<String> genVoiceList(VoiceBuilder voiceBuilder) {
        List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(voiceBuilder.getStart())) {
            result.add(voiceBuilder.getStart());
        }
        String money = plain(voiceBuilder.getMoney());
        if (money != null) {
            int dot = money.indexOf('.');
            String integer = dot < 0 ? money : money.substring(0, dot);
            String decimals = dot < 0 ? "" : money.substring(dot + 1);
            if (voiceBuilder.isCheckNum()) {
                for (char c : integer.toCharArray()) {
                    result.add(String.valueOf(c));
                }
            } else {
                result.addAll(readChinese(integer));
            }
            if (!decimals.isEmpty()) {
                result.add("点");
                for (char c : decimals.toCharArray()) {
                    result.add(String.valueOf(c));
                }
            }
        }
        if (!TextUtils.isEmpty(voiceBuilder.getUnit())) {
            result.add(voiceBuilder.getUnit());
        }
        return result;
    }

    /** "0012.50" gives "12.5", "8.00" gives "8"; null for text that is not a plain amount. */
    private static String plain(String money) {
        if (TextUtils.isEmpty(money)) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(money.trim()).abs().stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reads a whole number the Chinese way: digits with 十/百/千 inside each group of four and
     * 万/亿 after a group; one "0" stands for a run of inner zeros. "1203" gives
     * [1, 千, 2, 百, 0, 3], "100000" gives [十, 万].
     */
    private static List<String> readChinese(String digits) {
        List<String> parts = new ArrayList<>();
        int length = digits.length();
        boolean pendingZero = false;
        boolean groupHasDigit = false;
        for (int i = 0; i < length; i++) {
            int digit = digits.charAt(i) - '0';
            int place = length - 1 - i;
            if (digit == 0) {
                pendingZero = !parts.isEmpty();
            } else {
                if (pendingZero) {
                    parts.add("0");
                    pendingZero = false;
                }
                parts.add(String.valueOf(digit));
                if (!UNITS[place % 4].isEmpty()) {
                    parts.add(UNITS[place % 4]);
                }
                groupHasDigit = true;
            }
            if (place > 0 && place % 4 == 0) {
                if (groupHasDigit) {
                    parts.add(place % 8 == 0 ? "亿" : "万");
                    pendingZero = false;
                }
                groupHasDigit = false;
            }
        }
        if (parts.isEmpty()) {
            parts.add("0");
        }
        // 10 to 19 at the front of a group read as 十, 十一 ... rather than 一十
        if (parts.size() > 1 && "1".equals(parts.get(0)) && "十".equals(parts.get(1))) {
            parts.remove(0);
        }
        return parts;
    }
}
