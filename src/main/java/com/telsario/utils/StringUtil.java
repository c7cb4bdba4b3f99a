package com.telsario.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.widget.TextView;

import java.nio.charset.Charset;

/**
 * String helpers shared by the screens.
 */
public class StringUtil {

    /**
     * True for null, "" and text of only blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * dp to px with the screen density, rounded when the caller casts to int.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Decodes a Base64 field of the server answer to UTF-8 text. Empty input gives ""; text that
     * is not Base64 throws IllegalArgumentException.
     */
    public static String base64ToString(String base64) {
        if (isEmpty(base64)) {
            return "";
        }
        return new String(Base64.decode(base64, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    /**
     * Shows only the last four digits: "6222021234567890123" gives "**** **** **** 0123".
     */
    public static String hidBankCardNumber(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo == null ? "" : cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * A space after every four characters: "62220212" gives "6222 0212".
     */
    public static String addNumberSpace(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(number.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Masks the middle of a mobile number: "13800138000" gives "138****8000". Other text is
     * returned as is.
     */
    public static String phone2Unknown(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Colours text[start, end) with a colour like "#fba120" and shows it in textView.
     */
    public static void setTextColorSpannable(TextView textView, String text, String color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Number text to long, 0 when it is empty or not a number.
     */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
