/*
 * Pie chart with a fixed look: a large hole, no labels, legend or touch, and an entry animation.
 * Callers must call setColors with color resource ids before setData, because setData applies the
 * colors held at that moment.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.axt.AxtApplication;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class CustomePieChart extends PieChart {
  ArrayList<Integer>colors=new ArrayList<Integer>();

  public CustomePieChart(Context context) {
    super(context);
    setChartInfo();
  }

  public CustomePieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    setChartInfo();
  }

  public CustomePieChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setChartInfo();
  }
  /**
   * Labels the x values "0" to count-1 and turns the first count values of range into entries at
   * those indexes, so range must hold at least count values.
   */
  public void setData(int count, List<Float> range) {
    ArrayList<String> xVals = new ArrayList<String>();

    for (int i = 0; i < count; i++) {
      xVals.add(String.valueOf(i));
    }

    ArrayList<Entry> yVals1 = new ArrayList<Entry>();

    for (int i = 0; i < count; i++) {
      yVals1.add(new Entry(range.get(i), i));
    }

    PieDataSet set1 = new PieDataSet(yVals1, "Election Results");
    // Slices get 5 of space between them, but if any value equals 1 the space drops to 0. That way
    // a slice covering the whole circle is drawn without a gap.
    set1.setSliceSpace(5f);

    for(int i=0;i<range.size();i++){
      if(range.get(i)/1f==1f){
        set1.setSliceSpace(0f);
        break;
      }
    }
    set1.setColors(colors);
    PieData data = new PieData(xVals, set1);


    setData(data);
    // Clears any highlight before redrawing with the new data.
    highlightValues(null);
    invalidate();
  }
  /**
   * Replaces the stored colors with the values ColorTemplate resolves from each resource id, using
   * the application's resources.
   */
  public void setColors(ArrayList<Integer>colors){
    this.colors.clear();
    for(int i=0;i<colors.size();i++){
      this.colors.addAll(ColorTemplate.createColors(AxtApplication.getContext().getResources(),new int[]{colors.get(i)}));
    }
  }
  private void setChartInfo(){
    // A hole radius of 80 leaves a ring, and a rotation of 270 starts the first slice at the top.
    setHoleRadius(80f);
    setRotationAngle(270);
    setDescription("");
    setDrawXValues(false);
    setDrawYValues(false);
    setDrawCenterText(false);
    setDrawHoleEnabled(true);
    setRotationEnabled(true);
    // Values are shown as percentages of the total.
    setUsePercentValues(true);
    setTouchEnabled(false);
    animateXY(1500, 1500);
    setDrawLegend(false);
  }
}
