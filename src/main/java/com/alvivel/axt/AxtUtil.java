/*
 * Static helpers shared by the parent and teacher clients: date and duration text, comment
 * rendering, icon loading, preferences, update checks, logout and a full-screen popup for posting
 * text or voice comments. Most helpers read the application context from CommonApplication and
 * need no caller state. A few statics are shared: the two DateFormat instances, the lazily loaded
 * clazz_work_types cache, and commentLayoutHeight, which getLayoutHeight keeps writing. The
 * comment popup, logout and voice upload do not return results to the caller. They post events
 * such as CommentNeedToBeSentEvent, CommentPostControlStatusEvent, ForceLogoutEvent and
 * Upload_mp3_request to the application event bus, and subscribers elsewhere act on them.
 */
package com.alvivel.axt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.EmojiMapUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.activity.parent.child.ChooseAitePeopleListActivity;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.CommentPostControlStatusEvent;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.upload.Upload_mp3_request;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.DataOfCommentNeed;
import com.alvivel.axt.service.InformationHelper;
import com.alvivel.axt.view.PlayerButton;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

public class AxtUtil {
    /**
     * Request code used when showPostCommentControl opens ChooseAitePeopleListActivity, so the
     * chosen people come back to recordActivity's onActivityResult under 34.
     */
    public static final int RECORD_AT_REQUEST_CODE = 34;
    /**
     * Bundle keys filled by the @ button in showPostCommentControl for
     * ChooseAitePeopleListActivity.
     */
    public static final String CLAZZ_ID = "CLAZZ_ID";
    public static final String KEY_CHOOSE_FIGURE = "KEY_CHOOSE_FIGURE";
    public static final String KEY_STUDENTS = "KEY_STUDENTS";
    private static final String SHARED_PREFERENCES_NAME    = "shared_pref";

    /**
     * Single shared formatter instances; convertFormatToMonthAndDay converts from the first to the
     * second.
     */
    public static DateFormat YYYY_MM_DD    = new SimpleDateFormat("yyyy-MM-dd");
    public static DateFormat FORMAT_CN_DATE = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Last measured height of whichever input row getLayoutHeight was most recently attached to.
     * It is updated on every pre-draw pass and stays 0 until the first one.
     */
    public static int           commentLayoutHeight = 0;
    public static final String LINE_SEPARATOR       = System.getProperty("line.separator");
    /**
     * Returned as-is by getHttpUserAgentInfo once it is non-empty; that method never assigns it,
     * so the agent string is rebuilt on each call while this stays empty.
     */
    public static String HTTP_USER_AGENT_INFO = "";
    /**
     * Lazily filled from R.array.clazz_work_types on the first getClazzWorkTypeString call and
     * reused afterwards.
     */
    public static String[] clazz_work_types;

    /**
     * String and int keys for bundles, preferences and broadcasts, plus punctuation pieces that
     * this class joins into the user agent and duration strings.
     */
    public interface Constants {
        String BACK_SLASH   = "/";
        String KEY_FORCE_REFRESH = "KEY_FORCE_REFRESH";
        String SPACE        = " ";
        String COLON        = ":";
        String PERCENT      = "%";

        String CHILD_ID = "child_id";
        String PASSPORT_ID = "passport_id";
        String KEY_PREFIX    = "KEY_";

        String KEY_STUDENT   = "KEY_STUDENT";
        String KEY_CLAZZ_ID   = "KEY_CLAZZ_ID";
        String KEY_PASSPORT_ID   = "KEY_PASSPORT_ID";
        String KEY_CLAZZ = "KEY_CLAZZ";
        String KEY_CLAZZ_NAME = "KEY_CLAZZ_NAME";
        String KEY_STUDENT_NAME = "KEY_STUDENT_NAME";

        String SEND_HOMEWORK_ID = "SEND_HOMEWORK_ID";
        String HOMEWORK_ID = "HOMEWORK_ID";
        String KEY_HOMEWORK_RESULT_ID = "KEY_HOMEWORK_RESULT_ID";
        String SEND_HOMEWORK_RESULT_DETAIL_VO_ID = "SEND_HOMEWORK_RESULT_DETAIL_VO_ID";
        String HOMEWORK_RESULT_DETAIL_VO_ID = "HOMEWORK_RESULT_DETAIL_VO_ID";
        String HOMEWORK_INDEX = "HOMWORK_INDEX";

        String KEY_HOMEWORK_PACKAGE = "KEY_HOMEWORK_PACKAGE";
        String KEY_HOMEWORK_PACKAGE_RESULT = "KEY_HOMEWORK_PACKAGE_RESULT";
        String KEY_HOMEWORK_PACKAGE_RESULT_ID = "KEY_HOMEWORK_PACKAGE_RESULT_ID";
        String KEY_PLAY_SESSION_ID = "KEY_PLAY_SESSION_ID";
        String KEY_HOMEWORK_ID = "KEY_HOMEWORK_ID";

        String KEY_CLAZZ_WORK_ID = "KEY_CLAZZ_WORK_ID";
        String KEY_CLAZZ_WORK = "KEY_CLAZZ_WORK";
        String KEY_CLAZZ_RECORD_ID = "KEY_CLAZZ_RECORD_ID";
        String KEY_PACKAGE_GROUP = "KEY_PACKAGE_GROUP";


        String KEY_HOMEWORK_PG_RESULT = "KEY_HOMEWORK_PG_RESULT";

        String KEY_CLAZZ_RECORD = "KEY_CLAZZ_RECORD";

        String SINGLE_QUOTATION   = "'";
        String Double_QUOTATION   = "\"";
        String LEFT_BRACKET  = "(";
        String RIGHT_BRACKET = ")";

        String KEY_CLAZZ_LIST  = "KEY_CLAZZ_LIST";
        String KEY_CLAZZ_RECORD_LIST  = "KEY_CLAZZ_RECORD_LIST";

        String KEY_HOMEWORK_STUDENT_POSITION  = "KEY_HOMEWORK_PACKAGERESULT_POSITION";
        String KEY_HOMEWORK_PACKAGE_RESULT_POSITION  = "KEY_HOMEWORK_PACKAGEGROUP_RESULT_POSITION";
        String KEY_TEACHER  = "KEY_TEACHER";
        String KEY_COURSE_NAME  = "KEY_COURSE_NAME";
        String KEY_MESSAGE_COUNT = "KEY_MESSAGE_COUNT";


        String KEY_NOT_LOADING_DATA = "KEY_NOT_LOADING_DATA";

        String KEY_HOME_WORK_PACKAGE_ID  = "KEY_HOME_WORK_PACKAGE_ID";
        String KEY_HOME_WORK_PACKAGE_GROUP_ID  = "KEY_HOME_WORK_PACKAGE_GROUP_ID";

        String KEY_PACKAGE_NAME  = "KEY_PACKAGE_NAME";

        String KEY_HOME_WORK  = "KEY_HOME_WORK";

        String KEY_HOMEWORK_PACKAGE_GROUP_RESULTS = "KEY_HOMEWORK_PACKAGE_GROUP_RESULTS";
        String KEY_PACKAGES = "KEY_PACKAGES";
        String KEY_HOMEWORK_PACKAGE_GROUP_RESULT_ID = "KEY_HOMEWORK_PACKAGE_GROUP_RESULT_ID";

        String SCORE = "score";

        String KEY_PACKAGE_GROUP_ID = "KEY_PACKAGE_GROUP_ID";

