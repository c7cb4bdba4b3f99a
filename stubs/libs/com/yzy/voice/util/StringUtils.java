/*
 * Stand-in for StringUtils of the PushVoiceBroadcast library (com.yzy.voice), which no registry
 * serves.
 */
package com.yzy.voice.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");

    /** The first amount in text ("收款12.50元" gives "12.50"), or "" if it holds none. */
    public static String getMoney(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = AMOUNT.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
