/*
 * Lets the user pick a start and a finish date for a class, shown as yyyy-MM-dd text in two
 * clickable rows. onCreate binds the views, grabs each row's value text view, wires the title-bar
 * done button to RightTitleListener with the current class, and then init fills both dates from
 * the class or from defaults. Tapping a row opens a date picker seeded from that row's text. The
 * chosen date is written back to the row and to the class, and BtnEnable re-checks the span to
 * enable or disable the done button. The displayed texts are the shared state that BtnEnable
 * parses, so a row must be updated before BtnEnable runs.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.Calendar;

public class ClazzStartFinishDateEditActivity extends BaseClazzActivity<ClazzHelper> {

    @BindView(R.id.layout_start_date)
    ViewDisplayInfoClickable layout_start_date;

    @BindView(R.id.layout_finish_date)
    ViewDisplayInfoClickable layout_finish_date;
    private TextView start_date_edittext;
    private TextView finish_date_edittext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_finish_date);

        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because it reads the bound row views, and must precede
        // init, which writes into the text views it fetches.
        initTextView();

        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.done);
        // The listener receives the class object as it is now, so later date changes reach it only
        // because they are written into that same object.
        lib_title_right_layout.setOnClickListener(new RightTitleListener(getTClazz()));

        // init does not call BtnEnable, so the done button's enabled state is first recomputed
        // only after a date is picked.
        init();
    }

    private void initTextView() {
        start_date_edittext = layout_start_date.getValueTextView();
        finish_date_edittext = layout_finish_date.getValueTextView();
    }

    void init() {
        if (getTClazz() != null) {
            setSartTime(CalendarUtil.getYMD(getTClazz().getModelStartTime()));
            setEndTIme(CalendarUtil.getYMD(getTClazz().getEndTime()));
        } else {
            // Without a class, default to today through 60 days from now
            setSartTime(CalendarUtil.toDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd"));
            // Adding 60 to DAY_OF_YEAR rolls over into the next month or year as needed.
            Calendar c = CalendarUtil.now();
            c.add(Calendar.DAY_OF_YEAR, 60);
            c.getTimeInMillis();
            setEndTIme(CalendarUtil.toDateTimeString(c.getTimeInMillis(), "yyyy-MM-dd"));
        }
        if (getTClazz() != null) {
            // Copies the model start time into the start time, so the class carries the shown
            // start date even if the user never picks one.
            getTClazz().setStartTime(getTClazz().getModelStartTime());
        }
    }

    private void setSartTime(String str) {
        start_date_edittext.setText(str);
    }

    private void setEndTIme(String str) {
        finish_date_edittext.setText(str);
    }

    // The done button needs at least 30 days between start and finish
    void BtnEnable() {
        // Parses the same yyyy-MM-dd text that the setters write, so the displayed rows and this
        // check must keep one format.
        long startTime = CalendarUtil.fromDateTimeString(start_date_edittext.getText().toString(), "yyyy-MM-dd");
        long finishTime = CalendarUtil.fromDateTimeString(finish_date_edittext.getText().toString(), "yyyy-MM-dd");
        // Whole days, rounded, so an hour lost or gained at a daylight-saving change still counts
        // as a full day. A finish before the start gives a negative count.
        long days = Math.round((finishTime - startTime) / 86400000d);
        // Example: day 1 to day 31 of a 31-day month rounds to 30 days and enables the button,
        // while day 1 to day 30 gives 29 and disables it.
        if (days < 30) {
            setRightButtonEnabled(false);
        } else {
            setRightButtonEnabled(true);
        }
    }

    @OnClick(R.id.layout_start_date)
    void setStartDate(View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);

        // The Calendar parsed from the row text is captured by the callback and reused, so setting
        // the date keeps its other fields.
        final Calendar date = CalendarUtil.convertDateTextToCalendar(start_date_edittext.getText().toString());
        DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based like Calendar.MONTH, so it is passed to
                // Calendar.set unchanged.
                setStartTime(date, year, month, day);
            }
        });
    }

    @OnClick(R.id.layout_finish_date)
    void setFinishDate(View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);

        final Calendar date = CalendarUtil.convertDateTextToCalendar(finish_date_edittext.getText().toString());
        DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                setEndTime(date, year, month, day);
            }
        });
    }

    /**
     * Formatting to yyyy-MM-dd drops any time of day left in the Calendar. The row text is set
     * before BtnEnable because BtnEnable reads the text, not the Calendar.
     */
    private void setStartTime(Calendar date, int year, int month, int day) {
        date.set(year, month, day);
        String startTime = CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd");
        setSartTime(startTime);
        BtnEnable();
        if (getTClazz() != null) {
            getTClazz().setStartTime(startTime);
        }

    }

    /**
     * Mirrors setStartTime for the finish row, writing the formatted date into the class's end
     * time after re-checking the span.
     */
    private void setEndTime(Calendar date, int year, int month, int day) {
        date.set(year, month, day);
        String endTime = CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd");
        setEndTIme(endTime);
        BtnEnable();
        if (getTClazz() != null) {
            getTClazz().setEndTime(endTime);
        }
    }
}
