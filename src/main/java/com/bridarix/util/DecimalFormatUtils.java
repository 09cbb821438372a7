/*
 * Formats doubles with half-up rounding, to one decimal place by default or with a pattern the
 * caller supplies.
 */
package com.bridarix.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值格式化（四舍五入）
 */
public class DecimalFormatUtils {

    /** 保留一位小数 */
    public static String format(double value) {
        // "#0.0" keeps one integer digit, so 0.04 gives "0.0" and 2.25 gives "2.3".
        return format(value, new DecimalFormat("#0.0"));
    }

    public static String format(double value, DecimalFormat df) {
        // This changes the rounding mode of the passed DecimalFormat itself, so a shared instance
        // keeps HALF_UP afterwards.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }
}
