/*
 * Lets the user pick how a class record repeats (once, every day, every week or every two weeks)
 * with a start and finish date and, for the weekly modes, the weekdays. Every mode change goes
 * through onSelectClick, which checks one box, sets currentRepeatType to 1-4 and shows the
 * matching settings, while the dates live in dateIdToCal and the chosen weekdays in
 * dayChooseStatus, which all later lookups read. On confirm, a normal launch returns the repeat
 * type as the result code with the computed dates in an Intent. A launch with TYPE_IMPORT_SCHEDULE
 * instead sends a schedule create request through ClazzRecordHelper and waits for
 * EVENT_IMPORT_SCHEDULE or its error event. In that mode the state is saved to shared preferences
 * on pause, restored in onCreate and cleared once the import is confirmed or succeeds.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvivel.axt.service.HelperError;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suppresses the lint advice to use SparseArray for the Integer-keyed maps declared below.
 */
@SuppressLint("UseSparseArrays")
public class ClazzRecordRepeatActivity extends BaseRecordActivity<ClazzRecordHelper> {
    /**
     * KEY_TYPE, KEY_RECORD_SIZE and KEY_REPEAT_TYPE are read from the launching Intent, while
     * KEY_REPEAT_DATES, KEY_CLAZZ_REPEAT_START_DATE, KEY_END_DATE and KEY_DAY_OF_WEEK go into the
     * result Intent. The KEY_CLAZZ_REPEAT_* keys also name saved preferences.
     */
    public static final String KEY_DAY_OF_WEEK = "KEY_DAY_OF_WEEK";
    public static final String KEY_END_DATE = "KEY_END_DATE";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_RECORD_SIZE = "KEY_RECORD_SIZE";
    public static final String KEY_REPEAT_DATES = "KEY_REPEAT_DATES";
    public static final String KEY_REPEAT_TYPE = "KEY_REPEAT_TYPE";
    public static final String KEY_CLAZZ_REPEAT_TYPE = "KEY_CLAZZ_REPEAT_TYPE";
    public static final String KEY_CLAZZ_REPEAT_START_DATE = "KEY_CLAZZ_REPEAT_START_DATE";

    public static final String KEY_CLAZZ_REPEAT_START_DATE_FOR_SCHEDULE = "KEY_CLAZZ_REPEAT_START_DATE_FOR_SCHEDULE";


    public static final String KEY_CLAZZ_REPEAT_FINISH_DATE = "KEY_CLAZZ_REPEAT_FINISH_DATE";
    public static final String KEY_CLAZZ_REPEAT_CHOOSE_STATUS = "KEY_CLAZZ_REPEAT_CHOOSE_STATUS";
    /**
     * Event names routed to the two addRecord handlers: the success name is passed to getHelper
     * and the error name to setErrorCallbackEvent.
     */
    public static final String EVENT_IMPORT_SCHEDULE = "EVENT_IMPORT_SCHEDULE";
    public static final String EVENT_IMPORT_SCHEDULE_ERROR = "EVENT_IMPORT_SCHEDULE_ERROR";
    /**
     * Value of the KEY_TYPE extra that switches the screen into schedule import mode.
     */
    public static final int TYPE_IMPORT_SCHEDULE = 17;
    /**
     * Holds 1 (one day), 2 (every day), 3 (every week) or 4 (every two weeks), matching
     * getRepeatTypeCode; 0 means nothing was restored from preferences.
     */
    private int currentRepeatType;//一个缓存
    /**
     * CHOOSE_LOW_BOUND is both the default repeat type (one day) and the minimum number of
     * selected weekdays; CHOOSE_HIGH_BOUND caps the selection at six, because a day is added only
     * while fewer than six are chosen.
     */
    public final static int CHOOSE_LOW_BOUND = 0x1;
    public final static int CHOOSE_HIGH_BOUND = 0x6;
	/**
	 * Maximum number of repeat dates one confirm may return in normal mode.
	 */
	public final static int ADD_CLAZZ_RECORD_UPPER_BOUND = 100;
    /**
     * Read from KEY_RECORD_SIZE and used only to fill the import confirmation message.
     */
    private int scheduleSize;  //导入课表的节数
    private int type;
    @BindView(R.id.layout_only_one_day)
    LinearLayout layout_only_one_day;
    @BindView(R.id.layout_every_day)
    LinearLayout layout_every_day;
    @BindView(R.id.layout_every_week)
    LinearLayout layout_every_week;
    @BindView(R.id.layout_every_two_weeks)
    LinearLayout layout_every_two_weeks;
    @BindView(R.id.layout_all_day_setting)
    LinearLayout layout_all_day_setting;
    @BindView(R.id.layout_start_to_finish_setting)
    LinearLayout layout_start_to_finish_setting;
    @BindView(R.id.layout_week_setting)
    LinearLayout layout_week_setting;
    @BindView(R.id.layout_from_to)
    LinearLayout layout_from_to;

