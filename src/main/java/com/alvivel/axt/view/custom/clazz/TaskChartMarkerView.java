package com.alvivel.axt.view.custom.clazz;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.custom.FinishAndCorrectRate;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

public class TaskChartMarkerView extends MarkerView {

    @BindView(R.id.finish_rate)
    TextView finishRate;
    @BindView(R.id.correct_rate)
    TextView correctRate;

    public TaskChartMarkerView(Context context) {
        super(context, R.layout.task_chart_marker_view);
        // Binding runs after super so that the inflated finish_rate and correct_rate views exist
        // when these fields are filled.
        ButterKnife.bind(this);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        // Each entry charted with this marker must carry a FinishAndCorrectRate as its data, or
        // this cast fails.
        FinishAndCorrectRate rate = (FinishAndCorrectRate) e.getData();
        // Each rate is shown in its plain string form, with no formatting.
        correctRate.setText("" + rate.getCorrectRate());
        finishRate.setText("" + rate.getFinishRate());
    }
}
