package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's pie chart data: one pie series.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        super(xVals, single(dataSet));
    }

    private static ArrayList<PieDataSet> single(PieDataSet dataSet) {
        ArrayList<PieDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        return sets;
    }
}