    @BindView(R.id.layout_from_to_for_import_schedule)
    LinearLayout layout_from_to_for_import_schedule;


    @BindView(R.id.layout_clazz_start_date_for_import_schedule)
    LinearLayout layout_clazz_start_date_for_import_schedule;

    @BindView(R.id.only_one_day)
    CheckBox only_one_day;
    @BindView(R.id.every_day)
    CheckBox every_day;
    @BindView(R.id.every_week)
    CheckBox every_week;
    @BindView(R.id.every_two_weeks)
    CheckBox every_two_weeks;

    @BindView(R.id.every_week_middle_text)
    TextView every_week_middle_text;
    @BindView(R.id.every_two_weeks_middle_text)
    TextView every_two_weeks_middle_text;

    /**
     * Box by view id, iterated by unCheckedAll and hasAnyChecked to keep exactly one mode checked.
     */
    private Map<Integer, CheckBox> idToCboxs = new HashMap<>();
    private Map<Integer, LinearLayout> idToCheckLayout = new HashMap<>();
    /**
     * Default span in days from today to the finish date per mode: 30 for every day and 60 for
     * both weekly modes. The one-day mode has no entry, so setStartFinishDate must not be reached
     * with its id.
     */
    private Map<Integer, Integer> typeToAddDay = new HashMap<>();
    private Map<Integer, Calendar> dateIdToCal = new HashMap<>();//记录所有的时间对应
    /**
     * Weekday number per day image, 1 for Monday through 7 for Sunday, as used by
     * getSelectedDaysOfWeek and weekStrings.
     */
    private Map<ImageView, Integer> dayImageToInt = new HashMap<>();
    /**
     * Selected weekday images; every weekday list, prompt and saved string is derived from this
     * set.
     */
    private Set<ImageView> dayChooseStatus = new HashSet<>();
    private boolean isUserChooseDate;//用于记录用户是否选过开始 结束时间
    private boolean isUserChooseDayOfWeek;  //用于记录周模式用户是否选择过周中的天

    @BindView(R.id.clazz_repeat_start_date)
    TextView clazz_start_date;
    @BindView(R.id.clazz_repeat_start_date_for_import_schedule)
    TextView clazz_repeat_start_date_for_import_schedule;


    @BindView(R.id.clazz_repeat_finish_date)
    TextView clazz_finish_date;
    @BindView(R.id.clazz_repeat_setting_hint)
    TextView clazz_repeat_setting_hint;
    @BindView(R.id.clazz_repeat_img_monday)
    ImageView clazz_repeat_img_monday;
    @BindView(R.id.clazz_repeat_img_tuesday)
    ImageView clazz_repeat_img_tuesday;
    @BindView(R.id.clazz_repeat_img_wednesday)
    ImageView clazz_repeat_img_wednesday;
    @BindView(R.id.clazz_repeat_img_thurday)
    ImageView clazz_repeat_img_thurday;
    @BindView(R.id.clazz_repeat_img_friday)
    ImageView clazz_repeat_img_friday;
    @BindView(R.id.clazz_repeat_img_saturday)
    ImageView clazz_repeat_img_saturday;
    @BindView(R.id.clazz_repeat_img_sunday)
    ImageView clazz_repeat_img_sunday;

    /**
     * Day images ordered Sunday first, so index equals Calendar.DAY_OF_WEEK minus one and matches
     * the character positions of the saved choice string.
     */
    private ImageView[] indexToImgView;

    /**
     * Indexed by the 1-7 Monday-first numbers; index 0 is only padding.
     */
    private static final String[] weekStrings = new String[]{"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Month-and-day pattern used for the start and finish text views.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Start date text in CalendarUtil.dateStr form, used as the start in import mode and saved as
     * a string.
     */
    private String startDateForSchedule;

    /**
     * Set once the import succeeds so onPause stops saving state that addRecord has just cleared.
     */
    private boolean isScheduleImported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lib_title_middle_text.setText(getString(R.string.repeat));
        setContentView(R.layout.activity_clazz_repeat);
        ButterKnife.bind(this);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(getString(R.string.confirm));
        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(getText(R.string.clazz_tab_return_button_text));
        lib_title_right_text.setOnClickListener(new RightOnClickListener());
        // Bundle.getInt yields 0 for a missing key, so the screen enters import mode only when the
        // caller passes 17 as KEY_TYPE.
        scheduleSize = getIntent().getExtras().getInt(KEY_RECORD_SIZE);
        type = getIntent().getExtras().getInt(KEY_TYPE);
        // Must follow ButterKnife.bind, which fills the fields being mapped. It must also
        // precede restoreClazzRepeatStatus, whose day decoding reads indexToImgView.
        initMappingInfo();
        //将数据恢复
        restoreClazzRepeatStatus();
        // Import mode keeps the restored repeat type, so a user returning to the screen sees the
        // mode they left.
        if (isJumpFromImportSchedule()) {
            if (currentRepeatType == 0) {
                // 没有保存过的状态时默认每天重复
                currentRepeatType = 2;
            }
            // The mode is applied first and the import adjustments after it, so the one-day row
            // and the normal date range stay hidden whatever mode was restored.
            showUiByRepeatType(currentRepeatType);
            adjustUIWhenImportSchedule();
        } else {
            // Normal mode ignores the restored type and defaults to one day. Any other passed type
            // counts as dates already chosen, so setStartFinishDate keeps the restored calendars
            // rather than resetting them to today.
            currentRepeatType = getIntent().getIntExtra(KEY_REPEAT_TYPE, CHOOSE_LOW_BOUND);
            if (currentRepeatType != CHOOSE_LOW_BOUND) {
                isUserChooseDate = true;
            }
            showUiByRepeatType(currentRepeatType);
        }
    }

