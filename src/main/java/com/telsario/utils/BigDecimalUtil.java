package com.telsario.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Float arithmetic through BigDecimal, so 0.1f * 3 stays 0.3.
 */
public class BigDecimalUtil {
    private static final int DIV_SCALE = 10;

    /**
     * a / b to 10 decimals, half up: div(50, 200) gives 0.25. b must not be 0.
     */
    public static float div(float a, float b) {
        return new BigDecimal(Float.toString(a))
                .divide(new BigDecimal(Float.toString(b)), DIV_SCALE, RoundingMode.HALF_UP)
                .floatValue();
    }

    public static float mul(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }
}