        String KEY_CAN_NOT_BACK    = "KEY_CAN_NOT_BACK";
        String KEY_IS_OPEN_VISA    = "KEY_IS_OPEN_VISA";
        String KEY_CLAZZ_INFO = "KEY_CLAZZ_INFO";
        String KEY_VOICE_PATH = "KEY_VOICE_PATH";
        String REFRESH_CLAZZSTUDENT = "REFRESH_CLAZZSTUDENT";
        String KEY_SELF = "~";
        String KEY_MALE = "M";
        String KEY_RECEIVED_HOMEWORK_BROADCAST = "KEY_RECEIVED_HOMEWORK_BROADCAST";
        String KEY_HOMEWORK_DETAIL_OPEN_HAS_SHOW_MAKS = "KEY_HOMEWORK_DETAIL_OPEN_HAS_SHOW_MAKS";
        String HORIZONTAL_LINE = "-";
        String UNDERLINE = "_";
        String COMMA = ",";
        String IS_STUDENT_INFO_GONE = "IS_STUDENT_INFO_GONE";
        String SEMICOLON = ";";

        String KEY_NOTIFICATION_MESSAGE = "KEY_NOTIFICATION_MESSAGE";
        String WEB_URL = "WEB_URL";
        String KEY_UPDATE_CLAZZ_LIST = "KEY_UPDATE_CLAZZ_LIST";
        String KEY_SOCIAL_ACTIVITY_MESSAGE = "KEY_SOCIAL_ACTIVITY_MESSAGE";
        String KEY_IS_FROM_NOTIFICATION = "KEY_IS_FROM_NOTIFICATION";
        String KEY_IS_LOADING_DATA = "KEY_IS_LOADING_DATA";
        String KEY_HAS_ANY_EMOJI_UPDATED = "KEY_HAS_ANY_EMOJI_UPDATED";
        String KEY_SHOW_REDDOT = "KEY_SHOW_REDDOT";
        String HOMEWORK_ACTION = "com.alvivel.homeworkChange";
        String PACKAGERESULT_CHANGE = "com.alvivel.axt.teacher.package_result_change";
        String NEW_HOMEWORK_BROADCAST_ACTION = "com.alvivel.axt.NEW_HOMEWORK";
        String PARENT_HOMEWORK_ACTION = "com.alvivel.parent.homeworkChange";
        String KEY_NEED_REFRESH_CREATE_CLAZZ_CARDS = "KEY_NEED_REFRESH_CREATE_CLAZZ_CARDS";

        //教室动态类型ID
        int CLAZZ_UPGRADE_NOTIFICATION_MESSAGE_TYPE = 7;

        String AXT_PARENT_APP_NAME = "AXT_PARENT";
        String AXT_TEACHER_APP_NAME = "AXT_TEACHER";

        String ANDROID = "Android";
        String KEY_HAS_PUSHED_HOMEWORK_NOTIFICATION_TO_TEACHER = "KEY_HAS_PUSHED_HOMEWORK_NOTIFICATION_TO_TEACHER";

        String KEY_HOME_WORK_FOR_CLAZZ_STATUS = "KEY_HOME_WORK_FOR_CLAZZ_STATUS";
        int CODE_HOME_WORK_FOR_CLAZZ_STATUS = 11;
    }

    public static final int CONDITION_DIALOG_TYPE_ONLY_STUDENTS = 0;
    public static final int CONDITION_DIALOG_TYPE_SELECT_CLAZZ_WORK = 1;
    public static final int CONDITION_DIALOG_TYPE_SELECT_AFTER_CLAZZ_WORK = 2;


    public static final String VW_LINK = "http://web.vendor.example";
    public static final String DOWNLOAD_I_HOMEWORK_LINK = "http://app.vendor.example";

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into relative text using the elapsed milliseconds
     * since then. Example: 150 minutes ago gives diff 9,000,000, which is over one hour and under
     * 24, so the result is 9,000,000 / 3,600,000 = 2 followed by the hours-ago string. A future
     * time gives a negative diff, which lands in the just-now branch.
     */
    public static String getTimeDescriptionFromNow(String strTime) {
        Resources r = CommonApplication.getContext().getResources();
        long time = CalendarUtil.fromDateTimeString(strTime, "yyyy-MM-dd HH:mm:ss");
        // When the parser returns 0, the input string is returned unchanged instead of a
        // description.
        if (time != 0) {
            long now = System.currentTimeMillis();
            long diff = now - time; // 时间戳差值 单位为毫秒
            if (diff <= 60 * 1000) {
                // 一分钟以内
                strTime = r.getString(R.string.time_description_just_now);

            } else if (diff <= 60 * 60 * 1000) {
                // 一小时以内
                strTime = (diff / (60 * 1000)) + r.getString(R.string.time_description_x_minutes_ago);

            } else if (diff <= 24 * 60 * 60 * 1000) {
                // 24小时以内
                strTime = (diff / (60 * 60 * 1000)) + r.getString(R.string.time_description_x_hours_ago);

            } else if (diff <= 2 * 24 * 60 * 60 * 1000) {
                // 2天以内
                strTime = r.getString(R.string.time_description_yesterday);

            } else if (diff <= 3 * 24 * 60 * 60 * 1000) {
                // 3天以内
                strTime = r.getString(R.string.time_description_the_day_before_yesterday);

            } else if (diff <= 90L * 24 * 60 * 60 * 1000) {
                // 90天以内
                strTime = (diff / (24 * 60 * 60 * 1000)) + r.getString(R.string.time_description_x_days_ago);

            } else {
                // 大于90天
                strTime = r.getString(R.string.time_description_greater_than_90_days);
            }
        }

        return strTime;
    }


