/*
 * Converts dip to pixels with the app's display density, rounding half up: 10 dip at density 2.75
 * gives 27.5 + 0.5, truncated to 28 px.
 */
package com.alvivel.android.lib.util;

import com.alvivel.android.lib.app.CommonApplication;

/**
 * Unit conversions by the screen density.
 */
public class UnitUtil {
    public static int dip2px(float dip) {
        float density = CommonApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