    private boolean isJumpFromImportSchedule() {
        return type == TYPE_IMPORT_SCHEDULE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved only in import mode and only until the import succeeds.
        if (isJumpFromImportSchedule() && !isScheduleImported) {
            //保存下当前的状态  只有当从导入课程表跳转过来后才需要
            saveClazzRepeatStatus();
        }
    }

    /**
     * Needs both calendars in dateIdToCal; restoreClazzRepeatStatus puts them there on every
     * creation, so they are present here.
     */
    private void saveClazzRepeatStatus() {
        SharedPreferences.Editor editor = ClazzRecordRepeatStatusHelper.getEditor(getApplicationContext());
        //将repeat type和起始时间存下
        editor.putInt(KEY_CLAZZ_REPEAT_TYPE, currentRepeatType);
        editor.putLong(KEY_CLAZZ_REPEAT_START_DATE, dateIdToCal.get(R.id.clazz_repeat_start_date).getTimeInMillis());
        editor.putLong(KEY_CLAZZ_REPEAT_FINISH_DATE, dateIdToCal.get(R.id.clazz_repeat_finish_date).getTimeInMillis());
        //需要保存用户选择周几上课的状态
        editor.putString(KEY_CLAZZ_REPEAT_CHOOSE_STATUS, encodeDayChooseStatus(dayChooseStatus));
        //导入课程的时候单独保存下开始日期
        editor.putString(KEY_CLAZZ_REPEAT_START_DATE_FOR_SCHEDULE, startDateForSchedule);
        // commit writes synchronously, so the saved state is on disk before onPause returns.
        editor.commit();
    }

    /**
     * Runs on every launch, not only in import mode; missing keys give type 0, dates of -1 ms and
     * empty strings.
     */
    private void restoreClazzRepeatStatus() {
        SharedPreferences sharedPref = ClazzRecordRepeatStatusHelper.getSharedPref(getApplicationContext());
        //读取repeat type和起始时间
        currentRepeatType = sharedPref.getInt(KEY_CLAZZ_REPEAT_TYPE, CHOOSE_LOW_BOUND - 1);
        Long startDateLong = sharedPref.getLong(KEY_CLAZZ_REPEAT_START_DATE, -1L);
        Long finishDateLong = sharedPref.getLong(KEY_CLAZZ_REPEAT_FINISH_DATE, -1L);
        //读取用户选择周几上课的状态
        String chooseStatusString = sharedPref.getString(KEY_CLAZZ_REPEAT_CHOOSE_STATUS, "");
        //读取导入课程的开始日期
        startDateForSchedule = sharedPref.getString(KEY_CLAZZ_REPEAT_START_DATE_FOR_SCHEDULE, "");
        // With no saved dates these calendars hold -1 ms; setStartFinishDate replaces them only
        // while isUserChooseDate is false.
        Calendar startDate = CalendarUtil.now();
        startDate.setTimeInMillis(startDateLong);
        dateIdToCal.put(R.id.clazz_repeat_start_date, startDate);
        Calendar finishDate = CalendarUtil.now();
        finishDate.setTimeInMillis(finishDateLong);
        dateIdToCal.put(R.id.clazz_repeat_finish_date, finishDate);
        //回复用户的选择
        dayChooseStatus = decodeDayChooseStatus(chooseStatusString);
    }

    /**
     * Builds one character per day in Sunday-first order; for example Monday and Wednesday
     * selected gives "0101000".
     */
    private String encodeDayChooseStatus(Set<ImageView> dayChooseStatus) {
        String res = "";
        for (ImageView image : indexToImgView) {
            if (dayChooseStatus.contains(image)) {
                res += "1";
            } else {
                res += "0";
            }
        }
        return res;
    }

