/*
 * Shows one class to a teacher as a header (photo, name, code) above a pull-to-refresh feed of
 * class statuses grouped into sections. The feed holds homework, class work and class records,
 * plus pinned cards for scheduled homework and draft records. On create it requests the full class
 * and its course, shows the locally stored statuses, then fetches remote ones. Helper replies
 * arrive in the @OnEvent methods keyed by the string constants; each replaces the status list,
 * regroups it into classifiedClazzStatuses and redraws the SectionAdapter, whose per-kind binders
 * reset every shared view because card holders are recycled across kinds. A floating menu, header
 * icons and card clicks open other screens whose results onActivityResult folds back, after each
 * remote load a timed run of guide masks plays, and a homework-published bus event offers to share
 * the homework as a WeChat mini-program card.
 */
package com.alvivel.axt.activity.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.VoiceBaseFramActivity;
import com.alvivel.axt.activity.aofc.CourseListActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePrivateClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePublicClazzActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherClazzWorkDetailActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherCreateClazzWorkActivity;
import com.alvivel.axt.activity.teacher.homework.HomeworkPublishOnTimeDetailActivity;
import com.alvivel.axt.activity.teacher.homework.SelectExerciseTypeActivity;
import com.alvivel.axt.activity.teacher.homework.TeacherClazzHomeworkActivity;
import com.alvivel.axt.activity.teacher.members.ClazzMembersActivity;
import com.alvivel.axt.activity.teacher.record.TeacherClazzRecordDetailActivity;
import com.alvivel.axt.activity.teacher.record.TeacherCreateRecordActivity;
import com.alvivel.axt.activity.teacher.record.TeacherRecordDraftActivity;
import com.alvivel.axt.activity.teacher.report.OldTeacherReportActivity;
import com.alvivel.axt.activity.teacher.report.TeacherReportActivity;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.helper.ClazzStatusHelper;
import com.alvivel.axt.service.retrofitservice.helper.ClazzStatusParam;
import com.alvivel.axt.service.retrofitservice.helper.CourseHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.utils.PositionHashMap;
import com.alvivel.axt.view.MenuView;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.ExpandableLongTextView;
import com.alvivel.axt.view.custom.HeaderListView;
import com.alvivel.axt.view.custom.SectionAdapter;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageViewAdapter;
import com.alvivel.axt.view.custom.homework.HomeworkFinishStateView;
import com.alvivel.axt.view.custom.report.MaskStatus;
import com.google.common.collect.Lists;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.alvivel.android.lib.adapter.CommonBaseAdapter.$;

public class TeacherClazzDetailActivity extends VoiceBaseFramActivity {

    /**
     * Key passed to AxtUtil.showMask together with the first guide layout in showTwoMask.
     */
    public static final String TEACHER_CLAZZ_HAS_SHOWED_MASK = "TEACHER_CLAZZ_HAS_SHOWED_MASK";
    public static final String KEY_SHOW_REPORT_ENTRY_MASK = "KEY_SHOW_REPORT_ENTRY_MASK";
    /**
     * Keys for guide steps 1, 2 and 3 in showTwoMask, which cover the report, course and member
     * entries.
     */
    private static final String KEY_SHOW_REPORT_ENTRY_MASK_NEW = "KEY_SHOW_REPORT_ENTRY_MASK_NEW";
    private static final String KEY_SHOW_MEMBER_ENTRY_MASK_NEW = "KEY_SHOW_MEMBER_ENTRY_MASK_NEW";
    private static final String KEY_SHOW_COURSE_ENTRY_MASK_NEW = "KEY_SHOW_COURSE_ENTRY_MASK_NEW";

    /**
     * Event name for the TeacherHelper reply to initData; getClazz receives it.
     */
    public static final String EVENT_GET_CLAZZ = "EVENT_GET_CLAZZ";
    /**
     * Comma-separated related resources requested together with the class in initData.
     */
    public static final String CLAZZ_LINK = "teachers,schools,courses";
    /**
     * Every remote status request (first load, pull-down and pull-up) uses this success event and
     * sets GET_CLAZZ_STATUSES_FAILED as its error event, so a failure still stops the refresh
     * indicators.
     */
    public static final String GET_CLAZZ_STATUSES_SUCC = "GET_CLAZZ_STATUSES_SUCC";
    /**
     * Tag of the HeaderListView in the layout; onCreate finds the list by this tag instead of by
     * id.
     */
    public static final String CLAZZ_STATUS_LIST = "teacherClazzStatusList";

    public static final String GET_CLAZZ_STATUSES_FAILED = "GET_CLAZZ_STATUSES_FAILED";

    // For local display
    public static final String GET_CLAZZ_STATUSES_LOCAL_SUCC = "GET_CLAZZ_STATUSES_LOCAL_SUCC";

    /**
     * Request codes for started screens. Only REQUEST_UPDATE_CLAZZ and
     * REQUEST_REFRESH_CLAZZ_RECORD get their own handling in onActivityResult, and both report
     * screens are started with REQUEST_CREATE_RECORD as well.
     */
    public static final int REQUEST_CREATE_RECORD = 1;
    public static final int REQUEST_CREATE_CLAZZ_WORK = 3;
    public static final int REQUEST_CLAZZ_WORK_DETAIL = 7;
    public static final int REQUEST_DELETE_RECORD = 2;
    public static final int REQUEST_REFRESH_CLAZZ_RECORD = 8;
    public static final int REQUEST_UPDATE_CLAZZ = 9;
    /**
     * A backslash followed by a slash; read as a regular expression it matches a single '/'. It is
     * passed as the split symbol for the evaluation statistics in displayClazzRecordBasicInfo.
     */
    public static final String SPLIT_SYMBOL = "\\/";

    public static final String BUNDLE_KEY_WEB_URL = "BUNDLE_KEY_WEB_URL";
    public static final String BUNDLE_KEY_WEB_TITLE = "BUNDLE_KEY_WEB_TITLE";
    public static final String BUNDLE_KEY_WEB_HIDE_TITLE = "BUNDLE_KEY_WEB_HIDE_TITLE";

    public static final String REMIND_SUCC = "REMIND_SUCC";

    /**
     * Extra put as true on the class update screens started from setClazzConfig.
     */
    public static final String KEY_IS_FROM_CLAZZ_DETAIL = "KEY_IS_FROM_CLAZZ_DETAIL";

    /**
     * URL template with two placeholders filled by getAfterClazzWebviewUrl: the clazz id is
     * substituted first, the base URL last.
     */
    static String teacher_all = "{URL_BASE}/tclazzs/{clazz_id}/studyreports";

    @BindView(R.id.back_menu_view)
    LinearLayout backMenuView;

    @BindView(R.id.back_icon)
    ImageView backIcon;

    @BindView(R.id.empty_status_image)
    LinearLayout emptyStatusImageView;

    @BindView(R.id.clazz_icon)
    ImageView clazzIcon;

    @BindView(R.id.clazz_name)
    TextView clazzName;

    @BindView(R.id.clazz_code)
    TextView clazzCode;

    @BindView(R.id.config)
    ImageView clazzConfig;

    @BindView(R.id.pull_to_refresh_layout)
    PullToRefreshView pullToRefreshLayout;

    /**
     * Looked up by tag in onCreate rather than bound by ButterKnife, so it stays null until that
     * lookup runs.
     */
    HeaderListView clazzStatusListView;

