/*
 * Shows a class's homework list with pull-to-refresh paging. When a single student is picked in
 * the student selector, it swaps the list for a chart of that student's recent homework and the
 * result of the last one. Every request goes through a helper obtained under an event name, and
 * the answer comes back to the @OnEvent method with that same name, so each helper's success and
 * error event must match a handler here. getData refuses overlapping list loads through isLoading,
 * which only the list success and error handlers clear. Broadcasts and an event-bus subscriber,
 * registered in onCreate, trigger reloads or redraw the result panel; the receiver is unregistered
 * in onDestroy.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.ClazzTabContentActivity;
import com.alvivel.axt.clicklistener.BaseSelectedStudentlistener;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackageGroupWithFinishCount;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.service.StudentHelper;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.ChildAvatarWithPrizeLayout;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.HomeworkPackageGroupItemView;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.CustomePieChart;
import com.alvivel.axt.view.custom.TaskChart;
import com.alvivel.axt.view.custom.clazz.ClazzHomeworkDetailView;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

public class ClazzHomeworkListActivity extends ClazzTabContentActivity {
    public static final String EVENT_GET_HOMEWORK = "EVENT_GET_HOMEWORK";
    public static final String EVENT_GET_HOMEWORK_ERROR = "EVENT_GET_HOMEWORK_ERROR";
    public static final String EVENT_GET_STUDENT_LATEST_HOMEWORK = "EVENT_GET_STUDENT_LATEST_HOMEWORK";
    public static final String EVENT_GET_STUDENT_LATEST_HOMEWORK_ERROR = "EVENT_GET_STUDENT_LATEST_HOMEWORK_ERROR";
    public static final String REMIND_SUCC = "REMIND_SUCC";
    public static final String REMIND_FAILED = "REMIND_FAILED";

    /**
     * Passed only when fetching a single student's latest homework; the class list request passes
     * null in that position instead.
     */
    static final int DEFUALT_PAGE_SIZE = 20;

    /**
     * Set by getData and cleared by getHomework or getHomeworkErrork; while it is true, further
     * getData calls are dropped rather than queued.
     */
    volatile boolean isLoading = false;

    public final static String GET_STUDENTS_CUSTOM_ICONS = "GET_STUDENTS_CUSTOM_ICONS";

    @BindView(R.id.list_view_layout)
    PullToRefreshView list_view_layout;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.select_student_view)
    SelectStudentView selectStudentView;

    /**
     * Written by getData and read by getHomework: true when the request carried a maxId, meaning
     * the fetched page is merged into the shown rows instead of replacing them.
     */
    private boolean isRefreshListFromBottom;
    private boolean isRefreshListFromTop;
    private Adapter adapter = new Adapter();
    /**
     * Mirrors what is currently on screen: the list rows after getHomework, or the selected
     * student's homework after getStudentsHomework. The receiver's index and remindSucc both read
     * from it.
     */
    private List<HomeWork> homeWorks = new ArrayList<>();

    private HomeworkReceiver homeworkReceiver = new HomeworkReceiver();
    public static final String HOMEWORK_ID = "HOMEWORK_ID";
    private List<String> homeWorkIdsForIsReminded = new ArrayList<>();
    private List<String> homeWorkResultDetailIdsForIsLiked = new ArrayList<>();
    /**
     * Id of the homework whose remind request was sent last; a later request overwrites it.
     * remindSucc uses it to find the row to grey out.
     */
    private String remindDataId;

    @BindView(R.id.stduent_homework_layout)
    ScrollView studentHomeworkLayout;

    @BindView(R.id.task_resultLayout)
    LinearLayout taskResultLayout;

    @BindView(R.id.mask)
    ImageView mask;

    @BindView(R.id.task_chart)
    TaskChart taskChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView and precede the init methods, which use
        // the injected views.
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_clazz_task_list, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        initTitleview();
        initlistview();

        // All three actions share one receiver, and HomeworkReceiver dispatches on the action
        // string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvivel.homeworkChange");
        intentFilter.addAction("SEND_HOMEWORK_ID");
        intentFilter.addAction("SEND_HOMEWORK_RESULT_DETAIL_VO_ID");
        registerReceiver(homeworkReceiver, intentFilter);

        // A HomeworkChangedEvent posted on the application bus reloads the newest page; the
        // subscriber is given this activity as its lifetime owner.
        CommonApplication.getEventBus().register(new HomeworkChangedSubscriber(this));

        // The first load carries neither id, so it fetches the newest page; getHomework hides the
        // dialog shown here.
        getData(null, null);
        showProgressDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The roster is refetched on every resume; the answer arrives in getStudent and then feeds
        // the icon request.
        StudentHelper studentHelper = getHelper("GET_STUDENTS", StudentHelper.class);
        studentHelper.getStudentByClazzIdFromRemote(clazz_id);
    }

    /**
     * A non-empty maxId loads the next older page, as in a footer pull; null for both ids reloads
     * the newest page. The flags set below tell getHomework how to treat the response. For
     * example, getData("30", null) sets isRefreshListFromBottom to true, while getData(null, null)
     * sets it to false.
     */
    public void getData(String maxId, String sinceId) {
        if (!isLoading) {
            isLoading = true;
            HomeworkHelper helper = getHelper(EVENT_GET_HOMEWORK, HomeworkHelper.class);
            helper.setErrorCallbackEvent(EVENT_GET_HOMEWORK_ERROR);
            helper.getClazzHomeworks(clazz_id, maxId, sinceId, null);
            if (Validator.isAllNotEmpty(maxId)) {
                isRefreshListFromBottom = true;
            } else {
                isRefreshListFromBottom = false;
                isRefreshListFromTop = true;
            }
        }
    }


    private void initTitleview() {
        lib_title_middle_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText("任务");
        // The selector starts on an entry built by CreateStudentByClazz. Its display name is what
        // setRightLayoutByStudent compares against to decide whether the assign button shows.
        selectStudentView.setSelectedStudent(CreateStudentByClazz());
        selectStudentView.containerBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar toggles the dropdown and the mask together, so the mask is
                // visible exactly while the dropdown is open.
                if (selectStudentView.isContainerLayoutVisibale()) {
                    selectStudentView.goneStudentsContainerParentLayout();
                    mask.setVisibility(View.GONE);
                } else {
                    selectStudentView.visiablestudentsContainerParentLayout();
                    mask.setVisibility(View.VISIBLE);
                }
            }
        });

        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps for 1000 ms so the assign screen is not opened twice.
                ViewUtil.preventViewMultipleClick(v, 1000);
                Bundle data = new Bundle();
                data.putString("KEY_CLAZZ_ID", clazz_id);
                ActivityUtil.jump(ClazzHomeworkListActivity.this, ClazzHomeworkAssignActivity.class, 1, data);
            }
        });
    }

    private void initlistview() {
        list_view.setAdapter(adapter);
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching anywhere on the mask closes the dropdown. Returning false leaves the
                // touch unconsumed.
                mask.setVisibility(View.INVISIBLE);
                selectStudentView.goneStudentsContainerParentLayout();
                return false;
            }
        });

        list_view_layout.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getData(null, null);
            }
        });

        list_view_layout.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer pull asks for rows older than the last one shown, using the id
                // derived by getMaxId.
                getData(getMaxId(), null);
            }
        });
    }

    @OnEvent("GET_STUDENTS")
    public void getStudent(List<Student> students) {
        // The roster is cleared before refilling so that repeated onResume fetches do not
        // duplicate students.
        studentsOfClazz.clear();
        studentsOfClazz.addAll(getStudentsAppendClazzInfo(students));
        if (null != studentsOfClazz && studentsOfClazz.size() > 0) {
            // Icons are requested only for a non-empty roster; their answer is delivered to
            // setStudentsIntoContainer.
            getHelper(GET_STUDENTS_CUSTOM_ICONS, UploadHelper.class).getStudentsIcons(studentsOfClazz);
        }
    }

    @OnEvent(GET_STUDENTS_CUSTOM_ICONS)
    protected void setStudentsIntoContainer(List<Student> students) {
        if (CollectionUtils.isNotEmpty(students)) {
            selectStudentView.setStudentsIntoView(ClazzHomeworkListActivity.this, students);
            // Relies on the container's children matching the students list in count and order,
            // binding child i to students.get(i).
            for (int i = 0; i < selectStudentView.getContainerLayout().getChildCount(); i++) {
                ChooseItemView chooseItemView = (ChooseItemView) selectStudentView.getContainerLayout().getChildAt(i);
                chooseItemView.setClick(new StudentItemClick(selectStudentView, chooseItemView, students.get(i)));
            }
            selectStudentView.invalidate();
        }
    }

    /**
     * Handles a tap on one selector entry. After the base selection handling runs, it shows the
     * assign button only for the whole-class entry, then loads either the class list or the chosen
     * student's homework.
     */
    private class StudentItemClick extends BaseSelectedStudentlistener {

        StudentItemClick(SelectStudentView selectStudentViewController, ChooseItemView studentView, Student student) {
            super(selectStudentViewController, studentView, student);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            setRightLayoutByStudent(student);
            if (("").equals(student.getPassportId())) {
                getData(null, null);
            } else {
                // Fetches up to DEFUALT_PAGE_SIZE (20) latest homeworks for this student. The
                // answer goes to the getStudentsHomework overload matching the success or error
                // event.
                HomeworkHelper helper = getHelper(EVENT_GET_STUDENT_LATEST_HOMEWORK, HomeworkHelper.class);
                helper.setErrorCallbackEvent(EVENT_GET_STUDENT_LATEST_HOMEWORK_ERROR);
                helper.getStudentLatestHomework(clazz_id, student.getPassportId(), DEFUALT_PAGE_SIZE);
                showProgressDialog("");
            }
        }
    }

    @OnEvent(EVENT_GET_HOMEWORK)
    protected void getHomework(List<HomeWork> homeWorks) {
        hideLoadingHint(hint_layout);
        hidePullToRefreshLoadingHint();
        hideProgressDialog();
        isLoading = false;
        this.homeWorks.clear();
        List<HomeWork> newHomeWorks = new ArrayList<>();
        if (isRefreshListFromBottom && null != homeWorks) {
            if (homeWorks.size() == 0) {
                DialogUtil.showToast(getString(R.string.loading_complete_all_data_received));
            }
            newHomeWorks.addAll(combineHomeWorks(adapter.getDataList(), homeWorks));
        } else {
            // This replace path is taken for the first load and header refreshes: the fetched page
            // alone becomes the list.
            newHomeWorks.addAll(0, homeWorks);
        }
        orderDescHomeWorksByCreatedAt(newHomeWorks);
        // The adapter and this.homeWorks are both filled from newHomeWorks, so an index into
        // homeWorks matches the adapter row at that position.
        adapter.getDataList().clear();
        adapter.setDataList(newHomeWorks);
        this.homeWorks.addAll(newHomeWorks);

        // Switches back from the single-student panel to the class list.
        list_view_layout.setVisibility(View.VISIBLE);
        studentHomeworkLayout.setVisibility(View.GONE);
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    @OnEvent(EVENT_GET_HOMEWORK_ERROR)
    protected void getHomeworkErrork(HelperError error) {
        hideLoadingHint(hint_layout);
        hidePullToRefreshLoadingHint();
        isLoading = false;
        toastNetworkError(error);
    }

    @OnEvent(EVENT_GET_STUDENT_LATEST_HOMEWORK)
    protected void getStudentsHomework(List<HomeWork> homeWorks) {
        hideProgressDialog();
        this.homeWorks.clear();
        list_view_layout.setVisibility(View.GONE);

        this.homeWorks.addAll(homeWorks);

        if(this.homeWorks.size()>0){
            studentHomeworkLayout.setVisibility(View.VISIBLE);
            HomeWork lastHomework = homeWorks.get(homeWorks.size() - 1);
            taskChart.init(homeWorks, lastHomework.getId());
            taskChart.invalidate();
            updateTaskResult(lastHomework);
        }else{
            studentNohomework();
        }
    }

    @OnEvent(EVENT_GET_STUDENT_LATEST_HOMEWORK_ERROR)
    protected void getStudentsHomework(HelperError error) {
        studentNohomework();
        toastNetworkError(error);
    }

    /**
     * Shows the student panel with an empty chart, marked with id "0", and hides the result panel.
     * The list stays hidden, so the empty chart is what the user sees.
     */
    public void studentNohomework(){
        hideProgressDialog();
        list_view_layout.setVisibility(View.GONE);
        studentHomeworkLayout.setVisibility(View.VISIBLE);
        taskResultLayout.setVisibility(View.GONE);
        taskChart.init(new ArrayList<HomeWork>(),"0");
        taskChart.invalidate();
    }

    /**
     * Rebuilds the result panel as a single detail view of this homework as seen by the currently
     * selected student. Views are removed first so that repeated calls from the receiver do not
     * stack detail views.
     */
    private void updateTaskResult(HomeWork homeWork){
        taskResultLayout.setVisibility(View.VISIBLE);
        taskResultLayout.removeAllViews();
        HomeworkResultDetailVo homeworkResultDetailVo = HomeWork.generateHomeworkResultDetailVos(homeWork, selectStudentView.getSelectedStudent());
        ClazzHomeworkDetailView clazzTaskDetaileView = new ClazzHomeworkDetailView(ClazzHomeworkListActivity.this);
        clazzTaskDetaileView.goneFinishLayout();
        clazzTaskDetaileView.goneRightArrow();
        clazzTaskDetaileView.showTaskUnitResultLayout();
        clazzTaskDetaileView.init(homeworkResultDetailVo);
        taskResultLayout.addView(clazzTaskDetaileView);
        Log.e("视图个数：",taskResultLayout.getChildCount()+"");
    }

    public enum RefreshType {
        FromLocal, FromTop, FromBottom
    }

    /**
     * Row adapter over HomeWork built on layout list_item_clazz_task. onDrawItemView rebinds every
     * view for each item because row views are reused across items.
     */
    private class Adapter extends CommonBaseAdapter<HomeWork> {

        public Adapter() {
            super(R.layout.list_item_clazz_task);
        }

        @Override
        public void onDrawItemView(View itemView, final HomeWork itemData) {
            View view = $(itemView, R.id.list_item);
            TextView home_work_day = $(itemView, R.id.home_work_day);
            TextView home_work_month = $(itemView, R.id.home_work_month);
            TextView homeworkcourseName = $(itemView, R.id.home_work_course_name);
            ChildAvatarWithPrizeLayout rank1 = $(itemView, R.id.first_rank_icon);
            ChildAvatarWithPrizeLayout rank2 = $(itemView, R.id.second_rank_icon);
            ChildAvatarWithPrizeLayout rank3 = $(itemView, R.id.third_rank_icon);
            List<ChildAvatarWithPrizeLayout> childAvatarWithPrizeLayouts = new ArrayList<>();
            childAvatarWithPrizeLayouts.add(rank1);
            childAvatarWithPrizeLayouts.add(rank2);
            childAvatarWithPrizeLayouts.add(rank3);

            CustomePieChart roundProgressBar = $(itemView, R.id.roundProgressBar);
            TextView finished_count = $(itemView, R.id.finished_count);
            TextView started_count = $(itemView, R.id.started_count);
            TextView no_start_count = $(itemView, R.id.no_start_count);

            LinearLayout packageUnitContainer = $(itemView, R.id.package_unit_container);
            TextView urgeHomework = $(itemView, R.id.urge_homework);

            //可催作业时点击弹出确认框并提醒全部学生，否则置灰不可点
            if (itemData.isNeedRemind()) {
                // The tag holds the original text colours, saved the first time this view is
                // greyed, so that a reused row can restore them when its new item can be reminded.
                if (urgeHomework.getTag(R.id.urge_homework) != null) {
                    urgeHomework.setTextColor((ColorStateList) urgeHomework.getTag(R.id.urge_homework));
                }
                urgeHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation shows the number of students still to remind. Example:
                        // 5 started and 3 not started gives "8".
                        DialogUtil.showAlertWithConfirmAndCancel(String.format(getString(R.string.reimde_homework),String.valueOf(itemData.getStartedStudentsCount()+ itemData.getNoStartCount())),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The helper is created with REMIND_SUCC as its event and
                                // REMIND_FAILED as its error event, so the answer reaches
                                // remindSucc or remindFailed.
                                HomeworkHelper helper = HelperCenter.get(HomeworkHelper.class,ClazzHomeworkListActivity.this, REMIND_SUCC);
                                helper.setErrorCallbackEvent(REMIND_FAILED);
                                helper.remindAllStudent(itemData.getClazzId(),itemData.getId());
                                remindDataId = itemData.getId();
                            }
                        });
                    }
                });
            } else {
                if (urgeHomework.getTag(R.id.urge_homework) == null) {
                    urgeHomework.setTag(R.id.urge_homework, urgeHomework.getTextColors());
                }
                // Rows that need no reminder get greyed, non-clickable text.
                urgeHomework.setTextColor(getColor(R.color.gray_ad));
                urgeHomework.setClickable(false);
            }

            // The day and month labels both come from the createdAt string, using 2 and 1 as the
            // second argument to AxtUtil.getdate.
            home_work_day.setText(AxtUtil.getdate(itemData.getFieldCreatedAtString(), 2));
            home_work_month.setText(AxtUtil.getdate(itemData.getFieldCreatedAtString(), 1));
            homeworkcourseName.setText(itemData.getCourse().getName());
            for (int i = 0; i < childAvatarWithPrizeLayouts.size(); i++) {
                // Each of the three slots is first reset with null so a reused row never shows the
                // previous item's student. Slots below the top-3 size are then filled using i + 1,
                // the same value that is passed as the rank.
                childAvatarWithPrizeLayouts.get(i).init(null, i + 1);
                if (null != itemData.getTop3Students() && itemData.getTop3Students().size() > 0 && i < itemData.getTop3Students().size()) {
                    childAvatarWithPrizeLayouts.get(i).init(itemData.getTop3Students().get(i + 1), i + 1);
                }
            }

            // The container is cleared first so a reused row does not accumulate package-group
            // views from earlier items.
            packageUnitContainer.removeAllViews();
            for (int i = 0; i < itemData.getHomeworkPackageGroupWithFinishCount().size(); i++) {
                final HomeworkPackageGroupWithFinishCount homeworkPackageGroupWithFinishCountitemData = itemData.getHomeworkPackageGroupWithFinishCount().get(i);
                HomeworkPackageGroupItemView item = new HomeworkPackageGroupItemView(ClazzHomeworkListActivity.this);
                item.init(itemData.getHomeworkPackageGroupWithFinishCount().get(i), itemData.isScheduledHomework());
                // Each group view opens the group detail screen with the class id, the whole
                // homework and that group.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putString("KEY_CLAZZ_ID", clazz_id);
                        bd.putSerializable(HOMEWORK_ID, itemData);
                        bd.putSerializable("KEY_PACKAGE_GROUP", homeworkPackageGroupWithFinishCountitemData);
                        ActivityUtil.jump(ClazzHomeworkListActivity.this, HomeworkPackageGroupDetailActivity.class, bd);
                    }
                });
                packageUnitContainer.addView(item);
            }

            // The pie slices are shares of getStudentsCount. Example: 30 students with 12
            // finished, 9 started and 9 not started gives 0.4, 0.3 and 0.3. The colors list below
            // follows the same order.
            List<Float> Ydata = new LinkedList<>();
            Ydata.add(new Float(new Float(itemData.getFinishedStudentsCount()).floatValue() / new Float(itemData.getStudentsCount()).floatValue()));
            Ydata.add(new Float(new Float(itemData.getStartedStudentsCount()).floatValue() / new Float(itemData.getStudentsCount()).floatValue()));
            Ydata.add(new Float(new Float(itemData.getNoStartCount()).floatValue() / new Float(itemData.getStudentsCount()).floatValue()));
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.finished_count_arc);
            colors.add(R.color.started_count_arc);
            colors.add(R.color.no_start_count_arc);
            roundProgressBar.setColors(colors);
            roundProgressBar.setData(Ydata.size(), Ydata);

            String finishedCount = getString(R.string.finished_count);
            String startedCount = getString(R.string.started_count);
            String noStartCount = getString(R.string.no_start_count);

            finished_count.setText(String.format(finishedCount, String.valueOf(itemData.getFinishedStudentsCount())));
            started_count.setText(String.format(startedCount, String.valueOf(itemData.getStartedStudentsCount())));
            no_start_count.setText(String.format(noStartCount, String.valueOf(itemData.getNoStartCount())));
        }
    }

    private String getSinceId() {
        String sinceId = null;
        if (adapter.getCount() > 0) {
            HomeWork work = adapter.getItem(0);
            sinceId = String.valueOf(Integer.parseInt(work.getId()));
        }
        return sinceId;
    }

    /**
     * The id just below the last row's id, so the next page starts after it. Example: a last row
     * of "31" gives "30"; an empty list gives null, which makes getData reload the newest page.
     */
    private String getMaxId() {
        String maxId = null;
        if (adapter.getCount() > 0) {
            HomeWork work = adapter.getItem(adapter.getCount() - 1);
            maxId = String.valueOf(Integer.parseInt(work.getId()) - 1);
        }
        return maxId;
    }

    /**
     * Ends both refresh indicators, since the response does not say which pull started it; this is
     * posted to the UI thread.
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

    /**
     * Returns the fetched rows first, followed by current rows whose id is absent from the fetched
     * set, so on a duplicate id the fetched copy wins. The final order is fixed afterwards by
     * orderDescHomeWorksByCreatedAt.
     */
    private List<HomeWork> combineHomeWorks(List<HomeWork> currentHomeWorks, List<HomeWork> fetchedHomeWorks) {
        List<HomeWork> homeWorks = new ArrayList<>(fetchedHomeWorks);

        ImmutableSet<String> allIds = FluentIterable.from(fetchedHomeWorks).transform(new Function<HomeWork, String>() {
            @Override
            public String apply(HomeWork input) {
                return input.getId();
            }
        }).toSet();

        for (HomeWork homeWork : currentHomeWorks) {
            if (!allIds.contains(homeWork.getId())) {
                homeWorks.add(homeWork);
            }
        }
        return homeWorks;
    }

    /**
     * Sorts newest first. Equal timestamps compare as 0, and because Collections.sort is stable,
     * ties keep the order produced by the merge.
     */
    private void orderDescHomeWorksByCreatedAt(List<HomeWork> homeWorks) {
        Collections.sort(homeWorks, new Comparator<HomeWork>() {

            @Override
            public int compare(HomeWork homeWork1, HomeWork homeWork2) {
                DateTime createdAt1 = homeWork1.getCreatedAt();
                DateTime createdAt2 = homeWork2.getCreatedAt();
                return createdAt1.equals(createdAt2) ? 0 : (createdAt1.isBefore(createdAt2) ? 1 : -1);
            }
        });
    }

    private void setRightLayoutByStudent(Student student) {
        // Matches the whole-class entry by its display name against the localized label. INVISIBLE
        // rather than GONE keeps the title layout's spacing unchanged.
        boolean isAllClazzMember = student.getDisplayName().equals(getString(R.string.condition_all_clazz_member));
        lib_title_right_layout.setVisibility(isAllClazzMember ? View.VISIBLE : View.INVISIBLE);
    }

    public static class HomeWorkDeletedEvent {

    }

    /**
     * An empty marker; posting it on the event bus makes HomeworkChangedSubscriber reload the
     * newest page.
     */
    public static class HomeworkChangedEvent {

    }

    /**
     * Passes its lifetime owner to SelfUnregisterSubscriber and reloads the class list on each
     * HomeworkChangedEvent.
     */
    public class HomeworkChangedSubscriber extends SelfUnregisterSubscriber {
        public HomeworkChangedSubscriber(Object life) {
            super(life);
        }

        public void onEvent(HomeworkChangedEvent event) {
            getData(null, null);
        }
    }


    /**
     * "com.alvivel.homeworkChange" carries an index into this.homeWorks as it stands now; a missing
     * extra reads as 0 and an out-of-range index is ignored.
     */
    public class HomeworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is checked on its own, and an intent matches at most one of the three
            // strings.
            String action = intent.getAction();
            if ("SEND_HOMEWORK_ID".equals(action)) {
                homeWorkIdsForIsReminded.add(intent.getStringExtra(HOMEWORK_ID));
            }

            if ("SEND_HOMEWORK_RESULT_DETAIL_VO_ID".equals(action)) {
                homeWorkResultDetailIdsForIsLiked.add(intent.getStringExtra("HOMEWORK_RESULT_DETAIL_VO_ID"));
            }

            if ("com.alvivel.homeworkChange".equals(action)) {
                int index = intent.getIntExtra("HOMWORK_INDEX", 0);
                if (index >= 0 && index < homeWorks.size()) {
                    updateTaskResult(homeWorks.get(index));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(homeworkReceiver);
    }

    @OnEvent(REMIND_SUCC)
    public void remindSucc(DataMap dataMap){
        DialogUtil.showToast(getString(R.string.operate_succ));
        for(int i=0;i<homeWorks.size();i++){
            if(homeWorks.get(i).getId().equals(remindDataId)){
                homeWorks.get(i).setNeedRemind(false);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnEvent(REMIND_FAILED)
    public void remindFailed(HelperError he){
        // The row keeps its reminder state, so the user can try again.
        toastNetworkError(he);
    }

}
