/*
 * Converts dp to pixels by the screen density.
 */
package com.telsario.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 1dp at density 2.75 gives 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