    /**
     * Statuses grouped into sections keyed by a DateTime, or by
     * ClazzStatusManager.TOP_SECTION_KEY. The adapter reads sections by position through getEntry,
     * so each load replaces this field whole and then notifies the adapter.
     */
    private PositionHashMap<DateTime, List<ClazzStatus>> classifiedClazzStatuses = new PositionHashMap<>();
    /**
     * Flat list from the latest delivery, local or remote; onActivityResult searches it to put an
     * edited record back into its status.
     */
    private List<ClazzStatus> currentClazzStatuses = Lists.newArrayList();

    boolean isDisplay;
    /**
     * Whether the floating menu should be visible. The scroll listener checks it so each fade runs
     * once per change of direction rather than on every scroll stop.
     */
    boolean isMenuDisplay = true;

    /**
     * Taken from the intent in handleBundleData, then replaced by the fetched class (getClazz) or
     * the edited class (onActivityResult). Nearly every method here dereferences it.
     */
    private Clazz currentClazz;

    /**
     * Role id used to decide whether a class record is favourited by the current role.
     */
    private String currentUserRoleId;

    /**
     * Paging markers from the latest delivery: pull-down refresh sends topClazzStatus and pull-up
     * loading sends lastClazzStatus.
     */
    private ClazzStatus lastClazzStatus;

    private ClazzStatus topClazzStatus;

    /**
     * Created once in initAdapter and kept; every data change reaches the list through
     * notifyDataSetChanged on this object.
     */
    private SectionAdapter sectionAdapter;

    /**
     * Timer that drives the guide masks; it is cancelled before a new run starts and in onDestroy.
     */
    private Subscription maskSubscription;

