/*
 * Static helpers shared across the app: a nested interface of string and number constants, plus
 * utilities for logout, database transactions, one-time mask dialogs, a wheel-based time picker,
 * screen measurement, text formatting, input checks and RxJava scheduling. Most helpers are
 * independent and keep no state. The shared state is a few mutable static fields: the single
 * dialog slot that every showMask variant fills and dismissMask clears, the lazily loaded
 * clazz_work_types array, commentLayoutHeight written by a pre-draw listener, and the
 * HTTP_USER_AGENT_INFO override. The keyed mask methods read and then set a boolean in
 * AxtConfiguration, so each key's mask appears at most once. setTimeWithMinite builds its wheels
 * with the nested TimeAdapter and picks the minute preselection through the two displayCurrentItem
 * helpers. Many methods reach the application context or current session through AxtApplication or
 * CommonApplication, so the application must already be initialized.
 */
package com.alvivel.axt.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Contacts;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.wheel.WheelView;
import com.alvivel.android.lib.wheel.adapter.AbstractWheelTextAdapter;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.view.custom.report.MaskStatus;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Stopwatch;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.j256.ormlite.misc.TransactionManager;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * Holds only static members and the nested TimeAdapter; apart from logout, nothing here
 * synchronizes access to the mutable static fields below.
 */
public class AxtUtil {

    /**
     * Glued directly, with no separator, in front of the names passed to getPrefixConstant.
     */
    private static final String LEANMESSAGE_CONSTANTS_PREFIX = "com.leancloud.im.guide";

    /**
     * Called while the nested Constants interface initializes, so CONVERSATION_ID is this prefix
     * followed immediately by "conversation_id".
     */
    private static String getPrefixConstant(String constant) {
        return LEANMESSAGE_CONSTANTS_PREFIX + constant;
    }

    /**
     * Interface fields are implicitly public static final; other code matches on the string
     * values, so changing a value, not just a name, changes every key stored or sent with it.
     */
    public interface Constants {
        public static final String TEACHER_CLAZZ_STATUS_LINKS = "students,homework_course_units,homework_package_groups";
        /**
         * Not a compile-time constant because it calls a method, so it is computed when the
         * interface is first initialized instead of being inlined into callers.
         */
        public static final String CONVERSATION_ID = getPrefixConstant("conversation_id");

        public static final String REFRESH_CLAZZSTUDENT = "REFRESH_CLAZZSTUDENT";
        public static final String REFRESH_CLAZZ = "REFRESH_CLAZZ";
        public static final String REFRESH_ALL = "REFRESH_ALL";
        public static final String REPORT_STATUS = "REPORT_STATUS";
        public static final String KEY_GAME = "GAME_NAME";
        public static final String KEY_CLAZZ_NOT_FOUND = "KEY_CLAZZ_NOT_FOUND";
        public static final String KEY_PASSPORT_IDS = "KEY_PASSPORT_IDS";
        public static final String KEY_CONVERSATION_ID = "KEY_CONVERSATION_ID";
        public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
        public static final String KEY_ROUTE_TO = "routeTo";
        public static final String KEY_IS_FROM_NOTIFICATION = "KEY_IS_FROM_NOTIFICATION";
        public static final String KEY_TITLE = "title";
        public static final String KEY_SHOW_BACK_VIEW = "show_back_view";
        public static final String KEY_DISPLAY_CAT_ENTRYPOINT = "display_cat_entrypoint";
        public static final String KEY_MINIAPPID = "wxMiniAppId";

        /**
         * SPACE, BACK_SLASH (which holds a forward slash), LEFT_BRACKET, RIGHT_BRACKET, SEMICOLON
         * and ANDROID are the pieces getHttpUserAgentInfo joins into its default user-agent
         * string.
         */
        public static final String SPACE = " ";//空格
        public static final String PERCENT = "%";
        public static final String QUESTION_MARK = "?";
        public static final String BACK_SLASH = "/";
        public static final String ANDROID = "Android";


        //时间相关的常量
        public static final String MON = "Mon";
        public static final String TUE = "Tue";
        public static final String WED = "Wed";
        public static final String THU = "Thu";
        public static final String FRI = "Fri";
        public static final String SAT = "Sat";
        public static final String SUN = "Sun";
        /**
         * Monday-first order, so index 0 is MON and index 6 is SUN; Lists.newArrayList returns a
         * mutable ArrayList, so any caller that edits it changes it for every reader.
         */
        public static final List<String> WEEKDAYS =
                Lists.newArrayList(MON, TUE, WED, THU, FRI, SAT, SUN);
        /**
         * Two-entry minute list for setTimeWithMinite; with length 2 the picker preselects through
         * displayCurrentItemForTwoItem, so only minutes 0 and 30 get their own wheel positions.
         */
        public static final String[] minusDataOfAssignHomework = new String[]{"00", "30"};

        //作业类型,常规
        public static final String NORMAL_TYPE = "normal";
        public static final String VIDEO_LESSON = "video_lesson";
        //作业类型,日常口语
        public static final String DAILY_TYPE = "daily_oral";
        //作业类型,考试模拟
        public static final String SIMULATION_TYPE = "simulation_oral";

        public static final String OFFICIAL_HOST = "current_official_url";
        public static final String UPLOAD_HOST = "current_upload_url";

        public static final String HTML_CONTENT = "text/html";
        public static final String UTF8 = "utf-8";

        public static final String PROXY_HOST = "PROXY_HOST";
        public static final String PROXY_PORT = "PROXY_PORT";
        public static final String DEFAULT_PROXY_PORT = "8888";
        public static final String KEY_USER = "KEY_USER";
        public static final String KEY_TEACHER = "KEY_TEACHER";
        public static final String KEY_CLAZZ = "KEY_CLAZZ";
        public static final String KEY_USER_ADDRESS = "KEY_USER_ADDRESS";
        public static final String KEY_SCHOOL = "KEY_SCHOOL";