    /**
     * The reverse of encodeDayChooseStatus: a '1' at position i selects indexToImgView[i], an
     * empty string yields an empty set, and the input is expected to be at most seven characters
     * long.
     */
    private HashSet<ImageView> decodeDayChooseStatus(String encodeString) {
        HashSet<ImageView> res = new HashSet<>();
        for (int i = 0; i < encodeString.length(); i++) {
            if (encodeString.charAt(i) == '1') {
                res.add(indexToImgView[i]);
            }
        }
        return res;
    }

    /**
     * Swaps the start/finish range for a single start date row and hides the one-day option; with
     * no saved start date it defaults to today.
     */
    private void adjustUIWhenImportSchedule() {
        layout_only_one_day.setVisibility(View.GONE);
        layout_from_to.setVisibility(View.GONE);
        layout_from_to_for_import_schedule.setVisibility(View.VISIBLE);
        if (Validator.isEmpty(startDateForSchedule)) {
            Date date = new Date();
            startDateForSchedule = CalendarUtil.dateStr(date);
        }
        this.clazz_repeat_start_date_for_import_schedule.setText(startDateForSchedule);
        layout_clazz_start_date_for_import_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int day) {
                        Calendar cal = CalendarUtil.now();
                        cal.set(year, month, day);
                        String dateTimeStr = CalendarUtil.dateStr(cal.getTime());
                        // startDateForSchedule must be updated before updateMiddlePromptInfo,
                        // because getStartDate parses it in import mode to build the prompt.
                        clazz_repeat_start_date_for_import_schedule.setText(CalendarUtil.dateStr(cal.getTime()));
                        startDateForSchedule = dateTimeStr;
                        updateMiddlePromptInfo();
                    }
                };

                DialogUtil.showDateChooserDialog(ClazzRecordRepeatActivity.this, clazz_repeat_start_date_for_import_schedule, dateSetListener);
            }
        });
    }

    /**
     * Converts the Monday=1…Sunday=7 numbers to Sunday=0…Saturday=6 for the schedule request; for
     * example [1, 7] becomes [1, 0], and Sunday stays last because the sort happens before the
     * conversion.
     */
    private ArrayList<Integer> getSelectedDaysOfWeekForSchedule() {
        ArrayList<Integer> chooseDayOfWeek = getSelectedDaysOfWeek();
        ArrayList<Integer> res = new ArrayList<>();
        for (Integer dayOfWeek : chooseDayOfWeek) {
            res.add(dayOfWeek % 7);
        }
        return res;
    }

    /**
     * Codes match those set in onSelectClick; any other value, such as 0, leaves every box
     * unchecked and the layouts as inflated.
     */
    private void showUiByRepeatType(int currentRepeatType) {
        switch (currentRepeatType) {
            case 1:
                onSelectClick(layout_only_one_day);
                break;
            case 2:
                onSelectClick(layout_every_day);
                break;
            case 3:
                onSelectClick(layout_every_week);
                break;
            case 4:
                onSelectClick(layout_every_two_weeks);
                break;
            default:
                break;
        }
    }

    /**
     * The saved state is cleared as soon as the user confirms, before the request is sent;
     * isScheduleImported is still false, so a pause before the reply saves it again.
     */
    private void importCourseSchedule() {
        String msg = getString(R.string.clazz_record_schedul_confirm_info);
        msg = String.format(msg, String.valueOf(scheduleSize));
        DialogUtil.showAlertWithCancelAndConfirm(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //把保存的数据都清空
                ClazzRecordRepeatStatusHelper.clear(getApplicationContext());
                addClazzRecords();
            }
        });
    }

    /**
     * Builds one record carrying the class, course, start time, frequency code, Sunday-first
     * weekdays and a fixed 60 duration. The progress dialog shown here is hidden by either
     * addRecord handler.
     */
    private void addClazzRecords() {
        ClazzRecord clazzRecord = new ClazzRecord();
        clazzRecord.setClazzId(getClazzId());
        clazzRecord.setStartedAt(getDefaultStartedAtForSchedule());
        clazzRecord.setCourseId(getClazzCourseId());
        Log.e("calzz_course_id=====********", getClazzCourseId());
        clazzRecord.frequency = getRepeatTypeCode();
        clazzRecord.days_of_week = getSelectedDaysOfWeekForSchedule();
        clazzRecord.setDuration(60);
        ClazzRecordHelper helper = getHelper(EVENT_IMPORT_SCHEDULE);
        helper.createSchedule(clazzRecord);
        helper.setErrorCallbackEvent(EVENT_IMPORT_SCHEDULE_ERROR);
        showProgressDialog("");
    }

    /**
     * Calendar.HOUR is the 12-hour field, so the AM/PM value left by the parsed date decides which
     * 9 o'clock this is; seconds and milliseconds keep their parsed values.
     */
    private Calendar getDefaultStartedAtForSchedule() {
        Calendar res = CalendarUtil.convertDateTextToCalendar(startDateForSchedule);
        res.set(Calendar.HOUR, 9);
        res.set(Calendar.MINUTE, 0);
        return res;
    }

    /**
     * On success the saved state is cleared and the created records are handed back through
     * activityResultBack.
     */
    @OnEvent(EVENT_IMPORT_SCHEDULE)
    public void addRecord(List<ClazzRecord> recordResponses) {
        hideProgressDialog();
        isScheduleImported = true;
        ClazzRecordRepeatStatusHelper.clear(getApplicationContext());
        activityResultBack(recordResponses);
    }

    @OnEvent(EVENT_IMPORT_SCHEDULE_ERROR)
    public void addRecord(HelperError error) {
        hideProgressDialog();
        // HTTP 409 is treated as a schedule that was already imported and closes the screen with
        // an error result. Any other error leaves the user on the screen, with the code appended
        // to the toast when an error object exists.
        if (error != null && error.isHttpCode409()) {
            DialogUtil.showToast("操作失败，课程表已被导入");
            activityResultErrorBack();
        } else {
            DialogUtil.showToast("操作失败" + (error != null ? String.valueOf(error.getHTTPCode()) : ""));
        }
    }


    /**
     * Confirm handler. One day returns immediately; every other mode must pass the mode and date
     * checks, after which import mode asks for confirmation and normal mode checks the limits and
     * returns the dates.
     */
    private class RightOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Computed before the branch because both the one-day result and the 100-date limit
            // use it.
            ArrayList<String> repeatDays = getRepeatDays();
            if (getRepeatTypeCode() == 1) {
                intent.putExtra(KEY_REPEAT_DATES, repeatDays);
                setResult(getRepeatTypeCode(), intent);
                finish();
            } else {
                // The same alert covers both no mode checked and a start date that is not before
                // the finish date.
                if (hasAnyChecked() && isStartDateLessThanFinishDate()) {
                    if (isJumpFromImportSchedule()) {
                        importCourseSchedule();
                    } else if (isFinishDateTooLarge()) {
						DialogUtil.showAlertWithoutTitle(getString(R.string.add_clazz_record_upper_bound));
                    } else {
						// Within 700 days the count can still exceed the cap; for example, every
						// day over 101 days gives more than 100 dates.
						if (repeatDays.size() > ADD_CLAZZ_RECORD_UPPER_BOUND) {
							DialogUtil.showAlertWithoutTitle(getString(R.string.add_clazz_record_upper_bound));
							return;
						}
						intent.putExtra(KEY_REPEAT_DATES, repeatDays);
						intent.putExtra(KEY_CLAZZ_REPEAT_START_DATE, getStartDate());
						intent.putExtra(KEY_END_DATE, getEndDate());
						intent.putExtra(KEY_DAY_OF_WEEK, getSelectedDaysOfWeekForSchedule());
						setResult(getRepeatTypeCode(), intent);
                        // Also saved in normal mode, so the next launch restores these dates and
                        // weekdays.
                        saveClazzRepeatStatus();
						finish();
                    }
                } else {
                    DialogUtil.showAlert("", getString(R.string.start_date_cant_large_than_finish_date));
                }
            }
        }

    }

    /**
     * Works on clones so the stored calendars stay unchanged; after() is strict, so a finish
     * exactly 700 days after the start passes and 701 days fails.
     */
    private boolean isFinishDateTooLarge() {
        Calendar startCal = (Calendar) dateIdToCal.get(R.id.clazz_repeat_start_date).clone();
        startCal.add(Calendar.DAY_OF_YEAR, 700);
        Calendar finishCal = (Calendar) dateIdToCal.get(R.id.clazz_repeat_finish_date).clone();
        return finishCal.after(startCal);
    }

    /**
     * Uses the same 1-4 frequency codes as getRepeatTypeCode and passes today, clones of both
     * calendars and the Monday-first weekdays to ClazzRecord.getCreateRepeatDays. If either
     * calendar is missing, the result is an empty list.
     */
    private ArrayList<String> getRepeatDays() {
        // 重复课程
        int theFrequency = 1;
        if (every_day.isChecked()) {
            theFrequency = 2;
        } else if (every_week.isChecked()) {
            theFrequency = 3;
        } else if (every_two_weeks.isChecked()) {
            theFrequency = 4;
        }
        List<Integer> daysOfWeek = Lists.newArrayList();

        daysOfWeek.addAll(getSelectedDaysOfWeek());

        return (dateIdToCal == null || dateIdToCal.get(R.id.clazz_repeat_start_date) == null
                || dateIdToCal.get(R.id.clazz_repeat_finish_date) == null) ? new ArrayList<String>() : new ArrayList<>(
                ClazzRecord.getCreateRepeatDays(theFrequency, Calendar.getInstance(),
                        (Calendar) dateIdToCal.get(R.id.clazz_repeat_start_date).clone(),
                        (Calendar) dateIdToCal.get(R.id.clazz_repeat_finish_date).clone(), daysOfWeek));
    }

    /**
     * Shifts Calendar's Sunday=1…Saturday=7 to Monday=1…Sunday=7: Sunday gives 1-1=0, which
     * becomes 7, and Monday gives 2-1=1.
     */
    private int getDayOfWeek(Date start) {
        Calendar curCal = CalendarUtil.now();
        curCal.setTime(start);
        int dayOfWeek = curCal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        return dayOfWeek;
    }


    /**
     * Returns 0 when no box is checked; otherwise the first checked box in this order decides the
     * code.
     */
    private int getRepeatTypeCode() {
        return only_one_day.isChecked() ? 1 : every_day.isChecked() ? 2 : every_week
                .isChecked() ? 3 : every_two_weeks
                .isChecked() ? 4 : 0;
    }

    /**
     * Holds two weekday numberings: dayImageToInt is Monday=1…Sunday=7 and indexToImgView is
     * Sunday=0…Saturday=6.
     */
    private void initMappingInfo() {
        idToCboxs.put(R.id.only_one_day, only_one_day);
        idToCboxs.put(R.id.every_day, every_day);
        idToCboxs.put(R.id.every_week, every_week);
        idToCboxs.put(R.id.every_two_weeks, every_two_weeks);
        idToCheckLayout.put(R.id.layout_only_one_day, layout_only_one_day);
        idToCheckLayout.put(R.id.layout_every_day, layout_every_day);
        idToCheckLayout.put(R.id.layout_every_week, layout_every_week);
        idToCheckLayout.put(R.id.layout_every_two_weeks, layout_every_two_weeks);
        typeToAddDay.put(R.id.every_day, 30);
        typeToAddDay.put(R.id.every_week, 60);
        typeToAddDay.put(R.id.every_two_weeks, 60);
        dayImageToInt.put(clazz_repeat_img_monday, 1);
        dayImageToInt.put(clazz_repeat_img_tuesday, 2);
        dayImageToInt.put(clazz_repeat_img_wednesday, 3);
        dayImageToInt.put(clazz_repeat_img_thurday, 4);
        dayImageToInt.put(clazz_repeat_img_friday, 5);
        dayImageToInt.put(clazz_repeat_img_saturday, 6);
        dayImageToInt.put(clazz_repeat_img_sunday, 7);
        indexToImgView = new ImageView[]{clazz_repeat_img_sunday, clazz_repeat_img_monday,
                clazz_repeat_img_tuesday, clazz_repeat_img_wednesday, clazz_repeat_img_thurday, clazz_repeat_img_friday,
                clazz_repeat_img_saturday};
    }

    private void unCheckedAll() {
        for (int id : idToCboxs.keySet()) {
            idToCboxs.get(id).setChecked(false);
        }
    }

    /**
     * Only hides the settings; the stored dates are left as they are.
     */
    private void chooseOneDay() {
        layout_all_day_setting.setVisibility(View.GONE);
    }

    /**
     * Leaves the weekly prompt alone; clearMiddlePromptIfNeed hides it after onSelectClick
     * finishes.
     */
    private void chooseEveryDay() {
        layout_all_day_setting.setVisibility(View.VISIBLE);
        layout_start_to_finish_setting.setVisibility(View.VISIBLE);
        layout_week_setting.setVisibility(View.GONE);
        setRepeatDayHint(R.string.clazz_repeat_every_day_notice);
        setStartFinishDate(R.id.every_day);
    }

    /**
     * setDayStatus runs before setMiddlePromptInfo so the weekday list the prompt joins is
     * non-empty.
     */
    private void chooseEveryWeek() {
        showAllSetting();
        setRepeatDayHint(R.string.clazz_repeat_every_week_notice);
        setStartFinishDate(R.id.every_week);
        setDayStatus();
        setMiddlePromptInfo(R.id.every_week);
    }

    /**
     * Until the user taps a weekday, today's day is added to whatever was restored; on a Wednesday
     * DAY_OF_WEEK is 4, so index 3 picks the Wednesday image.
     */
    private void setDayStatus() {
        if (!isUserChooseDayOfWeek) {
            //得到当前的时间
            Calendar cal = CalendarUtil.now();
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
            ImageView chooseView = indexToImgView[dayOfWeek];
            this.dayChooseStatus.add(chooseView);
            updateDayChooseView();
        }
    }

    /**
     * Redraws all seven images from dayChooseStatus, so each toggle must be followed by this call.
     */
    private void updateDayChooseView() {
        for (ImageView imageView : indexToImgView) {
            imageView.setBackgroundResource(this.dayChooseStatus.contains(imageView) ? R.drawable.icon_week_choosed : R.drawable.icon_week_not_choose);
        }
    }

    /**
     * Only the weekly modes show a prompt, so date or weekday changes in other modes do not touch
     * it.
     */
    private void updateMiddlePromptInfo() {
        if (every_week.isChecked()) {
            setMiddlePromptInfo(R.id.every_week);
        } else if (every_two_weeks.isChecked()) {
            setMiddlePromptInfo(R.id.every_two_weeks);
        }
    }

    private void chooseEveryTwoWeek() {
        showAllSetting();
        setRepeatDayHint(R.string.clazz_repeat_every_two_weeks_notice);
        setStartFinishDate(R.id.every_two_weeks);
        setDayStatus();
        setMiddlePromptInfo(R.id.every_two_weeks);
    }

    private void showAllSetting() {
        layout_all_day_setting.setVisibility(View.VISIBLE);
        layout_start_to_finish_setting.setVisibility(View.VISIBLE);
        layout_week_setting.setVisibility(View.VISIBLE);
    }

    /**
     * Until the user picks a date, start is now and finish is now plus 30 or 60 days from
     * typeToAddDay. After a pick the calendars are only redrawn, so switching modes keeps the
     * chosen range.
     */
    private void setStartFinishDate(int type) {
        if (!isUserChooseDate) {
            Calendar startDate = CalendarUtil.now();
            Calendar finishDate = (Calendar) startDate.clone();
            finishDate.add(Calendar.DAY_OF_YEAR, typeToAddDay.get(type));
            dateIdToCal.put(R.id.clazz_repeat_start_date, startDate);
            dateIdToCal.put(R.id.clazz_repeat_finish_date, finishDate);
        }
        showStartAndFinishTime(dateIdToCal.get(R.id.clazz_repeat_start_date),
                dateIdToCal.get(R.id.clazz_repeat_finish_date));

    }

    private void showStartAndFinishTime(Calendar startCal, Calendar finishCal) {
        updateStartDate(startCal);
        updateFinishdate(finishCal);
    }

    private void updateStartDate(Calendar startCal) {
        updateDate(clazz_start_date, startCal);
    }

    private void updateFinishdate(Calendar finishCal) {
        updateDate(clazz_finish_date, finishCal);
    }

    private void updateDate(TextView textView, Calendar cal) {
        textView.setText(dateFormat.format(cal.getTime()));
    }

    private void setRepeatDayHint(int stringId) {
        this.clazz_repeat_setting_hint.setText(getResources().getString(stringId));
    }

    /**
     * 得到开始重复日期
     */
    private String getStartDate() {
        Calendar startDateCal = null;
        if (isJumpFromImportSchedule()) {
            startDateCal = CalendarUtil.convertDateTextToCalendar(this.startDateForSchedule);
        } else {
            startDateCal = dateIdToCal.get(R.id.clazz_repeat_start_date);
        }
        return CalendarUtil.dateStr(startDateCal.getTime());
    }

    /**
     * 得到结束重复日期
     */
    private String getEndDate() {
        Calendar endDateCal = dateIdToCal.get(R.id.clazz_repeat_finish_date);
        return CalendarUtil.dateStr(endDateCal.getTime());
    }

    /**
     * HashSet order is arbitrary, so the numbers are sorted; for example Sunday and Tuesday
     * selected give [2, 7].
     */
    private ArrayList<Integer> getSelectedDaysOfWeek() {

        ArrayList<Integer> chooseDayIndices = new ArrayList<>();
        for (ImageView dayImageView : dayChooseStatus) {
            chooseDayIndices.add(dayImageToInt.get(dayImageView));
        }
        Collections.sort(chooseDayIndices);
        return chooseDayIndices;
    }


    /**
     * Joins the day names with "、", so [1, 3] gives "周一、周三". The list must be non-empty because
     * the last element is read unconditionally.
     */
    private String getSelectedDaysString() {
        String res = "";
        ArrayList<Integer> chooseIndexs = getSelectedDaysOfWeek();
        for (int i = 0; i < chooseIndexs.size() - 1; i++) {
            res += weekStrings[chooseIndexs.get(i)] + "、";
        }
        res += weekStrings[chooseIndexs.get(chooseIndexs.size() - 1)];
        return res;
    }

    /**
     * Only the text under the active weekly mode is shown; the other one is hidden, so a single
     * prompt is visible at a time.
     */
    private void setMiddlePromptInfo(int chooseId) {
        String promptInfo = String.format(getResources().getString(R.string.clazz_repeat_day_selected_prompt), getStartDate(), getSelectedDaysString());
        if (chooseId == R.id.every_week) {
            every_two_weeks_middle_text.setVisibility(View.INVISIBLE);
            every_week_middle_text.setVisibility(View.VISIBLE);
            every_week_middle_text.setText(promptInfo);
        } else if (chooseId == R.id.every_two_weeks) {
            every_week_middle_text.setVisibility(View.INVISIBLE);
            every_two_weeks_middle_text.setVisibility(View.VISIBLE);
            every_two_weeks_middle_text.setText(promptInfo);
        }
    }

    private boolean hasAnyChecked() {
        for (int id : idToCboxs.keySet()) {
            CheckBox cBox = idToCboxs.get(id);
            if (cBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private boolean isStartDateLessThanFinishDate() {
        // 单次课程不需要比较起止日期
        if (!only_one_day.isChecked()) {
            // An empty map counts as invalid.
            if (!dateIdToCal.isEmpty()) {
                Calendar startCal = dateIdToCal.get(R.id.clazz_repeat_start_date);
                Calendar finishCal = dateIdToCal.get(R.id.clazz_repeat_finish_date);
                // Strict comparison, so a start and finish at the same moment are rejected.
                if (startCal.getTimeInMillis() < finishCal.getTimeInMillis()) {
                    return true;
                }
            }
            return false;
        }

        // One day has no range to compare, so it always passes.
        return true;
    }

    /**
     * 选择类型
     */
    @OnClick({R.id.layout_only_one_day, R.id.layout_every_day, R.id.layout_every_week, R.id.layout_every_two_weeks})
    void onSelectClick(View v) {
        // Everything is unchecked first so exactly one box ends up checked.
        unCheckedAll();
        switch (v.getId()) {
            case R.id.layout_only_one_day:
                only_one_day.setChecked(true);
                currentRepeatType = 1;
                chooseOneDay();
                break;
            case R.id.layout_every_day:
                every_day.setChecked(true);
                currentRepeatType = 2;
                chooseEveryDay();
                break;
            case R.id.layout_every_week:
                every_week.setChecked(true);
                currentRepeatType = 3;
                chooseEveryWeek();
                break;
            case R.id.layout_every_two_weeks:
                every_two_weeks.setChecked(true);
                currentRepeatType = 4;
                chooseEveryTwoWeek();
                break;
        }
        // Runs after the mode handler so that switching to one day or every day hides any weekly
        // prompt left from before.
        clearMiddlePromptIfNeed();
    }

    /**
     * 选择类型
     */
    @OnClick({R.id.only_one_day, R.id.every_day, R.id.every_week, R.id.every_two_weeks})
    void onClick(CheckBox checkBox) {
        // Tapping the box itself routes to the row handler; the box's own toggle is undone by
        // unCheckedAll and then re-checked, so a checked box stays checked.
        switch (checkBox.getId()) {
            case R.id.only_one_day:
                onSelectClick(layout_only_one_day);
                break;
            case R.id.every_day:
                onSelectClick(layout_every_day);
                break;
            case R.id.every_week:
                onSelectClick(layout_every_week);
                break;
            case R.id.every_two_weeks:
                onSelectClick(layout_every_two_weeks);
                break;
        }
    }

    private void clearMiddlePromptIfNeed() {
        if (!hasAnyChecked() || every_day.isChecked() || only_one_day.isChecked()) {
            every_week_middle_text.setVisibility(View.INVISIBLE);
            every_two_weeks_middle_text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * DATE TEXT View Onclick
     */
    @OnClick({R.id.clazz_repeat_start_date, R.id.clazz_repeat_finish_date})
    void onClick(final TextView textView) {
        // Set before the dialog opens, so even a cancelled dialog stops setStartFinishDate from
        // resetting the dates.
        isUserChooseDate = true;
        final int dateId = textView.getId();
        Calendar cal = dateIdToCal.get(dateId);
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                // Starts from now and replaces only year, month and day, so the stored time of day
                // is the time of the pick.
                Calendar cal = CalendarUtil.now();
                cal.set(year, month, day);
                dateIdToCal.put(dateId, cal);
                updateDate(textView, cal);
                updateMiddlePromptInfo();
            }
        };
        // The dialog opens on the date currently stored for the tapped field.
        DialogUtil.showDateChooserDialog(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), dateSetListener);
    }


    @OnClick({R.id.layout_clazz_monday, R.id.layout_clazz_tuesday, R.id.layout_clazz_wednesday, R.id.layout_clazz_thursday, R.id.layout_clazz_friday, R.id.layout_clazz_saturday, R.id.layout_clazz_sunday})
    void onClick(LinearLayout layout_day) {
        // Expects the day image as the row's second child.
        ImageView imgView = (ImageView) layout_day.getChildAt(1);
        // A day is removed only while more than one is selected and added only while fewer than
        // six are. Tapping the only selected day falls to the add branch, which leaves the set
        // unchanged but still sets isUserChooseDayOfWeek.
        if (dayChooseStatus.contains(imgView) && dayChooseStatus.size() > CHOOSE_LOW_BOUND) {
            this.isUserChooseDayOfWeek = true;
            dayChooseStatus.remove(imgView);
        } else if (dayChooseStatus.size() < CHOOSE_HIGH_BOUND) {
            this.isUserChooseDayOfWeek = true;
            dayChooseStatus.add(imgView);
        }
        updateDayChooseView();
        updateMiddlePromptInfo();
    }

}
