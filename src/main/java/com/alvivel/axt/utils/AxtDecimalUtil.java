/*
 * Formats a double with at most one decimal digit and no trailing zero: 3.0 gives "3" and 2.46
 * gives "2.5".
 */
package com.alvivel.axt.utils;

import java.text.DecimalFormat;

public class AxtDecimalUtil {
    private static final String DEFAULT_FORMAT = "###.#";

    public static String getDisplayNumber(double number) {
        DecimalFormat df = new DecimalFormat(DEFAULT_FORMAT);
        return df.format(number);
    }
}