        /**
         * Same charset as UTF8 in upper case; Java charset lookups ignore case, so both name the
         * same encoding.
         */
        public static final String UTF8_UNICODE = "UTF-8";
        public static final int DEFAULT_TITLE_MAX_LENGTH = 30;

        public static final String MOCK_MAX_FAN_ID = "999999999999";


        public static final String KEY_CATEGORY = "KEY_CATEGORY";
        public static final String KEY_COURSE = "KEY_COURSE";
        public static final String KEY_COURSE_ID = "KEY_COURSE_ID";
        public static final String KEY_COURSE_NAME = "KEY_COURSE_NAME";
        public static final String KEY_UNIT_TYPE = "KEY_UNIT_TYPE";
        public static final String KEY_HOMEWORK_RESULT = "KEY_HOMEWORK_RESULT";
        public static final String KEY_HOMEWORK_TEMPLATE_RESULT = "KEY_HOMEWORKTEMPLATERESULT";
        public static final String KEY_CLAZZ_STATUS = "KEY_CLAZZ_STATUS";
        public static final String KEY_OPERATION_MESSAGE = "KEY_OPERATIONMESSAGE";

        public static final String KEY_CLAZZ_RECORD = "KEY_CLAZZ_RECORD";
        public static final String KEY_IS_NO_HOMEWORK_THIS_WEEK = "KEY_IS_NO_HOMEWORK_THIS_WEEK";
        public static final String KEY_USER_NAME = "KEY_USER_NAME";
        public static final String KEY_CLAZZ_RECORD_ID = "KEY_CLAZZ_RECORD_ID";
        public static final String KEY_HOMEWORK_RESULT_ID = "KEY_HOMEWORK_RESULT_ID";
        public static final String KEY_PACKAGES = "KEY_PACKAGES";
        public static final String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";
        public static final String KEY_CLAZZ_WORK = "KEY_CLAZZ_WORK";
        public static final String KEY_HOMEWORK = "KEY_HOMEWORK";
        public static final String KEY_SOCIAL_ACTIVITY_MESSAGE = "KEY_SOCIAL_ACTIVITY_MESSAGE";
        public static final String KEY_CLAZZ_NAME = "KEY_CLAZZ_NAME";
        public static final String KEY_NOTIFICATION_EVENT_TYPE = "KEY_NOTIFICATION_EVENT_TYPE";
        public static final String KEY_NOTIFICATION_MESSAGE = "KEY_NOTIFICATIONMESSAGE";
        public static final String KEY_CLAZZ_LIST = "KEY_CLAZZ_LIST";
        public static final String KEY_CURRENT_STUDENT_INDEX = "KEY_CURRENT_STUDENT_INDEX";
        public static final String KEY_HOMEWORK_PACKAGE = "KEY_HOMEWORK_PACKAGE";
        public static final String KEY_CLAZZ_WORK_ID = "KEY_CLAZZ_WORK_ID";
        public static final String KEY_RECEIVED_HOMEWORK_BROADCAST = "KEY_RECEIVED_HOMEWORK_BROADCAST";
        public static final String KEY_STUDENTS = "KEY_STUDENTS";
        public static final String KEY_HAS_PUSHED_HOMEWORK_NOTIFICATION_TO_TEACHER = "KEY_HAS_PUSHED_HOMEWORK_NOTIFICATION_TO_TEACHER";

        public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
        public static final String KEY_HOMEWORK_ID = "KEY_HOMEWORK_ID";

        public static final String KEY_PACKAGE_GROUP = "KEY_PACKAGE_GROUP";
        public static final String KEY_COURSE_IDS = "KEY_COURSE_IDS";
        public static final String KEY_COURSE_LIST = "KEY_COURSE_LIST";

        public static final String KEY_STUDENT = "KEY_STUDENT";
        public static final String KEY_HOMEWORK_DETAIL_OPEN_HAS_SHOW_MAKS = "KEY_HOMEWORK_DETAIL_OPEN_HAS_SHOW_MAKS";
        public static final String KEY_IMGROUP = "KEY_IMGROUP";
        public static final String KEY_IMMEMBER = "KEY_IMMEMBER";
        public static final String KEY_VIDEO_URL = "video_url";
        public static final String KEY_COVER_URL = "cover_url";
        /**
         * KEY_SESSION holds an HTTP header name, and KEY_JWT_TOKEN_BEARER ends with a space so a
         * token can be appended directly, as "Bearer " + token, to form the value of the
         * Authorization header named by KEY_JWT_TOKEN_KEY.
         */
        public static final String KEY_SESSION = "Set-Cookie";
        public static final String KEY_JWT_TOKEN_KEY = "Authorization";
        public static final String KEY_JWT_TOKEN_BEARER = "Bearer ";

        public static final String KEY_SHOW_LOGIN_GUIDE = "key_show_login_guide";

        public static final String AXT_PARENT_APP_NAME = "AXT_PARENT";
        public static final String AXT_TEACHER_APP_NAME = "AXT_TEACHER";

        public static final int TEACHER_CLIENT_INT_TYPE = 1;

        public static final int TYPE_POST_FEEDBACK_TEACHER = 1;

        public static final String VALUE_GOOD_CONTENT = "goodContent";
        public static final String VALUE_PARENT_APP = "parentApp";
        public static final String VALUE_SINGLE_JUMP = "singleJump";

