/*
 * Lets the user pick a class start date and finish date, both held as "yyyy-MM-dd" text, and hands
 * them back to the calling screen. The fields are seeded from the intent extras, or default to
 * today and 60 days after today. Tapping either row opens a date chooser, and each pick writes the
 * new text and calls setBtnEnable. setBtnEnable re-parses both fields to decide whether the
 * title-bar Done button is enabled. Done puts both strings into the result intent and closes the
 * screen.
 */
package com.alvivel.axt.activity.clazzs;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.Calendar;

import org.joda.time.DateTime;

public class ClazzStartFinishDateActivity extends MainFrameActivity{
    /**
     * Used both as the incoming extras that seed the two fields and as the result extras set on
     * Done, so a caller can pass the last result straight back in.
     */
    public static final String KEY_START_DATE = "KEY_START_DATE";
    public static final String KEY_FINISH_DATE = "KEY_FINISH_DATE";
    
    /**
     * Value text views taken from the two row widgets; the shown dates are the only date state the
     * screen keeps, and every check and the result read them back as text.
     */
    private TextView start_date_edittext;
    private TextView finish_date_edittext;
    
    @BindView(R.id.layout_start_date) ViewDisplayInfoClickable layout_start_date;
    @BindView(R.id.layout_finish_date) ViewDisplayInfoClickable layout_finish_date;
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_finish_date);
        ButterKnife.bind(this);
        
        initTextView();
        
        // The right title slot becomes the Done button; the code here first changes its enabled
        // state in setBtnEnable, after a date is picked.
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.done);
        
        lib_title_right_layout.setOnClickListener(new RightTitleListener());
        init();
    }
    
    private void initTextView() {
        start_date_edittext = layout_start_date.getValueTextView();
        finish_date_edittext = layout_finish_date.getValueTextView();
    }
    
    void init() {
        Bundle bd = getIntent().getExtras();
        // The extras are used only when both keys are present; if just one is present, both fields
        // fall back to the defaults. The default finish of 60 days after today lies inside the 30
        // to 720 day span that setBtnEnable accepts.
        if (bd.containsKey(KEY_START_DATE) && bd.containsKey(KEY_FINISH_DATE)) {
            start_date_edittext.setText(bd.getString(KEY_START_DATE));
            finish_date_edittext.setText(bd.getString(KEY_FINISH_DATE));
        } else {
            start_date_edittext.setText(CalendarUtil.toDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd"));
            Calendar c = CalendarUtil.now();
            c.add(Calendar.DAY_OF_YEAR, 60);
            c.getTimeInMillis();
            
            finish_date_edittext.setText(CalendarUtil.toDateTimeString(c.getTimeInMillis(), "yyyy-MM-dd"));
        }
    }
    
    /**
     * Done is enabled only when finish minus start, in whole days, is from 30 to 720. Days are
     * counted by rounding the milliseconds to the nearest multiple of 86400000, so a daylight-saving
     * hour does not change the count. For example, 30 days apart gives
     * 2592000000 / 86400000 = 30, which enables Done. A finish before the start gives a negative
     * span, which disables it.
     */
    void setBtnEnable(View view) {
        long startTime = CalendarUtil.fromDateTimeString(start_date_edittext.getText().toString(), "yyyy-MM-dd");
        long finishTime = CalendarUtil.fromDateTimeString(finish_date_edittext.getText().toString(), "yyyy-MM-dd");
        
        long days = Math.round((finishTime - startTime) / 86400000d);
        DateTime dateTime = new DateTime(finishTime);
        // The before-now test runs only when the finish row triggered the call; a start pick goes
        // straight to the span check. A finish in the past disables Done and shows an alert even
        // when the span is in range.
        if (R.id.layout_finish_date == view.getId() && dateTime.isBeforeNow()) {
            setRightButtonEnabled(false);
            DialogUtil.showAlertWithoutTitle(getString(R.string.finish_date_mustnt_before_today));
        } else if (days <= 720L && days >= 30L){
            // the span between start and finish must be 30 to 720 days
            setRightButtonEnabled(true);
        } else {
            setRightButtonEnabled(false);
        }
    }

    @OnClick(R.id.layout_start_date)
    void setStartDate(final View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        // The calendar is parsed from the field's current text so the dialog opens on the shown
        // date; the picker's month is zero-based like Calendar's and is passed back into set
        // unchanged.
        final Calendar date = CalendarUtil.convertDateTextToCalendar(start_date_edittext.getText().toString());
        DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            date.set(year, month, day);
                            start_date_edittext.setText(CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd"));
                            // v is the start row, so setBtnEnable skips the before-now test and
                            // judges only the span.
                            setBtnEnable(v);
                    }
                });
    }

    @OnClick(R.id.layout_finish_date)
    void setFinishDate(final View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        final Calendar date = CalendarUtil.convertDateTextToCalendar(finish_date_edittext.getText().toString());
        DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The finish field updates only while the picker is on screen; the start
                        // listener runs its update with no such check.
                        if (datePicker.isShown()) {
                            date.set(year, month, day);
                            finish_date_edittext.setText(CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd"));
                            setBtnEnable(v);
                        }
                    }
                });
    }

    class RightTitleListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The strings go back exactly as shown, in yyyy-MM-dd form, under the same keys the
            // screen reads on entry.
            Intent intent = new Intent();
            intent.putExtra(KEY_START_DATE, start_date_edittext.getText().toString());
            intent.putExtra(KEY_FINISH_DATE, finish_date_edittext.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        
    }
}
