/*
 * Shows a class's study reports in an embedded WebView and lets the user narrow them to one
 * student or one course. onCreate reads the Clazz from the intent, asks for its courses and
 * students, sets up the WebView and loads the whole-class report. The student list comes back
 * through the GET_STUDENTS event, gets a whole-class entry added at the front, then goes through
 * an icon request before it fills the selector. A student tap and a course pick both store their
 * choice in currentStudent or selectedCourse, rebuild the URL from both, and load it through
 * loadWebView, which first checks connectivity. Links followed inside the page open
 * ClazzWorkWebViewActivity instead of navigating here.
 */
package com.alvivel.axt.activity.teacher.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.android.lib.view.ProgressHUD;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.works.ClazzWorkWebViewActivity;
import com.alvivel.axt.clicklistener.BaseSelectedStudentlistener;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.helper.CourseHelper;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OldTeacherReportActivity extends MainFrameActivity {

    public static final String GET_STUDENTS = "GET_STUDENTS";

    /**
     * Event key under which the icon request's result is delivered to setStudentsIntoContainer.
     */
    private static final String GET_STUDENTS_CUSTOM_ICONS = "GET_STUDENTS_CUSTOM_ICONS";

    @BindView(R.id.webview_container)
    FrameLayout webview_container;

    @BindView(R.id.SelectStudentView)
    SelectStudentView selectStudentView;

    @BindView(R.id.mask)
    ImageView mask;

    /**
     * Empty until GET_STUDENTS arrives. After that it holds the whole-class entry at index 0,
     * followed by the fetched students.
     */
    protected List<Student> studentsOfClazz = new ArrayList<Student>();

    public static final String GET_COURSES = "GET_COURSES";

    /**
     * Null means the whole class. It is read again when the course changes, so the new report
     * keeps the same student.
     */
    private Student currentStudent;

    private Clazz currentClazz;
    private String clazzId;

    private Dialog dialog;
    private CourseSelectItemAdapter adapter;
    /**
     * Stays null until the user picks a course or the adapter first renders the clazz's own
     * course. While it is null, addedCourseIdParam falls back to currentClazz.getCourseId().
     */
    private Course selectedCourse;

    // student  webview url
    static String teacher_all = "{URL_BASE}/tclazzs/{clazz_id}/studyreports";
    /**
     * This template already has a query string, so the course parameter is appended with "&"
     * rather than "?".
     */
    static String teacher_someone = "{URL_BASE}/tclazzs/{clazz_id}/studyreports?passport_id={passport_id}";
    /**
     * URL template used on the parent client, keyed by a child's passport id and the clazz id.
     */
    static String parent_someone_all = "{URL_BASE}/pchildren/{passport_id}/clazzs/{clazz_id}/studyreports";

    StudentReceiver studentReceiver = new StudentReceiver();

    /**
     * Refetches the class's students when a REFRESH_CLAZZSTUDENT broadcast arrives; onCreate
     * registers it.
     */
    public class StudentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("REFRESH_CLAZZSTUDENT")) {
                getStudent();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_left_text.setVisibility(View.GONE);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        setContentView(R.layout.activity_clazz_report);
        ButterKnife.bind(this);

        // The launching intent must carry a Clazz under KEY_CLAZZ. The clazzId taken from it is
        // used by every fetch and every report URL.
        currentClazz = (Clazz) getIntent().getExtras().get("KEY_CLAZZ");
        clazzId = currentClazz.getId();

        // Asynchronous request whose result is delivered under the GET_COURSES key.
        syncCourses();

        setRightTitleAndListener();

        // The selector starts on the whole-class entry, which matches the whole-class report
        // loaded further down.
        selectStudentView.setSelectedStudent(CreateStudentByClazz());
        selectStudentView.containerBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当youke 层可见时 隐藏youke蹭 和 遮罩
                if (selectStudentView.isContainerLayoutVisibale()) {
                    selectStudentView.goneStudentsContainerParentLayout();
                    mask.setVisibility(View.GONE);
                } else {
                    selectStudentView.visiablestudentsContainerParentLayout();
                    mask.setVisibility(View.VISIBLE);
                }
            }
        });

        // Returning true consumes the touch, so it never reaches the views under the mask.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 只要单击 就隐藏学生蹭和详情层
                mask.setVisibility(View.GONE);
                selectStudentView.goneStudentsContainerParentLayout();
                return true;
            }
        });

        // Must run after ButterKnife.bind and before any loadWebView call, because load() uses
        // the WebView that init() finds.
        webviewManager.init();

        // Asynchronous; the list arrives later through getstudent.
        getStudent();

        // currentStudent is still null at this point, so this loads the whole-class report
        // filtered by the clazz's own course id.
        jumptoStudentScore(currentStudent);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_CLAZZSTUDENT");
        // The receiver is removed again in finish and onDestroy.
        registerReceiver(studentReceiver, intentFilter);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.report);
    }

    private void setRightTitleAndListener() {
        lib_title_right_text.setText(R.string.change_course);
        lib_title_right_layout.setOnClickListener(new FilterByCourseClickListener());
        ViewUtil.setGone(lib_title_right_icon);
        ViewUtil.setVisible(lib_title_right_text);
        ViewUtil.setVisible(lib_title_right_layout);
    }

    /**
     * Opens the course picker only when the clazz lists course ids. The Course objects are looked
     * up by those ids in the local CourseManager.
     */
    class FilterByCourseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (currentClazz != null && CollectionUtils.isNotEmpty(currentClazz.getCourseIds())) {
                List<Course> courses = CourseManager.getInstance().queryForIds(currentClazz.getCourseIds());
                showMaskSelector(courses);
            }
        }
    }


    @OnEvent(GET_STUDENTS)
    public void getstudent(List<Student> students) {
        studentsOfClazz.clear();
        studentsOfClazz.addAll(getStudentsAppendClazzInfo(students));

        if (studentsOfClazz != null && studentsOfClazz.size() > 0) {
            getHelper(GET_STUDENTS_CUSTOM_ICONS, UploadHelper.class).getStudentsIcons(studentsOfClazz);
        }
    }

    @OnEvent(GET_STUDENTS_CUSTOM_ICONS)
    protected void setStudentsIntoContainer(List<Student> students) {
        selectStudentView.setStudentsIntoView(this, students);

        // 循环设置右边 view 每一个的点击事件
        for (int i = 0; i < selectStudentView
                .getContainerLayout().getChildCount(); i++) {
            ChooseItemView childAt = (ChooseItemView) selectStudentView
                    .getContainerLayout().getChildAt(i);
            childAt.setClick(new StudentItemClick(selectStudentView, childAt,
                    students.get(i)));
            selectStudentView.invalidate();
        }
    }

    /**
     * Runs the base listener's own click handling first, then loads the report of the student tied
     * to the tapped item.
     */
    private class StudentItemClick extends BaseSelectedStudentlistener {

        StudentItemClick(SelectStudentView selectStudentViewController,
                         ChooseItemView studentView, Student student) {
            super(selectStudentViewController, studentView, student);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            jumptoStudentScore(student);
        }

    }

    /**
     * 跳转 学生的成绩对应界面 个人所有 和 个人个体
     *
     * @param student
     */
    private void jumptoStudentScore(Student student) {
        // Stored before the URL is built, so a later course change reloads the report for this
        // same student.
        this.currentStudent = student;
        String url;
        if (student == null) {
            url = getAfterClazzWebviewUrl(null, selectedCourse);
        } else {
            url = getAfterClazzWebviewUrl(student.getPassportId(), selectedCourse);
        }
        webview_container.setVisibility(View.VISIBLE);

        loadWebView(url);
    }

    /**
     * Changes the passed list in place and returns it. Index 0 of every list built here is
     * therefore the whole-class entry, not a real student.
     */
    public List<Student> getStudentsAppendClazzInfo(List<Student> allStudents) {
        allStudents.add(0, CreateStudentByClazz());
        return allStudents;
    }

    /**
     * 根据班级 构造代表全班的学生
     *
     * @return
     */
    public Student CreateStudentByClazz() {
        // The empty passport id marks this entry as the whole class rather than a single student
        // when the report URL is built.
        Student all_member = new Student();
        all_member.setPassportId("");
        all_member.setEnglishName(getString(R.string.condition_all_clazz_member));
        all_member.setAvatar(currentClazz.getIconUrl());
        return all_member;
    }

    @Override
    public void finish() {
        // Unregistered here, and quietly again in onDestroy for a screen destroyed without
        // finish(). A second finish() call on the same instance would unregister twice.
        unregisterReceiver(studentReceiver);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiverQuietly(studentReceiver);
        super.onDestroy();
    }

    private void showMaskSelector(List<Course> courses) {
        initDialog(courses);
        dialog.show();
    }

    /**
     * The dialog is built only once and then reused. initAdapter runs first, so the adapter exists
     * before setAdapter on the first call, and later calls refresh its courses in place.
     */
    private void initDialog(List<Course> courses) {
        initAdapter(courses);

        if (dialog == null) {
            dialog = new Dialog(this, R.style.popupDialog);
            dialog.setContentView(R.layout.course_list_layout);
            ListView courseListView = (ListView) dialog.getWindow().findViewById(R.id.course_list);
            TextView cancelButton = (TextView) dialog.getWindow().findViewById(R.id.course_list_dismiss_btn);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            courseListView.setAdapter(adapter);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window fills the screen in
            // both directions.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    private void initAdapter(List<Course> courses) {
        if (adapter == null) {
            adapter = new CourseSelectItemAdapter(this, courses);
        } else {
            adapter.setCourses(courses);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists the clazz's courses and marks the current one in blue with a visible check image.
     */
    class CourseSelectItemAdapter extends BaseAdapter {
        Activity activity;
        List<Course> courses;

        public CourseSelectItemAdapter(Activity activity,
                                       List<Course> courses) {
            this.activity = activity;
            this.courses = courses;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // If no course is chosen yet, the row matching the clazz's own course becomes
            // selectedCourse, and later rows compare against it. Example: the clazz course is c2
            // and the rows are c1, c2, c3. c1 is unselected, c2 sets selectedCourse and is marked,
            // c3 is compared with c2 and stays unselected.
            final Course course = courses.get(position);
            View view = activity.getLayoutInflater().inflate(
                    R.layout.select_course_item, null);
            ImageView selectedMark = (ImageView) view
                    .findViewById(R.id.selected_mark);
            TextView courseName = (TextView) view.findViewById(R.id.course_name_sub);
            if (selectedCourse == null  && StringUtils.equals(course.getId(), currentClazz.getCourseId())) {
                selectedCourse = course;
                setItemSelected(courseName, selectedMark);

            } else if (selectedCourse != null &&
                    StringUtils.equals(course.getId(), selectedCourse.getId())) {
                setItemSelected(courseName, selectedMark);
            } else {
                setItemUnselected(courseName, selectedMark);
            }

            courseName.setText(course.getName());

            // A tap dismisses the dialog, records the course and reloads the report for the
            // current student. The rows are redrawn with the new mark through notifyDataSetChanged
            // the next time the picker opens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    selectedCourse = course;
                    String url;
                    if (currentStudent == null) {
                        url = getAfterClazzWebviewUrl(null,selectedCourse);
                    } else {
                        url = getAfterClazzWebviewUrl(currentStudent.getPassportId(),selectedCourse);
                    }
                    loadWebView(url);
                }
            });
            return view;
        }

        private void setItemSelected(TextView textView, ImageView imageView) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.blue_text));
        }

        private void setItemUnselected(TextView textView, ImageView imageView) {
            imageView.setVisibility(View.INVISIBLE);
            textView.setTextColor(getResources().getColor(R.color.text_gray_8e));
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return courses.get(position);
        }

        public List<Course> getCourses() {
            return courses;
        }

        public void setCourses(List<Course> courses) {
            this.courses = courses;
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * 获取班级学生列表
     */

    private void getStudent() {
        // The GET_STUDENTS key routes this helper's result to getstudent.
        StudentHelper helper = getHelper(GET_STUDENTS, StudentHelper.class);
        helper.teacherGetStudentList(clazzId);
    }

    private void syncCourses() {
        // The GET_COURSES key tags the result of this course request.
        CourseHelper courseHelper = HelperCenter.get(CourseHelper.class, this, GET_COURSES);
        courseHelper.getClazzCourses(clazzId);
    }


    /**
     * Picks a template by client type and whether a student is given, fills its placeholders, adds
     * the course filter, and substitutes the base last. Example on the teacher client, with no
     * student, no course and clazz course c1: the result is base +
     * "/wv/tclazzs/ID/studyreports?course_id=c1". With passport p9 and course c3 it is
     * ".../studyreports?passport_id=p9&course_id=c3".
     */
    private String getAfterClazzWebviewUrl(String passportId, Course course) {
        String url;
        if (AxtApplication.isTeacherClient()) {
            if (Validator.isEmpty(passportId)) {
                url = teacher_all.replace("{clazz_id}", clazzId);
                url = addedCourseIdParam(url, course, "?");
            } else {
                url = teacher_someone.replace("{clazz_id}", clazzId).replace("{passport_id}", passportId);
                url = addedCourseIdParam(url, course, "&");
            }
        } else {
            url = parent_someone_all.replace("{clazz_id}", clazzId).replace("{passport_id}", passportId);
            url = addedCourseIdParam(url, course, "?");
        }
        url = url.replace("{URL_BASE}", Service.Url.getBaseUrlCurrent() + "/wv");
        return url;
    }

    /**
     * An explicit course wins over the clazz's own course. If both are null, the URL is returned
     * without any course parameter.
     */
    private String addedCourseIdParam(String url, Course course, String splitSymbol) {
        if (course == null && currentClazz.getCourseId() != null) {
            url = StringUtils.join(new String[]{url, splitSymbol, "course_id=", currentClazz.getCourseId()});
        } else if (course != null) {
            url = StringUtils.join(new String[]{url, splitSymbol, "course_id=", course.getId()});
        }
        return url;
    }

    private WebViewManager webviewManager = new WebViewManager();

    /**
     * When offline, only an error toast is shown, and the WebView keeps whatever page it had
     * before.
     */
    private void loadWebView(String url) {
        if (Device.isNetworkConnected()) {
            webviewManager.load(url);
        } else {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
        }
    }

    /**
     * Owns the WebView, its clients and the loading HUD. It holds no views until init is called.
     */
    private class WebViewManager {

        /**
         * Keys of the bundle handed to ClazzWorkWebViewActivity when a link inside the report is
         * opened.
         */
        public static final String BUNDLE_KEY_WEB_URL = "BUNDLE_KEY_WEB_URL";
        public static final String BUNDLE_KEY_WEB_TITLE = "BUNDLE_KEY_WEB_TITLE";
        public static final String BUNDLE_KEY_WEB_HIDE_TITLE = "BUNDLE_KEY_WEB_HIDE_TITLE";

        private View container;
        private WebView webView;
        private ProgressHUD progressDialog;

        /**
         * Views are found through the activity, so this works only after setContentView.
         * initComponent needs webView to be set first.
         */
        private void init() {
            container = findViewById(R.id.webview_container);
            webView = (WebView) findViewById(R.id.webview);
            initComponent();
            progressDialog = ProgressHUD.getProgress(OldTeacherReportActivity.this, "", true, true, 1, null);
        }

        private void load(String url) {
            LogUtil.log(getClass().getName() + ": Web页请求-> " + url);
            webView.loadUrl(url);
        }

        private void initComponent() {
            webView.getSettings().setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes each report load fetch fresh data instead of a cached page.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressDialog.dismiss();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view,url,favicon);
                    progressDialog.show();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view,errorCode,description,failingUrl);
                    webView.loadUrl("about:blank");
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.d(WebViewManager.this.getClass().getName() + "拦截url: shouldOverrideUrlLoading(...)-> " + url);
                    boolean overrideUrl = true;
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(BUNDLE_KEY_WEB_URL, url);
                        bundle.putString(BUNDLE_KEY_WEB_TITLE, "");
                        bundle.putBoolean(BUNDLE_KEY_WEB_HIDE_TITLE, false);
                        ActivityUtil.jump(OldTeacherReportActivity.this, ClazzWorkWebViewActivity.class, 1, bundle);
                    } catch (Exception e) {
                        LogUtil.e(e);
                        overrideUrl = super.shouldOverrideUrlLoading(view, url);
                    }

                    return overrideUrl;
                }

            });

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onCloseWindow(WebView window) {
                    super.onCloseWindow(window);
                    finish();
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
                    progressDialog.show();
                    if (newProgress == 100) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // A non-empty page title replaces the report title set in setTopTitleBar.
                    super.onReceivedTitle(view, title);
                    if (!Validator.isEmpty(title)) {
                        lib_title_middle_text.setText(title);
                    }
                }

            });
        }

        /**
         * The null check covers the case where init never ran. The calls stop loading and clear
         * the cache, history, focus and view.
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
}
