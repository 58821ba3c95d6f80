package com.alvivel.axt.utils;

import android.graphics.Color;

import org.apache.commons.lang3.StringUtils;

public class AxtColorUtil {
    /**
     * Change to fitting color code from the received color.
     */
    public static int getColorCode(String to) {
        // Prepends "#", so "ff0000" becomes "#ff0000". Input that cannot be parsed throws
        // IllegalArgumentException.
        return Color.parseColor(StringUtils.join(new String[] { "#", to }));
    }
}