        public static final String IS_MUTED = "IS_MUTED";
        public static final String KEY_VOICE_PATH = "KEY_VOICE_PATH";
        public static final String KEY_POSITION = "POSOTION";
        public static final String KEY_HONORS = "honors";
        public static final String COURSE_ID = "course_id";
        public static final String CLAZZ_ID = "clazz_id";
        public static final String KEY_NOT_LOADING_DATA = "KEY_NOT_LOADING_DATA";
        public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
        public static final String KEY_PARENT_CONTROL = "KEY_PARENTCONTROL";
        public static final String KEY_PLAY_SESSION_ID = "KEY_PLAY_SESSION_ID";
        public static final String KEY_GAME_CONTROL = "KEY_GAME_CONTROL";
        public static final String KEY_SELECTED_HONOR_ID = "KEY_SELECTED_HONOR_ID";
        public static final String KEY_RESULT = "key_result";
        public static final String KEY_REQUEST_CODE = "key_request_code";

        public static final String KEY_FORCE_REFRESH = "KEY_FORCE_REFRESH";
        public static final String KEY_PREFIX = "KEY_";
        public static final String IS_JUMP_MESSAGE_TAB = "IS_JUMP_MESSAGE_TAB";
        public static final String KEY_AZJ_VIDEO_LESSON = "KEY_AZJ_VIDEO_LESSON";
        public static final String WEB_URL = "WEB_URL";
        public static final String THIRD_PARTY = "THIRD_PARTY";
        public static final String HAS_OPERATION_POPUP_THIS_TIME = "HAS_OPERATION_POPUP_THIS_TIME";

    //字符串相关的
        public static final String FILES = "files";
        public static final String BYTE = "b";
        public static final String KB = "KB";
        public static final String MB = "MB";
        public static final String GB = "g";
        public static final String ADVANCE_COURSE = "advance_course_url";
        public static final String ORIGIN = "origin";
        public static final String PASSPORT_ID = "passport_id";
        public static final String PRIVATE = "private";
        public static final String PUBLIC = "public";
        public static final String SCHOOL_ID = "school_id";
        public static final String STUDENT_ID = "student_id";
        public static final String KEY_CLIENT_ID = "client_id";
        public static final String KEY_UPLOAD_ACCESS_TOKEN = "access_token";
        public static final String KEY_PATH = "path";
        public static final String KEY_X = "x";
        public static final String KEY_Y = "y";
        public static final String DESTINATION_MP = "mp";
        public static final String SERVER_HOMEWORK_RESULT_KEY = "homework_results";

        /**
         * MOBILE_LENGTH is the length isPhoneNum requires and PASSPORTID_LENGTH the length
         * isALONum requires.
         */
        public static final int MOBILE_LENGTH = 11;
        public static final int MAX_NAME_LENGTH = 8;
        public static final int MAX_VERIFY_CODE_LENGTH = 8;
        public static final int PASSPORTID_LENGTH = 8;

        public static final String CHINESE_PAUSE_MARK = "、";
        public static final String SEMICOLON = ";";
        public static final String EQUAL = "=";
        public static final String AMPERSAND = "&";
        public static final String POUND = "#";
        public static final String LEFT_BRACKET = "(";
        public static final String RIGHT_BRACKET = ")";
        /**
         * COLON and COMMA are full-width CJK punctuation, not ASCII ':' and ',';
         * returnStrWithColon appends this COLON to contact labels.
         */
        public static final String COLON = "：";
        public static final String EMPTY = "";
        public static final String COMMA = "，";
        public static final String UNDERLINE = "_";
        public static final String NEXT_LINE = "\n";
        public static final String ASSOCIATED_STATUS = "ASSOCIATED";
        public static final String UNASSOCIATED_STATUS = "UNASSOCIATED";
        public static final String ABSENT_STATUS = "ABSENT";
        public static final String ONLINE = "online";
        public static final String MIME_ANDROID_PACKAGE = "application/vnd.android.package-archive";
        public static final String HORIZONTAL_LINE = "-";

        public static final String HTTP_START = "http://";
        public static final String HTTPS_START = "https://";
        public static final String KEY_SELF = "~";
        public static final String UNRECOGNIZED_STATUS = "UNRECOGNIZED";
        /**
         * Start of the Unix epoch written as a date-time string.
         */
        public static final String ORIGINATION_DATE_TIME = "1970-01-01 00:00:00";
        public static final String ACTION_FIRST_SHOW = "ACTION_FIRST_SHOW";
        public static final String ACTION_LISTENED_VOICE = "ACTION_LISTENED_VOICE";
        public static final String ACTION_FROM_VOICE_TO_TEXT = "ACTION_FROM_VOICE_TO_TEXT";
        public static final String ACTION_WILL_COMMENT = "ACTION_WILL_COMMENT";
        public static final String ACTION_COMMENT_WILL_DISMISS = "ACTION_COMMENT_WILL_DISMISS";
        public static final String NEGATIVE = "negative";
        public static final String POSITIVE = "positive";
        public static final String NO_START = "no_start";
        public static final String END = "end";
        public static final String SITUATION = "situation";
        /**
         * A JSON array holding one empty string, not an empty array.
         */
        public static final String EMPTY_LIST = "[\"\"]";
        public static final String KEY_TYPE = "type";
        public static final String LINKS = "links";
        public static final String KEY_META = "meta";
        public static final String KEY_PARENTS = "parent_ids";

        public static final String NEW_HOMEWORK_BROADCAST_ACTION = "com.alvivel.axt.NEW_HOMEWORK";

        public static final String KEY_START_TIME = "startTime";
        public static final String KEY_END_TIME = "endTime";
        public static final String KEY_FROM = "from";
    }