    /**
     * Measures from today at 00:01:01, keeping the current milliseconds, and truncates to whole
     * days. It returns true only when date is at least 7 full days past that point. Example: 6
     * days and 23 hours later gives 6 and returns false.
     */
    public static boolean afterWeekFromToday(Date date){
        Date today = new Date();
        today.setHours(0);
        today.setMinutes(1);
        today.setSeconds(1);
        return (date.getTime() - today.getTime())/(24*3600*1000) > 6;
    }
    /**
     * Parses a date-only string as midnight, adds exactly 86,400,000 ms and formats the result
     * with a time part.
     */
    public static String timeAddOneDay(String str){
        long time = CalendarUtil.fromDateTimeString(str, "yyyy-MM-dd");
        return CalendarUtil.toDateTimeString(time + 24 * 3600 * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean afterNow(Date date) {
        return date.getTime() - System.currentTimeMillis() > 0;
    }
    /**
     * Allows 30 seconds of slack, so a start time up to 30,000 ms in the past still counts as
     * after now.
     */
    public static boolean isStartTimeafterNow(Date date) {
        return date.getTime() - (System.currentTimeMillis() - 1000 * 30) > 0;
    }

    /**
     * Takes the date part before the first space, splits it on "-" and returns piece num (0 year,
     * 1 month, 2 day). One leading zero is stripped, so a month "03" becomes "3". A num beyond the
     * pieces throws ArrayIndexOutOfBoundsException.
     */
    public static String getdate(String date,int num){
        String[] s = date.split(" ")[0].split("-");
        String day = s[num];
        if(day.startsWith("0")){
            day = day.subSequence(1,day.length()).toString();
        }
        return day;
    }



    @SuppressLint("SimpleDateFormat")
    public static long getBetween(String beginTime ,String endTime ,String dataFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        Date beginDate = null;
        Date endDate = null;
        beginDate = sdf.parse(beginTime);
        endDate = sdf.parse(endTime);
        Calendar begin = CalendarUtil.now();
        Calendar end =  CalendarUtil.now();
        begin.setTime(beginDate);
        end.setTime(endDate);

        return getByField(begin, end, Calendar.YEAR);
    }
    @SuppressLint("SimpleDateFormat")
    public static long getBetweenByDays(String beginTime ,String endTime ,String dataFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        Date beginDate = null;
        Date endDate = null;
        beginDate = sdf.parse(beginTime);
        endDate = sdf.parse(endTime);
        long i = AxtUtil.daysOfTwo(beginDate, endDate);
        return i/365;
    }
    /**
     * Whole 24-hour periods from fDate to oDate, truncated toward zero. The result is negative
     * when oDate is earlier.
     */
    public static long daysOfTwo(Date fDate, Date oDate) {
        long time1 = fDate.getTime();
        long time2 = oDate.getTime();
        long between_days=(time2-time1)/(1000*3600*24);
        return between_days;
    }

    private static long getByField(Calendar begin, Calendar end, int field) {
        return    end.get(field) - begin.get(field);
    }

    /**
     * Indexes are 1-based. Any value below 1 or above the array length falls back to the first
     * entry. Example: with three types, 2 returns the second and 4 returns the first.
     */
    public static String getClazzWorkTypeString(int clazzWorkTypeIndex) {
        if (clazz_work_types == null) {
            Context context = CommonApplication.getContext();
            clazz_work_types = context.getResources().getStringArray(R.array.clazz_work_types);
        }
        // 超出范围的类型按第一种处理
        if (clazzWorkTypeIndex < 1 || clazzWorkTypeIndex > clazz_work_types.length) {
            clazzWorkTypeIndex = 1;
        }
        return clazz_work_types[clazzWorkTypeIndex - 1];
    }

    /**
     * Adds a pre-draw listener that copies the layout's measured height into commentLayoutHeight
     * on every frame. Returning true lets drawing proceed. Each call registers one more listener,
     * which stays on the observer.
     */
    public static void getLayoutHeight(final LinearLayout layout) {
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                commentLayoutHeight = layout.getMeasuredHeight();
                return true;
            }
        });
    }

    /**
     * Builds and shows a full-screen transparent PopupWindow holding the comment input, starting
     * in keyboard mode. The local RecordStatusManager owns the voice state and polls every 500 ms
     * while the window is showing, posting CommentPostControlStatusEvent so the list can follow
     * the popup. The final poll after dismissal reports isShowing false and stops. In voice mode,
     * touches reach fingerMove through the touch interceptor. Text is sent through the Enter key
     * or the send button. Any exception while building the window is printed and the popup is not
     * shown.
     */
    public static void showPostCommentControl(final View parent, final Integer workScorePosition, final Integer commentPosition, final Object returnData,final View itemSelecterView, final DataOfCommentNeed dataOfCommentNeed) {
        final Context context = CommonApplication.getContext();
        try {
            final PopupWindow window = new PopupWindow(context);

            final LinearLayout windowRoot = new LinearLayout(context);
            final LinearLayout container = (LinearLayout) View.inflate(context, R.layout.control_post_comment, null);

            windowRoot.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) {
                {
                    gravity = Gravity.CENTER;
                }
            });
            windowRoot.setGravity(Gravity.CENTER);
            // Dismiss is called here on a window that has not been shown yet.
            if (dataOfCommentNeed.isWindowsDismis) {
                window.dismiss();
            }
            final RelativeLayout top_area_layout = (RelativeLayout) container.findViewById(R.id.top_area_layout);
            final LinearLayout voice_layout = (LinearLayout) container.findViewById(R.id.voice_layout);
            final LinearLayout keyboard_layout = (LinearLayout) container.findViewById(R.id.keyboard_layout);
            final TextView switch_to_keyboard = (TextView) container.findViewById(R.id.switch_to_keyboard);
            final TextView switch_to_voice = (TextView) container.findViewById(R.id.switch_to_voice);
            final TextView voice_button = (TextView) container.findViewById(R.id.voice_button);
            final EditText comment_text = (EditText) container.findViewById(R.id.comment_text);
            final TextView send_comment = (TextView) container.findViewById(R.id.send_comment);
            final TextView voice_record_hint = (TextView) container.findViewById(R.id.voice_record_hint);
            final View voice_record_amplitude = container.findViewById(R.id.voice_record_amplitude);

            // Local class so it can capture the method's final parameters: returnData, positions,
            // itemSelecterView and dataOfCommentNeed. One instance exists per popup.
            class RecordStatusManager {
                PopupWindow window;
                TextView voice_button;
                TextView voice_record_hint;
                View voice_record_amplitude;

                /**
                 * True between an ACTION_DOWN inside the voice button and the matching UP or
                 * CANCEL; fingerMove ignores MOVE and UP while it is false.
                 */
                boolean isRecording;


                Resources resource = CommonApplication.getContext().getResources();
                /**
                 * Fixed once per popup from the current time to the second, so every recording
                 * made in the same popup uses this same path.
                 */
                String recordedFilePath = CommonApplication.getAppDataPath() + File.separator + "temp_voice_comment_" + CalendarUtil.toDateTimeString(new Date(), "yyyyMMddHHmmss") + ".amr";
                String press_to_record = resource.getString(R.string.comment_control_press_to_record);
                String loose_to_send = resource.getString(R.string.comment_control_loose_to_send);
                int textColorOnPress = resource.getColor(R.color.white);
                int textColor = resource.getColor(R.color.text);
                /**
                 * Holds the recording start timestamp while recording. On a long-enough release it
                 * is overwritten with the elapsed duration, so its meaning depends on the moment
                 * it is read.
                 */
                long voiceDurationMs = 0;
                long maxRecordDuration = AudioUtil.getInstance().getMaxRecordDuration();
                Rect voice_button_rect = new Rect();
                String record_duration_hint = resource.getString(R.string.comment_control_record_duration_hint);
                String max_duration_reached = resource.getString(R.string.comment_control_max_duration_reached);
                String replyToWho = resource.getString(R.string.reply_to_who);
                String reolyToAll =resource.getString(R.string.reply_to_all);


                RecordHintType currentHintType = RecordHintType.none;
                long tooShortHintTimestamp = 0;
                /**
                 * Releases sooner than tooShortValve (2000 ms) after the press are rejected as too
                 * short. tooShortHintDuration is how long that hint stays before the poller clears
                 * it.
                 */
                long tooShortValve = 2000;
                long tooShortHintDuration = 2 * 1000;


                RecordStatusManager(final PopupWindow window, final View top_area_layout, TextView voice_button, TextView voice_record_hint, View voice_record_amplitude, final LinearLayout voice_layout) {
                    this.window = window;
                    this.voice_button = voice_button;
                    this.voice_record_hint = voice_record_hint;
                    this.voice_record_amplitude = voice_record_amplitude;

                    // Self-rescheduling poll: it reposts itself every 500 ms only while the window
                    // is showing, so dismissing the popup ends the loop after one final status
                    // event.
                    voice_record_hint.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommentPostControlStatusEvent statusEvent = new CommentPostControlStatusEvent();
                            statusEvent.isShowRecordingUI = ViewUtil.isVisible(voice_layout);
                            statusEvent.workScorePosition = workScorePosition;
                            statusEvent.commentPosition = commentPosition;
                            if (!window.isShowing()) {
                                statusEvent.isShowing = false;
                                if(itemSelecterView != null){
                                 itemSelecterView.setVisibility(View.INVISIBLE);
                                 }
                                CommonApplication.getEventBus().post(statusEvent);
                            } else {
                                statusEvent.isShowing = true;
                                if(itemSelecterView != null){
                                    itemSelecterView.setVisibility(View.VISIBLE);
                                }

                                statusEvent.editAreaDistanceFromTopOfDisplayPx = top_area_layout.getHeight();
                                CommonApplication.getEventBus().post(statusEvent);

                                // The too-short hint is cleared once more than 2 s have passed.
                                // Because the check runs on 500 ms ticks, the hint shows for 2 to
                                // 2.5 s.
                                if (currentHintType == RecordHintType.tooShortVoice) {
                                    if (SystemClock.elapsedRealtime() - tooShortHintTimestamp > tooShortHintDuration) {
                                        setHintType(RecordHintType.none);
                                    }
                                }

                                if (currentHintType == RecordHintType.releaseToPost) {
                                    String displayText = "";
                                    // voiceDurationMs is still the start timestamp here. Example:
                                    // started 12,400 ms ago gives 12 in {currentDuration}, and the
                                    // shown value stops at maxRecordDuration / 1000 once the limit
                                    // passes.
                                    long currentDuration = SystemClock.elapsedRealtime() - voiceDurationMs;
                                    // Without a target passport the hint shows elapsed versus
                                    // maximum seconds. With one, it shows a reply-to-all text on
                                    // the parent client or the target student's name on the
                                    // teacher client.
                                    if (dataOfCommentNeed.passportId==null) {
                                        if (currentDuration > maxRecordDuration) {
                                            currentDuration = maxRecordDuration;
                                            displayText = max_duration_reached + record_duration_hint.replace("{currentDuration}", String.valueOf(currentDuration / 1000)).replace("{maxDuration}", String.valueOf(maxRecordDuration / 1000));
                                        } else {
                                            displayText = record_duration_hint.replace("{currentDuration}", String.valueOf(currentDuration / 1000)).replace("{maxDuration}", String.valueOf(maxRecordDuration / 1000));
                                        }
                                    }else {
                                        if (AxtApplication.isParentClient()) {
                                            displayText = reolyToAll;
                                        }else{
                                            Student student = StudentManager.getInstance().queryForId(dataOfCommentNeed.passportId);
                                            displayText = String.format(replyToWho, student.getDisplayName());
                                        }
                                    }
                                    // setAtVoiceDisplay replaces this text whenever the popup is a
                                    // reply or @ comment.
                                    setAtVoiceDisplay(displayText);
                                    int amp = AudioUtil.getInstance().getRecorderAmplitudeLevel(100);
                                    // The recorder amplitude is mapped onto the amplitude
                                    // drawable's level.
                                    voice_record_amplitude.getBackground().setLevel(amp);
                                }
                                voice_record_hint.postDelayed(this, 500);
                            }
                        }
                    }, 500);
                }

                /**
                 * For reply or @ popups the hint turns orange-red and names the reply target,
                 * following the same branches as the text hint set after construction. Otherwise
                 * the given text is shown.
                 */
                void setAtVoiceDisplay(String displayText) {
                    if (dataOfCommentNeed.isReplyOrAt) {
                        voice_record_hint.setTextColor(context.getResources().getColor(R.color.orange_red));
                        if (AxtApplication.isParentClient()) {
                            // The special chooseFigure value 10001 selects the all-class-teachers
                            // wording on the parent client.
                            if(dataOfCommentNeed.chooseFigure == 10001){
                                voice_record_hint.setText(context.getString(R.string.reply)+context.getString(R.string.all_of_clazz_teacher));
                            }else{
                                voice_record_hint.setText(context.getString(R.string.reply_clazz));
                            }
                        }else{
                            if (dataOfCommentNeed.passportId != null) {
                                Student replyedStudent = StudentManager.getInstance().getByPid(dataOfCommentNeed.passportId);
                                voice_record_hint.setText(context.getString(R.string.reply) + replyedStudent.getDisplayName() + context.getString(R.string.parent));
                            } else {
                                voice_record_hint.setText(context.getString(R.string.reply_clazz));
                            }
                        }

                    } else {
                        voice_record_hint.setText(displayText);
                    }
                }

                /**
                 * Drives the hold-to-talk gesture. Pressing inside the voice button starts
                 * recording. Moving more than 70 dp above the button switches to the cancel hint.
                 * Release either discards, rejects as too short or posts the voice comment. CANCEL
                 * always stops without posting. The button rect is refreshed from its global
                 * visible area on every event.
                 */
                void fingerMove(MotionEvent event) {
                    voice_button.getGlobalVisibleRect(voice_button_rect);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press outside the button starts nothing, so the following MOVE and
                            // UP events are ignored.
                            if (voice_button_rect.contains(x, y)) {
                                isRecording = true;
                                voiceDurationMs = SystemClock.elapsedRealtime();
                                setHintType(RecordHintType.releaseToPost);

                                startRecord();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isRecording) {
                                if (isInCancelArea(voice_button_rect, x, y)) {
                                    setHintType(RecordHintType.releaseToCancel);
                                } else {
                                    setHintType(RecordHintType.releaseToPost);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:


                            if (isRecording) {
                                setHintType(RecordHintType.none);
                                // Recording stops on every release before the outcome is decided,
                                // so no branch leaves the recorder running.
                                stopRecord();
                                if (isInCancelArea(voice_button_rect, x, y)) {
                                    // do nothing
                                } else {
                                    // Example: releasing 1,500 ms after the press is under 2000 ms
                                    // and shows the too-short hint without posting.
                                    if (SystemClock.elapsedRealtime() - voiceDurationMs < tooShortValve) {
                                        setHintType(RecordHintType.tooShortVoice);
                                    } else {
                                        // Converts the start timestamp into the elapsed duration,
                                        // capped at the maximum. Example: 8,300 ms held gives
                                        // 8,300 and is posted as 8 seconds.
                                        voiceDurationMs = SystemClock.elapsedRealtime() - voiceDurationMs;
                                        if (voiceDurationMs > maxRecordDuration) {
                                            voiceDurationMs = maxRecordDuration;
                                        }

                                        postVoiceComment(voiceDurationMs);
                                    }
                                }

                                isRecording = false;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (isRecording) {
                                setHintType(RecordHintType.none);
                                stopRecord();
                                isRecording = false;
                            }
                            break;
                    }
                }

                void startRecord() {
                    AudioUtil.getInstance().recordStart(recordedFilePath);
                }

                void stopRecord() {
                    AudioUtil.getInstance().recordStop();
                }

                /**
                 * Cancel zone is any y more than 70 dp above the button's top edge. Example: at
                 * density 3 with the top at 1500 px, any y below 1290 px cancels.
                 */
                boolean isInCancelArea(Rect voice_button_rect, int x, int y) {
                    return voice_button_rect != null && voice_button_rect.top - UnitUtil.dip2px(70) > y;
                }

                /**
                 * Drawable levels select the background state: the button uses 1 while it reads
                 * release-to-send, and the hint background uses 1 for cancel and 2 for too short.
                 * The chosen type is stored for the poller to read.
                 */
                void setHintType(RecordHintType hintType) {
                    switch (hintType) {
                        // none shares its body with default, so any unexpected value resets the
                        // visuals the same way.
                        case none:
                        default:
                            voice_button.getBackground().setLevel(0);
                            voice_button.setText(press_to_record);
                            voice_button.setTextColor(textColor);
                            voice_record_hint.setVisibility(View.GONE);
                            voice_record_hint.getBackground().setLevel(0);
                            voice_record_hint.setText("");
                            voice_record_amplitude.setVisibility(View.GONE);
                            voice_record_amplitude.getBackground().setLevel(0);
                            break;
                        case releaseToPost:
                            voice_button.getBackground().setLevel(1);
                            voice_button.setText(loose_to_send);
                            voice_button.setTextColor(textColorOnPress);
                            voice_record_hint.setVisibility(View.VISIBLE);
                            voice_record_hint.getBackground().setLevel(0);
                            voice_record_amplitude.setVisibility(View.VISIBLE);
                            break;
                        case releaseToCancel:
                            voice_button.getBackground().setLevel(0);
                            voice_button.setText(press_to_record);
                            voice_button.setTextColor(textColor);
                            voice_record_hint.setVisibility(View.VISIBLE);
                            voice_record_hint.getBackground().setLevel(1);
                            voice_record_hint.setText("");
                            voice_record_amplitude.setVisibility(View.GONE);
                            voice_record_amplitude.getBackground().setLevel(0);
                            break;
                        case tooShortVoice:
                            // Timestamp read by the poller to clear this hint after
                            // tooShortHintDuration.
                            tooShortHintTimestamp = SystemClock.elapsedRealtime();
                            voice_button.getBackground().setLevel(0);
                            voice_button.setText(press_to_record);
                            voice_button.setTextColor(textColor);
                            voice_record_hint.setVisibility(View.VISIBLE);
                            voice_record_hint.getBackground().setLevel(2);
                            voice_record_hint.setText("");
                            voice_record_amplitude.setVisibility(View.GONE);
                            voice_record_amplitude.getBackground().setLevel(0);
                            break;
                    }
                    currentHintType = hintType;
                }

                /**
                 * Unicode emojis are mapped through EmojiMapUtil before sending. Dismissing the
                 * window afterwards makes the next poll report isShowing false.
                 */
                void postTextComment(String text) {
                    final CommentNeedToBeSentEvent event = new CommentNeedToBeSentEvent();
                    event.isVoice = false;
                    event.data = returnData;
                    event.text = EmojiMapUtil.replaceUnicodeEmojis(text);
                    event.pid = dataOfCommentNeed.passportId;
                    event.workScore = dataOfCommentNeed.workScore;
                    event.chooseFigure = dataOfCommentNeed.chooseFigure;
                    event.setQuitClazzComment(dataOfCommentNeed.isQuitClazzComment());
                    CommonApplication.getEventBus().post(event);
                    window.dismiss();
                }

                /**
                 * The duration is truncated to whole seconds, so 5,900 ms becomes 5. An existing
                 * recording under 2048 bytes is treated as a failed capture: a toast is shown, no
                 * event is posted and the popup stays open for another try.
                 */
                void postVoiceComment(long voiceDurationMs) {
                    CommentNeedToBeSentEvent event = new CommentNeedToBeSentEvent();
                    event.isVoice = true;
                    event.data = returnData;
                    event.pid = dataOfCommentNeed.passportId;
                    event.workScore = dataOfCommentNeed.workScore;
                    event.voiceDurationInSeconds = voiceDurationMs / 1000;
                    event.chooseFigure = dataOfCommentNeed.chooseFigure;
                    event.voicePath = recordedFilePath;
                    event.setQuitClazzComment(dataOfCommentNeed.isQuitClazzComment());
                    File file = new File(recordedFilePath);
                    if (file.exists() && file.length() < 2048) {
                        DialogUtil.showToast(context.getString(R.string.error_message_record_audio_failed));
                    } else {
                        CommonApplication.getEventBus().post(event);
                        window.dismiss();
                    }
                }

            }

            final RecordStatusManager recordStatusManager = new RecordStatusManager(window, top_area_layout, voice_button, voice_record_hint, voice_record_amplitude, voice_layout);
            final ImageButton chooseAtPeopleForText = (ImageButton) container.findViewById(R.id.icon_text_at);

            // The input hint follows the same target rules as setAtVoiceDisplay. The teacher
            // client also falls back to the class wording for quit-class comments.
            if (dataOfCommentNeed.isReplyOrAt) {
                if (AxtApplication.isParentClient()) {
                    if(dataOfCommentNeed.chooseFigure == 10001){
                        comment_text.setHint(context.getString(R.string.reply)+context.getString(R.string.all_of_clazz_teacher));
                    }else{
                        comment_text.setHint(context.getString(R.string.reply_clazz));
                    }
                    
                } else {
                    if (dataOfCommentNeed.passportId != null && !dataOfCommentNeed.isQuitClazzComment()) {
                        Student replyedStudent = StudentManager.getInstance().getByPid(dataOfCommentNeed.passportId);
                        comment_text.setHint(context.getString(R.string.reply) + replyedStudent.getDisplayName() + context.getString(R.string.parent));
                    } else {
                        comment_text.setHint(context.getString(R.string.reply_clazz));

                    }
                }
            } else {
                if (dataOfCommentNeed.isClazzWork()) {
                    comment_text.setHint(context.getString(R.string.post_reply_comment));
                } else if (dataOfCommentNeed.isPackageResultComment()) {
                    comment_text.setHint(context.getString(R.string.please_add_comment));
                } else {
                    comment_text.setHint(context.getString(R.string.reply_clazz));
                }
            }

            // The @ button needs an activity to start the chooser from, so it is hidden when
            // recordActivity is null.
            if (dataOfCommentNeed.recordActivity == null) {
                chooseAtPeopleForText.setVisibility(View.GONE);
            }
            keyboard_layout.setVisibility(View.VISIBLE);
            voice_layout.setVisibility(View.GONE);
            getLayoutHeight(keyboard_layout);
            // Resets button, hint and amplitude views to their idle look before the window
            // appears.
            recordStatusManager.setHintType(RecordHintType.none);
            top_area_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });

            comment_text.setOnKeyListener(new EditText.OnKeyListener() {
                @Override
                public boolean onKey(View arg0, int keyCode, android.view.KeyEvent keyEvent) {
                    boolean handled = false;
                    // Only the key-up of Enter sends, and only non-empty text. Returning true then
                    // consumes the event.
                    if (keyCode == android.view.KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {

                        if (!Validator.isEmpty(comment_text.getText().toString())) {
                            recordStatusManager.postTextComment(comment_text.getText().toString());
                            handled = true;
                        }
                    }
                    return handled;
                }
            });

            switch_to_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard_layout.setVisibility(View.GONE);
                    voice_layout.setVisibility(View.VISIBLE);
                    // Stops any playing audio before recording can begin, and the soft keyboard is
                    // hidden because voice mode has no text input.
                    AudioUtil.getInstance().playStop();
                    getLayoutHeight(voice_layout);
                    recordStatusManager.setHintType(RecordHintType.none);
                    Os.getInputMethodManager().hideSoftInputFromWindow(comment_text.getWindowToken(), 0);
                }
            });

            switch_to_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard_layout.setVisibility(View.VISIBLE);
                    voice_layout.setVisibility(View.GONE);
                    getLayoutHeight(keyboard_layout);
                    recordStatusManager.setHintType(RecordHintType.none);
                    comment_text.requestFocus();
                    Os.getInputMethodManager().showSoftInput(comment_text, 0);
                }
            });

            send_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks repeat clicks on the send button for 1000 ms so one tap sends one
                    // comment.
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    if (!Validator.isEmpty(comment_text.getText().toString())) {
                        recordStatusManager.postTextComment(comment_text.getText().toString());
                    }
                }
            });

            chooseAtPeopleForText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    // The students list is cast to Serializable for the bundle, so it must be a
                    // serializable List implementation.
                    bd.putSerializable(KEY_STUDENTS, (Serializable) dataOfCommentNeed.students);
                    bd.putInt(KEY_CHOOSE_FIGURE, dataOfCommentNeed.chooseFigure);
                    bd.putString(CLAZZ_ID, dataOfCommentNeed.workScore.getClazzId());
                    ActivityUtil.jump(dataOfCommentNeed.recordActivity, ChooseAitePeopleListActivity.class, RECORD_AT_REQUEST_CODE, bd);
                    window.dismiss();
                }
            });

            // Touches reach fingerMove only in voice mode. A DOWN within 500 ms of the last
            // accepted DOWN is skipped, so a rapid second press cannot start another recording.
            // Returning false keeps normal dispatch, so the popup's buttons still receive their
            // clicks.
            window.setTouchInterceptor(new View.OnTouchListener() {
                long lastTimeOfDownEvent = 0;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (keyboard_layout.getVisibility() != View.VISIBLE) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            if(SystemClock.elapsedRealtime() - lastTimeOfDownEvent<500){
                                return false;
                            }
                            lastTimeOfDownEvent = SystemClock.elapsedRealtime();
                        }
                        recordStatusManager.fingerMove(event);
                    }
                    return false;
                }
            });

            window.setOutsideTouchable(false);
            // Focusable with INPUT_METHOD_NEEDED and ADJUST_RESIZE so the EditText can take the
            // soft keyboard and the content resizes above it.
            window.setFocusable(true);
            window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            window.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            window.setContentView(windowRoot);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // The keyboard is requested 200 ms after showing, once the popup window is attached
            // and the EditText can take input.
            comment_text.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Os.getInputMethodManager().showSoftInput(comment_text, 0);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visual states of the voice input handled by setHintType; the poller reads the current one to
     * update text and amplitude.
     */
    enum RecordHintType {
        none, releaseToCancel, releaseToPost, tooShortVoice
    }

    /**
     * Runs the task inside an ORMLite transaction on the current session's connection, so all its
     * writes commit together or roll back if it throws. Exceptions are logged and not rethrown, so
     * the caller cannot tell whether the task committed.
     */
    public static void executeDBTransactionTask(final Runnable task) {
        try {
            final ConnectionSource con = AxtApplication.getCurrentSession().getDatabaseHelper().getConnectionSource();
            TransactionManager.callInTransaction(con, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    task.run();
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    /**
     * Each icon loader passes 0 for both size arguments, uses ARGB_4444 bitmaps and passes the
     * same placeholder drawable for both drawable arguments; only the placeholder differs between
     * them.
     */
    public static void loadUserIconToImageView(String url, ImageView iv) {
        ImageUtil.loadToImageView(url, iv, 0, 0, Bitmap.Config.ARGB_4444, R.drawable.icon_child_placeholder, R.drawable.icon_child_placeholder);
    }

    public static void loadTeachMemberIconToImageView(String url, ImageView iv) {
        ImageUtil.loadToImageView(url, iv, 0, 0, Bitmap.Config.ARGB_4444, R.drawable.icon_teacher_placeholder, R.drawable.icon_teacher_placeholder);
    }

    public static void loadStuMemberIconToImageView(String url, ImageView iv) {
        ImageUtil.loadToImageView(url, iv, 0, 0, Bitmap.Config.ARGB_4444, R.drawable.icon_child_placeholder, R.drawable.icon_child_placeholder);
    }

    public static void loadTeacherIconToImageView(String url, ImageView iv) {
        ImageUtil.loadToImageView(url, iv, 0, 0, Bitmap.Config.ARGB_4444, R.drawable.icon_teacher_placeholder, R.drawable.icon_teacher_placeholder);
    }

    public static void loadStudentIconToImageView(String url, ImageView iv) {
        ImageUtil.loadToImageView(url, iv, 0, 0, Bitmap.Config.ARGB_4444, R.drawable.icon_child_placeholder, R.drawable.icon_child_placeholder);
    }

    public static void loadCourseIconToImageView(String url, ImageView iv) {
        ImageUtil.loadToImageView(url, iv, 0, 0, Bitmap.Config.ARGB_4444, R.drawable.icon_course_material_cover_placeholder, R.drawable.icon_course_material_cover_placeholder);
    }

    /**
     * True when the available ROM space is at least 3,145,728 bytes; exactly the threshold counts
     * as enough.
     */
    public static boolean isEnoughRomSpace() {
        long remainRom = Device.getRomAvailableSize();
        long valve = 3145728L; // 3 MB
        if (remainRom >= valve) {
            return true;
        }
        return false;
    }

    /**
     * Only strings longer than the limit are cut. StringUtils.abbreviate ends them with "..."
     * inside the limit, so "abcdefghij" with 7 becomes "abcd...". The limit must be at least 4 for
     * such strings or abbreviate throws IllegalArgumentException.
     */
    public static String abbreviateString(String aString, int limitedLength) {
        if (StringUtils.isNotEmpty(aString) && aString.length() > limitedLength) {
            return StringUtils.abbreviate(aString, limitedLength);
        }
        return aString;
    }

    /**
     * Clears any listener left by checkUpdateWithCustomListener so Umeng's own popup handles the
     * result, with checks allowed on any network.
     */
    public static void checkUpdate(final Context activity) {
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(null);

        UmengUpdateAgent.update(activity);
    }

    /**
     * Installs a listener that shows the update dialog, a no-update toast or a timeout toast, then
     * forces a check. Other status codes are ignored silently.
     */
    public static void checkUpdateWithCustomListener(final Context activity) {
        //设置false后才能正常使用自定义回调
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                        break;
                    case 1: // has no update
                        DialogUtil.showToast(activity.getString(R.string.update_no_update));
                        break;
                    case 3: // time out
                        DialogUtil.showToast(activity.getString(R.string.update_timeout));
                        break;
                }
            }
        });

        UmengUpdateAgent.forceUpdate(activity);
    }

    /**
     * Confirm starts a forced update check. Cancel logs out with an empty message, so no toast is
     * shown.
     */
    public static void showForceUpdate(final Context context) {
        DialogUtil.showAlert("升级提示", context.getString(R.string.global_error_http_410_version_too_old_need_update), context.getString(R.string.confirm), context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                checkUpdateWithCustomListener(context);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                logout("");
            }
        });
    }

    /**
     * Synchronized so concurrent forced logouts mark the session one at a time. ForceLogoutEvent
     * is posted even when there is no current session, so subscribers always run the logout flow.
     */
    public static synchronized void logout(String alertMessage) {
        if (!Validator.isEmpty(alertMessage)) {
            DialogUtil.showToast(alertMessage);
        }
        AxtSession st = AxtApplication.getCurrentSession();
        if (st != null) {
            st.setIsValid(false);
            AxtApplication.setCurrentSession(st);
        }

        ForceLogoutEvent request = new ForceLogoutEvent();
        request.alertMessage = alertMessage;
        CommonApplication.getEventBus().post(request);
    }

    /**
     * Returns the manifest versionName, or "" when the package cannot be found.
     */
    public static String getAppVersion() {
        String appVersion = "";
        try {
            Context contex = CommonApplication.getContext();
            PackageManager pm = contex.getPackageManager();
            PackageInfo info = pm.getPackageInfo(contex.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("Failed to get app version.");
        }

        return appVersion;
    }

    /**
     * commit writes synchronously on the calling thread; its boolean result is not checked.
     */
    public static void storeKeyValue(String key, String value) {
        SharedPreferences sharedPreferences = initSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads the same preference file as storeKeyValue and returns "" for a key that was never
     * stored.
     */
    public static String getValueByKey(String key) {
        SharedPreferences sp = CommonApplication.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp == null)
            return "";
        return sp.getString(key, "");
    }

    private static SharedPreferences initSharedPreferences() {
        return CommonApplication.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sends whatever is stored under client_id, which is "" if nothing has been stored, through
     * InformationHelper.
     */
    public static void sendInformationForPushMessage(){
        String clientId = AxtUtil.getValueByKey("client_id");
        InformationHelper informationHelper = new InformationHelper();
        informationHelper.sendPushToken(clientId, false);
    }

    /**
     * Shows the layout in a translucent full-screen dialog that any touch on its mask image
     * closes. The layout must contain R.id.mask_image.
     */
    public static void showMask(final Activity activity, int layoutId) {
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            ImageView mask = (ImageView) view.findViewById(R.id.mask_image);
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(view);
            dialog.show();
            mask.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.performClick();
                    dialog.dismiss();
                    return true;
                }
            });
    }

    /**
     * Voice comments show the player with only the commenter name; text comments hide it and show
     * the text.
     */
    public static void setCommentTextAndVoice(Comment comment, TextView commentText, TextView commentDateAndTime, PlayerButton commentVoice) {
        if (comment.isVoiceComment()) {
            drawVoiceCommentUI(comment, commentText, commentDateAndTime, commentVoice);
        } else {
            drawTextCommentUI(comment, commentText, commentDateAndTime, commentVoice);
        }
    }

    /**
     * The commenter and the text are escaped and concatenated into HTML, so they show as typed.
     * The name colour differs between the parent and teacher clients.
     */
    public static void drawTextCommentUI(Comment comment, TextView comment_text, TextView commentDateAndTime, PlayerButton comment_voice) {
        if (AxtApplication.isParentClient()) {
            // A null comment text is turned into "" by defaultString so only the name is shown.
            comment_text.setText(Html.fromHtml("<font color=#3ca2c8>" + TextUtils.htmlEncode(comment.getCommenter()) + ":</font> " + TextUtils.htmlEncode(StringUtils.defaultString(comment.getCommentText()))));
        } else {
            comment_text.setText(Html.fromHtml("<font color=#61a84e>" + TextUtils.htmlEncode(comment.getCommenter()) + ":</font> " + TextUtils.htmlEncode(StringUtils.defaultString(comment.getCommentText()))));
        }
        comment_voice.setVisibility(View.GONE);
        commentDateAndTime.setText(comment.getCommentedAt());
    }

    /**
     * Only the escaped commenter name goes into the text view; the audio comes from the comment's
     * voice resource via the player button.
     */
    public static void drawVoiceCommentUI(Comment comment, TextView commentText, TextView commentDateAndTime, PlayerButton commentVoice) {
        if (AxtApplication.isParentClient()) {
            commentText.setText(Html.fromHtml("<font color=#3ca2c8>" + TextUtils.htmlEncode(comment.getCommenter()) + ":</font> "));
        } else {
            commentText.setText(Html.fromHtml("<font color=#61a84e>" + TextUtils.htmlEncode(comment.getCommenter()) + ":</font> "));
        }
        commentVoice.setVisibility(View.VISIBLE);
        commentVoice.setAXTResource(comment.getCommentVoiceResource());
        commentDateAndTime.setText(comment.getCommentedAt());
    }

    /**
     * Builds "commenter reply target" HTML. On the parent client a teacher commenter targets the
     * student's parents and anyone else targets all class teachers. On the teacher client a parent
     * commenter targets all class teachers, otherwise the student's parents. When that student is
     * not found, a no-such-student string is used instead.
     */
    public static void setAtCommenter(Comment comment, TextView commenter, Context context) {
        Student student = StudentManager.getInstance().getByPid(comment.getPassportId());
        if (AxtApplication.isParentClient()) {
            if (comment.getCommenterType().equals("Teacher")) {
                commenter.setText(Html.fromHtml("<font color=#3ca2c8>" + TextUtils.htmlEncode(comment.getCommenter()) + "</font>" + "<font color=#000000>" + context.getString(R.string.reply) + "</font>" + "<font color=#3ca2c8>" + TextUtils.htmlEncode(student.getDisplayName()) + context.getString(R.string.parent)));
            } else {
                commenter.setText(Html.fromHtml("<font color=#3ca2c8>" + TextUtils.htmlEncode(comment.getCommenter()) + "</font>" + "<font color=#000000>" + context.getString(R.string.reply) + "</font>" + "<font color=#3ca2c8>" + context.getString(R.string.all_of_clazz_teacher)));
            }
        } else {
            if (comment.getCommenterType().equals("Parent")) {
                commenter.setText(Html.fromHtml("<font color=#61a84e>" + TextUtils.htmlEncode(comment.getCommenter()) + "</font>"
                        + "<font color=#000000>" + context.getString(R.string.reply) + "</font>"
                        + "<font color=#61a84e>" + context.getString(R.string.all_of_clazz_teacher)));
            } else {
                commenter.setText(Html.fromHtml(
                        "<font color=#61a84e>" + TextUtils.htmlEncode(comment.getCommenter()) + "</font>"
                                + "<font color=#000000>" + context.getString(R.string.reply) + "</font>"
                                + "<font color=#61a84e>" + (student == null ? context.getString(R.string.clazz_work_no_such_student) : (TextUtils.htmlEncode(student.getDisplayName()) + context.getString(R.string.parent)))));

            }
        }
    }


    public static void setCommenterColor(TextView commenter, Context context) {
        if (AxtApplication.isParentClient()) {
            commenter.setTextColor(context.getResources().getColor(R.color.theme_color_teacher));
        } else {
            commenter.setTextColor(context.getResources().getColor(R.color.green_theme));
        }
    }

    public static void setSelector(ImageView iv, boolean flag, Context context) {
        if (flag) {
            iv.setBackgroundColor(context.getResources().getColor(R.color.theme_color_parent));
        } else {
            iv.setBackgroundColor(context.getResources().getColor(R.color.select_indicator_for_work_score));
        }
    }

    /**
     * Checks by id whether the comment is present. If it is, remove(comment) drops the first
     * element that equals it under Comment.equals. The same list is returned, modified in place.
     */
    public static List<Comment> removeCommentFromList(List<Comment> commentList, Comment comment) {
        boolean isDeleteTheComment = false;
        for (Comment item : commentList) {
            if (item.getId().equals(comment.getId())) {
                isDeleteTheComment = true;
            }
        }
        if (isDeleteTheComment) {
            commentList.remove(comment);
        }

        return commentList;
    }

    /**
     * Each string is trimmed first, so whitespace-only entries count as empty. An empty list
     * returns true.
     */
    public static <T extends String> boolean isAllNotEmpty(List<T> strs) {
        return FluentIterable.from(strs).allMatch(new Predicate<T>() {
            @Override
            public boolean apply(T input) {
                return !Strings.isNullOrEmpty(input.trim());
            }
        });
    }

    public static int getScreenWidthInPixels(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;
    }

    public static int getScreenHeightInPixels(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        return height;
    }

    public static String getHttpUserAgentInfo() {

        // StringUtils.join with no separator concatenates the pieces, giving "name/version (brand
        // model; Android release)".
        return StringUtils.isEmpty(HTTP_USER_AGENT_INFO) ? StringUtils.join(new String[]{AxtApplication.getAppName(), Constants.BACK_SLASH, getAppVersion(),
                Constants.SPACE, Constants.LEFT_BRACKET, Build.BRAND,Constants.SPACE, Build.MODEL, Constants.SEMICOLON, Constants.SPACE,
                Constants.ANDROID, Constants.SPACE, Build.VERSION.RELEASE, Constants.RIGHT_BRACKET}) : HTTP_USER_AGENT_INFO;
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when that resource id is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The int cast applies to milliSecond before dividing. Example: 125,000 ms gives 2 minutes and
     * 5 seconds, shown as 02'05".
     */
    public static String setMillisecondToMiniteSecond(long milliSecond) {
        int minite = (int) milliSecond / 60000;
        int second = (int) (milliSecond - minite * 1000 *60) / 1000;
        return setTimeToStr(minite) + AxtUtil.Constants.SINGLE_QUOTATION +  setTimeToStr(second) + AxtUtil.Constants.Double_QUOTATION;
    }
    /**
     * Example: 605 seconds give 10 minutes and 5 seconds, shown as 10'05". The next method formats
     * the same split as 10:05.
     */
    public static String setSecondToMiniteSecond(int second) {
        int minite = second / 60;
        int leftSecond = second % 60;
        return setTimeToStr(minite) + AxtUtil.Constants.SINGLE_QUOTATION +  setTimeToStr(leftSecond) + AxtUtil.Constants.Double_QUOTATION;
    }
    public static String setSecondToMiniteSecondToCommonFormat(int second) {
        int minite = second / 60;
        int leftSecond = second % 60;
        return setTimeToStr(minite) + AxtUtil.Constants.COLON  +  setTimeToStr(leftSecond);
    }
    /**
     * 0 gives "00" and 1 to 9 gain a leading zero. Values from 10 up, and negatives, are
     * unchanged.
     */
    private static String setTimeToStr(int time){
        return time == 0 ? "00" : time > 0 && time < 10 ? "0" + time : String.valueOf(time);
    }
    /**
     * Drops the four hyphens at indexes 8, 13, 18 and 23 of the 36-character canonical UUID,
     * leaving 32 hex characters.
     */
    public static String getRandomUUID() {
        String str = UUID.randomUUID().toString();
        return str.substring(0, 8) + str.substring(9, 13) + str.substring(14, 18) + str.substring(19, 23) + str.substring(24);
    }


    /**
     * Parses with from and formats with to, so the from pattern must match the input string.
     */
    public static String convertDateFormat(String unConvetedDateStr, DateFormat from, DateFormat to) {
        Date originalDate = null;
        try {
            originalDate = from.parse(unConvetedDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String converedDateStr = to.format(originalDate);
        return converedDateStr;
    }

    public static String getPercentByNum(int num) {
        return num + Constants.PERCENT;
    }

    /**
     * The voice file becomes an upload request whose meta carries extname and the duration in
     * seconds, with the comment attached as extra data. Online, a progress dialog opens and the
     * request is posted to the event bus. Offline, the file is stored as a local Resource whose
     * "origin" entry is its absolute path, and the comment is saved locally with that resource
     * attached.
     */
    public static void setVoiceComment(CommentNeedToBeSentEvent event, final Comment commentToBeSend, final BaseFrameActivity activity) {
        final Upload_mp3_request request = new Upload_mp3_request();
        final File file = new File(event.voicePath);
        request.file = file;
        HashMap<String, String> meta = new HashMap<String, String>();
        meta.put("extname", event.extname);
        meta.put("audioDuration", String.valueOf(event.voiceDurationInSeconds));
        request.meta = meta;
        request.setExtraData(commentToBeSend);

        if (Device.isNetworkConnected()) {
            activity.showProgressDialog(activity.getString(R.string.uploading_please_wait));
            CommonApplication.getEventBus().post(request);
        } else {
            Resource resource = new Resource();
            resource.setLocalResourceInfo(file, meta);
            HashMap<String, String> files = new HashMap<String, String>();
            files.put("origin", file.getAbsolutePath());
            resource.setFiles(files);
            ResourceManager.getInstance().create(resource);
            commentToBeSend.setCommentVoiceLocalInfo(resource);
            CommentManager.getInstance().create(commentToBeSend);
        }
    }


    /**
     * Captures the layout's screen Y now, then after 100 ms scrolls by how far its measured bottom
     * passes the screen, plus moreHeight. Example: screenHeight 1920, Y 1500 and height 600 give
     * 600 - 420 = 180, so it scrolls 180 + moreHeight. When nothing overflows it scrolls 0 and
     * moreHeight is not added.
     */
    public static void setViewToBottum(final LinearLayout layoutToLocation, View view, final int screenHeight, final ScrollView scrollView, final int moreHeight) {
        int subListLocation[] = new int[2];
        layoutToLocation.getLocationOnScreen(subListLocation);
        final int subListLocationY = subListLocation[1];
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int scrollHeight;
                if (layoutToLocation.getMeasuredHeight() - (screenHeight - subListLocationY) < 0) {
                    scrollHeight = 0;
                }else {
                    scrollHeight = layoutToLocation.getMeasuredHeight() - (screenHeight - subListLocationY) + moreHeight;
                }
                scrollView.scrollBy(0, scrollHeight);
            }
        }, 100);
    }

    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static String cutString(String unCutedstr, int from, int to){
        return unCutedstr.substring(from, to);
    }

    /**
     * Keeps the first 10 characters as yyyy-MM-dd, reformats them to the yyyy年MM月dd日 pattern and
     * drops the first 5 characters (four year digits and 年), leaving month and day.
     */
    public static String convertFormatToMonthAndDay(String unConvetedDateStr) {
        String cutedStr = AxtUtil.cutString(unConvetedDateStr, 0, 10);
        String convertStrWithYear = AxtUtil.convertDateFormat(cutedStr, AxtUtil.YYYY_MM_DD, AxtUtil.FORMAT_CN_DATE);
        String convertStrWithoutYear = AxtUtil.cutString(convertStrWithYear, 5,convertStrWithYear.length());
        return convertStrWithoutYear;
    }

    public static String convertVoiceDuration(String voiceDuration) {
        // null, "" and "0" give 00'00". Any other value is parsed as whole seconds, so non-numeric
        // text throws NumberFormatException.
        return Strings.isNullOrEmpty(voiceDuration) || voiceDuration.equals("0") ? "00'00\"" : AxtUtil.setSecondToMiniteSecond(Integer.parseInt(voiceDuration));
    }

}
