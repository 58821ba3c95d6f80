/*
 * Draws a homework history as a line chart that scrolls sideways. `init` sorts the homeworks by
 * creation date and builds two series indexed by position: a filled finish-rate series and a
 * correct-rate series drawn with circles. It also picks one homework to highlight. Padding adds
 * blank labels at both ends and copies the edge finish rates there; the padded x indices are kept
 * in `fakeXIndexes` so taps on them are ignored. At draw time, `drawMarkers` moves highlights to
 * the correct-rate series and broadcasts the tapped homework's position. `drawAdditional` paints
 * the circles and leaves the highlighted one solid.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.view.custom.clazz.TaskChartMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskChart extends LineChart {

    /**
     * Number of points meant to fit at the minimum zoom; `init` divides the point count by it, so
     * 12 homeworks give an X scale minimum of 2.
     */
    private final int SCALE_THRESHOLD = 6;

    /**
     * Whether each data set shows marker views; a set that is absent from the map shows them.
     */
    private Map<DataSet, Boolean> dataSetToMakerViewStatus = Maps.newHashMap();

    /**
     * X indices of the padding entries, refilled on each `init` call and checked before a tap is
     * broadcast.
     */
    private List<Integer> fakeXIndexes = Lists.newArrayList();

    public TaskChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChartStyle();
        // Installs a listener that ignores long presses; it shares the transformer's touch matrix
        // so dragging still moves the chart.
        setOnTouchListener(new TaskChartTouchListener(this, mTrans.getTouchMatrix()));
    }

    public TaskChart(Context context) {
        this(context, null);
    }

    public TaskChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sorts `homeWorks` in place. The context must be a `BaseFrameActivity`, because the posted
     * task casts it to hide the progress dialog. If no id matches `highLightHomeWorkId`,
     * `locateIndex` stays 0.
     */
    public void init(List<HomeWork> homeWorks, String highLightHomeWorkId) {
        ArrayList<String> createAtDates = Lists.newArrayList();
        ArrayList<Entry> finishRates = Lists.newArrayList();
        ArrayList<Entry> correctRates = Lists.newArrayList();

        HomeWorkManager.sortHomeWorksByCreated(homeWorks);
        int locateIndex = 0;
        for (int i = 0; i < homeWorks.size(); i++) {
            HomeWork homeWork = homeWorks.get(i);
            createAtDates.add(CalendarUtil.toDateTimeString(homeWork.getCreatedAt().toDate(), "MM/dd"));
            int finishRate = 0, correctRate = 0;
            // Only the first result is read; a homework without results plots 0 for both rates.
            if (homeWork.getHomeworkResults() != null && homeWork.getHomeworkResults().size() > 0) {
                HomeWorkResult homeWorkResult = homeWork.getHomeworkResults().get(0);
                finishRate = homeWorkResult.getFinishRate();
                correctRate = homeWorkResult.getAvgScore();
            }
            finishRates.add(new Entry(finishRate, i));
            correctRates.add(new Entry(correctRate, i, FinishAndCorrectRate.of(finishRate, correctRate)));
            
            if (homeWork.getId().equals(highLightHomeWorkId)) {
                mIndicesToHightlight = new Highlight[1];
                // Uses `i + 1` because padding shifts every entry right by one, so the highlight
                // lands on homework `i`. If several ids match, the last one wins. Data set 0 is
                // swapped for 1 in `fixHighlightValue`.
                Highlight highlight = new Highlight(i + 1, 0);
                mIndicesToHightlight[0] = highlight;
                locateIndex = i + 1;
                
            }
        }
        
        // set the min scaleX
        setScaleMinima(correctRates.size() / (float)SCALE_THRESHOLD, 1f);

        // Cleared before padding so indices from an earlier call do not linger; with no homeworks
        // nothing is padded.
        fakeXIndexes.clear();
        if (CollectionUtils.isAllnotEmpty(createAtDates, finishRates, correctRates)) {
            addFakeBeginEndFinishRateEntries(createAtDates, finishRates, correctRates);
        }

        LineDataSet finishRateDataSet = new LineDataSet(finishRates, "Finish Rate");
        setFinishRateStyle(finishRateDataSet);

        LineDataSet correctRateDataSet = new LineDataSet(correctRates, "Correct Rate");
        setCorrectRateStyle(correctRateDataSet);

        // The finish set holds two more entries than the correct set, matching the two blank
        // labels.
        LineData lineData = new LineData(createAtDates, Lists.newArrayList(finishRateDataSet,
                correctRateDataSet));
        setData(lineData);
        
        // Resets zoom now; centering is posted so it runs after the new data has been laid out.
        fitScreen();
        final int finalLocateIndex = locateIndex;
        getChartView().post(new Runnable() {
            @Override
            public void run() {
                centerViewPort(finalLocateIndex, 0);
                
                // Throws `ClassCastException` if the chart sits in any other kind of context.
                BaseFrameActivity baseFrameActivity = (BaseFrameActivity) getContext();
                baseFrameActivity.hideProgressDialog();
            }
        });
    }
    
    /**
     * Last position broadcast. It is static, so it is shared by every `TaskChart` and survives
     * `init`. It starts at 0, so a first tap on position 0 sends nothing.
     */
    private static int index = 0;

    // pads both ends with a blank label and a copy of the edge finish rate
    private void addFakeBeginEndFinishRateEntries(ArrayList<String> createAtDates,
        ArrayList<Entry> finishRates, ArrayList<Entry> correctRates) {
        // For 3 homeworks the labels become `["", d1, d2, d3, ""]`, the entries move to x 1..3,
        // the finish set gains points at x 0 and x 4, and `fakeXIndexes` becomes `[0, 4]`.
        createAtDates.add(0, "");
        createAtDates.add("");

        for (int i = 0; i < finishRates.size(); i++) {
            Entry finishRate = finishRates.get(i);
            Entry correctRate = correctRates.get(i);
            finishRate.setXIndex(finishRate.getXIndex() + 1);
            correctRate.setXIndex(correctRate.getXIndex() + 1);
        }

        Entry firstFinishRate = finishRates.get(0);
        Entry lastFinishRate = finishRates.get(finishRates.size() - 1);

        // Only finish rates get end copies, so the filled area reaches both chart edges; both
        // lists must be non-empty and the same size.
        finishRates.add(0, new Entry(firstFinishRate.getVal(), 0));
        finishRates.add(new Entry(lastFinishRate.getVal(), lastFinishRate.getXIndex() + 1));

        fakeXIndexes.add(0);
        // `lastFinishRate` was already shifted, so this is the index just past it.
        fakeXIndexes.add(lastFinishRate.getXIndex() + 1);
    }

    public void setCorrectRateStyle(LineDataSet correctRateDataSet) {
        correctRateDataSet.setCircleSize(3);

        int c = Color.parseColor("#bde9b8");
        correctRateDataSet.setCircleColor(c);

        correctRateDataSet.setLineWidth(1f);
        correctRateDataSet.setColor(c);
    }

    public void setFinishRateStyle(LineDataSet finishRateDataSet) {
        finishRateDataSet.setDrawFilled(true);
        finishRateDataSet.setDrawCircles(false);
        finishRateDataSet.setLineWidth(0f);
        finishRateDataSet.setFillColor(Color.parseColor("#11F8F7"));
        // Keeps markers off the finish series, so only correct-rate points show one.
        setDataSetDrawMarkerViews(finishRateDataSet, false);
    }

    public void setDataSetDrawMarkerViews(LineDataSet lineDataSet, boolean b) {
        dataSetToMakerViewStatus.put(lineDataSet, b);
    }

    public void setChartStyle() {
        setDrawYValues(false);

        // setup the X axis.
        XLabels xLabels = getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setAvoidFirstLastClipping(true);
        xLabels.setSpaceBetweenLabels(2);

        // setup the y Axis.
        setYRange(0, 120f, false);
        YLabels yLabels = getYLabels();

        // The range tops out at 120, so any label above 100 (e.g. 120) is left blank, while 60.0
        // shows as "60%".
        yLabels.setFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return value > 100 ? "" : String.valueOf((int) value) + "%";
            }
        });
        yLabels.setLabelCount(5);

        setDescription("");
        setDrawLegend(false);
        setHighlightIndicatorEnabled(false);
        setDrawHorizontalGrid(false);

        setDragEnabled(true);
        setPinchZoom(false);
        setScaleEnabled(false);
        setDoubleTapToZoomEnabled(false);

        mGridBackgroundPaint.setColor(Color.WHITE);

        int labelColor = Color.parseColor("#adadad");
        mXLabels.setTextColor(labelColor); // set the color
        mYLabels.setTextColor(labelColor);

        setDrawBorder(false);
        setGridWidth(1);
        setGridColor(Color.parseColor("#e9e8e8"));

        setDrawMarkerViews(true);
        final TaskChartMarkerView markerView = new TaskChartMarkerView(getContext());
        // Puts the marker left of and above its point, by 78% of its measured width and 110% of
        // its measured height.
        markerView.setOffsets(-(float)((double)markerView.getMeasuredWidth() * 0.78), -(float)((double)markerView.getMeasuredHeight() * 1.1));
        setMarkerView(markerView);
    }

    @Override
    protected void drawMarkers() {

        // if there is no marker view, drawing markers is disabled or nothing is highlighted
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight())
            return;
        
        // Runs first because it replaces `mIndicesToHightlight` with highlights on data set 1
        // before the loop reads them.
        fixHighlightValue();

        for (int i = 0; i < mIndicesToHightlight.length; i++) {

            int xIndex = mIndicesToHightlight[i].getXIndex();
            int dataSetIndex = mIndicesToHightlight[i].getDataSetIndex();
            // Skips indices past the visible x range or not yet reached by the x animation phase.
            if (xIndex > mDeltaX || xIndex > mDeltaX * mPhaseX)
                continue;

            DataSet<? extends Entry> dataSet = getDataSetByIndex(dataSetIndex);
            // Data sets registered with `false` (the finish series) get no marker.
            if (!isDrawMarkerViews(dataSet))
                continue;

            Entry e = dataSet.getEntryForXIndex(xIndex);
            if (e == null)
                continue;

            float[] pos = getMarkerPosition(e, dataSetIndex);

            // check bounds
            if (pos[0] < mOffsetLeft || pos[0] > getWidth() - mOffsetRight
                    || pos[1] < mOffsetTop || pos[1] > getHeight() - mOffsetBottom)
                continue;

            // callbacks to update the content
            mMarkerView.refreshContent(e, dataSetIndex);

            // measure and layout the marker-view
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(),
                    mMarkerView.getMeasuredHeight());

            // translate to the correct position and draw
            mMarkerView.draw(mDrawCanvas, pos[0], pos[1]);
        }
    }

    /**
     * Moves every highlight to data set 1 (correct rates). It broadcasts the first highlight's
     * homework position only when that index is not padding and differs from the last position
     * sent.
     */
    private void fixHighlightValue() {
        Highlight [] newHighlights = new Highlight[mIndicesToHightlight.length];
        for(int i = 0; i < mIndicesToHightlight.length; i++) {
            newHighlights[i] = new Highlight(mIndicesToHightlight[i].getXIndex(),1);
        }
        
        highlightValues(newHighlights);
        int xIndex = mIndicesToHightlight[0].getXIndex();
        if(!fakeXIndexes.contains(xIndex)) {
            // Undoes the padding shift: x index 3 is sorted homework 2.
            int clickIndex = xIndex - 1;
            if(index != clickIndex) {
                Intent intent = new Intent();
                if (AxtApplication.isParentClient()) {
                    intent.setAction("com.alvivel.parent.homeworkChange");
                } else {
                    intent.setAction("com.alvivel.homeworkChange");
                }
                // The extra key is read by receivers of this action and must stay spelled as it
                // is.
                intent.putExtra("HOMWORK_INDEX", clickIndex);
                getContext().sendBroadcast(intent);
                index = clickIndex;
            }
        }
    }

    private boolean isDrawMarkerViews(DataSet dataSet) {
        // Returns `true` for data sets never registered.
        return dataSetToMakerViewStatus.containsKey(dataSet) ? dataSetToMakerViewStatus
                .get(dataSet) : true;
    }

    private float[] getMarkerPosition(Entry e, int dataSetIndex) {

        // The x index serves directly as the chart x value before it is mapped to pixels.
        float xPos = e.getXIndex();

        float[] pts = new float[] {
                xPos, e.getVal() * mPhaseY
        };

        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void drawAdditional() {

        mRenderPaint.setStyle(Paint.Style.FILL);

        ArrayList<LineDataSet> dataSets = ((LineData) mData).getDataSets();
        for (int i = 0; i < mData.getDataSetCount(); i++) {

            LineDataSet dataSet = dataSets.get(i);

            // Finish rates have circles off, so in practice only the correct-rate set is drawn
            // here.
            if (!dataSet.isDrawCirclesEnabled())
                continue;

            ArrayList<Entry> entries = dataSet.getYVals();

            float[] positions = mTrans.generateTransformedValuesLineScatter(entries,
                    mPhaseY);

            // `positions` holds x,y pairs, so `j` steps by 2 and `j/2` is the entry position; the
            // bound shrinks with the x animation phase.
            for (int j = 0; j < positions.length * mPhaseX; j += 2) {

                mRenderPaint.setColor(dataSet.getCircleColor(j / 2));

                // Stops at the first point past the right edge, since later points lie further
                // right.
                if (isOffContentRight(positions[j]))
                    break;

                // skip circles outside the content bounds
                if (isOffContentLeft(positions[j]) || isOffContentTop(positions[j + 1])
                        || isOffContentBottom(positions[j + 1]))
                    continue;

                mDrawCanvas.drawCircle(positions[j], positions[j + 1], dataSet.getCircleSize(),
                        mRenderPaint); 

                // the highlighted circle is drawn without the inner hole
                if (mIndicesToHightlight == null || (mIndicesToHightlight[0].getXIndex() - 1) != (j/2)) {
                    // After padding, the correct-rate entry at position `p` has x index `p + 1`,
                    // hence the `- 1` when matching the highlight.
                    mDrawCanvas.drawCircle(positions[j], positions[j + 1], dataSet.getCircleSize()
                            / 2, mCirclePaintInner);
                }
            }
        }
    }
}
