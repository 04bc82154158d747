package com.zalbetro.game.service.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    /**
     * The amount rounded to two decimals; an empty or unreadable amount is 0.
     */
    public static double getDouble2(String amount) {
        return toDecimal(amount).doubleValue();
    }

    /**
     * The amount with two decimals, as shown: "12.5" becomes "12.50".
     */
    public static String getDoubleStr(String amount) {
        return toDecimal(amount).toPlainString();
    }

    private static BigDecimal toDecimal(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }
}
