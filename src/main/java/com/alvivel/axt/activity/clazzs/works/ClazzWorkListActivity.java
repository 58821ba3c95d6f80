/*
 * Shows a class's work records in two modes picked by two title tabs: an in-class score list with
 * pull-to-refresh, and an after-class study report page loaded into a WebView. The list never
 * loads directly. refreshList posts a request on the event bus, naming either a local-database
 * subscriber or a server subscriber as its destination, and GetClassWorkListResponseSubscriber
 * fills the adapter from the response. The first successful local response starts one server
 * refresh, and the isLoading and isFirstRefresh flags are shared by the refresh methods and that
 * response handler. Students are fetched through a helper keyed "GET_STUDENTS", their icons
 * through GET_STUDENTS_CUSTOM_ICONS, and the student picked in SelectStudentView decides whose
 * scores or report are shown.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.android.lib.view.ProgressHUD;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.ClazzTabContentActivity;
import com.alvivel.axt.clicklistener.BaseSelectedStudentlistener;
import com.alvivel.axt.event.ClassWorkChangedEvent;
import com.alvivel.axt.event.ClassWorkDeletedEvent;
import com.alvivel.axt.event.NotFoundClazzWorkEvent;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_list_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_list_response;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.StudentHelper;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.subscriber.db.tclazzs.Get_clazz_work_list;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;
import com.alvivel.axt.event.common.EventStatus;

import java.util.List;

/**
 * clazz_id, studentsOfClazz, contentView, hint_layout and the lib_title_* views are not declared
 * here and come from ClazzTabContentActivity or its parents.
 */
public class ClazzWorkListActivity extends ClazzTabContentActivity {
    @BindView(R.id.list_view_layout)
    PullToRefreshView list_view_layout;
    @BindView(R.id.list_view)
    ListView list_view;
    /**
     * isFirstRefresh stays true until the first successful local response, which uses it to start
     * one server refresh from the top. isLoading makes refreshList drop every request, local ones
     * included, until a top response clears it; both flags are volatile because they are written
     * inside runnables posted from event callbacks.
     */
    private volatile boolean isFirstRefresh = true;
    private volatile boolean isLoading = false;

    private static final String GET_UNREAD_MESSAGE_IN_CLAZZ_WORK = "GET_UNREAD_MESSAGE_IN_CLAZZ_WORK";
    private static final String GET_STUDENTS_CUSTOM_ICONS = "GET_STUDENTS_CUSTOM_ICONS";

    /**
     * Registered for the REFRESH_CLAZZSTUDENT action at the end of onCreate and unregistered in
     * onDestroy, so the two calls stay paired.
     */
    StudentReceiver studentReceiver = new StudentReceiver();

    private ClazzWorkAdapter clazzWorkAdapter = new ClazzWorkAdapter();

    /**
     * Report URL templates whose placeholders are filled by getAfterClazzWebviewUrl. {URL_BASE} is
     * replaced last, with the current base URL plus "/wv".
     */
    static String teacher_all = "{URL_BASE}/tclazzs/{clazz_id}/studyreports";
    static String teacher_all_unit = "{URL_BASE}/tclazzs/{clazz_id}/studyreports/{unit_id}";
    static String teacher_someone = "{URL_BASE}/tclazzs/{clazz_id}/studyreports?passport_id={passport_id}";
    static String teacher_someone_unit = "{URL_BASE}/tclazzs/{clazz_id}/studyreports/{unit_id}?passport_id={passport_id}";
    static String parent_someone_all = "{URL_BASE}/pchildren/{passport_id}/clazzs/{clazz_id}/studyreports";
    static String parent_someone_unit = "{URL_BASE}/pchildren/{passport_id}/clazzs/{clazz_id}/studyreports/{unit_id}";


    /**
     * Score colours are resolved once in onCreate, and the adapter reads them on every row draw:
     * green for passing, red for 59 or below.
     */
    private int green;
    private int red;

    private WebViewManager webviewManager = new WebViewManager();

    @BindView(R.id.webview_container)
    FrameLayout webview_container;
    @BindView(R.id.SelectStudentView)
    SelectStudentView selectStudentView;
    @BindView(R.id.mask)
    ImageView mask;

