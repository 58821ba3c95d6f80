package com.alvivel.axt.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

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

    /**
     * A rounded rectangle filled with a gradient of the colors.
     */
    public static GradientDrawable createDrawable(int[] colors, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * A rounded rectangle outlined in the color, borderWidth pixels wide.
     */
    public static GradientDrawable createDrawable(int color, int borderWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(borderWidth, color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
