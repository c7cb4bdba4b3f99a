package com.telsario.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amount formatting. Results have two decimals and no grouping, so they parse back as numbers.
 */
public class MoneyUtil {
    private static final String ZERO = "0.00";

    /**
     * "12.5" gives "12.50"; empty or non-numeric text gives "0.00".
     */
    public static String formatMoney(String money) {
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return ZERO;
        }
    }

    /**
     * Times 100 with two decimals, e.g. a rate "0.0055" gives "0.55" (per cent); empty or
     * non-numeric text gives "0.00".
     */
    public static String yuan2Fen2(String money) {
        try {
            return new BigDecimal(money.trim()).multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return ZERO;
        }
    }
}
