/*
 * Serves as a base activity that puts each subclass's content inside a shared frame with a themed
 * title bar, and turns server errors into toasts, alert dialogs or logout. During onCreate it
 * reads the notification flag, applies the parent or teacher theme, installs the frame layout,
 * registers the logout and finish subscribers, and prepares a title progress view. Later
 * setContentView calls only add views to the frame's content area. Network errors go from
 * networkErrorHandler to globalErrorHandler, which reads fields from the raw error body with
 * regular expressions to choose a reaction. It also provides intent model helpers, title bar
 * tweaks, click throttling, page-time logging and transition shortcuts.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.TitleTemplateActivity;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.assist.ReturnDataHelper;
import com.alvivel.axt.activity.clazzs.more.QuitClazzErrorHandler;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.NeedToFinishActivityEvent;
import com.alvivel.axt.event.RefreshStudyListHeaderEvent;
import com.alvivel.axt.event.kibana.model.PageKibanaLogEvent;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.StudentResourceManager;
import com.alvivel.axt.lib.util.UmengUtil;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.IThirdPartyRole;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.HomeworksWithMeta;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.AXTObserver;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HttpExceptionHandler;
import com.alvivel.axt.service.retrofitservice.helper.IGlobalNetworkErrorProcessor;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.google.common.base.Function;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableMap;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public abstract class MainFrameActivity extends TitleTemplateActivity implements QuitClazzErrorHandler,
                                                                                 IGlobalNetworkErrorProcessor {

    protected static final String CHECK_IN_CLAZZ = "CHECK_IN_CLAZZ";
    protected static final String CHECK_IN_CLAZZ_FAILED = "CHECK_IN_CLAZZ_FAILED";
    protected static final String CREATE_HOMEWORK_SUCC = "CREATE_HOMEWORK_SUCC";
    protected static final String CREATE_HOMEWORK_FAILED = "CREATE_HOMEWORK_FAILED";
    public static final String LOAD_ICON_SUCC = "LOAD_ICON_SUCC";


    /**
     * Default throttle window in milliseconds for the preventViewMultipleClick overloads and the
     * back button handlers.
     */
    public static final int DEFAULT_MULTICLICK_PERIOD = 1000;
    public static final int REQUEST_CODE = 11;
    /**
     * Result code that handleError sets before finishing, so the calling screen can tell that the
     * data it showed has changed.
     */
    public static final int RESPONSE_CODE_DATA_CHANGED = 32;

    public static int commentViewMark;
    public static final int RES = 32;
    private static final String ERROR_CONTENT_CANNOT_DEAL_AGAIN = "{\"error\":\"cannot deal again\"}";

    private static final String ERROR_CHILDREN_TYPE = "children";
    private static final String ERROR_COMMENT_TYPE = "comments";
    private static final String QUIT_CLAZZ_ENTITY_TYPE = "clazzs";
    private static final String DELETED_CLAZZ_WORK_TYPE = "clazz_works";
    private static final String DELETED_CLAZZ_RECORD_TYPE = "clazzroom_records";
    private static final String DELETED_HOMEWORK_TYPE = "homeworks";

    /**
     * These patterns run against the raw error body as a whole. Because of the ^ and $ anchors and
     * a dot that does not cross line breaks, a body that spans several lines yields no match. For
     * example, {"entity_type":"clazzs","entity_id":"42"} gives "clazzs" and "42". Each group stops
     * at the closing quote of its own value.
     */
    private static final String REG_ERROR_MSG = "^.*\"message\":\"((?:[^\"\\\\]|\\\\.)*)\".*$";
    private static final String REG_ENTITY_TYPE = "^.*\"entity_type\":\"([^\"]*)\".*$";
    private static final String REG_ENTITY_ID = "^.*\"entity_id\":\"(\\d*)\".*$";

    /**
     * Maps each key passed to handleError to its dialog text. Any key handleError receives must be
     * one of these five, because a missing key gives a null Integer that cannot be unboxed for
     * getString.
     */
    private static final Map<String, Integer> ERROR_MESSAGES = ImmutableMap.<String, Integer>builder()
                                                                           .put("KEY_CLAZZ",
                                                                                   R.string.clazz_is_not_related)
                                                                           .put("KEY_CLAZZ_WORK",
                                                                                   R.string.clazz_work_has_been_deleted)
                                                                           .put("KEY_CLAZZ_RECORD", R.string
                                                                                   .clazz_record_has_been_deleted)
                                                                           .put("KEY_HOMEWORK",
                                                                                   R.string.homework_has_been_deleted)
                                                                           .put("KEY_CLAZZ_NOT_FOUND", R.string
                                                                                   .join_clazz_clazz_not_found).build();

    /**
     * Read from the intent extras in handleBundleData before onBackAction runs, so it decides
     * which back behaviour the title button gets. It is false when the extra is absent.
     */
    protected boolean isFromNotification;

    @BindView(R.id.hint_linear_layout)
    protected LinearLayout hintLinearLayout;

    @BindView(R.id.hint_image)
    protected ImageView hintImage;

    @BindView(R.id.hint_text_view)
    protected TextView hintTextView;

    /**
     * Parent of all subclass content. It stays null until onCreateWithMainFrame inflates the
     * frame, and the overridden setContentView writes into it.
     */
    private ViewGroup main_frame_content_layout;

    protected TextView hint_layout;

    private String otherErrorToastContent;
    private String quitClazzToastContent;
    /**
     * Shared by showLoadingHint and hideLoadingHint so that repeated calls of either one do not
     * restart the same slide animation.
     */
    private boolean isHintLayoutShown;
    /**
     * Sends HelperError values from reactive streams into networkErrorHandler with no helper,
     * which gives them the same logout or global handling as helper callbacks.
     */
    private Observer<HelperError> globalErrorObserver = new AXTObserver<HelperError>() {
        @Override
        public void onNext(@NonNull HelperError e) {
            MainFrameActivity.this.networkErrorHandler(e);
        }
    };
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to that
     * thread's looper. It runs the progress dialog timeout.
     */
    private Handler handler = new Handler();
    /**
     * Holds the pending timeout task so a later showProgressDialogCancelByTimeout can remove it
     * before it fires.
     */
    private Runnable runnable;

    protected PageKibanaLogEvent pageKibanaLogEvent;
    protected Stopwatch stopWatch;
    protected Stopwatch pageActiveStopWatch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The frame setup must finish before setTopTitleBar and the toast setters, because those
        // work on title views and state that it prepares.
        onCreateWithMainFrame(savedInstanceState);
        setTopTitleBar();
        setQuitClazzToastContent(getString(R.string.clazz_work_no_such_student));
        setOtherErrorToastContent(getString(R.string.failed_to_get_clazz_work));
    }

    /**
     * Overridable hook that runs before super.onCreate, so it may read only the intent and not any
     * views.
     */
    protected void handleBundleData() {
        if (getIntent().getExtras() != null) {
            isFromNotification = getIntent().getExtras().getBoolean("KEY_IS_FROM_NOTIFICATION");
        }
    }

    protected ReturnDataHelper getReturnDataHelper() {
        return ReturnDataHelper.of(this);
    }


    public ActivityJumper getActivityJumper() {
        return ActivityJumper.of(this);
    }


    protected void jumpTo(Class<? extends Activity> clazz) {
        getActivityJumper().to(clazz).jump();
    }


    /**
     * The order matters here. The bundle flag is read first so onBackAction sees it. The theme and
     * title colors are applied after super.onCreate has created the title views. The frame is
     * inflated before its content layout is looked up.
     */
    private void onCreateWithMainFrame(Bundle savedInstanceState) {
        pageKibanaLogEvent = PageKibanaLogEvent.create();
        stopWatch = Stopwatch.createStarted();
        handleBundleData();

        super.onCreate(savedInstanceState);
        // Logs the page entry with no duration. The matching "leave" log is sent from onStop.
        KibanaUtils.sendPageActiveTimeLog(null, getClass().getSimpleName(), "enter");

        if (AxtApplication.isParentClient()) {
            setTheme(R.style.AppTheme_parent);
            lib_title_left_text.setTextColor(getResources().getColor(R.color.parent_theme_color));
            lib_title_right_text.setTextColor(getResources().getColor(R.color.parent_theme_color));
            lib_title_left_icon.setBackgroundResource(R.drawable.back_arrow_green);
        } else {
            setTheme(R.style.AppTheme_teacher);
            lib_title_left_text.setTextColor(getResources().getColor(R.color.teacher_theme_color));
            lib_title_right_text.setTextColor(getResources().getColor(R.color.teacher_theme_color));
            lib_title_left_icon.setBackgroundResource(R.drawable.back_arrow_blue);
        }

        lib_title_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_bg_color));
        lib_title_line.setVisibility(View.VISIBLE);
        lib_title_middle_text.setTextColor(getResources().getColor(R.color.middle_title_text));
        setTitleLeftText(R.string.back);

        // Chooses the title button's click handler once from isFromNotification. Changing the flag
        // later has no effect on that button.
        onBackAction();

        // Calls the superclass version directly. This class's own override adds to
        // main_frame_content_layout, which is still null at this point, so calling it would throw.
        super.setContentView(View.inflate(this, R.layout.activity_main_frame, null), null);

        main_frame_content_layout = (ViewGroup) findViewById(R.id.main_frame_content_layout);
        hint_layout = (TextView) findViewById(R.id.hint_layout);

        // Both subscribers receive this activity, and their handlers close the page by calling
        // MainFrameActivity.super.finish().
        CommonApplication.getEventBus().register(new ForceLogoutEventSubscriber(this));
        CommonApplication.getEventBus().register(new FinishActivityEventSubscriber(this));

        initMiddleProgress();
    }

    private void initMiddleProgress() {
        // Inflated once and kept detached. showTitleProgress and hideTitleProgress later add and
        // remove it, and textView and progressBar point into it.
        middleProgress = View.inflate(this, R.layout.middle_title_progress_layout, null);
        progressBar = (ProgressBar) middleProgress.findViewById(R.id.progressBar);
        textView = (TextView) middleProgress.findViewById(R.id.textView);
    }

    protected TextView textView;

    protected ProgressBar progressBar;

    public View getTitleLayout() {
        return lib_title_layout;
    }

    protected void setTopTitleBar() {
    }

    public void onCreate(Bundle savedInstanceState, int layoutResID) {
        onCreateWithMainFrame(savedInstanceState);
        setContentView(layoutResID);
        ButterKnife.bind(this);
        setTopTitleBar();
        setQuitClazzToastContent(getString(R.string.clazz_work_no_such_student));
        setOtherErrorToastContent(getString(R.string.failed_to_get_clazz_work));
    }

    @Override
    protected void onResume() {
        // Registers this page as the application's current activity and restarts the active-time
        // stopwatch on each resume, so the onStop log covers only the latest visible period.
        super.onResume();
        AxtApplication.setCurrentActivity(this);
        pageActiveStopWatch = Stopwatch.createStarted();
    }

    @Override
    protected void onPause() {
        // Clears the current activity before the superclass pause, so no paused page stays
        // registered.
        AxtApplication.setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Sends the time since the last onResume, measured by pageActiveStopWatch, together with
        // the class name as the page's "leave" record.
        KibanaUtils.sendPageActiveTimeLog(AxtUtil.getStopwatchDuration(pageActiveStopWatch), getClass().getSimpleName(),
                "leave");
        super.onStop();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        main_frame_content_layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return main_frame_content_layout;
    }


    /**
     * Reads the Serializable stored under the key from getModelIntentKey, so Clazz.class reads
     * "KEY_CLAZZ". It returns null when the key is absent. The unchecked cast means a value of the
     * wrong type fails only when the caller uses it as M.
     */
    public <M extends BaseModel> M getModelFromIntent(Class<M> clazz) {
        Serializable serializable = getIntent().getExtras().getSerializable(getModelIntentKey(clazz));
        if (serializable == null) {
            return null;
        }
        return (M) serializable;
    }

    public <M extends BaseModel> M getModelFromIntent(Intent intent, Class<M> clazz) {
        Serializable serializable = intent.getExtras().getSerializable(getModelIntentKey(clazz));
        if (null == serializable) {
            return null;
        }

        return (M) serializable;
    }

    /**
     * Same lookup as getModelFromIntent, but the value is read as a Parcelable under the same
     * generated key.
     */
    public <M extends BaseModel> M getParcelableModelFromIntent(Class<M> clazz) {
        Parcelable parcelable = getIntent().getExtras().getParcelable(getModelIntentKey(clazz));
        if (parcelable == null) {
            return null;
        }
        return (M) parcelable;
    }

    /**
     * Builds "KEY_" plus the upper-cased simple class name. For example, HomeWork gives
     * "KEY_HOMEWORK", so writer and reader must use the same class.
     */
    private String getModelIntentKey(Class clazz) {
        return "KEY_" + clazz.getSimpleName().toUpperCase();
    }

    /**
     * The key comes from the model's runtime class, so a subclass instance is stored under its own
     * name and not under its parent's.
     */
    public <M extends BaseModel> void setModelToBundle(Bundle extras, M model) {
        extras.putSerializable(getModelIntentKey(model.getClass()), model);
    }

    /**
     * Puts the model in a new bundle and merges it into the current intent's extras, so other
     * extras are kept and an earlier value under the same key is replaced.
     */
    public <M extends BaseModel> void setModelToBundle(M model) {
        Bundle extras = new Bundle();
        setModelToBundle(extras, model);
        getIntent().putExtras(extras);
    }

    protected void setTitleMiddleText(CharSequence charSequence) {
        // A null text hides the whole title bar, not only its middle text.
        if (charSequence == null) {
            lib_title_layout.setVisibility(View.GONE);
        } else {
            lib_title_middle_text.setText(charSequence);
        }
    }

    protected void setTitleMiddleText(int resourceId) {
        lib_title_middle_text.setText(resourceId);
    }

    protected void setLeftTitleToCancel() {
        lib_title_left_text.setText(R.string.cancel);
        lib_title_left_text.setTextColor(getColorByResId(R.color.text_gray_8e));
        ViewUtil.setGone(lib_title_left_icon);
    }

    /**
     * Grays the right title text and disables its layout so that taps no longer trigger its
     * action.
     */
    protected void setRightTitleDisable() {
        lib_title_right_text.setTextColor(getColorByResId(R.color.text_gray_8e));
        lib_title_right_layout.setEnabled(false);
    }

    protected void replaceTitleMiddleView(View view, int width, int height) {
        lib_title_middle_layout.removeAllViews();
        lib_title_middle_layout.addView(view, width, height);
    }

    protected void setTitleLeftText(CharSequence leftText) {
        lib_title_left_text.setText(leftText);
    }

    protected void setTitleLeftText(int resourceId) {
        lib_title_left_text.setText(resourceId);
    }

    protected void setTitleLeftClickHandler(View.OnClickListener onClickListener) {
        lib_title_left_layout.setOnClickListener(onClickListener);
    }

    /**
     * Posts to the UI thread so callers on any thread can use it. The shared flag means a second
     * show before a hide does nothing.
     */
    protected void showLoadingHint(final View view, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHintLayoutShown) {
                    return;
                }

                isHintLayoutShown = true;
                view.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(MainFrameActivity.this, R.anim.slide_in_from_top);
                anim.setDuration(duration);
                view.startAnimation(anim);
            }
        });
    }

    /**
     * Uses a 2000 ms slide-in animation.
     */
    protected void showLoadingHint(final View view) {
        showLoadingHint(view, 2000);
    }

    /**
     * Mirrors showLoadingHint. It slides the view out only when the flag says the hint is shown,
     * then clears that flag.
     */
    protected void hideLoadingHint(final View view, final int duration) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!isHintLayoutShown) {
                    return;
                }

                isHintLayoutShown = false;
                view.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(MainFrameActivity.this, R.anim.slide_out_of_top);
                anim.setDuration(duration);
                view.startAnimation(anim);
            }
        });
    }

    protected void hideLoadingHint(final View view) {
        hideLoadingHint(view, 2000);
    }

    @Override
    public void networkErrorHandler(IHelper helper, IHelperError e) {
        // A logout error signs the user out and skips globalErrorHandler. Every other error goes
        // to globalErrorHandler. In both cases the superclass handler runs last.
        if (e.isLogout()) {
            AxtUtil.logout("");
        } else {
            globalErrorHandler(e);
        }

        super.networkErrorHandler(helper, e);
    }

    public void networkErrorHandler(IHelperError e) {
        networkErrorHandler(null, e);
    }

    /**
     * Returns false and leaves the view alone when it is not clickable. Otherwise it delegates the
     * throttling to ViewUtil for the given milliseconds and returns true.
     */
    public boolean preventViewMultipleClick(View view, int milliseconds) {
        boolean successful = false;
        if (view.isClickable()) {
            ViewUtil.preventViewMultipleClick(view, milliseconds);
            successful = true;
        }

        return successful;
    }

    public boolean preventViewMultipleClick(int viewId, int milliseconds) {
        return preventViewMultipleClick(findViewById(viewId), milliseconds);
    }

    public boolean preventViewMultipleClick(int viewId) {
        return preventViewMultipleClick(viewId, DEFAULT_MULTICLICK_PERIOD);
    }

    public boolean preventViewMultipleClick(View view) {
        return preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    }

    @Override
    public void globalErrorHandler(IHelperError error) {
        hideProgressDialog();
        String errorMessage = getErrorMessage(error);
        if (StringUtils.isNotBlank(errorMessage)) {
            AxtDialogUtil.showErrorToastWithImage(errorMessage);
        } else if (isQuitClazz(error)) {
            handleQuitClazzError(getEntityId(error));
        } else if (isDeletedClazzWork(error)) {
            handleClazzWorkDeletedError();
        } else if (isDeletedClazzRecord(error)) {
            handleClazzRecordDeletedError();
        } else if (isDeletedHomework(error)) {
            handleHomeworkDeletedError();
        } else {
            toastNetworkError(error);
        }
    }

    /**
     * The dialog's confirm button sets RESPONSE_CODE_DATA_CHANGED with an empty intent, runs the
     * custom step with a null input, and then finishes. So the result is already set when the hook
     * runs, and the page closes after it.
     */
    private void handleError(String key, final Function customProcess) {
        DialogUtil.showAlert(null, getString(ERROR_MESSAGES.get(key)), getString(R.string.confirm), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        setResult(RESPONSE_CODE_DATA_CHANGED, intent);
                        customProcess.apply(null);
                        finish();
                    }
                });
    }

    /**
     * quit clazz.
     */
    private void handleQuitClazzError(final String clazzId) {
        // Passes the entity_id from the error body to the hook. It is an empty string when the
        // body has no numeric entity_id.
        handleError("KEY_CLAZZ", new Function<Void, Void>() {
            @Override
            public Void apply(Void input) {
                customHandleQuitClazzError(clazzId);
                return null;
            }
        });
    }

    /**
     * On the teacher client, removes the clazz from the local ClazzManager store. On the parent
     * client, nothing is done here.
     */
    protected void customHandleQuitClazzError(String clazzId) {
        if (AxtApplication.isTeacherClient()) {
            ClazzManager.getInstance().deleteById(clazzId);
        }
    }

    /**
     * delete one clazz work.
     */
    private void handleClazzWorkDeletedError() {
        handleError("KEY_CLAZZ_WORK", new Function<Void, Void>() {
            @Override
            public Void apply(Void input) {
                customHandleClazzWorkDeletedError();
                return null;
            }
        });
    }

    /**
     * delete clazz record。
     */
    private void handleClazzRecordDeletedError() {
        handleError("KEY_CLAZZ_RECORD", new Function<Void, Void>() {
            @Override
            public Void apply(Void input) {
                customHandleClazzRecordDeleteError();
                return null;
            }
        });
    }

    /**
     * delete homework error.
     */
    private void handleHomeworkDeletedError() {
        handleError("KEY_HOMEWORK", new Function<Void, Void>() {
            @Override
            public Void apply(Void input) {
                customHandleHomeworkDeleteError();
                return null;
            }
        });
    }

    /**
     * Empty by default. Subclasses override these hooks to clean up local data before handleError
     * finishes the page.
     */
    protected void customHandleClazzWorkDeletedError() {}

    protected void customHandleClazzRecordDeleteError() {}

    protected void customHandleHomeworkDeleteError() {}

    /**
     * Only shows the "clazz not found" alert. Its custom step does nothing, so confirming only
     * sets the result and finishes.
     */
    protected void handleClazzNotFoundError() {
        handleError("KEY_CLAZZ_NOT_FOUND", new Function() {
            @Override
            public Object apply(Object input) {
                return null;
            }
        });
    }

    @Override
    public void toastNetworkError(IHelperError error) {
        // Hides any progress dialog before showing the network error, so the toast is not covered
        // by a dialog left open.
        hideProgressDialog();
        HttpExceptionHandler.showNetworkError(this, error);
        super.toastNetworkError(error);
    }

    /**
     * An expired token shows the upload-avatar failure text. All other errors go through
     * toastNetworkError.
     */
    protected void toastUploadError(HelperError error) {
        hideProgressDialog();
        if (error.isTokenExpired()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.upload_avatar_failed));
        } else {
            toastNetworkError(error);
        }

    }

    protected void setTitleRightText(String text) {
        lib_title_right_text.setText(text);
    }

    protected void enableRightLayout() {
        ViewUtil.setVisible(lib_title_right_layout);
    }

    /**
     * Clears the middle title area and returns the two-line view with white text. The view is not
     * added here, so the caller must place it.
     */
    protected View addDoubleLayerTitleForParentClient(String title, String subTitle) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.page_title_with_subtitle, null);
        TextView titleTextView = ButterKnife.findById(titleView, R.id.page_title);
        TextView subTitleTextView = ButterKnife.findById(titleView, R.id.page_sub_title);

        titleTextView.setTextColor(getResources().getColor(R.color.white));
        subTitleTextView.setTextColor(getResources().getColor(R.color.white));

        titleTextView.setText(title);
        subTitleTextView.setText(subTitle);

        lib_title_middle_layout.removeAllViews();

        return titleView;
    }

    public TextView getHintLayout() {
        return hint_layout;
    }

    /**
     * Both helpers read the application's current session, so they expect a signed-in session to
     * exist.
     */
    protected DatabaseHelper getDataBaseHelper() {
        return AxtApplication.getCurrentSession().getDatabaseHelper();
    }

    protected String getCurrentUserId() {
        return AxtApplication.getCurrentSession().getUser().getId();
    }


    /**
     * Runs for the CHECK_IN_CLAZZ_FAILED event. A 404 on a clazzs entity shows the quit-clazz
     * toast text; anything else shows the other-error text. Both texts default to the strings set
     * in onCreate.
     */
    @OnEvent(CHECK_IN_CLAZZ_FAILED)
    protected void checkFailed(HelperError error) {
        if (this.isQuitClazz(error)) {
            handleAlreadyQuitClazz(error, getQuitClazzToastContent());
        } else {
            handleOtherError(error, getOtherErrorToastContent());
        }
    }

    @Override
    public void handleAlreadyQuitClazz(HelperError helperError, String toastContent) {
        AxtDialogUtil.showErrorToastWithImage(toastContent);
    }

    @Override
    public void handleOtherError(HelperError helperError, String toastContent) {
        AxtDialogUtil.showErrorToastWithImage(toastContent);
    }

    private String getEntityType(IHelperError error) {
        return getMatchingString(error, REG_ENTITY_TYPE);
    }

    private String getEntityId(IHelperError error) {
        return getMatchingString(error, REG_ENTITY_ID);
    }

    private String getErrorMessage(IHelperError error) {
        return getMatchingString(error, REG_ERROR_MSG);
    }

    /**
     * Compiles the pattern on each call and returns group 1 of the first match. Blank content or
     * no match gives "", never null. The leading ".*" is greedy, so a body with two "entity_type"
     * fields yields the last one. Escapes inside a message are returned as written: a body
     * containing \" keeps the backslash.
     */
    private String getMatchingString(IHelperError error, String reg) {
        Pattern pattern = Pattern.compile(reg);
        String matchString = "";
        if (StringUtils.isNotBlank(error.getContent())) {
            Matcher matcher = pattern.matcher(error.getContent());
            if (matcher.find()) {
                matchString = matcher.group(1);
            }
        }
        return matchString;
    }

    /**
     * The entity type is compared without regard to case, and the HTTP code must be exactly 404.
     * For example, "Clazzs" with a 404 matches, but "clazzs" with a 410 does not.
     */
    public boolean isQuitClazz(IHelperError error) {
        return StringUtils.equalsIgnoreCase(QUIT_CLAZZ_ENTITY_TYPE, getEntityType(error))
                && error.getHTTPCode() == 404;
    }

    public boolean isDeletedClazzWork(IHelperError error) {
        return StringUtils.equalsIgnoreCase(DELETED_CLAZZ_WORK_TYPE, getEntityType(error))
                && error.getHTTPCode() == 404;
    }

    public boolean isDeletedClazzRecord(IHelperError error) {
        return StringUtils.equalsIgnoreCase(DELETED_CLAZZ_RECORD_TYPE, getEntityType(error))
                && error.getHTTPCode() == 404;
    }

    public boolean isDeletedHomework(IHelperError error) {
        return StringUtils.equalsIgnoreCase(DELETED_HOMEWORK_TYPE, getEntityType(error))
                && error.getHTTPCode() == 404;
    }

    /**
     * 判断删除评论权限error。
     *
     * @param helperError 错误信息
     * @return boolean
     */
    public boolean isNoPrivilegeDeletingComment(HelperError helperError) {
        // Uses helperError.isHTTPNotFound() for the status check, while the four checks above
        // compare getHTTPCode() with 404.
        return StringUtils.equalsIgnoreCase(ERROR_COMMENT_TYPE, getEntityType(helperError)) && helperError.isHTTPNotFound();
    }

    public boolean isNotParentOfChild(HelperError helperError) {
        return StringUtils.equalsIgnoreCase(ERROR_CHILDREN_TYPE, getEntityType(helperError)) && helperError.isHTTPNotFound();
    }

    /**
     * 是否是cannot deal again错误.
     */
    public boolean isCannotDealAgainError(HelperError helperError) {
        // The whole body must equal the fixed JSON text, ignoring case, so extra spaces or more
        // fields make it false.
        return StringUtils.equalsIgnoreCase(ERROR_CONTENT_CANNOT_DEAL_AGAIN, helperError.getContent());
    }

    public String getOtherErrorToastContent() {
        return otherErrorToastContent;
    }

    public void setOtherErrorToastContent(String otherErrorToastContent) {
        this.otherErrorToastContent = otherErrorToastContent;
    }

    public String getQuitClazzToastContent() {
        return quitClazzToastContent;
    }

    public void setQuitClazzToastContent(String quitClazzToastContent) {
        this.quitClazzToastContent = quitClazzToastContent;
    }

    public void loadChildIcon(Resource resource, Student child, ImageView avatar) {
        // When the given resource is the child's current icon, its small photo is shown right
        // away. Otherwise the upload is fetched again.
        if (resource != null && resource.getId().equals(child.getIconId())) {
            ImageUtil.loadToImageView(resource.getMinPhoto(), avatar);
        } else {
            syncChildIcon(child, avatar);
        }
    }

    public void syncChildIcon(Student child, ImageView avatar) {
        // The helper is requested under LOAD_ICON_SUCC, the event name that loadIconSucc is bound
        // to by @OnEvent.
        UploadHelper helper = getHelper(LOAD_ICON_SUCC, UploadHelper.class);
        helper.getUploadByStudent(child, avatar);
    }

    @OnEvent(LOAD_ICON_SUCC)
    public void loadIconSucc(Resource resource, ImageView avatar, Student child) throws SQLException {
        // Stores the resource id against the child's passport id before it shows the 120x120
        // photo. The SQLException from that insert is passed on to the caller.
        StudentResourceManager.getInstance().insertIntoStudentResource(resource.getId(), child.getPassportId());
        ImageUtil.loadToImageView(resource.getPhoto120x120(), avatar);
    }

    public void setScrollViewDown(final ScrollView scrollView) {
        // Posting puts the scroll in the view's queue, so it runs after the work already queued
        // there, such as a pending layout of newly added content.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void setScrollViewUp(final ScrollView scrollView) {
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    protected void onBackAction() {

        // For a page opened from a notification, the title back button opens the home tab for the
        // current role and finishes, because the back stack may not hold a home screen. Otherwise
        // it runs processBeforeFinish and finishes.
        if (isFromNotification) {
            setTitleLeftClickHandler(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                    if (AxtApplication.isParentClient()) {
                        jumpTo(ParentTabHomeActivity.class);
                    } else {
                        jumpTo(TeacherTabHomeActivity.class);
                    }
                    finish();
                }
            });

        } else {
            setTitleLeftClickHandler(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                    processBeforeFinish();
                    finish();
                }
            });
        }
    }

    protected void processBeforeFinish() {
    }

    @Override
    public void onBackPressed() {
        // processBeforeFinish runs first in both paths. A notification-opened page then jumps to
        // the role's home tab and finishes, and any other page uses the default back behaviour.
        processBeforeFinish();
        if (isFromNotification) {
            if (AxtApplication.isParentClient()) {
                jumpTo(ParentTabHomeActivity.class);
            } else {
                jumpTo(TeacherTabHomeActivity.class);
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void showProgressDialogNotCancelable() {
        // Shows the dialog with empty content text.
        showProgressDialogNotCancelable("");
    }


    public int getColorByResId(int resId) {
        return getResources().getColor(resId);
    }

    @OnEvent(CREATE_HOMEWORK_SUCC)
    public void createHomeworkSucc(HomeworksWithMeta homeworksWithMeta) {
        hideProgressDialog();
        UmengUtil.sendCustomEvent(this, "PublishHomework_Sucess");
        doOnSucc(homeworksWithMeta);
        ClazzManager manager = ClazzManager.getInstance();
        // Takes the clazz id from the first homework, so the returned list must not be empty. The
        // clazz is then opened under "KEY_CLAZZ", the key that getModelIntentKey gives for Clazz.
        Clazz clazz = manager.getClazzById(homeworksWithMeta.getHomeworks().get(0).getClazzId());
        getActivityJumper().to(TeacherClazzDetailActivity.class).add("KEY_CLAZZ", clazz).jump(true);
    }

    protected void doOnSucc(HomeworksWithMeta homeworksWithMeta) {
    }

    @OnEvent(CREATE_HOMEWORK_FAILED)
    public void createHomeworkFailed(HelperError helperError) {
        hideProgressDialog();
        if (helperError.isHttpCode414()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.publish_overdue));
        } else if (helperError.isHttpCode409()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.already_assigned_no_homework_this_week));
        } else if (helperError.isHttpCode403()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.publish_duplicate));
        } else {
            toastNetworkError(helperError);
        }
    }

    protected void showSendMessageToast() {
        View layout = getLayoutInflater().inflate(R.layout.toast_pic_and_text_layout, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.toast_image);
        TextView textView = (TextView) layout.findViewById(R.id.toast_text);
        imageView.setImageResource(R.drawable.icon_message_white);

        textView.setText(getString(R.string.has_send_message));
        Toast toast = new Toast(this);
        // Centers the toast and then moves it 50 dp up.
        toast.setGravity(Gravity.CENTER, 0, -UnitUtil.dip2px(50));
        toast.setView(layout);
        toast.show();
    }

    protected void setOnTouchListener(final View view) {
        // The listener returns false, so the view still handles the touch after it has made itself
        // focusable and taken focus.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                return false;
            }
        });
    }

    protected void setDoubleLineMiddleTitle(String title, String subTitle) {
        View view = View.inflate(this, R.layout.title_with_subtitle_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        TextView subTitleTextView = (TextView) view.findViewById(R.id.sub_title);
        titleTextView.setText(title);
        subTitleTextView.setText(subTitle);
        lib_title_middle_layout.setVisibility(View.VISIBLE);
        lib_title_middle_layout.removeAllViews();
        lib_title_middle_layout.addView(view);
    }

    class FinishActivityEventSubscriber extends SelfUnregisterSubscriber {
        protected FinishActivityEventSubscriber(Activity activity) {
            super(activity);
        }

        public void onEvent(NeedToFinishActivityEvent event) {
            // Finishes only when the event names MainFrameActivity on its finish list. Calling
            // MainFrameActivity.super.finish() goes straight to the superclass finish, so finish
            // overrides in this class and its subclasses are skipped.
            if (event != null && event.isOnFinishList(MainFrameActivity.class)) {
                hideProgressDialog();
                MainFrameActivity.super.finish();
            }
        }
    }

    class ForceLogoutEventSubscriber extends SelfUnregisterSubscriber {
        protected ForceLogoutEventSubscriber(Activity activity) {
            super(activity);
        }

        public void onEvent(ForceLogoutEvent event) {
            // Hides the progress dialog and closes the page on any ForceLogoutEvent, with no check
            // on what the event holds.
            hideProgressDialog();
            MainFrameActivity.super.finish();
        }
    }


    interface ICustomProcess {
        void process();
    }

    public void showTitleProgress(String title) {
        // Removes the progress view if it is already attached, because adding a view that already
        // has a parent throws.
        if (lib_title_middle_layout.findViewById(R.id.middle_title_progress_layout) != null) {
            lib_title_middle_layout.removeView(middleProgress);
        }
        textView.setText(title);
        // Hides the current children before the progress view is added, so only the progress view
        // stays visible.
        for (int i = 0; i < lib_title_middle_layout.getChildCount(); i++) {
            View childView = lib_title_middle_layout.getChildAt(i);
            childView.setVisibility(View.GONE);
        }
        lib_title_middle_layout.addView(middleProgress);
    }

    /**
     * After the progress view is removed, every remaining child becomes VISIBLE, whatever its
     * visibility was before showTitleProgress.
     */
    public void hideTitleProgress() {
        if (lib_title_middle_layout.findViewById(R.id.middle_title_progress_layout) != null) {
            lib_title_middle_layout.removeView(middleProgress);
        }
        for (int i = 0; i < lib_title_middle_layout.getChildCount(); i++) {
            View childView = lib_title_middle_layout.getChildAt(i);
            childView.setVisibility(View.VISIBLE);
        }
    }

    protected View middleProgress;

    public void postRefreshStudyListFragment(String from) {
        // Posts a RefreshStudyListHeaderEvent on the shared event bus. The from value tags where
        // the refresh request came from.
        RefreshStudyListHeaderEvent event = new RefreshStudyListHeaderEvent();
        event.setRefresh(from);
        CommonApplication.getEventBus().post(event);
    }

    public void postRefreshStudyListOfClazzFragment() {
        postRefreshStudyListFragment("REFRESH_CLAZZ");
    }

    protected void onRefreshRedDot() {

    }

    public IThirdPartyRole getCurrentRoleObject(UserDTO user) {
        // The teacher client returns the user's teacher object, and all other clients return the
        // parent object.
        if (AxtApplication.isTeacherClient()) {
            return user.getTeacher();
        } else {
            return user.getParent();
        }
    }

    /**
     * rom空间不足时弹出提示.
     */
    protected boolean checkRomSpace() {
        // Shows the low-storage alert and returns false when AxtUtil reports too little ROM space.
        // Callers should stop their action on false.
        if (!AxtUtil.isEnoughRomSpace()) {
            DialogUtil.showAlert(getString(R.string.information),
                    getString(R.string.error_message_not_enough_rom_space));
            return false;
        }
        return true;
    }

    public Observer<HelperError> getGlobalErrorObserver() {
        return globalErrorObserver;
    }

    /**
     * 从底部进场动画.
     */
    protected void slideInFromBottomAnim() {
        // overridePendingTransition takes effect only when it is called right after startActivity
        // or finish. The same holds for the other transition helpers.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_stay);
    }

    /**
     * 从底部退场动画.
     */
    protected void slideOutToBottomAnim() {
        // An enter animation of 0 means the next screen appears without an animation while this
        // one slides down.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * 从左侧进场动画.
     */
    protected void slideInFromLeftAnim() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 从右侧进场动画.
     */
    protected void slideInFromRightAnim() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    protected void unregisterReceiverQuietly(BroadcastReceiver receiver) {
        // A null receiver is skipped, and any exception from unregisterReceiver, such as for a
        // receiver that was never registered, is swallowed.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    public synchronized void showProgressDialogCancelByTimeout(String content, long timeout, boolean isShowToast, String
            text) {
        showProgressDialogNotCancelable(content);
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    if (isShowToast) {
                        AxtDialogUtil.showErrorToastWithImage(text);
                    }
                    hideProgressDialog();
                }
            }
        };
        handler.postDelayed(runnable, timeout);
    }
}
