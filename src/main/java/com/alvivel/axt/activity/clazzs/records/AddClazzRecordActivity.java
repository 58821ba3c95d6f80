/*
 * Screen for creating one class record or a repeating series of them. Typing a title enables the
 * save button only while the title is non-empty and at most 50 characters. The date, time and
 * duration pickers write into the ClazzRecord set in onCreate and mark the screen edited. The
 * repeat picker opens ClazzRecordRepeatActivity, and its result code becomes the frequency, with
 * optional start date, end date and weekdays. Saving builds fresh batch parameters in
 * getRecordForBatchCreate, asks for confirmation when they expand to more than one record, and
 * sends them through the ADD_RECORD helper, whose reply addRecord returns to the caller.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;

import java.util.Calendar;
import java.util.List;

public class AddClazzRecordActivity extends BaseEditRecordActivity<ClazzRecordHelper> {

    public static final String ADD_RECORD = "add_record";
    /**
     * selectClazzRepeat Code
     */
    private static final int PICK_CLAZZ_REPEAT_CODE = 1;
    public static final int RESULT_CODE_FROM_ADD_CLAZZ_RECORD = 42;
    /**
     * Inclusive limit checked in onTextChanged: a 50-character title enables saving and a
     * 51-character title disables it.
     */
    private static final int CLAZZ_RECORD_TITLE_UPPER_BOUND = 50;
    @BindView(R.id.add_clazz_date)
    TextView add_clazz_date;
    @BindView(R.id.add_clazz_week)
    TextView add_clazz_week;
    @BindView(R.id.add_clazz_time)
    TextView add_clazz_time;
    @BindView(R.id.add_clazz_during)
    TextView add_clazz_during;
    @BindView(R.id.edit_clazz_title)
    EditText edit_clazz_title;
    @BindView(R.id.clazz_repeat)
    TextView clazz_repeat;
    // Should be null if doesn't have "startDate" in result intent
    private String startDate;
    /**
     * Filled from the repeat screen's result. Like startDate, it is null when absent, and
     * getRecordForBatchCreate then falls back to the start date.
     */
    private String endDate;
    // Should be null if doesn't have "dayOfWeek" in result intent
    private List<Integer> dayOfWeek;

    /**
     * Last non-cancelled result code from the repeat screen. It starts at 1, is sent back to that
     * screen as KEY_REPEAT_TYPE and becomes the batch frequency.
     */
    private int currentRepeatType = 1;
    /**
     * Set by every picker click and title change. The back button uses it to decide whether to ask
     * before discarding.
     */
    private boolean isEdited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_middle_text.setText(getString(R.string.clazz_add_recoder));
        contentView = View.inflate(this, R.layout.activity_add_clazz_record, null);

        setContentView(contentView);
        ButterKnife.bind(this);

        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(this.getString(R.string.save));

        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(this.getText(R.string.clazz_tab_return_button_text));
        lib_title_left_layout.setOnClickListener(new LeftClickListerner());

        lib_title_right_layout.setOnClickListener(new RightOnClickListener());

        edit_clazz_title.addTextChangedListener(new EditClazzTextWatcher());

        // Disabled until the title watcher sees a valid title.
        setRightButtonEnabled(false);

        // A fresh record is installed before the first refresh, so the date, time and duration
        // fields are filled from it.
        setClazzRecord(ClazzRecord.createInstance());
        refresh();
    }

    @Override
    public void refresh() {
        initDateAndTime(add_clazz_date, add_clazz_week, add_clazz_time);
        setDurationText(add_clazz_during);
        super.refresh();
    }

    @OnEvent(ADD_RECORD)
    public void addRecord(List<ClazzRecord> records) {
        hideProgressDialog();
        // Hides the progress dialog opened in addClazzRecords before handing the created records
        // back.
        activityResultBack(records);
    }

    @OnClick(R.id.layout_add_clazz_date)
    void setClazzStartDate(View v) {
        // The callback writes the chosen date into startedAt. isEdited is set on the click itself,
        // not on a confirmed choice.
        setDate(getClazzRecord().getStartedAt(), add_clazz_date, add_clazz_week, new Function<Calendar, Void>() {
            @Override
            public Void apply(Calendar date) {
                updateStartedAt(date);
                return null;
            }
        });
        isEdited = true;
    }

    @OnClick(R.id.layout_add_clazz_time)
    void setClazzStartTime(View v) {
        setTime(getClazzRecord().getStartedAt(), add_clazz_time, new Function<Calendar, Void>() {
            @Override
            public Void apply(Calendar date) {
                updateStartedAt(date);
                return null;
            }
        });
        isEdited = true;
    }

    private String getSetedDateTime() {
        return CalendarUtil.now().get(Calendar.YEAR) + "年" + add_clazz_date.getText().toString() + add_clazz_time.getText().toString();
    }

    @OnClick(R.id.layout_add_clazz_during)
    void setClazzDuringTime(View v) {
        setDuringTime(new Function<String, Void>() {
            @Override
            public Void apply(String input) {
                // The picked duration string is stored on the record, and refresh redraws the
                // date, time and duration fields from it.
                getClazzRecord().setDuration(input);
                refresh();
                return null;
            }
        });
        isEdited = true;
    }

    @OnClick(R.id.layout_clazz_repeat)
    void setClazzRepeat(View v) {
        Bundle bd = new Bundle();
        bd.putInt("KEY_REPEAT_TYPE", currentRepeatType);
        // The current repeat type is sent so the repeat screen can show it. The answer returns to
        // onActivityResult under PICK_CLAZZ_REPEAT_CODE.
        jumpWithBundle(ClazzRecordRepeatActivity.class, PICK_CLAZZ_REPEAT_CODE, bd);
        isEdited = true;
    }

    private String getClazzTitle() {
        return edit_clazz_title.getText().toString().trim();
    }

    private int getDuration() {
        String intDuration = add_clazz_during.getText().toString().replaceAll("[^0-9]", "");
        return Integer.valueOf(intDuration);
    }

    /**
     * Creates the records, asking for confirmation when more than one would be created.
     */
    void addTheRecord() {
        // Expands the batch parameters into the list of records they would create. A size of 1
        // creates at once; a size of 5 shows the notice formatted with 5 and creates only after
        // the user confirms.
        int repeatSize = this.getRecordForBatchCreate()
                .makeRepeatCreateList()
                .size();
        if (repeatSize == 1) {
            addClazzRecords();
        } else {
            String confirmNotice = String.format(
                    getString(R.string.confirm_add_clazz_reocrd_notice), repeatSize);
            DialogUtil.showAlertWithCancelAndConfirm(confirmNotice,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            addClazzRecords();
                        }
                    });
        }
    }

    private void addClazzRecords() {
        showProgressDialogNotCancelable("");
        // Sends the parameters, not the expanded list. The non-cancellable dialog stays up until
        // addRecord hides it.
        getHelper(ADD_RECORD).createBatchByParams(this.getRecordForBatchCreate());
    }


    private Calendar mapReturnDateToCalendar(String dateTime) {
        String dateString = dateTime.split(" ")[0];
        String timeString = getClazzTime();
        String dateTimeString = dateString + " " + timeString + ":00";
        Calendar cal = CalendarUtil.now();
        cal.setTime(CalendarUtil.StringToDate(dateTimeString));
        return cal;
    }

    private String getClazzTime() {
        return add_clazz_time.getText().toString();
    }

    // 左侧按钮事件监听器类
    private class LeftClickListerner implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            // After a confirmed discard, the stored repeat status is cleared before finishing.
            // With no edits the screen closes directly.
            if (hasBeenEdited()) {
                DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.cancel_this_edit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ClazzRecordRepeatStatusHelper.clear(getApplicationContext());
                                finish();
                            }
                        });
            } else {
                finish();
            }
        }
    }

    private class EditClazzTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String editClazz = charSequence.toString();
            // The length is checked on the untrimmed text, while getClazzTitle trims the title it
            // sends.
            if (!Validator.isEmpty(editClazz) && editClazz.length() <= CLAZZ_RECORD_TITLE_UPPER_BOUND) {
                setRightButtonEnabled(true);
            } else {
                setRightButtonEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any change, including deleting the whole title, counts as an edit.
            isEdited = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored. Any other result code from the repeat request is taken as
        // the repeat type.
        if (resultCode != RESULT_CANCELED && requestCode == PICK_CLAZZ_REPEAT_CODE) {
            // When no data comes back, the earlier start date, end date and weekdays are kept.
            if (data != null) {
                startDate = data.getStringExtra("KEY_CLAZZ_REPEAT_START_DATE");
                endDate = data.getStringExtra("KEY_END_DATE");
                dayOfWeek = data.getIntegerArrayListExtra("KEY_DAY_OF_WEEK");
            }
            // Stored even for codes outside 1 to 4, which leave the label unchanged.
            currentRepeatType = resultCode;
            switch (resultCode) {
                case 1:
                    clazz_repeat.setText(getString(R.string.clazz_repeat_only_one));
                    break;
                case 2:
                    clazz_repeat.setText(getString(R.string.clazz_repeat_every_day));
                    break;
                case 3:
                    clazz_repeat.setText(getString(R.string.clazz_repeat_every_week));
                    break;
                case 4:
                    clazz_repeat.setText(getString(R.string.clazz_repeat_every_two_weeks));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new record holding only what the batch request needs: class id, trimmed title,
     * duration, start time, date range, weekdays and frequency.
     */
    private ClazzRecord getRecordForBatchCreate() {
        ClazzRecord clazzRecord = this.getClazzRecord();
        ClazzRecord batchCreateParams = new ClazzRecord();
        batchCreateParams.setClazzId(getClazzId());
        batchCreateParams.setTitle(getClazzTitle());

        batchCreateParams.setDuration(clazzRecord.getDuration());
        batchCreateParams.start_time = clazzRecord.getStartTime();

        String currentDate = CalendarUtil.dateStr(clazzRecord.getStartedAt());
        // With no repeat result, both ends of the range are the date of startedAt, giving a
        // one-day range.
        batchCreateParams.end_date = MoreObjects.firstNonNull(endDate, currentDate);
        batchCreateParams.start_date = MoreObjects.firstNonNull(startDate, currentDate);

        // May be null when the repeat screen returned no weekdays.
        batchCreateParams.days_of_week = dayOfWeek;
        batchCreateParams.frequency = currentRepeatType;
        return batchCreateParams;
    }

    private boolean hasBeenEdited() {
        if (isEdited) {
            return true;
        } else {
            return false;
        }
    }

    class RightOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // The save button runs the same path as addTheRecord, including the confirmation for
            // several records.
            addTheRecord();
        }
    }

}