    private TextView scoreOnClazz;
    private TextView scoreAfterClazz;
    /**
     * false means the in-class list is shown, true means the after-class WebView. mClick sets it
     * before calling jumptoStudentScore, which branches on it.
     */
    private boolean isAfterClazz = false;
    private LinearLayout middleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after setContentView so the @BindView fields resolve against this
        // layout; every later use of list_view, mask or selectStudentView depends on that order.
        super.onCreate(savedInstanceState);

        green = getResources().getColor(R.color.green_theme);
        red = getResources().getColor(R.color.orange_red);

        lib_title_left_text.setVisibility(View.GONE);

        contentView = View.inflate(this, R.layout.activity_clazz_work_list, null);
        setContentView(contentView);
        ButterKnife.bind(this);

        list_view.setAdapter(clazzWorkAdapter);

        // Each subscriber receives this activity as its life argument and listens for one response
        // or change event posted on the shared bus.
        CommonApplication.getEventBus().register(new GetClassWorkListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new ClassWorkChangedEventSubscriber(this));
        CommonApplication.getEventBus().register(new ClassWorkDeletedEventSubscriber(this));
        CommonApplication.getEventBus().register(new NotFoundClazzWorkEventSubscriber(this));

        // 加载自定义title view
        View conditionButton = View.inflate(this, R.layout.activity_clazz_work_middle_title_view, null);
        scoreOnClazz = (TextView) conditionButton.findViewById(R.id.clazz_work);
        scoreAfterClazz = (TextView) conditionButton.findViewById(R.id.after_clazz_work);
        middleLayout = (LinearLayout) conditionButton.findViewById(R.id.clazz_work_type_layout);
        scoreAfterClazz.setOnClickListener(mClick);
        scoreOnClazz.setOnClickListener(mClick);

