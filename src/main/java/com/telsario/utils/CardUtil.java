/*
 * Masks a card number so that only its first and last four characters show.
 */
package com.telsario.utils;

public class CardUtil {
    public CardUtil() {
    }

    public static String getCardNo(String cardNo) {
        // For example, "1234567812345678" becomes "1234 **** **** 5678". Input shorter than four
        // characters throws StringIndexOutOfBoundsException.
        return String.format("%1$s **** **** %2$s", cardNo.substring(0, 4), cardNo.substring(cardNo.length() - 4));
    }
}