    /**
     * Loads the clazz_work_types string array on the first call and caches it in the static field;
     * work types are 1-based and any value outside 1..length falls back to 1.
     */
    public static String getClazzWorkTypeString(final int clazzWorkType) {
        if (clazz_work_types == null) {
            clazz_work_types = CommonApplication.getContext().getResources().getStringArray(R.array.clazz_work_types);
        }
        // With a five-entry array, type 3 reads element 2, while type 0 or type 6 is replaced by 1
        // and reads element 0.
        final int index = (clazzWorkType < 1 || clazzWorkType > clazz_work_types.length) ? 1 : clazzWorkType;
        return clazz_work_types[index - 1];
    }

    public static final String DOWNLOAD_I_HOMEWORK_LINK = "http://app.sample-edu.example";
    public static final String VW_LINK = "http://web.sample-edu.example";

    /**
     * Read once when the class loads, from the JVM line.separator property.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Cache filled by getClazzWorkTypeString; it is public and non-final, so setting it back to
     * null forces a reload from resources on the next call.
     */
    public static String[] clazz_work_types;

    public static final int PIC_SUFFIX_MAX_LENGTH = 6;

    /**
     * 评论框的高度
     */
    public static int commentLayoutHeight;
    public static final int CONDITION_DIALOG_TYPE_ONLY_STUDENTS = 0;
    public static final int CONDITION_DIALOG_TYPE_SELECT_CLAZZ_WORK = 1;
    public static final int CONDITION_DIALOG_TYPE_SELECT_AFTER_CLAZZ_WORK = 2;

    /**
     * While empty, getHttpUserAgentInfo builds its own string; any non-empty value set here is
     * used instead, still filtered to printable ASCII.
     */
    public static String HTTP_USER_AGENT_INFO = "";
    public static boolean IS_CLAZZ_END = false;