        lib_title_middle_layout.removeAllViews();
        lib_title_middle_layout.addView(conditionButton, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A selected student must be set before scoreOnClazz.performClick below, because mClick
        // and refreshList read getSelectedStudent().getPassportId().
        selectStudentView.setSelectedStudent(super.CreateStudentByClazz());

        selectStudentView.containerBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom bar toggles the student list, and the mask is shown or hidden
                // together with it.
                if (selectStudentView.isContainerLayoutVisibale()){
                    selectStudentView.goneStudentsContainerParentLayout();
                    mask.setVisibility(View.GONE);
                }else{
                    selectStudentView.visiablestudentsContainerParentLayout();
                    mask.setVisibility(View.VISIBLE);
                }
            }
        });

        // Returning true consumes the touch, so it never reaches the list underneath; any touch on
        // the mask closes the student list.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mask.setVisibility(View.GONE);
                selectStudentView.goneStudentsContainerParentLayout();
                return true;
            }
        });

        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks repeat clicks on this button for 1000 ms. A new work can only be added
                // when the class has at least one stored student; otherwise an alert is shown.
                ViewUtil.preventViewMultipleClick(v, 1000);
                List<Student> students = StudentManager.getInstance().queryAllByClazzID(clazz_id);
                if (students.size() == 0) {
                    DialogUtil.showAlert(getString(R.string.information), getString(R.string.clazz_work_no_student_cant_add_class_work));
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("KEY_CLAZZ_ID", clazz_id);
                    ActivityUtil.jump(ClazzWorkListActivity.this, EditClazzWorkActivity.class, bd);
                }
            }
        });
        // performClick runs mClick, which selects the in-class tab and posts a local load through
        // jumptoStudentScore. The next line posts another local request directly.
        scoreOnClazz.performClick();
        refreshListFromLocal();

        // The WebView is set up only after the first tab click. That is fine because the in-class
        // tab never touches the WebView.
        webviewManager.init();

        list_view_layout.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshListFromTop();
            }
        });
        list_view_layout.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Footer pulls are ignored while isLoading is set, matching the same check inside
                // refreshList.
                if (!isLoading) {
                    refreshListFromBottom();
                }
            }
        });
        // Starts the remote student fetch, then listens for the broadcast that asks for the same
        // fetch again.
        getStudent();
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_CLAZZSTUDENT");
        registerReceiver(studentReceiver, filter);
    }

    /**
     * Receives the helper's student list for the "GET_STUDENTS" key and rebuilds studentsOfClazz
     * through the parent's getStudentsAppendClazzInfo. When the result is non-empty, it goes on to
     * request custom icons.
     */
    @OnEvent("GET_STUDENTS")
    public void getstudent(List<Student> list){
        studentsOfClazz.clear();
        studentsOfClazz.addAll(super.getStudentsAppendClazzInfo(list));
        if (studentsOfClazz != null && studentsOfClazz.size() > 0) {
            UploadHelper uploadHelper = getHelper(GET_STUDENTS_CUSTOM_ICONS, UploadHelper.class);
            uploadHelper.getStudentsIcons(studentsOfClazz);
        }
    }



    public void getCustomIconsForStudents() {
        if(studentsOfClazz != null && studentsOfClazz.size() > 0) {
            UploadHelper uploadHelper = getHelper(GET_STUDENTS_CUSTOM_ICONS, UploadHelper.class);
            uploadHelper.getStudentsIcons(studentsOfClazz);
        }
    }

    @SuppressWarnings("unchecked")
    @OnEvent(GET_STUDENTS_CUSTOM_ICONS)
    protected  void setStudentsIntoContainer(List<Student> students) {
        selectStudentView.setStudentsIntoView(this, students);
        for(int i=0; i<selectStudentView.getContainerLayout().getChildCount(); i++) {
            ChooseItemView chooseItemView = (ChooseItemView) selectStudentView.getContainerLayout().getChildAt(i);
            chooseItemView.setClick(new StudentItemClick(selectStudentView, chooseItemView, students.get(i)));
            selectStudentView.invalidate();
        }
    }


    /**
     * Runs the base selection handling first, then updates the add button and reloads the current
     * mode's content for the clicked student.
     */
    private class StudentItemClick extends BaseSelectedStudentlistener {
        StudentItemClick(SelectStudentView selectStudentViewController, ChooseItemView studentView, Student student) {
            super(selectStudentViewController,studentView, student);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            setRightLayoutByStudent(student);
            jumptoStudentScore(student);
        }

    }

    /**
     * After-class mode swaps the list for the WebView and hides the add button with INVISIBLE,
     * which keeps its space in the title bar. The report loads only when the network is connected;
     * otherwise a toast is shown. In-class mode restores the list and reloads it from local data
     * for the current student.
     */
    private void jumptoStudentScore(Student student){
        if (this.isAfterClazz) {
            webview_container.setVisibility(View.VISIBLE);
            list_view_layout.setVisibility(View.GONE);
            lib_title_right_layout.setVisibility(View.INVISIBLE);
            String url = getAfterClazzWebviewUrl(clazz_id, student.getPassportId());
            if (Device.isNetworkConnected()) {
                webviewManager.load(url);
            }
            else {
                DialogUtil.showToast(getString(R.string.loading_error_from_net));
            }
        }else{
            webview_container.setVisibility(View.GONE);
            list_view_layout.setVisibility(View.VISIBLE);
            refreshListFromLocal();
        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewUtil.preventViewMultipleClick(v, 1000);
            // isAfterClazz is set before jumptoStudentScore because that method branches on it.
            // setRightLayoutByStudent runs afterwards for both tabs and only acts in in-class
            // mode.
            switch (v.getId()) {
                case R.id.clazz_work:
                    setTitleSelected(scoreOnClazz, middleLayout);
                    isAfterClazz = false;
                    jumptoStudentScore(selectStudentView.getSelectedStudent());
                    break;
                case R.id.after_clazz_work:
                    setTitleSelected(scoreAfterClazz, middleLayout);
                    isAfterClazz = true;
                    jumptoStudentScore(selectStudentView.getSelectedStudent());
                    break;
                default:
                    break;
            }
            setRightLayoutByStudent(selectStudentView.getSelectedStudent());
        }
    };

    /**
     * Resets every child of the tab layout except index 1, which is skipped and never cast to
     * TextView, to unselected: title colour and background level 0. It then marks the given tab
     * selected, with level 1 and white text.
     */
    public void setTitleSelected(TextView view, ViewGroup parentView) {
        int count = parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == 1) continue;
            TextView child = (TextView) parentView.getChildAt(i);
            child.setSelected(false);
            child.setTextColor(getResources().getColor(R.color.clazz_middle_title));
            child.getBackground().setLevel(child.isSelected() ? 1 : 0);
        }
        view.setSelected(true);
        view.getBackground().setLevel(!view.isSelected() ? 0 : 1);
        view.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns the id of the last listed work minus one, as the paging cursor for bottom loads. For
     * example, a last id of "120" gives "119". It returns null on an empty list, and an id that is
     * not an integer throws NumberFormatException.
     */
    private String getMaxId() {
        String maxId = null;
        if (clazzWorkAdapter.getCount() > 0) {
            ClazzWork cw = clazzWorkAdapter.getItem(clazzWorkAdapter.getCount() - 1);
            maxId = String.valueOf(Integer.parseInt(cw.getId()) - 1);
        }
        return maxId;
    }

    /**
     * FromLocal reads stored data, while FromTop and FromBottom go to the server for the newest
     * page or the next older page.
     */
    public enum RefreshType {
        FromLocal, FromTop, FromBottom,
    }

    /**
     * Does nothing while isLoading is set. The loading hint is shown only for server requests.
     * max_id is sent only with FromBottom, and the destination class (local database or server
     * subscriber, same simple name) decides which subscriber handles the request.
     */
    private void refreshList(RefreshType refreshType) {
        if (!isLoading) {
            if (refreshType != RefreshType.FromLocal) {
                showLoadingHint(hint_layout);
            }

            Get_clazz_work_list_request request = new Get_clazz_work_list_request();
            request.refreshType = refreshType;
            request.passport_id = selectStudentView.getSelectedStudent().getPassportId();
            request.clazz_id = clazz_id;
            request.max_id= refreshType == RefreshType.FromBottom ? getMaxId() : null;
            if (refreshType == RefreshType.FromLocal) {
                request.destinationSubscriber = Get_clazz_work_list.class;
            } else {
                request.destinationSubscriber = com.alvivel.axt.subscriber.server.tclazzs.Get_clazz_work_list.class;
            }
            CommonApplication.getEventBus().post(request);
        }
    }

    private void refreshListFromLocal() {
        refreshList(RefreshType.FromLocal);
    }

    private void refreshListFromTop() {
        refreshList(RefreshType.FromTop);
    }

    private void refreshListFromBottom() {
        refreshList(RefreshType.FromBottom);
    }  

    /**
     * Completes both the header and the footer animation, whichever was running. It runs on the UI
     * thread because responses may arrive off it.
     */
    private void hidePullToRefreshLoadingHint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list_view_layout.onHeaderRefreshComplete();
                list_view_layout.onFooterRefreshComplete();
            }
        });
    }

    private class GetClassWorkListResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetClassWorkListResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Both loading hints are hidden for every response, whatever its status, before the status
         * is checked.
         */
        public void onEvent(final Get_clazz_work_list_response event) {
            hideLoadingHint(hint_layout);
            hidePullToRefreshLoadingHint();
            // Status 1 is success and status 2 shows the server's description. Any other status
            // hides the loading hints and ends a top refresh.
            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A bottom response appends to the list, while top and local responses
                        // replace it. A toast reports when the server had nothing new.
                        if (event.isRefreshBottom()) {
                            if (!event.doesServerHaveNewData()) {
                                DialogUtil.showToast(getString(R.string.loading_complete_all_data_received));
                            }                          
                            clazzWorkAdapter.addDataListAfterTail(event.data);
                        } else {
                            if (event.isRefreshTop()) {
                                // This clears the isLoading set at 388. A FromTop response that
                                // fails (status other than 1) clears it in the branch below.
                                isLoading = false;
                                if (!event.doesServerHaveNewData()) {
                                    DialogUtil.showToast(getString(R.string.loading_complete_newest_data_received));
                                }
                                clazzWorkAdapter.setDataList(event.data);
                            } else {
                                clazzWorkAdapter.setDataList(event.data);
                                if (isFirstRefresh) {
                                    // refreshListFromTop must run before isLoading is set true; in
                                    // the other order, refreshList would drop the request.
                                    // isFirstRefresh then goes false, so later local loads do not
                                    // start server refreshes.
                                    refreshListFromTop();
                                    isLoading = true;
                                    isFirstRefresh = false;
                                }
                            }                       
                        }
                    }
                });
            } else {
                if (event.isRefreshTop()) {
                    isLoading = false;
                }
                // Only the fail status shows the event's description as a toast; other failing
                // statuses stay silent.
                if (event.statusCode == EventStatus.fail) {
                    DialogUtil.showToast(event.description);
                }
            }

        }
    }

    private class ClassWorkChangedEventSubscriber extends SelfUnregisterSubscriber {

        protected ClassWorkChangedEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * Only creation events are handled: the list is refreshed from the server top and a
         * publish-success toast is shown on the UI thread.
         */
        public void onEvent(final ClassWorkChangedEvent event) {
            if (event.isCreate()) {
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshListFromTop();
                        DialogUtil.showToast(getString(R.string.publish_one_clazz_work_succues));
                    }
                });
            }
        }
    }

    private class ClassWorkDeletedEventSubscriber extends SelfUnregisterSubscriber {

        protected ClassWorkDeletedEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * After a delete, the list is rebuilt from local data.
         */
        public void onEvent(final ClassWorkDeletedEvent event) {
            refreshListFromLocal();
        }
    }

    private class NotFoundClazzWorkEventSubscriber extends SelfUnregisterSubscriber {

        protected NotFoundClazzWorkEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * When a work is reported not found, the list is rebuilt from local data.
         */
        public void onEvent(final NotFoundClazzWorkEvent event) {
            refreshListFromLocal();
        }
    }

    private class ClazzWorkAdapter extends CommonBaseAdapter<ClazzWork> {

        public ClazzWorkAdapter() {
            // Each row uses list_item_clazz_work. onDrawItemView binds one ClazzWork to its views
            // on every draw.
            super(R.layout.list_item_clazz_work);
        }

        @Override
        public void onDrawItemView(View rowView, final ClazzWork clazzWork) {
            View list_item = $(rowView,R.id.list_item);
            TextView clazz_work_name = $(rowView,R.id.clazz_work_name);

            TextView clazz_work_type_and_date = $(rowView,R.id.clazz_work_type_and_date);
            TextView average_score = $(rowView,R.id.item_avarage_score);
            TextView score_description = $(rowView,R.id.score_description);
            TextView month = $(rowView,R.id.month);
            TextView day = $(rowView,R.id.day);
            day.setText(AxtUtil.getdate(clazzWork.getCreatedAt(), 2));
            month.setText(AxtUtil.getdate(clazzWork.getCreatedAt(),1));
            clazz_work_name.setText(clazzWork.getWorkName());
            String work_type_name = AxtUtil.getClazzWorkTypeString(clazzWork.getWorkType());
            // Shows the work type name followed by the take time formatted twice with
            // AxtUtil.getdate, modes 1 and 2, joined by "-".
            clazz_work_type_and_date.setText(work_type_name+" "+ AxtUtil.getdate(clazzWork.getTakeTime(),1)+"-"+ AxtUtil.getdate(clazzWork.getTakeTime(),2));

            // Both colours are set on every draw, so a row's colour depends only on this item's
            // score. A score of 59 is red, 60 is green, and a null score stays green.
            average_score.setTextColor(green);
            score_description.setTextColor(green);
            if (null != clazzWork.getScore() && clazzWork.getScore() <= 59) {
                average_score.setTextColor(red);
                score_description.setTextColor(red);
            }

            String averageScoreText = getString(R.string.clazz_work_no_attendence);
            String scoreDescriptionText = "";

            // A null score means the work was not attended. The row then shows the no-attendance
            // text with an empty description.
            boolean isAttend = null != clazzWork.getScore();

            if (isAttend) {
                averageScoreText = String.valueOf(clazzWork.getScore());

                // The whole class gets the class-average label. A single student gets the percent
                // of the first WorkScore, and the description stays empty when that list is empty.
                if (selectStudentView.isSelectWholeClazz()) {
                    scoreDescriptionText = getString(R.string.clazz_average);
                } else {
                    List<WorkScore> workScores = clazzWork.getAllScoresOfCurrentStudents(clazzWork.getClazzId());

                    if(CollectionUtils.isNotEmpty(workScores)){
                        WorkScore workScore = clazzWork.getAllScoresOfCurrentStudents(clazzWork.getClazzId()).get(0);
                        scoreDescriptionText = getString(R.string.score_higher_than, workScore.getPercent());
                    }
                }
            }
            Log.e("成绩",averageScoreText);
            average_score.setText(averageScoreText);

            score_description.setText(scoreDescriptionText);
            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    Bundle data = new Bundle();
                    data.putString("KEY_CLAZZ_ID", ClazzWorkListActivity.this.clazz_id);
                    data.putString("KEY_PASSPORT_ID", selectStudentView.getSelectedStudent().getPassportId());

                    data.putString("KEY_CLAZZ_WORK_ID", clazzWork.getId());
                    // The detail page opens, with request code 1, only when the whole class is
                    // selected. With a single student chosen, a row tap only triggers the 1000 ms
                    // click guard.
                    if(selectStudentView.isSelectWholeClazz()) {
                        ActivityUtil.jump(ClazzWorkListActivity.this, TeacherClazzWorkDetailActivity.class, 1, data);
                    }
                }
            });

        }
    }

    /**
     * A teacher client with an empty passport_id gets the class-wide report, and a teacher with a
     * passport_id gets that student's report. Any other client gets the parent report for
     * passport_id. For example, a teacher with clazz_id "7" and an empty passport_id gets base +
     * "/wv/tclazzs/7/studyreports". Outside the empty case, passport_id must be non-null, since
     * String.replace throws NullPointerException on a null replacement.
     */
    private String getAfterClazzWebviewUrl(String clazz_id, String passport_id) {
        String url;
            // 老师端
            if (AxtApplication.isTeacherClient()) {
                // 学生全体
                if (Validator.isEmpty(passport_id)) {
                    url = teacher_all.replace("{clazz_id}", clazz_id);
                }
                // 学生个人
                else {
                    url = teacher_someone.replace("{clazz_id}", clazz_id).replace("{passport_id}", passport_id);
                }
            }
            else {
                url = parent_someone_all.replace("{clazz_id}", clazz_id).replace("{passport_id}", passport_id);
            }

        return url.replace("{URL_BASE}",Service.Url.getBaseUrlCurrent()+"/wv");
    }

    /**
     * Owns the report WebView and its progress HUD. init must run before load, because load uses
     * webView and the page callbacks use progressDialog.
     */
    private class WebViewManager {

        /**
         * Bundle keys passed to ClazzWorkWebViewActivity when a link inside the report is
         * followed.
         */
        public static final String BUNDLE_KEY_WEB_URL = "BUNDLE_KEY_WEB_URL";
        public static final String BUNDLE_KEY_WEB_TITLE = "BUNDLE_KEY_WEB_TITLE";
        public static final String BUNDLE_KEY_WEB_HIDE_TITLE = "BUNDLE_KEY_WEB_HIDE_TITLE";

        private ProgressHUD progressDialog;
        private View container;
        private WebView webView;

        private void init() {
            container = findViewById(R.id.webview_container);
            webView = (WebView) findViewById(R.id.webview);
            initComponent();
            // The HUD is created and dismissed at once, so the page callbacks can later show and
            // dismiss it without a null check.
            progressDialog = ProgressHUD.show(ClazzWorkListActivity.this, "", true, true, null);
            progressDialog.dismiss();
        }

        private void load(String url) {
            LogUtil.log(this.getClass().getName() + ": Web页请求-> " + url);
            webView.loadUrl(url);
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void initComponent() {
            webView.getSettings().setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes each report load fetch from the network instead of the WebView
            // cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressDialog.dismiss();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressDialog.show();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On a load error the page is replaced with about:blank, so the WebView's
                    // error page is not shown.
                    webView.loadUrl("about:blank");
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link followed inside the report opens in ClazzWorkWebViewActivity with
                    // request code 1. Returning true keeps this WebView on the report page. If the
                    // jump throws, the default WebViewClient result is returned instead.
                    boolean intercept = true;
                    LogUtil.d(WebViewManager.this.getClass().getName() + "拦截url: shouldOverrideUrlLoading(...)-> " + url);
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(WebViewManager.BUNDLE_KEY_WEB_URL, url);
                        bundle.putString(WebViewManager.BUNDLE_KEY_WEB_TITLE, "");
                        bundle.putBoolean(WebViewManager.BUNDLE_KEY_WEB_HIDE_TITLE, false);

                        ActivityUtil.jump(ClazzWorkListActivity.this, ClazzWorkWebViewActivity.class, 1, bundle);
                    } catch (Exception e) {
                        LogUtil.e(e);
                        intercept = super.shouldOverrideUrlLoading(view, url);
                    }
                    return intercept;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onCloseWindow(WebView window) {
                    super.onCloseWindow(window);
                    // A page closing its window through script finishes the whole activity.
                    ClazzWorkListActivity.this.finish();
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // The HUD is shown on every progress update and dismissed once progress
                    // reaches 100.
                    progressDialog.show();
                    if (newProgress == 100) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A non-empty page title replaces the activity title text; an empty one keeps
                    // the current title.
                    if(!Validator.isEmpty(title)) {
                        ClazzWorkListActivity.this.lib_title_middle_text.setText(title);
                    }
                }
            });
        }


        /**
         * Stops loading and clears the cache, history, focus and view content of the WebView. It
         * does nothing when init never ran and webView is still null.
         */
        private void onDestroy() {
            if (webView != null) {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFocus();
                webView.clearView();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webviewManager != null) {
            webviewManager.onDestroy();
        }
        // The receiver is registered only in onCreate, so this single unregister call pairs with
        // it.
        unregisterReceiver(studentReceiver);
    }

    @Override
    protected void onRefreshRedDot() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clazzWorkAdapter != null) {
                    clazzWorkAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Acts only in in-class mode: the add button is visible when the student's display name equals
     * the all-class-member label, and invisible otherwise. In after-class mode the button keeps
     * the INVISIBLE state set by jumptoStudentScore.
     */
    private void setRightLayoutByStudent(Student student) {
        if(!isAfterClazz) {
            boolean isAllClazzMember = student.getDisplayName().equals(getString(R.string.condition_all_clazz_member));
            lib_title_right_layout.setVisibility(isAllClazzMember ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @SuppressWarnings("unused")
    private void deleteDuplicatedData(List<ClazzWork> dataList, List<ClazzWork> newDataList) {
        if (dataList == null || newDataList == null || dataList.size() == 0 || newDataList.size() == 0) {
            return;
        }
        for (ClazzWork tempNewWork : newDataList) {
            for (ClazzWork tempOldWork : dataList) {
                if (tempOldWork.getId() != null && tempOldWork.getId().equals(tempNewWork.getId())) {
                    dataList.remove(tempOldWork);
                    break;
                }
            }
        }
    }
    
    @Override
    public void onResume() {
        // Reloads local data each time the activity comes to the front, for example after
        // returning from EditClazzWorkActivity.
        super.onResume();
        refreshListFromLocal();
    }

    /**
     * The fetched students arrive in getstudent through the matching "GET_STUDENTS" key.
     */
    private void getStudent() {
        StudentHelper studentHelper = getHelper("GET_STUDENTS",
                StudentHelper.class);
        studentHelper.getStudentByClazzIdFromRemote(clazz_id);
    }

    public class StudentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the REFRESH_CLAZZSTUDENT action starts a new remote student fetch.
            if (intent.getAction().equals("REFRESH_CLAZZSTUDENT")) {
                getStudent();
            }
        }
    }
    
}
