package com.telsario.utils;

/**
 * Input checks.
 */
public class CheckUtil {

    /**
     * True for null, "" and blank text, the same rule as StringUtil.isEmpty.
     */
    public static boolean isNull(String str) {
        return StringUtil.isEmpty(str);
    }
}
