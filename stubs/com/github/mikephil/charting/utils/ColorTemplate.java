package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's colour helper.
 */
public class ColorTemplate {

    /**
     * The colours of the given colour resource ids.
     */
    public static ArrayList<Integer> createColors(Resources r, int[] colors) {
        ArrayList<Integer> result = new ArrayList<>();
        for (int id : colors) {
            result.add(r.getColor(id));
        }
        return result;
    }
}