    /**
     * Order matters here: the class request, the list lookup, the adapter, the header and the
     * refresh listeners come first. Local statuses are requested before remote ones so cached rows
     * show while the network call runs. The bus subscriber, the menu and the scroll listeners are
     * attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_teacher_clazz_detail);

        // The clazz may be missing from the intent
        if (currentClazz == null) {
            // Leaves before any helper or view setup, since every later step reads currentClazz.
            handleClazzNotFoundError();
            return;
        }

        getCourseById();
        // Must be found before the adapter is attached and the list is resized below.
        clazzStatusListView = (HeaderListView) getContentView().findViewWithTag(CLAZZ_STATUS_LIST);
        currentUserRoleId = AxtApplication.getCurrentUserRoleId();

        initData();
        pullToRefreshLayout.setHeaderBlue();
        // initAdapter returns the existing adapter when there is one, so repeating this assignment
        // changes nothing.
        sectionAdapter = initAdapter();

        initClazzBaseInfo();

        setOnRefreshListener();
        clazzStatusListView.getListView().setDivider(null);
        clazzStatusListView.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        clazzStatusListView.setAdapter(sectionAdapter);

        // Registers a new subscriber for HomeworkPublishedEvent on each onCreate, wrapping this
        // activity.
        CommonApplication.getEventBus().register(new HomeworkPublishedSubscriber(this));
        AxtViewUtil.setListViewMatchParent(clazzStatusListView.getListView());
        // Local first so the cached feed appears at once; the remote reply then replaces it
        // through getClazzStatusSucc.
        loadLocalClazzStatuses();
        getRemoteClazzStatuses();

        final MenuView sideMenuView = (MenuView) findViewById(R.id.arcmenu);
        sideMenuView.setBackMenuView(backMenuView);
        // Menu positions 1, 2 and 3 open exercise-type selection, class work creation and class
        // record creation. Position 0 or any other position does nothing. The two creation screens
        // are started with their request codes.
        sideMenuView.setOnMenuItemClickListener(new MenuView.OnMenuItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    preventViewMultipleClick(view);
                    Bundle bundle = new Bundle();
                    if (currentClazz != null) {
                        switch (pos) {
                            case 1:
                                bundle.putString("KEY_CLAZZ_ID", currentClazz.getId());
                                ActivityUtil.jump(TeacherClazzDetailActivity.this, SelectExerciseTypeActivity.class, bundle);
                                break;
                            case 2:
                                bundle.putSerializable("KEY_CLAZZ", currentClazz);
                                ActivityUtil.jump(TeacherClazzDetailActivity.this, TeacherCreateClazzWorkActivity.class, REQUEST_CREATE_CLAZZ_WORK, bundle);
                                break;
                            case 3:
                                bundle.putSerializable("KEY_CLAZZ", currentClazz);
                                ActivityUtil.jump(TeacherClazzDetailActivity.this, TeacherCreateRecordActivity.class, REQUEST_CREATE_RECORD, bundle);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        );

        AxtViewUtil.setViewDisplayByEndClazz(sideMenuView);
        clazzStatusListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // First visible row at the previous scroll-state change; starts at 0.
            private int mLastFirstVisibleItem;

            // Compares the first visible row with the one from the previous state change, not
            // per-frame offsets. Example: 3 before and 5 now means the list moved down, so the
            // menu fades out unless AxtUtil.IS_CLAZZ_END is set. 5 before and 2 now fades it back
            // in whatever that flag is. Equal positions change nothing.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int currentFirstVisibleItem = clazzStatusListView.getListView().getFirstVisiblePosition();
                if (currentFirstVisibleItem > mLastFirstVisibleItem && !AxtUtil.IS_CLAZZ_END) {
                    if (isMenuDisplay) {
                        // Fades from alpha 1 to 0 and ends invisible.
                        controlAnimation(sideMenuView, 1, 0, false);
                        isMenuDisplay = false;
                    }
                } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                    if (!isMenuDisplay) {
                        controlAnimation(sideMenuView, 0, 1, true);
                        isMenuDisplay = true;
                    }
                }
                mLastFirstVisibleItem = currentFirstVisibleItem;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Tapping the backdrop behind the open menu hides the backdrop and collapses the menu.
        backMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventViewMultipleClick(view);
                ViewUtil.setGone(backMenuView);
                sideMenuView.clickMenu(false);
            }
        });
    }

    /**
     * The header entries come as icon and text pairs, and both views of a pair share one case.
     */
    @OnClick({ R.id.course_text, R.id.course_icon, R.id.member_text, R.id.member_icon, R.id.report_icon, R.id.report_text })
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.report_text:
            case R.id.report_icon:
                Bundle bundle1 = new Bundle();
                // isShowReportsPage chooses the newer report screen; both choices receive the
                // class under KEY_CLAZZ.
                if (currentClazz.isShowReportsPage()) {
                    bundle1.putSerializable("KEY_CLAZZ", currentClazz);
                    ActivityUtil.jump(this, TeacherReportActivity.class, REQUEST_CREATE_RECORD, bundle1);
                } else {
                    bundle1.putSerializable("KEY_CLAZZ", currentClazz);
                    ActivityUtil.jump(this, OldTeacherReportActivity.class, REQUEST_CREATE_RECORD, bundle1);
                }
                break;
            case R.id.course_icon:
            case R.id.course_text:
                // The course list opens only after the agreement dialog is dismissed, whichever
                // way it is dismissed.
                AxtDialogUtil.showAgreementDialog(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        ActivityJumper.of(TeacherClazzDetailActivity.this).add("clazz_id",
                                currentClazz.getId()).to(CourseListActivity.class).jump();
                    }
                });
                break;
            case R.id.member_icon:
            case R.id.member_text:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("KEY_CLAZZ", currentClazz);
                // Unlike the report screens, no request code is passed here.
                ActivityUtil.jump(this, ClazzMembersActivity.class, bundle2);
                break;
            default: break;
        }
    }

    /**
     * Shows a progress dialog and asks TeacherHelper for the class with CLAZZ_LINK; the reply is
     * delivered as EVENT_GET_CLAZZ.
     */
    private void initData() {
        showProgressDialog();
        getHelper(EVENT_GET_CLAZZ, TeacherHelper.class).getClazz(currentClazz.getId(), CLAZZ_LINK);
    }

    /**
     * Refetches the status feed for the current class; the new intent's extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getRemoteClazzStatuses();
    }

    /**
     * Fills currentClazz from the launching intent; onCreate returns early when this yields null.
     */
    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
    }

    /**
     * A null reply keeps the previous class. Only the field changes: the header drawn by
     * initClazzBaseInfo is not redrawn here, while later menu jumps, config and the share title
     * use the fetched copy.
     */
    @OnEvent(EVENT_GET_CLAZZ)
    private void getClazz(Clazz clazz) {
        if (clazz != null) {
            currentClazz = clazz;
        }
    }

    /**
     * Fades the menu over 800 ms but sets its final visibility after 700 ms, so the visibility
     * change lands just before the fade ends. The int alphas (0 or 1) widen to float. Hiding uses
     * invisible, not gone, so the menu keeps its place in the layout.
     */
    private void controlAnimation(final View sideMenuView, int fromAlpha, int toAlpha, final boolean isVisible) {
        AnimationSet as = new AnimationSet(true);
        final AlphaAnimation aa = new AlphaAnimation(fromAlpha, toAlpha);
        aa.setDuration(800);
        as.addAnimation(aa);
        sideMenuView.startAnimation(as);
        sideMenuView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    ViewUtil.setVisible(sideMenuView);
                } else {
                    ViewUtil.setInVisible(sideMenuView);
                }
            }
        }, 700);
    }

    /**
     * Requests the class's course only when the course id is not blank; the reply goes to the
     * get_course_succ event.
     */
    private void getCourseById() {
        if (StringUtils.isNotBlank(currentClazz.getCourseId())) {
            HelperCenter.get(CourseHelper.class, this, "get_course_succ").getCourseByIdRemote(currentClazz.getCourseId());
        }
    }

    /**
     * Public and private classes have separate update screens. Both return through
     * REQUEST_UPDATE_CLAZZ, where a quit or an edited class is handled.
     */
    @OnClick({R.id.config})
    public void setClazzConfig() {
        if (currentClazz.isPublicClazz()) {
            getActivityJumper().to(UpdatePublicClazzActivity.class)
                    .add("KEY_CLAZZ", currentClazz)
                    .add(KEY_IS_FROM_CLAZZ_DETAIL, true)
                    .requestCode(REQUEST_UPDATE_CLAZZ)
                    .jump();
        } else {
            getActivityJumper().to(UpdatePrivateClazzActivity.class)
                    .add("KEY_CLAZZ", currentClazz)
                    .add(KEY_IS_FROM_CLAZZ_DETAIL, true)
                    .requestCode(REQUEST_UPDATE_CLAZZ)
                    .jump();
        }
    }

    /**
     * Returns RESULT_OK to the caller; the overridden finish also clears AxtUtil.IS_CLAZZ_END.
     */
    @OnClick({R.id.back_icon})
    public void setBackIcon(View view) {
        preventViewMultipleClick(view);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reads the cached statuses for this class; the reply goes to getLocalClazzStatusSucc.
     */
    private void loadLocalClazzStatuses() {
        getHelper(GET_CLAZZ_STATUSES_LOCAL_SUCC, ClazzStatusHelper.class).getLocalClazzStatuses(currentClazz.getId());
    }

    /**
     * First-page fetch with students, homework course units and package groups linked. Unlike the
     * pull requests it sets no top or last marker and no increasing fetch.
     */
    private void getRemoteClazzStatuses() {
        ClazzStatusHelper helper = getHelper(GET_CLAZZ_STATUSES_SUCC, ClazzStatusHelper.class);
        helper.setErrorCallbackEvent(GET_CLAZZ_STATUSES_FAILED);
        helper.getTeacherClazzStatuses(ClazzStatusParam
                .getInstance()
                .setClazzId(currentClazz.getId())
                .setLinks("students,homework_course_units,homework_package_groups"));

        showProgressDialogCancelByTimeout("");
    }

    /**
     * Pull-down sends topClazzStatus as its marker and pull-up sends lastClazzStatus. Both set
     * increasing fetch and use the same success and error events as the first load. Only pull-down
     * shows a progress dialog.
     */
    private void setOnRefreshListener() {
        pullToRefreshLayout.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                ClazzStatusHelper helper = getHelper(GET_CLAZZ_STATUSES_SUCC, ClazzStatusHelper.class);
                helper.setErrorCallbackEvent(GET_CLAZZ_STATUSES_FAILED);
                helper.getTeacherClazzStatuses(ClazzStatusParam
                        .getInstance()
                        .setClazzId(currentClazz.getId())
                        .setTopClazzStatus(topClazzStatus)
                        .setIncreasingFetch(true)
                        .setLinks("students,homework_course_units,homework_package_groups"));

                showProgressDialogCancelByTimeout("");
            }
        });

        pullToRefreshLayout.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                ClazzStatusHelper helper = getHelper(GET_CLAZZ_STATUSES_SUCC, ClazzStatusHelper.class);
                helper.setErrorCallbackEvent(GET_CLAZZ_STATUSES_FAILED);
                helper.getTeacherClazzStatuses(ClazzStatusParam.getInstance().setClazzId(currentClazz.getId())
                        .setLastClazzStatus(lastClazzStatus)
                        .setIncreasingFetch(true)
                        .setLinks("students,homework_course_units,homework_package_groups"));
            }
        });
    }

    /**
     * Builds the study-report page URL. Example: clazz id c1 and course id 7 give
     * {URL_BASE}/tclazzs/c1/studyreports?course_id=7, and then {URL_BASE} is replaced by the
     * current base URL followed by /wv.
     */
    private String getAfterClazzWebviewUrl(Clazz clazz, Course currentCourseExchanged) {
        String url = teacher_all.replace("{clazz_id}", clazz.getId());
        url = addedCourseIdParam(url, currentCourseExchanged, "?");
        url = url.replace("{URL_BASE}", Service.Url.getBaseUrlCurrent() + "/wv");
        return url;
    }

    /**
     * Appends the condition plus course_id. A passed course wins, otherwise the class's course id
     * is used, otherwise the URL comes back unchanged. StringUtils.join without a separator just
     * concatenates, so url u, condition ? and id 7 give u?course_id=7. A class course id that is
     * blank but not null still appends course_id= with an empty value.
     */
    private String addedCourseIdParam(String url, Course tempCourse, String condition) {
        if (tempCourse == null && currentClazz.getCourseId() != null) {
            return StringUtils.join(new String[] { url, condition, "course_id=", currentClazz.getCourseId() });

        } else if (tempCourse != null) {
            return StringUtils.join(new String[] { url, condition, "course_id=", tempCourse.getId() });
        } else {
            return url;
        }
    }

    /**
     * Draws the header from currentClazz; it runs at create and again when an update screen
     * returns an edited class.
     */
    private void initClazzBaseInfo() {
        ImageUtil.loadToImageView(currentClazz.getPhoto120x120(), clazzIcon);
        clazzName.setText(currentClazz.getDisplayName());
        clazzCode.setText(getString(R.string.clazz_code_colon, currentClazz.getCode()));
    }

    /**
     * Shared sink for local and remote deliveries. It stores the list and the paging markers,
     * regroups the list into sections and redraws. It also ends any running pull refresh.
     */
    @OnEvent(GET_CLAZZ_STATUSES_LOCAL_SUCC)
    public void getLocalClazzStatusSucc(List<ClazzStatus> clazzStatuses, ClazzStatus tofClazzStatus, ClazzStatus lastClazzStatus) {
        refreshComplete();
        currentClazzStatuses = clazzStatuses;
        this.topClazzStatus = tofClazzStatus;
        this.lastClazzStatus = lastClazzStatus;
        classifiedClazzStatuses = ClazzStatusManager.getInstance().getClassifiedClazzStatuses(currentClazzStatuses);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Handles every remote delivery, whether first load or paging. The list is stored before
     * delegating. An empty result shows the empty-state image, shrinks the list to wrap its
     * content and passes a new empty list so the sections clear. Each success restarts the
     * guide-mask run and sends an access log with the activity's stop watch.
     */
    @OnEvent(GET_CLAZZ_STATUSES_SUCC)
    public void getClazzStatusSucc(List<ClazzStatus> clazzStatuses, ClazzStatus tofClazzStatus, ClazzStatus lastClazzStatus) {
        currentClazzStatuses = clazzStatuses;
        hideProgressDialog();
        refreshComplete();
        showMask();
        if (CollectionUtils.isEmpty(clazzStatuses)) {
            AxtViewUtil.setListViewWrapContent(clazzStatusListView.getListView());
            ViewUtil.setVisible(emptyStatusImageView);
            getLocalClazzStatusSucc(Lists.<ClazzStatus>newArrayList(), tofClazzStatus, lastClazzStatus);
        } else {
            ViewUtil.setGone(emptyStatusImageView);
            AxtViewUtil.setListViewMatchParent(clazzStatusListView.getListView());
            getLocalClazzStatusSucc(clazzStatuses, tofClazzStatus, lastClazzStatus);
        }
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    /**
     * Stops both refresh indicators, then passes the error to the base handler.
     */
    @OnEvent(GET_CLAZZ_STATUSES_FAILED)
    public void setGetClazzStatusesFailed(HelperError helperError) {
        refreshComplete();
        globalErrorHandler(helperError);
    }

    /**
     * Hides the base title bar and its line, since this layout draws its own header.
     */
    @Override
    protected void setTopTitleBar() {
        ViewUtil.setGone(lib_title_layout);
        ViewUtil.setGone(lib_title_line);
    }

    /**
     * Creates the adapter only on the first call. Its methods read the classifiedClazzStatuses
     * field when they are called, so replacing that field and notifying is enough to show new
     * data.
     */
    private SectionAdapter initAdapter() {
        if (sectionAdapter == null) {
            sectionAdapter = new SectionAdapter() {

                @Override
                public int numberOfSections() {
                    return classifiedClazzStatuses.size();
                }

                // A missing entry, or a null or empty list, counts as zero rows.
                @Override
                public int numberOfRows(int section) {
                    Map.Entry<DateTime, List<ClazzStatus>> entry = classifiedClazzStatuses.getEntry(section);
                    if (entry == null) {
                        return 0;
                    }
                    List<ClazzStatus> statuses = entry.getValue();
                    return !CollectionUtils.isEmpty(statuses) ? statuses.size() : 0;

                }

                @Override
                public ClazzStatus getRowItem(int section, int row) {
                    return classifiedClazzStatuses.getEntry(section).getValue().get(row);
                }

                @Override
                public boolean hasSectionHeaderView(int section) {
                    return true;
                }

                // The root of the section header layout is cast to TextView. The TOP_SECTION_KEY
                // section gets a fixed title; any other key is shown as a month.
                @Override
                public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.teacher_clazz_status_list_sction, null);
                    }
                    DateTime time = classifiedClazzStatuses.getEntry(section).getKey();
                    TextView titleTv = (TextView) convertView;
                    if (ClazzStatusManager.TOP_SECTION_KEY.equals(time)) {
                        titleTv.setText(R.string.top_message);
                    } else {
                        titleTv.setText(AxtDateTimeUtils.getAxtDisplayMonth(TeacherClazzDetailActivity.this,
                                time));
                    }
                    return convertView;
                }

                @Override
                public int getRowViewTypeCount() {
                    // 草稿及发布中作业卡片类型样式不一样，故此处类型数量为 2
                    return 2;
                }

                // Type 0 is the pinned card layout, used for scheduled homework and draft records;
                // every other status gets type 1, the regular card.
                @Override
                public int getRowItemViewType(int section, int row) {
                    ClazzStatus clazzStatus = getRowItem(section, row);
                    if (clazzStatus.isScheduledHomework() || clazzStatus.isDraftClazzRecord()) {
                        return 0;
                    }
                    return 1;
                }

                // First picks the layout by row view type, then picks a binder for regular cards
                // by the status type id: 0 class work, 1 class record, 2 homework. Each binder
                // sets every view it shares with the other kinds, because a recycled card may have
                // last shown a different kind.
                @Override
                public View getRowView(int section, int row, View convertView, ViewGroup parent) {
                    int type = getRowItem(section, row).getTypeId();
                    ViewHolder viewHolder;
                    TopCardViewHolder topCardViewHolder;
                    final ClazzStatus clazzStatus = getRowItem(section, row);

                    if (getRowItemViewType(section, row) == 0) {
                        // Inflates when there is no view or when the tag holds the other kind of
                        // holder; otherwise reuses the TopCardViewHolder.
                        if (convertView == null || !(convertView.getTag() == null || convertView.getTag() instanceof TopCardViewHolder)) {
                            convertView = getLayoutInflater().inflate(R.layout.teacher_activity_schedule_homework_card_view, null);
                            topCardViewHolder = new TopCardViewHolder();
                            topCardViewHolder.topCardIcon = $(convertView, R.id.top_card_icon);
                            topCardViewHolder.topCardTitle = $(convertView, R.id.top_card_title);
                            topCardViewHolder.topCardCornerText = $(convertView,
                                    R.id.homework_will_be_published_at_xx);
                            topCardViewHolder.topCardContent = $(convertView, R.id.top_card_content);
                            topCardViewHolder.topCardSubTitle = $(convertView, R.id.top_card_sub_title);
                            topCardViewHolder.space = $(convertView, R.id.place_holder);
                            topCardViewHolder.cornerIcon = $(convertView, R.id.top_card_corner_icon);
                            topCardViewHolder.scheduleHomeworkUnitList = $(convertView, R.id.schedule_unit_list);
                            convertView.setTag(topCardViewHolder);
                        } else {
                            topCardViewHolder = (TopCardViewHolder) convertView.getTag();
                        }

                        // Among pinned rows, homework is scheduled homework; anything else is
                        // bound as a draft record.
                        if (clazzStatus.isHomeWork()) {
                            setScheduleHomeworkCard(topCardViewHolder, convertView, clazzStatus);
                        } else {
                            setDraftClazzRecordCard(topCardViewHolder, convertView, clazzStatus);
                        }

                        //Add padding between sections
                        List<ClazzStatus> statuses = classifiedClazzStatuses.getEntry(section).getValue();
                        // The last row of a section hides its spacer. Example: in a section of 3
                        // rows, rows 0 and 1 show the spacer and row 2 hides it.
                        if (CollectionUtils.isNotEmpty(statuses) && row == statuses.size() - 1) {
                            ViewUtil.setGone(topCardViewHolder.space);
                        } else {
                            ViewUtil.setVisible(topCardViewHolder.space);
                        }
                        return convertView;
                    }

                    // Same reuse rule for the regular card: a view tagged with a TopCardViewHolder
                    // is replaced by a fresh inflation.
                    if (convertView == null || !(convertView.getTag() == null || convertView.getTag() instanceof ViewHolder)) {
                        convertView = getLayoutInflater().inflate(R.layout.teacher_activity_card_view,  null);
                        viewHolder = new ViewHolder();
                        viewHolder.activityIcon = $(convertView, R.id.activity_icon);
                        viewHolder.activityType = $(convertView, R.id.activity_type);
                        viewHolder.publishedTime = $(convertView, R.id.published_time);
                        viewHolder.activityMainTitle = $(convertView, R.id.activity_main_title);
                        viewHolder.subTitleLayout = $(convertView, R.id.sub_title_layout);
                        viewHolder.activitySubTitle = $(convertView, R.id.activity_sub_title);
                        viewHolder.scoreLayout = $(convertView, R.id.score_layout);
                        viewHolder.averageScore = $(convertView, R.id.average_score);
                        viewHolder.clazzWorkName = $(convertView, R.id.clazz_work_name);
                        viewHolder.clazzWorkTakeTime = $(convertView, R.id.clazz_work_take_time);
                        viewHolder.homeworkStateLayout = $(convertView, R.id.homework_state_layout);
                        viewHolder.expandableLongTextView = $(convertView, R.id.expandable_text_view);
                        viewHolder.homeworkFinishedLayout = $(convertView, R.id.homework_finished_layout);
                        viewHolder.homeworkWorkingLayout = $(convertView, R.id.homework_working_layout);
                        viewHolder.homeworkNoStartLayout = $(convertView, R.id.homework_no_start_layout);
                        viewHolder.statusPics = $(convertView, R.id.status_pics);
                        viewHolder.bottomLayout = $(convertView, R.id.bottom_layout);
                        viewHolder.statusVoicePlayButton = $(convertView, R.id.status_voice_play_button);
                        viewHolder.doubleRightCornerButton = $(convertView, R.id.right_corner_button);
                        viewHolder.allStudentsFinishHomeworkLayout = $(convertView, R.id.all_students_finish_homework_layout);
                        viewHolder.clazzRecordInfoLayout = $(convertView, R.id.clazz_record_info_layout);
                        viewHolder.clazzRecordTitle = $(convertView, R.id.clazz_record_title);
                        viewHolder.clazzRecordContent = $(convertView, R.id.clazz_record_content);
                        viewHolder.clazzTakeTime = $(convertView, R.id.clazz_take_time);
                        viewHolder.evaluation = $(convertView, R.id.teacher_evaluations);
                        viewHolder.clazzRecordAttendanceInfo = $(convertView, R.id.clazz_record_attendance_info);
                        viewHolder.unitList = $(convertView, R.id.unit_list);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    // Here only class records show the evaluation line;
                    // displayClazzRecordBasicInfo later hides it again when the record has no
                    // statistics. A type id outside 0 to 2 binds nothing new onto the card.
                    switch (type) {
                        case 0:
                            ViewUtil.setGone(viewHolder.evaluation);
                            setClazzWorkItemView(viewHolder, convertView, clazzStatus);
                            break;
                        case 1:
                            ViewUtil.setVisible(viewHolder.evaluation);
                            setClazzRecordItemView(viewHolder, convertView, clazzStatus);
                            break;
                        case 2:
                            ViewUtil.setGone(viewHolder.evaluation);
                            setHomeworkItemView(viewHolder, convertView, clazzStatus);
                            break;
                        default:
                            break;
                    }

                    // Runs after the binders, so the end-of-class rule decides the corner button
                    // last.
                    AxtViewUtil.setViewDisplayByEndClazz(viewHolder.doubleRightCornerButton);
                    return convertView;
                }
            };
        }
        return sectionAdapter;
    }

    /**
     * Binds a class work card. It shows the score layout with the average in red or green by
     * isAverageFail, and the work name and take date in the subtitle. It hides the record,
     * homework state, voice, text, photo and unit views and the bottom bar. A click opens the
     * class work detail with the class and the work, request code 32.
     */
    private void setClazzWorkItemView(ViewHolder viewHolder, View convertView, ClazzStatus clazzStatus) {

        final ClazzWork clazzWork = (ClazzWork) clazzStatus.getObject();

        ImageUtil.loadToImageView(R.drawable.icon_clazz_work_teacher, viewHolder.activityIcon);
        ViewUtil.setVisible(viewHolder.scoreLayout);
        ViewUtil.setGone(viewHolder.clazzRecordInfoLayout);
        if (clazzWork.isAverageFail()) {
            viewHolder.averageScore.setTextColor(getColorByResId(R.color.failed_exam_score_color));
        } else {
            viewHolder.averageScore.setTextColor(getColorByResId(R.color.green_correct_rate));
        }
        viewHolder.averageScore.setText(clazzWork.getDisplayAverageScore());
        ViewUtil.setGone(viewHolder.activitySubTitle);
        ViewUtil.setGone(viewHolder.unitList);
        viewHolder.clazzWorkName.setText(clazzWork.getWorkName());
        // exam_date_colon is a format string that takes the formatted take date.
        viewHolder.clazzWorkTakeTime.setText(String.format(
                getString(R.string.exam_date_colon),
                AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDate(clazzWork.getTakeTime()))));
        ViewUtil.setVisible(viewHolder.subTitleLayout);

        ViewUtil.setGone(viewHolder.homeworkStateLayout);
        ViewUtil.setGone(viewHolder.allStudentsFinishHomeworkLayout);
        ViewUtil.setGone(viewHolder.statusVoicePlayButton);
        ViewUtil.setGone(viewHolder.expandableLongTextView);
        ViewUtil.setGone(viewHolder.statusPics);

        viewHolder.activityType.setText(R.string.clazz_work);
        viewHolder.activityType.setTextColor(getColorByResId(R.color.light_gray_text));
        ViewUtil.setGone(viewHolder.activityMainTitle);
        viewHolder.publishedTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(this, clazzStatus.getSortTime()));
        ViewUtil.setVisible(viewHolder.publishedTime);

        ViewUtil.setGone(viewHolder.bottomLayout);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventViewMultipleClick(view);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLAZZ", currentClazz);
                bundle.putSerializable("KEY_CLAZZ_WORK", clazzWork);
                ActivityUtil.jump(TeacherClazzDetailActivity.this, TeacherClazzWorkDetailActivity.class, 32, bundle);
            }
        });
    }

    /**
     * Binds a homework card: name, package-group count and total time (seconds converted to
     * minutes by AxtUtil), unit names when present, completion counts, and a remind button in the
     * bottom bar. A click opens the homework screen with the clazz id and the homework object,
     * request code 32.
     */
    private void setHomeworkItemView(ViewHolder viewHolder, View convertView, final ClazzStatus clazzStatus) {

        final HomeWork homework = (HomeWork) clazzStatus.getObject();

        ImageUtil.loadToImageView(R.drawable.icon_homework_blue, viewHolder.activityIcon);

        ViewUtil.setGone(viewHolder.scoreLayout);
        ViewUtil.setGone(viewHolder.statusVoicePlayButton);
        ViewUtil.setGone(viewHolder.expandableLongTextView);
        ViewUtil.setGone(viewHolder.statusPics);
        ViewUtil.setGone(viewHolder.clazzRecordInfoLayout);
        viewHolder.activitySubTitle.setText(String.format(this.getString(R.string.package_num_total_cost_time), homework.getPackageGroupsNum(), AxtUtil.convertSecondsToMinutes(homework.getTotleTime())));
        ViewUtil.setVisible(viewHolder.subTitleLayout);
        ViewUtil.setVisible(viewHolder.activitySubTitle);

        viewHolder.activityMainTitle.setText(homework.getName());
        ViewUtil.setVisible(viewHolder.activityMainTitle);
        viewHolder.publishedTime.setText(clazzStatus.getSortTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventViewMultipleClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CLAZZ_ID", clazzStatus.getClazzId());
                bundle.putSerializable("KEY_HOMEWORK", (Serializable) clazzStatus.getObject());
                ActivityUtil.jump(TeacherClazzDetailActivity.this, TeacherClazzHomeworkActivity.class, 32,
                        bundle);
            }
        });

        // When every student has finished, one summary layout replaces the three count views;
        // otherwise the finished, started and not-started counts go to slots 0, 1 and 2.
        if (homework.isAllStudentsFinished()) {
            ViewUtil.setVisible(viewHolder.allStudentsFinishHomeworkLayout);
            ViewUtil.setGone(viewHolder.homeworkStateLayout);
        } else {
            viewHolder.homeworkFinishedLayout.setContent(0, homework.getFinishedStudentsCount());
            viewHolder.homeworkWorkingLayout.setContent(1, homework.getStartedStudentsCount());
            viewHolder.homeworkNoStartLayout.setContent(2, homework.getNoStartCount());
            ViewUtil.setGone(viewHolder.allStudentsFinishHomeworkLayout);
            ViewUtil.setVisible(viewHolder.homeworkStateLayout);
        }

        viewHolder.activityType.setText(R.string.homework);
        viewHolder.activityType.setTextColor(getColorByResId(R.color.light_gray_text));
        viewHolder.publishedTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(this,
                clazzStatus.getSortTime()));
        ViewUtil.setVisible(viewHolder.publishedTime);

        String unitNames = homework.getUnitNames();
        if (StringUtils.isBlank(unitNames)) {
            ViewUtil.setGone(viewHolder.unitList);
        } else {
            viewHolder.unitList.setText(unitNames);
            ViewUtil.setVisible(viewHolder.unitList);
        }

        // Remind is enabled only when the homework needs a reminder; its click asks HomeworkHelper
        // to remind all students, with the reply delivered as REMIND_SUCC. When disabled, the icon
        // and the text colour switch to their disabled versions and the second button stops taking
        // clicks.
        if (homework.isNeedRemind()) {
            viewHolder.doubleRightCornerButton.setSecondIcon(R.drawable.icon_bell_gray);
            viewHolder.doubleRightCornerButton.setClickable(true);
            viewHolder.doubleRightCornerButton.setSecondTextColor(getColorByResId(R.color.gray_text));
            viewHolder.doubleRightCornerButton.setSecondButtonClickable(true);
            viewHolder.doubleRightCornerButton.setSecondOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelperCenter.get(HomeworkHelper.class, TeacherClazzDetailActivity.this, REMIND_SUCC).
                            remindAllStudents(homework.getClazzId(), homework);
                    showProgressDialogCancelByTimeout("");
                }
            });
        } else {
            viewHolder.doubleRightCornerButton.setSecondIcon(R.drawable.icon_bell_gray_disable);
            viewHolder.doubleRightCornerButton.setSecondButtonClickable(false);
            viewHolder.doubleRightCornerButton.setSecondTextColor(getColorByResId(R.color.gray_text_cd));
        }

        // Homework cards use only the second half of the corner button, labelled by
        // getIsNeedRemindStr.
        viewHolder.doubleRightCornerButton.setFirstBtnVisible(View.GONE);
        viewHolder.doubleRightCornerButton.setSecondText(homework.getIsNeedRemindStr());
        ViewUtil.setVisible(viewHolder.bottomLayout);
    }

    /**
     * Binds a pinned scheduled-homework card, whose corner text shows the planned publish time. A
     * click passes only the clazz id and the homework id, not the object, to the publish-on-time
     * detail screen.
     */
    private void setScheduleHomeworkCard(TopCardViewHolder viewHolder, View convertView, final ClazzStatus clazzStatus) {

        final HomeWork homework = (HomeWork) clazzStatus.getObject();
        viewHolder.topCardIcon.setImageResource(R.drawable.icon_homework_blue);
        viewHolder.topCardTitle.setText(R.string.scheduled_publish_homework);
        viewHolder.topCardSubTitle.setText(homework.getName());
        viewHolder.topCardContent.setText(String.format(this.getString(R.string.package_num_total_cost_time), homework.getPackageGroupsNum(),
                AxtUtil.convertSecondsToMinutes(homework.getTotleTime())));
        viewHolder.cornerIcon.setImageResource(R.drawable.icon_time_gray);
        ViewUtil.setVisible(viewHolder.topCardContent);
        ViewUtil.setVisible(viewHolder.cornerIcon);

        String unitNames = homework.getUnitNames();
        if (StringUtils.isBlank(unitNames)) {
            ViewUtil.setGone(viewHolder.scheduleHomeworkUnitList);
        } else {
            viewHolder.scheduleHomeworkUnitList.setText(unitNames);
            ViewUtil.setVisible(viewHolder.scheduleHomeworkUnitList);
        }

        viewHolder.topCardCornerText.setText(String.format(
                getString(R.string.homework_will_be_published_at),
                AxtDateTimeUtils.getAxtDisplayDateTime(this,
                        homework.getPublishedAt())));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventViewMultipleClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CLAZZ_ID", clazzStatus.getClazzId());
                bundle.putString("KEY_HOMEWORK_ID", clazzStatus.getItemId());
                ActivityUtil.jump(TeacherClazzDetailActivity.this, HomeworkPublishOnTimeDetailActivity.class, 32,
                        bundle);
            }
        });
    }

    /**
     * Binds a pinned draft-record card. The draft text is the subtitle, the content and unit list
     * are hidden, and the corner shows an edit label with a pen icon. A click opens the draft
     * editor with the record, its status and the class.
     */
    private void setDraftClazzRecordCard(TopCardViewHolder viewHolder, View convertView, final ClazzStatus clazzStatus) {
        final ClazzRecord draftClazzRecord = (ClazzRecord) clazzStatus.getObject();
        viewHolder.topCardIcon.setImageResource(R.drawable.icon_status);
        viewHolder.topCardTitle.setText(R.string.status_draft);
        viewHolder.topCardSubTitle.setText(draftClazzRecord.getDraftClazzRecordContent());
        ViewUtil.setGone(viewHolder.topCardContent);
        viewHolder.topCardCornerText.setText(R.string.edit);
        viewHolder.cornerIcon.setImageResource(R.drawable.icon_pen_gray);
        ViewUtil.setVisible(viewHolder.cornerIcon);
        ViewUtil.setGone(viewHolder.scheduleHomeworkUnitList);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventViewMultipleClick(view);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLAZZ_RECORD", draftClazzRecord);
                bundle.putSerializable("KEY_CLAZZ_STATUS", clazzStatus);
                bundle.putSerializable("KEY_CLAZZ", currentClazz);
                ActivityUtil.jump(TeacherClazzDetailActivity.this, TeacherRecordDraftActivity.class, 32, bundle);
            }
        });
    }

    /**
     * Reply to a remind request: hides the progress dialog, shows a centred success toast and
     * redraws the list.
     */
    @OnEvent(REMIND_SUCC)
    public void urgeHomeworkSucc(DataMap map) {
        hideProgressDialog();
        AxtUtil.showSuccToastInCenter(this, getString(R.string.remind_succ));
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Binds a class record card. The voice button, expandable description, photo grid and basic
     * info each appear only when their data is present. The bottom bar shows the favourite button
     * and the comment count. A click opens the record detail with REQUEST_REFRESH_CLAZZ_RECORD, so
     * onActivityResult can put the edited record back.
     */
    private void setClazzRecordItemView(ViewHolder viewHolder, View convertView, final ClazzStatus status) {

        final ClazzRecord clazzRecord = (ClazzRecord) status.getObject();

        ImageUtil.loadToImageView(R.drawable.icon_clazz_record_teacher, viewHolder.activityIcon);

        ViewUtil.setGone(viewHolder.scoreLayout);
        ViewUtil.setGone(viewHolder.homeworkStateLayout);
        ViewUtil.setGone(viewHolder.allStudentsFinishHomeworkLayout);
        ViewUtil.setGone(viewHolder.subTitleLayout);
        ViewUtil.setVisible(viewHolder.clazzRecordInfoLayout);
        ViewUtil.setGone(viewHolder.unitList);

        if (CollectionUtils.isEmpty(clazzRecord.getVoiceResources())) {
            ViewUtil.setGone(viewHolder.statusVoicePlayButton);
        } else {
            // Only the first voice resource can be played from the card.
            viewHolder.statusVoicePlayButton.setAXTResource(clazzRecord.getVoiceResources().get(0));
            ViewUtil.setVisible(viewHolder.statusVoicePlayButton);
        }

        if (StringUtils.isEmpty(clazzRecord.getDesc())) {
            ViewUtil.setGone(viewHolder.expandableLongTextView);
        } else {
            viewHolder.expandableLongTextView.setText(clazzRecord.getDesc());
            ViewUtil.setVisible(viewHolder.expandableLongTextView);
        }

        if (CollectionUtils.isEmpty(clazzRecord.getPhotoResources())) {
            ViewUtil.setGone(viewHolder.statusPics);
        } else {
            // A new grid adapter is set on every bind, so a recycled grid does not keep the
            // previous record's adapter.
            viewHolder.statusPics.setAdapter(new NineGridImageViewAdapter(TeacherClazzDetailActivity.this, true));
            viewHolder.statusPics.setImagesData(clazzRecord.getPhotoResources());
            ViewUtil.setVisible(viewHolder.statusPics);
        }

        viewHolder.activityType.setText(R.string.clazz_record_status);
        viewHolder.activityType.setTextColor(getColorByResId(R.color.light_gray_text));
        ViewUtil.setGone(viewHolder.activityMainTitle);
        viewHolder.publishedTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(
                TeacherClazzDetailActivity.this,
                status.getSortTime()));
        ViewUtil.setVisible(viewHolder.publishedTime);

        displayClazzRecordBasicInfo(clazzRecord, viewHolder);
        ViewUtil.setVisible(viewHolder.bottomLayout);

        viewHolder.doubleRightCornerButton.setSecondIcon(R.drawable.icon_comment_gray);
        // The comment count comes from the local CommentManager, keyed by record id, not from the
        // status.
        int commentCount = CommentManager.getInstance().getClazzRecordCommentCount(clazzRecord.getId());
        viewHolder.doubleRightCornerButton.setSecondText(String.valueOf(commentCount));
        viewHolder.doubleRightCornerButton.setSecondTextColor(getColorByResId(R.color.gray_text));

        // The favourite state is worked out for currentUserRoleId from the record's favourite
        // list.
        boolean isFaved = FavResource.isFavedAsCurrentRole(currentUserRoleId, clazzRecord.getFavResources(), true);
        // After a favourite toggle the whole list is redrawn, so the binder recomputes isFaved for
        // each card.
        viewHolder.doubleRightCornerButton.initClazzRecordCornerBtn(clazzRecord, isFaved, new
                DoubleImageTextButton.FavCustomProcessor() {
                    @Override
                    public void customProcessor() {
                        sectionAdapter.notifyDataSetChanged();
                    }
                }
        );

        viewHolder.doubleRightCornerButton.setFirstBtnVisible(View.VISIBLE);
        viewHolder.doubleRightCornerButton.setSecondBtnVisible(View.VISIBLE);
        // The comment count is display only, and tapping it does nothing.
        viewHolder.doubleRightCornerButton.setSecondButtonClickable(false);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventViewMultipleClick(view);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLAZZ", currentClazz);
                bundle.putSerializable("KEY_CLAZZ_RECORD", clazzRecord);
                ActivityUtil.jump(TeacherClazzDetailActivity.this, TeacherClazzRecordDetailActivity.class,
                        REQUEST_REFRESH_CLAZZ_RECORD, bundle);
            }
        });
    }

    /**
     * Fills the record info block. Title, content and start time go through setClazzRecordInfo and
     * hide when blank. Attendance shows when the attendance list is not empty. The evaluation line
     * shows when the statistics string is not empty.
     */
    private void displayClazzRecordBasicInfo(ClazzRecord clazzRecord, ViewHolder viewHolder) {
        setClazzRecordInfo(clazzRecord.getTitle(), getString(R.string.clazz_title_with_content), viewHolder.clazzRecordTitle);
        setClazzRecordInfo(clazzRecord.getContent(), getString(R.string.clazz_content_with_content), viewHolder.clazzRecordContent);
        if (StringUtils.isNotBlank(clazzRecord.getStartAt())) {
            setClazzRecordInfo(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDateWithTime(clazzRecord.getStartAt())),
                    getString(R.string.clazz_start_time_with_content), viewHolder.clazzTakeTime);
        } else {
            ViewUtil.setGone(viewHolder.clazzTakeTime);
        }
        if (CollectionUtils.isNotEmpty(clazzRecord.getClazzAttendences())) {
            String attendanceInfo = String.format(getString(R.string.clazzrecord_attendance),
                    clazzRecord.getAttendanceCount(), clazzRecord.getAbsentCount());
            viewHolder.clazzRecordAttendanceInfo.setText(attendanceInfo);
            ViewUtil.setVisible(viewHolder.clazzRecordAttendanceInfo);
        } else {
            ViewUtil.setGone(viewHolder.clazzRecordAttendanceInfo);
        }
        if (StringUtils.isNotEmpty(clazzRecord.getEvaluationStatistics())) {
            ViewUtil.setVisible(viewHolder.evaluation);
            // The second number minus the first gives the other count. Example: if the helper
            // returns {3, 10}, the line is formatted with 3 and 7.
            int[] evaluationNums = AxtStringUtils.getTwoNumbersFromStr(clazzRecord.getEvaluationStatistics(), SPLIT_SYMBOL);
            String evaluationCountInfo = String.format(getString(R.string.record_evaluation),
                    evaluationNums[0], evaluationNums[1] - evaluationNums[0]);
            viewHolder.evaluation.setText(evaluationCountInfo);
        } else {
            ViewUtil.setGone(viewHolder.evaluation);
        }
    }

    /**
     * Passes info as the single argument of the format string and shows the view, or hides the
     * view when info is null, empty or whitespace.
     */
    private void setClazzRecordInfo(String info, String prettyFormat, TextView textView) {
        if (StringUtils.isNotBlank(info)) {
            textView.setText(String.format(prettyFormat, info));
            ViewUtil.setVisible(textView);
        } else {
            ViewUtil.setGone(textView);
        }
    }

    /**
     * Views of the pinned card layout, stored in the card's tag by getRowView.
     */
    private static class TopCardViewHolder {

        ImageView cornerIcon;

        ImageView topCardIcon;

        TextView topCardTitle;

        TextView topCardCornerText;

        TextView topCardContent;

        TextView topCardSubTitle;

        View space;

        TextView scheduleHomeworkUnitList;

    }

    /**
     * Views of the regular card layout, shared by class work, class record and homework cards;
     * each binder shows the views it needs and hides the rest.
     */
    private static class ViewHolder {

        ImageView activityIcon;

        TextView activityType;

        TextView publishedTime;

        TextView activityMainTitle;

        LinearLayout subTitleLayout;

        TextView activitySubTitle;

        TextView averageScore;

        LinearLayout scoreLayout;

        TextView clazzWorkName;

        TextView clazzWorkTakeTime;

        LinearLayout homeworkStateLayout;

        HomeworkFinishStateView homeworkFinishedLayout;

        HomeworkFinishStateView homeworkWorkingLayout;

        HomeworkFinishStateView homeworkNoStartLayout;

        LinearLayout allStudentsFinishHomeworkLayout;

        RelativeLayout clazzRecordInfoLayout;

        TextView clazzRecordTitle;

        TextView clazzRecordContent;

        TextView clazzTakeTime;

        TextView evaluation;

        TextView clazzRecordAttendanceInfo;

        TextView unitList;

        ExpandableLongTextView expandableLongTextView;

        NineGridImageView statusPics;

        LinearLayout bottomLayout;

        PlayerButton statusVoicePlayButton;

        DoubleImageTextButton doubleRightCornerButton;
    }

    /**
     * Ends both pull indicators, since either pull may have started the request. runOnUiThread
     * lets this be called from a callback on any thread.
     */
    private void refreshComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.onFooterRefreshComplete();
                pullToRefreshLayout.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * RESPONSE_CODE_DATA_CHANGED from any child reloads the cached statuses, whatever the request
     * code. With RESULT_OK, a class update either passes a quit up to the caller and finishes, or
     * takes the edited class and redraws the header. A record detail result puts the returned
     * record into the matching status, and the list is redrawn even when no status matched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESPONSE_CODE_DATA_CHANGED) {
            loadLocalClazzStatuses();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_UPDATE_CLAZZ) {
                // Quitting the class closes this screen too and passes KEY_IS_QUIT_CLAZZ up with
                // RESULT_OK.
                if (data.getBooleanExtra("KEY_IS_QUIT_CLAZZ", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_IS_QUIT_CLAZZ", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Replaces the whole class with the returned one, then redraws only the
                    // header.
                    currentClazz = (Clazz) data.getSerializableExtra("KEY_CLAZZ");
                    initClazzBaseInfo();
                }
            } else if (requestCode == REQUEST_REFRESH_CLAZZ_RECORD) {
                // Finds the status that wraps this record in the flat list and swaps its object in
                // place before notifying the adapter.
                ClazzRecord clazzRecord = (ClazzRecord) data.getExtras().get("KEY_CLAZZ_RECORD");
                ClazzStatus statusForClazzRecord = ClazzStatusManager.getInstance()
                        .getMatchingClazzStatusForClazzRecord(currentClazzStatuses, clazzRecord);
                if (statusForClazzRecord != null) {
                    statusForClazzRecord.setObject(clazzRecord);
                }
                sectionAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for the guide masks; it delegates to showTwoMask.
     */
    private void showMask(){
        showTwoMask();
    }

    /**
     * Plays up to four guide masks in order. An interval emits 0, 1, 2 and so on every two
     * seconds, starting at once, and each tick calls showNext with its index; each mask's dismiss
     * callback also calls showNext with the next index. Example: index 0 shows the class detail
     * mask, 1 the report entry mask, 2 the course mask, 3 the member mask, and 4 ends the run.
     */
    private void showTwoMask() {
        // Cancels a previous run, so repeated successful loads do not leave two timers stepping
        // through the masks.
        if (maskSubscription != null) {
            maskSubscription.unsubscribe();
        }
        maskSubscription = Observable.interval(0, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                System.out.println("Sequence complete.");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("error:" + e.getMessage());
            }

            @Override
            public void onNext(Long index) {
                showNext(index.intValue());
            }
            // Layout and key default to step 0's pair; nexType is the index the dismiss callback
            // passes on.
            private void showNext(final int type) {
                final int nexType = type + 1;
                int layoutId = R.layout.teacher_clazz_detail_mask;
                String maskKey = TEACHER_CLAZZ_HAS_SHOWED_MASK;
                switch (type) {
                    case 0:
                        layoutId = R.layout.teacher_clazz_detail_mask;
                        maskKey = TEACHER_CLAZZ_HAS_SHOWED_MASK;
                        break;
                    case 1:
                        // Removes the mask from the previous step before showing this step's mask.
                        AxtUtil.dismissMask();
                        layoutId = R.layout.report_entry_mask_new;
                        maskKey = KEY_SHOW_REPORT_ENTRY_MASK_NEW;
                        break;
                    case 2:
                        AxtUtil.dismissMask();
                        layoutId = R.layout.teacher_clazz_course_mask;
                        maskKey = KEY_SHOW_COURSE_ENTRY_MASK_NEW;
                        break;
                    case 3:
                        AxtUtil.dismissMask();
                        layoutId = R.layout.member_entry_mask;
                        maskKey = KEY_SHOW_MEMBER_ENTRY_MASK_NEW;
                        break;
                    case 4:
                        AxtUtil.dismissMask();
                        // This unsubscribe belongs to the Subscriber itself, so the interval stops
                        // here.
                        unsubscribe();
                        return;
                    default:
                        unsubscribe();
                        return;
                }
                // AxtUtil.showMask gets the activity, the layout and its key; the dismiss callback
                // chains to the next step.
                AxtUtil.showMask(TeacherClazzDetailActivity.this, layoutId, maskKey, new MaskStatus
                        () {
                    @Override
                    public void dismiss() {
                        showNext(nexType);
                    }
                });
            }
        });
    }

    /**
     * Stops the mask timer so no tick tries to show a mask after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (maskSubscription != null) {
            maskSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Clears the global class-ended flag that the scroll listener reads, on every exit that goes
     * through finish.
     */
    @Override
    public void finish() {
        AxtUtil.IS_CLAZZ_END = false;
        super.finish();
    }

    /**
     * Bus payload naming a published homework; the subscriber below turns it into the share
     * dialog.
     */
    public static class HomeworkPublishedEvent {
        public HomeworkPublishedEvent(String homeworkId, String homeworkName) {
            this.homeworkId = homeworkId;
            this.homeworkName = homeworkName;
        }

        public String homeworkId;
        public String homeworkName;
    }

    /**
     * Registered on the common event bus in onCreate, wrapping this activity; as an inner class it
     * can call showDialog.
     */
    public class HomeworkPublishedSubscriber extends SelfUnregisterSubscriber {
        public HomeworkPublishedSubscriber(Object subscriber) {
            super(subscriber);
        }

        public void onEvent(HomeworkPublishedEvent event) {
            showDialog(event.homeworkId, event.homeworkName);
        }
    }

    /**
     * Shows a dialog with a custom share layout: the action view dismisses it and shares, and the
     * close view only dismisses. The content view is set after show because AlertDialog installs
     * its own content when first shown and would replace a view set earlier. Because the dialog is
     * not cancelable, the back key and outside taps do not close it.
     */
    private void showDialog(String homeworkId, String homeworkName) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_wechat, null);
        view.findViewById(R.id.action_view).setOnClickListener(v -> {
            alertDialog.dismiss();
            share(homeworkId, homeworkName);
        });
        view.findViewById(R.id.close_view).setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setContentView(view);
    }

    /**
     * Shares the homework as a mini-program card into a chat. When the app is not installed, a
     * toast is shown and nothing is sent. The mini-program path is formatted with the homework id,
     * and the title with the class name and the homework name.
     */
    private void share(String homeworkId, String homeworkName) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appid));
        if (!api.isWXAppInstalled()) {
            DialogUtil.showToast(getString(R.string.no_wechat));
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.webpageUrl = "http://www.qq.com";/*兼容低版本的网页链接*/
        miniProgramObj.userName = getString(R.string.mini_program_id);
        miniProgramObj.path = getString(R.string.mini_program_path, homeworkId);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = getString(R.string.wechat_share_title, currentClazz.getName(), homeworkName);
        // The bitmap is recycled only after bmpToBytes has produced the thumbnail bytes from it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_wechat_share);
        msg.thumbData = AxtUtil.bmpToBytes(bitmap);
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // WXSceneSession sends to a chat rather than to the timeline or to favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }
}