    /**
     * The pre-draw listener is never removed, so commentLayoutHeight is refreshed before every
     * draw of the layout, not just once; until the first pre-draw the field keeps its earlier
     * value, 0 at start.
     */
    public static void getLayoutHeight(final LinearLayout layout) {
        layout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                commentLayoutHeight = layout.getMeasuredHeight();
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * Runs the runnable inside an ORMLite transaction on the current session's connection source;
     * callInTransaction commits when the callable returns and rolls back when it throws, so a
     * current session with a database helper must exist.
     */
    public static void executeDBTransactionTask(final Runnable databaseChange) {
        try {
            TransactionManager.callInTransaction(AxtApplication.getCurrentSession().getDatabaseHelper()
                    .getConnectionSource(), new Callable<Void>() {

                        @Override
                        public Void call() throws Exception {
                            // The Runnable is wrapped in a Callable<Void> because
                            // callInTransaction takes a Callable; returning null satisfies the
                            // Void type.
                            databaseChange.run();
                            return null;
                        }
                    });
        } catch (Exception exception) {
            // Every failure, checked or not, is logged and rethrown unchecked, so callers need no
            // throws clause yet still see the error.
            LogUtil.e(exception);
            throw new RuntimeException(exception);
        }

    }

    /**
     * Null, empty and short strings come back untouched; longer ones are cut by
     * StringUtils.abbreviate to maxWidth characters ending in "...", e.g. "abcdefghij" with
     * maxWidth 7 becomes "abcd...". abbreviate throws IllegalArgumentException when maxWidth is
     * below 4, which only happens here for strings longer than maxWidth.
     */
    public static String abbreviateString(String toAbbreviate, int maxWidth) {
        if (StringUtils.isNotEmpty(toAbbreviate) && toAbbreviate.length() > maxWidth) {
            toAbbreviate = StringUtils.abbreviate(toAbbreviate, maxWidth);
        }
        return toAbbreviate;
    }

    /**
     * Synchronized on the class so concurrent logouts run one at a time. It shows the message as a
     * toast only when non-empty, marks the current session invalid, then posts a ForceLogoutEvent
     * carrying the same message, possibly empty, on the app event bus.
     */
    public synchronized static void logout(String msg) {
        if (!Validator.isEmpty(msg)) {
            DialogUtil.showToast(msg);
        }

        // Session 的处理
        AxtSession session = AxtApplication.getCurrentSession();
        if (session != null) {
            session.setIsValid(false);
            // The session is stored back after the flag flips, so whatever setCurrentSession does
            // with it sees isValid false.
            AxtApplication.setCurrentSession(session);
        }

        // Posted even when there is no current session.
        ForceLogoutEvent forceLogoutEvent = new ForceLogoutEvent();
        forceLogoutEvent.alertMessage = msg;
        CommonApplication.getEventBus().post(forceLogoutEvent);
    }

    /**
     * Reads versionName for this app's own package from the package manager; a failed lookup is
     * logged and gives an empty string instead of an exception.
     */
    public static String getAppVersion
            () {
        String appVersion = "";
        try {
            Context context = CommonApplication.getContext();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (NameNotFoundException e) {
            LogUtil.e("Failed to get app version.");
        }
        return appVersion;
    }

    /**
     * Shows the layout as a full-screen translucent dialog on every call, with no once-only key.
     * The layout must contain an ImageView with id mask_image, because only a touch on that image
     * closes the dialog.
     */
    public static void showMask(final Activity activity, int resource_id) {
        // 准备要添加的布局
        View view = LayoutInflater.from(activity).inflate(resource_id, null);
        final ImageView img = (ImageView) view.findViewById(R.id.mask_image);
        final Dialog maskDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Stored in the shared dialog slot so dismissMask can close it; a mask already referenced
        // there is replaced without being dismissed.
        dialog = maskDialog;
        dialog.setContentView(view);
        dialog.show();
        img.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The listener consumes the event, so performClick is called to keep click and
                // accessibility handling informed.
                view.performClick();
                maskDialog.dismiss();
                // Clears the shared slot only if it still points at this dialog, so a newer mask
                // shown meanwhile stays reachable through dismissMask.
                if (dialog == maskDialog) {
                    dialog = null;
                }
                return true;
            }
        });
    }

    /**
     * Keyed once-only variant with no dismiss callback.
     */
    public static void showMask(Activity activity, int res, String key) {
        showMask(activity, res, key, null);
    }

    /**
     * Like the keyed showMask, but it always inflates single_image_mask and puts the given
     * drawable into its mask_image view; it shows only while the key's flag in AxtConfiguration is
     * false.
     */
    public static void showSingleImageMask(Activity activity, int res, String key, final MaskStatus maskStatus) {
        if (!AxtConfiguration.get(key, false)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.single_image_mask, null);
            final ImageView img = (ImageView) view.findViewById(R.id.mask_image);
            img.setImageResource(res);
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(view);
            dialog.show();
            // A touch anywhere on the root view closes the mask through dismissMask, then notifies
            // maskStatus if one was given.
            view.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    dismissMask();
                    if (null != maskStatus) {
                        maskStatus.dismiss();
                    }
                    return true;
                }
            });
        }

        // The flag is set whether or not the mask was shown, so each key yields at most one mask
        // for as long as AxtConfiguration keeps the value.
        AxtConfiguration.put(key, true);

    }

    /**
     * With key "A", the first call shows the dialog and records A as true, and every later call
     * with "A" only records true again. Unlike the two-argument showMask, a touch anywhere on the
     * inflated layout closes it.
     */
    public static void showMask(final Activity activity, int resource_id, String key, final MaskStatus maskStatus) {
        if (!AxtConfiguration.get(key, false)) {
            // 准备要添加的布局
            View view = LayoutInflater.from(activity).inflate(resource_id, null);
            final ImageView img = (ImageView) view.findViewById(R.id.mask_image);
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(view);
            dialog.show();
            // Dismissal goes through dismissMask, so the shared slot is cleared whichever mask it
            // holds.
            view.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    dismissMask();
                    if (null != maskStatus) {
                        maskStatus.dismiss();
                    }
                    return true;
                }
            });
        }

        AxtConfiguration.put(key, true);

    }

    /**
     * Single slot, shared by all three showMask variants, for the mask currently shown; only one
     * mask can be tracked at a time.
     */
    static Dialog dialog;

    /**
     * Does nothing when no mask is tracked, and leaves the slot null either way.
     */
    public static void dismissMask() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * True when every element is non-blank after trimming; an empty list gives true because
     * allMatch holds vacuously. Elements must not be null, since each is trimmed before the check;
     * for ["a", "  "] the second trims to empty and the result is false.
     */
    public static <T extends String> boolean isAllNotEmpty(List<T> strings) {
        return FluentIterable.from(strings).allMatch(new Predicate<T>() {

            public boolean apply(T string) {
                return !Strings.isNullOrEmpty(string.trim());
            }
        });
    }

    /**
     * Both pixel getters just return getScreenWidth or getScreenHeight, the current DisplayMetrics
     * size.
     */
    public static int getScreenWidthInPixels(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeightInPixels(Context context) {
        return getScreenHeight(context);
    }

    /**
     * Builds the default agent as appName/version (brand model; Android release) unless
     * HTTP_USER_AGENT_INFO is already set, then filters the result character by character.
     */
    public static String getHttpUserAgentInfo() {
        StringBuilder builder = new StringBuilder();
        String info = StringUtils.isEmpty(HTTP_USER_AGENT_INFO) ?
                StringUtils.join(AxtApplication.getAppName(), Constants.BACK_SLASH, getAppVersion(), Constants.SPACE,
                        Constants.LEFT_BRACKET, Build.BRAND, Constants.SPACE, Build.MODEL, Constants.SEMICOLON,
                        Constants.SPACE, Constants.ANDROID, Constants.SPACE, Build.VERSION.RELEASE,
                        Constants.RIGHT_BRACKET) :
                HTTP_USER_AGENT_INFO;
        // 只保留可打印的 ASCII 字符
        for (int i = 0; i < info.length(); i++) {
            char c = info.charAt(i);
            // Keeps only codes 32 through 126, so control characters and non-ASCII text, such as
            // CJK characters in a device model, are dropped rather than escaped.
            if (c > 31 && c < 127) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, and the height reported is then 0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getRandomUUID() {
        String uuid = UUID.randomUUID().toString();
        // UUID text is 36 characters with hyphens at indexes 8, 13, 18 and 23; the substrings skip
        // exactly those, so "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee" becomes the 32 characters
        // "aaaaaaaabbbbccccddddeeeeeeeeeeee".
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) +
                uuid.substring(24);
    }

    public static String getPercentByNum(int num) {
        return num + Constants.PERCENT;
    }

    /**
     * Position on the whole screen, not relative to the parent view.
     */
    public static int getViewLocationX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    /**
     * 将除去键盘高度的显示部分移到底端
     *  @param layoutToLocation   要定位的控件
     * @param view               最终要跳转到底端的控件
     * @param screenHeight       除去键盘的显示部分高度
     * @param scrollView         包含显示控件的scrollview
     * @param moreHeight         要跳到底端的控件以上多移动的距离
     * @param changelessLayoutHeight scrollView到第一个所指定的控件外，其它控件高度的总值
     */
    public static void setViewToBottum(final LinearLayout layoutToLocation, View view, final int screenHeight
            , final ScrollView scrollView, final int moreHeight, final int changelessLayoutHeight) {
        // The layout's screen y is read now, while its measured height is read 100 ms later inside
        // the posted runnable, after layout has had time to change, for example once the keyboard
        // opens.
        final int[] location = new int[2];

        layoutToLocation.getLocationOnScreen(location);
        final int subListLocationY = location[1];
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Scrolls by 0 when the layout fits in the height left below its top after
                // changelessLayoutHeight; otherwise it scrolls by the overflow plus moreHeight and
                // changelessLayoutHeight. With screenHeight 1000, top 600, height 500, changeless
                // 50 and more 20, the test gives 500-(1000-600-50)=150, not negative, so it
                // scrolls 500-400+20+50=170 px.
                int ordinate =
                        layoutToLocation.getMeasuredHeight() - (screenHeight - subListLocationY - changelessLayoutHeight) < 0 ? 0 :
                                layoutToLocation.getMeasuredHeight() - (screenHeight - subListLocationY) + moreHeight +
                                        changelessLayoutHeight;
                scrollView.scrollBy(0, ordinate);
            }
        }, 100);
    }

    /**
     * Overload with changelessLayoutHeight 0.
     */
    public static void setViewToBottum(LinearLayout layoutToLocation, View view, int screenHeight, ScrollView
            scrollView, int moreHeight) {
        setViewToBottum(layoutToLocation, view, screenHeight, scrollView, moreHeight, 0);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getContentLayoutHeight(MainFrameActivity activity) {
        // Screen height minus the status bar and the activity's title layout; the title's height
        // stays 0 until that view has been laid out.
        return getScreenHeight(activity) - getStatusBarHeight(activity) - activity.getTitleLayout().getHeight();
    }

    /**
     * Sizes the grid as one row: width is item_count times item_width, e.g. 5 × 120 = 600 px, with
     * one column per item and NO_STRETCH so columns keep item_width. The new params are
     * LinearLayout ones, which suit a LinearLayout parent.
     */
    public static void setGridView(int item_count, int item_width, GridView gallery) {
        gallery.setLayoutParams(new LinearLayout.LayoutParams(item_count * item_width, LinearLayout.LayoutParams
                .MATCH_PARENT));
        gallery.setColumnWidth(item_width);
        gallery.setStretchMode(GridView.NO_STRETCH);
        gallery.setNumColumns(item_count);
    }

    /**
     * 在一个文件里面的内容根据参数进行的替换
     *  @param path      修改的文件路径
     * @param old       修改前的字符串
     * @param newString 修改后的字符串
     */
    public static final void replaceFileContent(String path, String old, String newString) {
        // Reads the whole file into memory, replaces every literal occurrence of old (not a
        // regex), then writes the result back over the same file.
        File file = new File(path);
        try {
            // FileReader and FileWriter use the platform default charset, so the text is decoded
            // and re-encoded with it.
            FileReader in = new FileReader(file);
            char[] buffer = new char[1024];
            StringBuilder sb = new StringBuilder();
            int length;
            try {
                // Reads chunks of up to 1024 chars until read returns -1 at end of file.
                while ((length = in.read(buffer)) > 0) {
                    String line = String.valueOf(buffer, 0, length);
                    sb.append(line);
                }
            } finally {
                in.close();
            }
            String result = sb.toString()
                    .replace(old, newString);
            // Opening the FileWriter truncates the file, so reading must finish and the reader
            // must be closed before this point.
            FileWriter out = new FileWriter(file);
            try {
                out.write(result.toCharArray());
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            // Errors are only printed, so callers cannot tell whether the replacement happened.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a non-cancelable dialog with two cyclic wheels, hours 00-23 and the given minute
     * strings, preselected from date. Confirm writes "HH:mm" into the TextView and passes date
     * with the chosen hour and minute to fun; Cancel only closes. Every minitesData entry must
     * parse as an integer.
     */
    public static void setTimeWithMinite(final DateTime date, final TextView clazzStartTime, Context context,
                                         final String[] minitesData, final Function<DateTime, Void> fun) {
        final String[] hourData = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23"};

        View view = LayoutInflater.from(context).inflate(R.layout.wheel, null);

        final WheelView hours = (WheelView) view.findViewById(R.id.hour);
        TimeAdapter adapter = new TimeAdapter(context, hourData);
        hours.setViewAdapter(adapter);
        hours.setCyclic(true);
        hours.setVisibleItems(3);
        hours.setWheelForeground(R.drawable.wheel_val_holo);
        // The wheel index equals the hour because hourData lists 00 through 23 in order.
        hours.setCurrentItem(date.getHourOfDay());

        final WheelView mins = (WheelView) view.findViewById(R.id.mins);
        TimeAdapter minutesAdapter = new TimeAdapter(context, minitesData);
        mins.setViewAdapter(minutesAdapter);
        mins.setCyclic(true);
        mins.setVisibleItems(3);
        mins.setWheelForeground(R.drawable.wheel_val_holo);
        // A four-entry list is treated as quarter hours in the order 00, 15, 30, 45; any other
        // length uses the 0/30 mapping, which only selects index 0 or 1.
        if (minitesData.length == 4) {
            displayCurrentItemForFourItem(date, mins);
        } else {
            displayCurrentItemForTwoItem(date, mins);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        dialog.setTitle(context.getString(R.string.choose_time));
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setPositiveButton(context.getString(R.string.confirm),
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds and milliseconds keep their values from date; only hour and
                        // minute change. Example: date 09:00:00 with wheels at 14 and "30" gives
                        // 14:30:00 and the text "14:30".
                        final DateTime realDate = date.withHourOfDay(Integer.parseInt(hourData[hours
                                .getCurrentItem()]))
                                .withMinuteOfHour(Integer.parseInt(minitesData[mins.getCurrentItem()]));
                        final String text = String.format("%1$s:%2$s", hourData[hours.getCurrentItem()], minitesData[mins
                                .getCurrentItem()]);
                        clazzStartTime.setText(text);
                        // fun is optional and its return value is ignored.
                        if (null != fun) {
                            fun.apply(realDate);
                        }
                    }
                });

        dialog.setNegativeButton(context.getString(R.string.cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.show();

    }

    /**
     * Rounds up to whole minutes: 60 s gives 1, and 61 s gives 2 because 61/60 is 1 and 1*60 < 61.
     * For negative input integer division truncates toward zero and the check never increments, so
     * -30 gives 0.
     */
    public static int convertSecondsToMinutes(int durationInSeconds) {
        int durationInMinutes = durationInSeconds / 60;
        if (durationInMinutes * 60 < durationInSeconds) {
            durationInMinutes++;
        }
        return durationInMinutes;
    }

    /**
     * 设置滚轮时间滚动到对应的值
     */
    private static void displayCurrentItemForFourItem(DateTime date, WheelView wheelView) {
        // Quarter-hour minutes map to positions 0 to 3, so 14:45 selects position 3; any other
        // minute, such as 20, selects position 0.
        switch (date.getMinuteOfHour()) {
            case 0:
                wheelView.setCurrentItem(0);
                break;
            case 15:
                wheelView.setCurrentItem(1);
                break;
            case 30:
                wheelView.setCurrentItem(2);
                break;
            case 45:
                wheelView.setCurrentItem(3);
                break;
            default:
                wheelView.setCurrentItem(0);
                break;
        }
    }

    /**
     * 设置滚轮时间滚动到对应的值
     */
    private static void displayCurrentItemForTwoItem(DateTime date, WheelView wheelView) {
        // Only minute 30 selects position 1; every other minute, including 45, selects position 0.
        switch (date.getMinuteOfHour()) {
            case 0:
                wheelView.setCurrentItem(0);
                break;
            case 30:
                wheelView.setCurrentItem(1);
                break;
            default:
                wheelView.setCurrentItem(0);
                break;
        }
    }

    /**
     * 弹出居中的提示框
     *
     * @param imgSrc   图片资源
     * @param duration 弹出多长时间
     */
    public static void showToastInCenter(Activity activity, String text, int imgSrc, int duration) {
        // Starts from a standard text toast, centers it, and inserts the image as the first child
        // of its view so it sits before the text; the cast requires the toast's view to be a
        // LinearLayout.
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(imgSrc);
        linearLayout.addView(imageView, 0);
        // Replaces the LENGTH_LONG passed to makeText with the caller's duration.
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Both centered toasts delegate to AxtDialogUtil with the text only.
     */
    public static void showErrorToastInCenter(Activity activity, String text) {
        AxtDialogUtil.showErrorToastWithImage(text);
    }

    public static void showSuccToastInCenter(Activity activity, String text) {
        AxtDialogUtil.showSuccToastWithImage(text);
    }

    public static void hideKeyboard(Context context, View viewToBeFocused) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(viewToBeFocused.getWindowToken(), 0);
    }

    /**
     * Eight characters that Validator.isNumber accepts, e.g. "12345678".
     */
    public static boolean isALONum(String passportId) {
        return Validator.isNumber(passportId) && passportId.length() == Constants.PASSPORTID_LENGTH;
    }

    /**
     * Same shape check with length 11; checkPhoneNumber also requires a leading 1.
     */
    public static boolean isPhoneNum(String mobile) {
        return Validator.isNumber(mobile) && mobile.length() == Constants.MOBILE_LENGTH;
    }

    /**
     * 5 to 20 ASCII letters or digits: "abc12" passes, while "abc 12" and "abcd" fail.
     */
    public static boolean isPwd(String password) {
        return password.length() >= 5 && password.length() <= 20 &&
                password.matches("^[A-Za-z0-9]+$");
    }

    /**
     * @return 返回语言+国家代码关键字
     * zh_cn : 中文
     * zh_tw : 台湾
     * en_us : 美国
     * en_gb : 英国
     * en: 其他所有英文
     */
    public static String getCurrentLanguageSetting() {
        // 教师端跟随手机中地区和语言的设置
        if (AxtApplication.isTeacherClient()) {
            // Locale.toString joins language and country with an underscore, so en_US becomes
            // "en_us" and zh_TW becomes "zh_tw"; a language-only locale gives just "en".
            return Locale.getDefault().toString().toLowerCase();
        }

        // Non-teacher clients always report "zh_cn", whatever the device setting.
        return Locale.CHINA.toString().toLowerCase();
    }

    public static byte[] bmpToBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // The bitmap is recycled once compressed, so the caller must not draw or reuse it
        // afterwards.
        bmp.recycle();
        return bytes;
    }

    /**
     * True only for the exact string "zh_cn", so a parent client always gets true and a teacher
     * client depends on the device locale.
     */
    public static boolean isOsInChineseLanguage() {
        String languageCode = getCurrentLanguageSetting();
        return StringUtils.equals("zh_cn", languageCode);
    }

    public static boolean isEnoughRomSpace() {
        return true;
    }

    /**
     * 根据大小获取换算单位
     *
     * @param size 字节数
     */
    public static String getFileSpaceStr(long size) {
        // The whole-KB count decides the unit, and each larger unit needs a value strictly above
        // 1: 1500 bytes gives kbCount 1, so "1500b"; 5000 bytes gives "4KB"; 3,000,000 bytes gives
        // 2929 KB, 2.86 MB, so "2.9MB".
        long kbCount = size / 1024;
        if (kbCount > 1) {
            float kb = kbCount;
            float m = kb / 1024;
            if (m > 1) {
                float g = m / 1024;
                if (g > 1) {
                    // String.format uses the default locale, so the decimal separator follows it
                    // and is a comma in some locales.
                    return String.format("%.1f", g) + Constants.GB;
                } else {
                    return String.format("%.1f", m) + Constants.MB;
                }
            } else {
                // KB values are truncated to whole numbers, unlike the one-decimal MB and GB
                // forms.
                return ((int) kb) + Constants.KB;
            }
        } else {
            return size + Constants.BYTE;
        }
    }

    /**
     * Scans the running processes visible to this app for the pid; it returns null when the system
     * gives no list or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

        if (runningApps == null) {
            return null;
        }

        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }

        return null;
    }

    public static String addFileToPath(String path) {
        return "file://" + path;
    }

    //强制加上http
    public static String addHttpToUrl(String url) {
        if (url != null && url.startsWith("http")) {
            return url;
        } else if (url != null) {
            return "http://" + url;
        } else {
            return url;
        }
    }

    /**
     * 获取文件类型
     *
     * @param path 地址
     * @return String
     */
    public static String getFileType(String path) {
        // Returns the extension with its dot, e.g. "a/b.png" gives ".png"; a null or empty path,
        // or one with no dot, gives ".jpeg".
        String endFiex;
        if (StringUtils.isNotEmpty(path) && path.lastIndexOf(".") >= 0) {
            endFiex = path.substring(path.lastIndexOf("."));
        } else {
            endFiex = ".jpeg";
        }

        // When the last dot sits in a directory name the suffix still contains a slash, e.g.
        // "dir.v2/file" gives ".v2/file", so the ".jpeg" default is used instead.
        if (StringUtils.isNotEmpty(endFiex) && !endFiex.contains(Constants.BACK_SLASH)) {
            // do nothing
        } else {
            endFiex = ".jpeg";
        }
        return endFiex;
    }

    // 尝试打开相机以判断相机是否可用
    public static boolean isCameraCanUse() {
        // Opens the default camera and releases it at once; any exception from open, such as when
        // another client holds the camera, counts as unusable.
        boolean canUse = false;
        Camera camera;
        try {
            camera = Camera.open();
            canUse = camera != null;
        } catch (Exception e) {
            camera = null;
        }
        // Only a successfully opened camera is released, freeing it for the next open.
        if (canUse) {
            camera.release();
        }
        return canUse;
    }

    /**
     * True on API level 18 and above.
     */
    public static boolean isDisplayVideo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Reports "wifi", "wwan" for mobile data, or "unknow" for any other type or when there is no
     * active network.
     */
    public static String getNetworkConnectionType() {
        ConnectivityManager cm = Os.getConnectivityManager();
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (null != info) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "wwan";
            } else {
                return "unknow";
            }
        }
        return "unknow";
    }

    /**
     * Stops a running stopwatch and returns its elapsed milliseconds; a null or already stopped
     * stopwatch gives 0 even if it has recorded time, so a second call after stopping also gives
     * 0.
     */
    public static long getStopwatchDuration(Stopwatch stopwatch) {
        long duration = 0;
        if (null != stopwatch && stopwatch.isRunning()) {
            stopwatch.stop();
            duration = stopwatch.elapsed(TimeUnit.MILLISECONDS);
        }
        return duration;
    }

    /**
     * Plain concatenation, so SAVE_FILE_DIR_PATH must already end with a separator; the IM variant
     * adds an "IM" subdirectory.
     */
    public static String getSaveFilePath(String fileName) {
        return AxtApplication.SAVE_FILE_DIR_PATH + fileName;
    }

    public static String getIMSaveFilePath(String fileName) {
        return AxtApplication.SAVE_FILE_DIR_PATH + "IM" + File.separator + fileName;
    }

    /**
     * Home, work and mobile contact types get their own localized label, and every other type
     * shares the "other" label, each followed by the full-width colon.
     */
    public static String getNumberStrByType(int type){
        switch (type){
            case Contacts.Phones.TYPE_HOME:
                return returnStrWithColon(R.string.home);
            case Contacts.Phones.TYPE_WORK:
                return returnStrWithColon(R.string.work);
            case Contacts.Phones.TYPE_MOBILE:
                return returnStrWithColon(R.string.phone);
            default:
                return returnStrWithColon(R.string.other);
        }
    }

    private static String returnStrWithColon(int stringRes){
        return AxtApplication.getContext().getString(stringRes) + Constants.COLON;
    }

    /**
     * The full string must be 11 digits starting with 1; the pattern is compiled again on each
     * call.
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        Pattern phonePattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = phonePattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Builds AXT_parent/ or AXT_teacher/ plus version and device details; any client that is not
     * the parent client is labelled teacher. The language code follows the Android release
     * directly, so release 10 with language en gives "Android:10en)".
     */
    public static String getUserAgent() {
        return "AXT_" +(AxtApplication.isParentClient() ? "parent/":"teacher/") + AxtApplication.getAppVersion()+"(Device:"+ Build.MODEL+", Android:"+ Build.VERSION.RELEASE +
                Locale.getDefault().getLanguage() + ")";
    }

    /**
     * Transformer for Single.compose: subscribeOn runs the upstream work on the io pool and
     * observeOn delivers results and errors on the Android main thread; a new transformer is built
     * per call, so it can be typed for any T.
     */
    public static <T> SingleTransformer<T, T> applySchedulers() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same scheduling for a Completable.
     */
    public static CompletableTransformer completableApplySchedulers() {
        return new CompletableTransformer() {
            @Override
            public CompletableSource apply(Completable upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Wheel adapter over a fixed string array; each item is inflated from city_holo_layout with
     * its text placed in the city_name view, and position n shows datas[n].
     */
    public static class TimeAdapter extends AbstractWheelTextAdapter {

        String[] datas;

        TimeAdapter(Context context, String[] data) {
            super(context, R.layout.city_holo_layout, 0);
            this.datas = data;
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // The array length sets how many positions the wheel has, so any index passed to
            // setCurrentItem must stay below it.
            return datas.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return datas[index];
        }
    }
}
