/*
 * Lets the user pick homework package groups from the courses of one class and publish them as one
 * homework. onCreate reads the class id and requests the course list, and the EVENT_GET_COURSES
 * callback fills the course tabs. Each tab switch rebuilds the list through setUnit, loadBookData
 * and addPackgroupItem. The selection lives in selectUnitIds, selectedHomeworkPackageGroups,
 * selectedTotalTime and selectedTypeViews; it survives tab switches while the views are recreated
 * and matched back by string tags. Checkbox listeners keep that state in step and call
 * enableButton, and server results arrive in the @OnEvent methods named by the event constants.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.more.ChooseCategoryNewActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkUnitGroup;
import com.alvivel.axt.model.ParentOfPackageGroup;
import com.alvivel.axt.model.dto.DataToAssignHomeworkForRemote;
import com.alvivel.axt.service.CourseHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.AssignTaskPackageGroupItem;
import com.alvivel.axt.view.AssignTaskPackageItem;
import com.alvivel.axt.view.ChooseCourseItemView;
import com.alvivel.axt.view.custom.clazz.SelectCourseView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends MainFrameActivity, whose title-bar fields (lib_title_right_layout,
 * lib_title_middle_layout, lib_title_right_text) and progress, toast and helper methods are used
 * throughout.
 */
public class ClazzHomeworkAssignActivity extends MainFrameActivity {
    private static final String HOMEWORK_ASSIGN_HAS_SHOWED_MASK = "HOMEWORK_ASSIGN_HAS_SHOWED_MASK";
    /**
     * Request code for the course category chooser, matched in onActivityResult.
     */
    private static final int REQUEST_COURSE_CATEGORY = 0x2200;
    /**
     * Limit checked before opening the chooser: a click on the add tab with 5 or more courses
     * loaded shows the limit alert instead.
     */
    private static final int MAX_COURSE_COUNT = 5;
    /**
     * Most package groups selectable for one publish. It is enforced on single checks and on
     * header select-all, and it is the denominator in the title.
     */
    private static final int MAX_SELECT_COUNT = 8;
    private static final String EVENT_GET_COURSES = "EVENT_GET_COURSES";
    private static final String EVENT_ADD_COURSE = "EVENT_ADD_COURSE";
    private static final String EVENT_DELETE_COURSE = "EVENT_DELETE_COURSE";
    private static final String EVENT_ADD_COURSE_ERROR = "EVENT_ADD_COURSE_ERROR";
    /**
     * Event names for the createHomework outcome: the helper posts success under the first and
     * errors under the second.
     */
    private static final String CREATE_HOMEWORK_SUCC = "CREATE_HOMEWORK_SUCC";
    private static final String CREATE_HOMEWORK_FAILED = "CREATE_HOMEWORK_FAILED";
    @BindView(R.id.SelectCourseView)
    SelectCourseView courseView;
    @BindView(R.id.unit_list)
    LinearLayout containerLayout;
    @BindView(R.id.hint_layout)
    LinearLayout hintLayout;
    @BindView(R.id.close_hint_btn)
    ImageView closeHint;
    /**
     * Maps each selected package group id to the id of its course, taken from the group's course
     * unit. Keys become the homework's group ids; values drive per-course grouping on publish and
     * the tab counts. Being a ConcurrentHashMap, it lets deleteCourse remove entries while
     * iterating over it.
     */
    private Map<String, String> selectUnitIds = new ConcurrentHashMap<String, String>();
    /**
     * Selected group objects kept alongside selectUnitIds; enableButton checks them for the
     * pay-package hint.
     */
    private List<HomeworkPackageGroup> selectedHomeworkPackageGroups = new ArrayList<HomeworkPackageGroup>();
    /**
     * Maps each type header view to its package item views, for the course currently drawn;
     * loadBookData clears and refills it.
     */
    Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>> packageGroupAndTypeMap = new ConcurrentHashMap<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>();
    /**
     * Course id to header/item map. Every value put here is the packageGroupAndTypeMap instance
     * itself, so any lookup sees whichever course was drawn last.
     */
    private Map<String, Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>> courseAndView = new ConcurrentHashMap<String, Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>>();
    /**
     * Headers whose select-all box is checked, in check order. They may be views from an earlier
     * render, so they are compared by tag, not by identity.
     */
    private Set<AssignTaskPackageGroupItem> selectedTypeViews = new LinkedHashSet<AssignTaskPackageGroupItem>();
    private boolean cancelSelectAll = false;// 是否是取消全选的点击事件
    private List<Course> courses = new ArrayList<Course>();
    /**
     * Sum of the expected times of selected groups, shown in the subtitle. It is added on check
     * and subtracted on uncheck or course deletion.
     */
    private int selectedTotalTime;
    private TextView title, subTitle;
    private View titleView;
    /**
     * deleteCourse holds the course whose removal was requested, so the EVENT_DELETE_COURSE
     * handler knows what to prune.
     */
    private Course currentCourse, deleteCourse;
    private CourseHelper helper;
    private String clazz_id;
    private Bundle bd;
    /**
     * Set when the server confirms an added course, so the next course reload selects that course
     * instead of the first.
     */
    private Course addedCourse;
    /**
     * Cleared by the hint's close button; it then keeps enableButton from showing the pay hint
     * again in this activity.
     */
    private boolean showVisaHint = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworks_list);
        ButterKnife.bind(this);
        // The title-with-subtitle view is inflated once; setTitle re-adds it to the middle title
        // area on every refresh.
        titleView = LayoutInflater.from(this).inflate(R.layout.title_with_subtitle_layout, null);
        title = (TextView) titleView.findViewById(R.id.title);
        subTitle = (TextView) titleView.findViewById(R.id.sub_title);
        bd = getIntent().getExtras();
        // The intent must carry extras: with none, getExtras() returns null and this line throws.
        clazz_id = bd.getString("KEY_CLAZZ_ID");
        // Tabs and list stay hidden until setCourses and loadBookData reveal them.
        courseView.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        // Starts the asynchronous course fetch. The enableButton call right after runs with an
        // empty selection, so publish starts disabled and the title shows its default text.
        initData();
        enableButton();
        lib_title_right_text.setText(R.string.publish);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                assinhomeWork();
            }
        });

        // The pay hint starts hidden; enableButton shows it only when a selected group qualifies.
        hintLayout.setVisibility(View.GONE);

        closeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.setGone(hintLayout);
                showVisaHint = false;
            }
        });
    }

    private void initData() {
        // The helper is bound to EVENT_GET_COURSES, so the result arrives in getCourses, which
        // also hides the progress dialog shown here. This also runs again after a course is added
        // and after a 403 on adding.
        CourseHelper helper = getHelper(EVENT_GET_COURSES, CourseHelper.class);
        helper.getClazzCourses(clazz_id);
        showProgressDialog();
    }

    /**
     * Sets one item's published label and check state from its arrangement timestamp. Null means
     * never published; a group published today is disabled; earlier days show a relative label and
     * keep the item selectable.
     */
    void showTime(String arrangedtime, AssignTaskPackageItem itemView) {
        if (arrangedtime == null) {
            itemView.getX_days_ago_published().setVisibility(View.GONE);
            itemView.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            long time = CalendarUtil.fromDateTimeString(arrangedtime, "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // current_time is the present, formatted and parsed back with the same pattern, so it
            // has whole-second precision like time. The division below treats both as epoch
            // milliseconds and counts day boundaries at 16:00 UTC. For example, time 57,599,000
            // and current_time 57,601,000 give 86,401,000 / 86,400,000 = 1 minus 86,399,000 /
            // 86,400,000 = 0, so days is 1 even though the two instants are two seconds apart.
            long current_time = CalendarUtil.fromDateTimeString(df.format(new Date()), "yyyy-MM-dd HH:mm:ss");
            // 加8小时偏移后按整天取整，计算相差天数
            int days = (int) ((28800000L + current_time) / 86400000L - (28800000L + time) / 86400000L);
            // A group published today cannot be picked again. Its box is disabled, and header
            // select-all skips it because it only checks enabled boxes.
            if (CalendarUtil.isToday(time)) {
                itemView.getX_days_ago_published().setVisibility(View.VISIBLE);
                itemView.getX_days_ago_published().setText(getString(R.string.today_has_published));
                itemView.getCheckBox().setButtonDrawable(R.drawable.icon_checkbox_disable);
                itemView.getCheckBox().setEnabled(false);
                itemView.setEnabled(false);
            } else {
                itemView.setEnabled(true);
                itemView.getX_days_ago_published().setVisibility(View.VISIBLE);
                itemView.getCheckBox().setEnabled(true);
                if (days == 1) {
                    itemView.getX_days_ago_published().setText(getString(R.string.yesterday_has_published));
                } else if (days == 2) {
                    itemView.getX_days_ago_published().setText(getString(R.string.two_days_ago_has_published));
                } else {
                    // For three or more days the count is prefixed to the label: days 5 gives "5"
                    // followed by the string.
                    itemView.getX_days_ago_published().setText(days + getString(R.string.x_days_ago_published));
                }
            }
        }
    }

    /**
     * Replaces the course list and rebuilds the tabs, wiring each tab's click and delete
     * listeners. Tabs are matched to courses by position, and the last child gets a blank Course
     * instead of an entry of courses.
     */
    private void setCourses(List<Course> coursesData) {
        for (Course course : coursesData) {
            Log.e("courses 数组中的course_id:", course.getId());
        }
        courses.clear();
        courseView.setVisibility(View.VISIBLE);
        courses.addAll(coursesData);
        // The first course becomes the current one; with no courses there is none.
        currentCourse = courses.isEmpty() ? null : courses.get(0);
        courseView.setCoursesIntoView(this, courses);
        for (int i = 0; i < courseView.getContainerLayout().getChildCount(); i++) {
            final ChooseCourseItemView chooseItemView = courseView.getItem(i);
            CourseItemClick clicker;
            // The last tab is bound to a new Course, which CourseItemClick sends down the
            // add-course path when localCourse() holds.
            if (i == courseView.getContainerLayout().getChildCount() - 1) {
                clicker = new CourseItemClick(courseView, chooseItemView, new Course());
            } else {
                Course courseTemp = courses.get(i);
                clicker = new CourseItemClick(courseView, chooseItemView, courseTemp);
            }
            chooseItemView.setClick(clicker);
            chooseItemView.setmDeleteClicker(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab with selected groups asks for confirmation first, because deleting the
                    // course drops those selections; otherwise the delete request goes out at
                    // once.
                    if (chooseItemView.getSelectNub() > 0) {
                        DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.confirm_to_delete_the_course_if_has_unpublished_homework), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Recorded before the request so the EVENT_DELETE_COURSE callback
                                // can prune the selections for this course.
                                deleteCourse = chooseItemView.getCourse();
                                deleteCoure(deleteCourse.getId());

                            }
                        });
                    } else {
                        deleteCourse = chooseItemView.getCourse();
                        deleteCoure(deleteCourse.getId());
                    }
                }
            });
            courseView.invalidate();
        }
    }

    /**
     * Sends the removal of one course from the class; the outcome arrives in
     * deleteCourse(DataMap).
     */
    private void deleteCoure(String courseid) {
        helper = HelperCenter.get(CourseHelper.class, this, EVENT_DELETE_COURSE);
        helper.deleteClazzCourse(clazz_id, courseid);
        showProgressDialog();
    }

    /**
     * Switches the displayed course: null is ignored, otherwise the title and the package list are
     * rebuilt for it. Selections made in other courses stay in place.
     */
    private void setUnit(Course course) {
        if (course != null) {
            currentCourse = course;
            setTitle();
            loadBookData(course);
        }
    }

    /**
     * Central refresh after any selection change. Publish is enabled only with at least one
     * selected group, and the pay hint follows the selected groups unless it was dismissed. Title
     * and tab counts are then redrawn.
     */
    private void enableButton() {
        if (selectUnitIds.size() > 0) {
            setRightButtonEnabled(true);
        } else {
            setRightButtonEnabled(false);
        }

        if (HomeworkPackageGroup.containsSpecifiedPayPackageGroup(selectedHomeworkPackageGroups) && showVisaHint) {
            ViewUtil.setVisible(hintLayout);
        } else {
            ViewUtil.setGone(hintLayout);
        }

        setTitle();
        setSelectedCountForCourse();
    }

    /**
     * 为界面已打开的课程设定已经选中的条目数
     */
    private void setSelectedCountForCourse() {
        // The last tab is skipped, matching setCourses, where the last child is not one of
        // courses. Example: selectUnitIds {p1:c1, p2:c1, p3:c2} gives tab c1 a count of 2 and tab
        // c2 a count of 1.
        for (int i = 0; i < courseView.getContainerLayout().getChildCount() - 1; i++) {
            int count = 0;
            ChooseCourseItemView chooseItemView = courseView.getItem(i);
            for (String couseid : selectUnitIds.values()) {
                if (couseid.equals(chooseItemView.getCourse().getId())) {
                    count++;
                }
            }
            chooseItemView.setSelectNub(count);
        }

    }

    /**
     * The middle title is rebuilt on each call by removing all views and re-adding titleView.
     */
    private void setTitle() {
        lib_title_middle_layout.removeAllViews();

        if (selectUnitIds.size() > 0) {
            // With a selection, the title shows the count over MAX_SELECT_COUNT (for example 3 and
            // 8) and the subtitle shows the summed expected time.
            title.setText(String.format(getString(R.string.has_choosed), String.valueOf(selectUnitIds.size()), String.valueOf(MAX_SELECT_COUNT)));
            subTitle.setText(String.format(getString(R.string.total_time), String.valueOf(selectedTotalTime)));
            ViewUtil.setVisible(subTitle);
            lib_title_middle_layout.addView(titleView);
        } else {
            // With nothing selected, the current course's name is shown. If there is no current
            // course or it is a local one, the generic title is used.
            if (currentCourse != null && !currentCourse.localCourse()) {
                title.setText(currentCourse.getName());
            } else {
                title.setText(R.string.arrange_homework);
            }
            lib_title_middle_layout.addView(titleView);
            ViewUtil.setGone(subTitle);
        }
    }

    /**
     * Publishes the selection and does nothing when it is empty. The homework lists every selected
     * group id, and one DataToAssignHomeworkForRemote is built per course.
     */
    public void assinhomeWork() {
        if (selectUnitIds.size() > 0) {
            showProgressDialog(getString(R.string.uploading_please_wait));
            HomeWork homework = new HomeWork();
            homework.setClazzId(bd.getString("KEY_CLAZZ_ID"));
            homework.setHomeworkPackageGroupIds(new ArrayList<String>(selectUnitIds.keySet()));
            HomeworkHelper helper = getHelper(CREATE_HOMEWORK_SUCC, HomeworkHelper.class);
            helper.setErrorCallbackEvent(CREATE_HOMEWORK_FAILED);
            // Groups the selection by course id: {p1:c1, p2:c1, p3:c2} yields two entries, c1 with
            // p1 and p2, and c2 with p3. HashMap order is unspecified, so the order of the
            // resulting list is too.
            Map<String, DataToAssignHomeworkForRemote> homeworkData = new HashMap<String, DataToAssignHomeworkForRemote>();
            for (Map.Entry<String, String> unit : selectUnitIds.entrySet()) {
                if (!homeworkData.containsKey(unit.getValue())) {
                    homeworkData.put(unit.getValue(), new DataToAssignHomeworkForRemote());
                    homeworkData.get(unit.getValue()).setCourseId(unit.getValue());
                }
                homeworkData.get(unit.getValue()).addPackageGroupIds(unit.getKey());
            }
            // The result arrives in createHomeworkSucc or createHomeworkFailed; both hide the
            // progress dialog.
            helper.createHomework(homework, new ArrayList<DataToAssignHomeworkForRemote>(homeworkData.values()), false);
        }
    }

    @OnEvent(CREATE_HOMEWORK_SUCC)
    public void createHomeworkSucc(List<HomeWork> homework) {
        hideProgressDialog();
        DialogUtil.showToast(getString(R.string.publish_success));
        // Posts a HomeworkChangedEvent on the application event bus, then closes this screen.
        CommonApplication.getEventBus().post(new ClazzHomeworkListActivity.HomeworkChangedEvent());
        finish();
    }

    @OnEvent(CREATE_HOMEWORK_FAILED)
    public void createHomeworkFailed(HelperError helperError) {
        hideProgressDialog();
        // A 403 is reported as a duplicate publish; any other error gets the generic network
        // message.
        if (helperError.isHttpCode403()) {
            DialogUtil.showToast(getString(R.string.publish_duplicate));
        } else {
            toastNetworkError(helperError);
        }
    }

    /**
     * Rebuilds the package list for one course from scratch. Views are recreated on every switch,
     * so check states come from the selection state, not from old views. A course with unit groups
     * gets one titled section per group; one without gets a single untitled section built from its
     * "normal" package groups.
     */
    private void loadBookData(Course course) {
        containerLayout.removeAllViews();
        containerLayout.setVisibility(View.VISIBLE);
        // Only this course's header/item pairs remain. Since courseAndView stores this same
        // instance, its entries are emptied too.
        packageGroupAndTypeMap.clear();
        if (CollectionUtils.isNotEmpty(course.getHomeworkUnitGroups())) {
            for (int i = 0; i < course.getHomeworkUnitGroups().size(); i++) {
                ViewGroup unitGroupitemView = (ViewGroup) View.inflate(this, R.layout.assign_home_work_unitgroup_view, null);
                TextView unitgroupName = (TextView) unitGroupitemView.findViewById(R.id.unit_group_name);
                HomeworkUnitGroup homeworkUnitGroup = course.getHomeworkUnitGroups().get(i);
                unitgroupName.setText(homeworkUnitGroup.getName());
                // 以题型Id为key、该题型下的题包为value的Map
                Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packagegroupAndType = homeworkUnitGroup.getPackageGroupsMap();
                addPackgroupItem(packagegroupAndType, unitGroupitemView, homeworkUnitGroup);
            }
        } else {
            ViewGroup unitGroupitemView = (ViewGroup) View.inflate(this, R.layout.assign_home_work_unitgroup_view, null);
            TextView unitgroupName = (TextView) unitGroupitemView.findViewById(R.id.unit_group_name);
            ViewUtil.setGone(unitgroupName);
            Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packagegroupAndType = course.getPackageGroupsMap("normal");
            addPackgroupItem(packagegroupAndType, unitGroupitemView, null);
        }
    }

    /**
     * Adds one block per question type to a section, then attaches the section to the list.
     * Headers with select-all exist only when the section has more than one type; with a single
     * type the items sit directly under the section.
     */
    private void addPackgroupItem(Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packagegroupAndType, ViewGroup unitGroupitemView, HomeworkUnitGroup homeworkUnitGroup) {
        for (Iterator<Map.Entry<Integer, ParentOfPackageGroup.PackageGroupsInUnit>> entries = packagegroupAndType.entrySet().iterator(); entries.hasNext(); ) {
            //用于设定TypeView,PackageTypeView和PackageGroupView之间的关系。
            String tag = currentCourse.getId();
            // The tag is the course id, plus the unit group id when there is one, plus the type
            // key when headers are shown: course c1, group g2 and type 3 give "c1g23". Items keep
            // it as their parent tag, and deleteCourse relies on tags starting with the course id.
            if (homeworkUnitGroup != null) {
                tag = tag + homeworkUnitGroup.getId();

            }
            List<AssignTaskPackageItem> assignTaskPackageItems = new ArrayList<AssignTaskPackageItem>();
            Map.Entry<Integer, ParentOfPackageGroup.PackageGroupsInUnit> entry = entries.next();
            // A header is created for every type, but it is added and registered only when headers
            // are shown.
            final AssignTaskPackageGroupItem typeItem = new AssignTaskPackageGroupItem(this);
            if (packagegroupAndType.size() > 1) {
                Log.e("生成的视图对象：", typeItem.toString());
                tag = tag + String.valueOf(entry.getKey());
                Log.e("Tag", tag);
                typeItem.setTag(tag);
                typeItem.init();
                typeItem.getUnitName().setTextSize(16);
                typeItem.setUnitName(entry.getKey());
                // The icon comes from the first group of the type, so each type entry is expected
                // to hold at least one group.
                typeItem.setTaskTypeIcon(entry.getKey(), entry.getValue().getHomeworkPackageGroups().get(0).getVisaIconType());
                typeItem.getExpend_time().setText(String.format(getString(R.string.homework_expend_time), String.valueOf(entry.getValue().getTotalExpectedTime())));
                // The header's check state is restored before its click listener is attached.
                initPackageTypeCheckBox(typeItem);
                clickPackageGroupTypeCheckbox(typeItem, typeItem.getCheckBox());
                unitGroupitemView.addView(typeItem);
            }
            for (final HomeworkPackageGroup homeworkPackageGroup : entry.getValue().getHomeworkPackageGroups()) {
                ViewGroup packgroupitemView = (ViewGroup) View.inflate(this, R.layout.assign_homework_packgroup_view, null);
                AssignTaskPackageItem item = new AssignTaskPackageItem(this);
                item.init();
                item.setParentTag(tag);
                item.getUnitName().setText(homeworkPackageGroup.getCourseUnit().getName());
                item.getExpend_time().setText(String.format(getString(R.string.homework_expend_time), String.valueOf(homeworkPackageGroup.getExpectedTime())));
                // The check state is restored before the listener is attached, so restoring does
                // not run the selection logic and count the group twice.
                initPackageGroupCheckBox(homeworkPackageGroup, item.getCheckBox());
                clickPackageGroupCheckbox(homeworkPackageGroup, item);
                // Runs after the listener is set; it changes the enabled state and the label, not
                // the checked state.
                showTime(homeworkPackageGroup.getArrangedAt(), item);
                // 如果该题型可预览
                if (ParentOfPackageGroup.canPreview(entry.getKey())) {
                    // 设置箭头可见
                    item.visiableArrow();
                    // 设置点击事件，进入题包预览界面
                    item.setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    // This local bd shadows the field. It carries the group, its
                                    // packages (the list must be Serializable at runtime for this
                                    // cast) and the course name to the preview screen.
                                    Bundle bd = new Bundle();
                                    bd.putSerializable("KEY_PACKAGE_GROUP", homeworkPackageGroup);
                                    bd.putSerializable("KEY_PACKAGES", (Serializable) homeworkPackageGroup.getHomeworkPackages());
                                    bd.putString("KEY_COURSE_NAME",currentCourse.getName());
                                    ActivityUtil.jump(ClazzHomeworkAssignActivity.this, HomeworkPackageGroupPreviewActvity.class, bd);
                                }
                            });
                        }
                    });
                } else {
                    // 否则隐藏箭头
                    item.goneArrow();
                }
                if (packagegroupAndType.size() > 1) {
                    // Items are indented 15 dp under a header.
                    item.setPadding(UnitUtil.dip2px(15), 0, 0, 0);
                }
                assignTaskPackageItems.add(item);
                packgroupitemView.addView(item);
                unitGroupitemView.addView(packgroupitemView);
            }
            if (packagegroupAndType.size() > 1) {
                // Registers the header and its items for the select-all and uncheck lookups.
                packageGroupAndTypeMap.put(typeItem, assignTaskPackageItems);
                courseAndView.put(currentCourse.getId(), packageGroupAndTypeMap);
            }
            // Called once per type, so the title and tab counts reflect groups restored as
            // checked.
            enableButton();
        }
        containerLayout.addView(unitGroupitemView);
    }

    /**
     * 题包挂件中，handle单个题包的点击事件
     */
    private void clickPackageGroupCheckbox(final HomeworkPackageGroup homeworkPackageGroup, final AssignTaskPackageItem item) {
        // Fires on user clicks and on programmatic setChecked, including header select-all and the
        // limit reset, so every path goes through the same bookkeeping.
        item.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPackageGroupCheckboxChecked(homeworkPackageGroup, item);
                } else {
                    setPackageGroupCheckboxUnchecked(homeworkPackageGroup, item);
                }
                enableButton();
            }
        });
    }

    /**
     * 勾选单个题包，已达上限时取消勾选并提示
     */
    private void setPackageGroupCheckboxChecked(HomeworkPackageGroup homeworkPackageGroup, AssignTaskPackageItem item) {
        // At the limit the box is set back to unchecked and the group is not recorded; with 8
        // already selected, a ninth check is undone.
        if (selectUnitIds.size() == MAX_SELECT_COUNT) {
            DialogUtil.showToast("最多勾选8个题包");
            item.getCheckBox().setChecked(false);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_checkbox_normal);
        } else {
            selectedHomeworkPackageGroups.add(homeworkPackageGroup);
            // Records the group's course id from its course unit; publish grouping and the tab
            // counts use it.
            selectUnitIds.put(homeworkPackageGroup.getId(), homeworkPackageGroup.getCourseUnit().getCourseId());
            selectedTotalTime += homeworkPackageGroup.getExpectedTime();
            item.getCheckBox().setChecked(true);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
        }
    }

    private void setPackageGroupCheckboxUnchecked(HomeworkPackageGroup homeworkPackageGroup, AssignTaskPackageItem item) {
        item.getCheckBox().setChecked(false);
        item.getCheckBox().setButtonDrawable(R.drawable.icon_checkbox_normal);
        // If this item's header had select-all checked, the live header with the same tag is found
        // in packageGroupAndTypeMap and unchecked. The header uses a click listener, so this
        // programmatic uncheck does not clear its other items.
        for (Iterator<AssignTaskPackageGroupItem> iter = selectedTypeViews.iterator(); iter.hasNext(); ) {
            AssignTaskPackageGroupItem assignTaskPackageGroupItem = iter.next();
            if (assignTaskPackageGroupItem.getTag().equals(item.getParentTag())) {
                for (Iterator<Map.Entry<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>> iter2 = packageGroupAndTypeMap.entrySet().iterator(); iter2.hasNext(); ) {
                    AssignTaskPackageGroupItem realItem = iter2.next().getKey();
                    Log.e("保存的对象：", assignTaskPackageGroupItem.toString());
                    if (realItem.getTag().equals(assignTaskPackageGroupItem.getTag())) {
                        cancelSelectAll = false;
                        realItem.getCheckBox().setButtonDrawable(R.drawable.icon_checkbox_normal);
                        realItem.getCheckBox().setChecked(false);
                        break;
                    }

                }
            }
        }
        selectedTotalTime -= homeworkPackageGroup.getExpectedTime();
        // Removal runs only while something is selected.
        if (selectUnitIds.size() > 0) {
            selectedHomeworkPackageGroups.remove(homeworkPackageGroup);
            selectUnitIds.remove(homeworkPackageGroup.getId());
        }
    }

    /**
     * Select-all for one type header. A CheckBox toggles before its click listener runs, so
     * isChecked() here returns the new state.
     */
    private void clickPackageGroupTypeCheckbox(final AssignTaskPackageGroupItem assignTaskPackageGroupItem, final CheckBox checkBox) {
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Matching by tag finds this header's items in the current course's map.
                for (Iterator<Map.Entry<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>> it = courseAndView.get(currentCourse.getId()).entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>> entry = it.next();
                    if (assignTaskPackageGroupItem.getTag().equals(entry.getKey().getTag())) {
                        Log.e("下面共有多少题包：", "" + entry.getValue().size());
                        if (checkBox.isChecked()) {
                            // Refuses select-all if it would exceed the limit; the count adds the
                            // group's unchecked items to the current total, disabled ones
                            // included. With 5 items, 1 checked and 6 selected, 5 - 1 + 6 = 10 is
                            // over 8, so the header is unchecked and the method returns without
                            // touching the items. With 3 selected the count is 7 and the header is
                            // recorded.
                            if ((entry.getValue().size() - getAssignTaskPackageItemSelectedNumInPackageGroup(entry.getValue()) + selectUnitIds.size()) > MAX_SELECT_COUNT) {
                                DialogUtil.showToast("最多勾选8个题包");
                                checkBox.setChecked(false);
                                return;
                            }
                            selectedTypeViews.add(assignTaskPackageGroupItem);
                            assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
                        } else {
                            cancelSelectAll = true;
                            selectedTypeViews.remove(assignTaskPackageGroupItem);
                            assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_checkbox_normal);
                        }
                        // Same test as above, which now passes whenever the box is checked. Each
                        // setChecked(true) goes through the item listener, which records the
                        // group.
                        if (checkBox.isChecked() && (entry.getValue().size() - getAssignTaskPackageItemSelectedNumInPackageGroup(entry.getValue()) + selectUnitIds.size()) <= MAX_SELECT_COUNT) {
                            for (AssignTaskPackageItem assignTaskPackageItem : entry.getValue()) {
                                // 只勾选可用的题包
                                if (assignTaskPackageItem.getCheckBox().isEnabled()) {
                                    assignTaskPackageItem.getCheckBox().setChecked(true);
                                }
                            }
                        } else {
                            // Unchecking the header unchecks every checked item, and each item's
                            // listener removes it from the selection.
                            for (AssignTaskPackageItem assignTaskPackageItem : entry.getValue()) {
                                if (assignTaskPackageItem.getCheckBox().isChecked()) {
                                    assignTaskPackageItem.getCheckBox().setChecked(false);
                                }
                            }
                        }
                    }
                }
                enableButton();
            }
        });
    }

    /**
     * Counts the checked items in one type; used by the select-all limit test.
     */
    private int getAssignTaskPackageItemSelectedNumInPackageGroup(List<AssignTaskPackageItem> assignTaskPackageItems) {
        int selectedNum = 0;
        for (AssignTaskPackageItem assignTaskPackageItem : assignTaskPackageItems) {
            if (assignTaskPackageItem.getCheckBox().isChecked()) {
                selectedNum++;
            }
        }
        return selectedNum;
    }


    /**
     * Restores an item's box from selectUnitIds, so selections made before switching courses show
     * again.
     */
    private void initPackageGroupCheckBox(HomeworkPackageGroup unit, CheckBox checkBox) {
        if (selectUnitIds.containsKey(unit.getId())) {
            checkBox.setChecked(true);
            checkBox.setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
        } else {
            checkBox.setChecked(false);
            checkBox.setButtonDrawable(R.drawable.icon_checkbox_normal);
        }
    }


    /**
     * The drawable and the checked state are restored. With no recorded headers the layout
     * default is left as it is.
     */
    private void initPackageTypeCheckBox(AssignTaskPackageGroupItem assignTaskPackageGroupItem) {
        // Recorded headers are views from earlier renders, so the match is by tag. Each
        // non-matching header met before a match sets the box unchecked; the first match checks it
        // and stops the loop.
        for (AssignTaskPackageGroupItem selectedTypeView : selectedTypeViews) {
            Log.e("记录的view Tag:", "" + selectedTypeView.getTag());
            if (selectedTypeView.getTag().equals(assignTaskPackageGroupItem.getTag())) {
                assignTaskPackageGroupItem.getCheckBox().setChecked(true);
                assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
                break;
            } else {
                assignTaskPackageGroupItem.getCheckBox().setChecked(false);
                assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_checkbox_normal);
            }

        }
    }

    /**
     * Course list callback. When courses come back after an add, the added course is shown and its
     * tab is highlighted by id; otherwise the first course is shown and highlighted. The guide
     * overlay check runs even when no courses came back.
     */
    @OnEvent(EVENT_GET_COURSES)
    public void getCourses(Clazz clazz) {
        hideProgressDialog();
        if (clazz != null && CollectionUtils.isNotEmpty(clazz.getCourses())) {
            List<Course> remoteCourses = clazz.getCourses();

            if (addedCourse != null) {
                setCourses(remoteCourses);
                setUnit(Course.getCourseById(addedCourse.getId(), clazz.getCourses()));
                selectDuplicatedCourse(addedCourse);
            } else {
                setCourses(remoteCourses);
                setUnit(courses.get(0));
                SelectCourseView.setItemSelected(courseView.getItem(0), courseView.getContainerLayout());
            }
        }

        showMask();
    }

    /**
     * Removes the deleted course and every selection belonging to it, then redraws the tabs and
     * the list.
     */
    @OnEvent(EVENT_DELETE_COURSE)
    public void deleteCourse(DataMap dataMap) {
        hideProgressDialog();
        for (Iterator keyIterator = selectUnitIds.keySet().iterator(); keyIterator.hasNext(); ) {
            String pakagegroupId = (String) keyIterator.next();
            if (selectUnitIds.get(pakagegroupId).equals(deleteCourse.getId())) {
                selectUnitIds.remove(selectUnitIds.get(pakagegroupId));
            }
            // Drops the matching group object and subtracts its time while selectUnitIds still
            // maps the id to the deleted course; the next loop removes those entries.
            for (Iterator<HomeworkPackageGroup> iter = selectedHomeworkPackageGroups.iterator(); iter.hasNext(); ) {
                HomeworkPackageGroup remove = iter.next();
                if (pakagegroupId.equals(remove.getId()) && deleteCourse.getId().equals(selectUnitIds.get(pakagegroupId))) {
                    selectedTotalTime -= remove.getExpectedTime();
                    iter.remove();
                }
            }
        }

        // Removes every selection whose course id is the deleted one; ConcurrentHashMap iterators
        // allow removal during iteration.
        for (Iterator<Map.Entry<String, String>> it = selectUnitIds.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(deleteCourse.getId())) {
                it.remove();
            }
        }

        // Header tags start with their course id, so this drops the recorded headers of the
        // deleted course.
        for (Iterator<AssignTaskPackageGroupItem> iter = selectedTypeViews.iterator(); iter.hasNext(); ) {
            if (((String) iter.next().getTag()).startsWith(deleteCourse.getId())) {
                iter.remove();
            }
        }
        // The deleted course's entry in courseAndView is removed, but only when the current course
        // has an entry there.
        if (courseAndView.size() > 0 && courseAndView.get(currentCourse.getId()) != null) {
            for (Iterator<Map.Entry<String, Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>>> it = courseAndView.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>> entry = it.next();
                if (entry.getKey().equals(deleteCourse.getId())) {
                    it.remove();
                }
            }
        }
        // Tabs are rebuilt without the deleted course. With none left the list is emptied and
        // refreshed; otherwise the first course is shown.
        List<Course> tempCourse = new ArrayList<Course>();
        for (Course course : courses) {
            if (!course.getId().equals(deleteCourse.getId())) {
                tempCourse.add(course);
            }
        }
        setCourses(tempCourse);
        if (tempCourse.isEmpty()) {
            containerLayout.removeAllViews();
            packageGroupAndTypeMap.clear();
            enableButton();
        } else {
            setUnit(tempCourse.get(0));
            SelectCourseView.setItemSelected(courseView.getItem(0), courseView.getContainerLayout());
        }
        // Tab counts are recomputed against the rebuilt tabs.
        setSelectedCountForCourse();
    }


    /**
     * The added course is remembered and the course list reloaded, so getCourses selects it.
     */
    @OnEvent(EVENT_ADD_COURSE)
    public void addCourse(Course course) {
        addedCourse = course;
        initData();
    }

    @OnEvent(EVENT_ADD_COURSE_ERROR)
    public void addCourse(HelperError error) {
        // A 403 means the course limit was reached, and closing the alert reloads the course list.
        // A 409 means the course is already in the class.
        if (error.isHttpCode403()) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.course_amount_limited), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initData();
                }
            });
        } else if (error.isHttpCode409()) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.cannot_add_same_course));
        } else {
            toastNetworkError(error);
        }
    }

    /**
     * Click handler for one course tab. A local course, such as the add tab, opens the category
     * chooser subject to MAX_COURSE_COUNT; any other tab shows its course.
     */
    private class CourseItemClick implements View.OnClickListener {

        Course course;
        ChooseCourseItemView itemView;
        SelectCourseView selectCourseView;

        CourseItemClick(SelectCourseView selectCourseView, ChooseCourseItemView itemView, Course course) {
            this.course = course;
            this.itemView = itemView;
            this.selectCourseView = selectCourseView;
        }

        @Override
        public void onClick(View v) {
            // The tab is highlighted before any check, so the add tab stays highlighted even when
            // the limit alert appears.
            SelectCourseView.setItemSelected(itemView, selectCourseView.getContainerLayout());
            if (course.localCourse()) {
                if (courses.size() >= MAX_COURSE_COUNT) {
                    DialogUtil.showAlert(getString(R.string.information), getString(R.string.course_amount_limited));
                } else {
                    Bundle bundle = new Bundle();
                    // The chooser is told not to update the class itself; the chosen course comes
                    // back through onActivityResult.
                    bundle.putBoolean("KEY_IS_UPDATE_CLAZZ_DIRECTLY", false);
                    bundle.putSerializable("KEY_CLAZZ", ClazzManager.getInstance().getClazzById(clazz_id));
                    ActivityUtil.jump(ClazzHomeworkAssignActivity.this, ChooseCategoryNewActivity.class, REQUEST_COURSE_CATEGORY, bundle);
                }
            } else {
                setUnit(course);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case REQUEST_COURSE_CATEGORY:
                Course course = (Course) bundle.getSerializable("KEY_COURSE");
                Log.e("add course_id:", course.getId());
                // A course already in the list is not sent again; its tab is highlighted instead.
                // Otherwise it is added on the server, with success going to addCourse(Course) and
                // failure to addCourse(HelperError).
                if (Course.isCourseInCourseList(course, courses)) {
                    DialogUtil.showAlert(getString(R.string.information), getString(R.string.cannot_add_same_course));
                    selectDuplicatedCourse(course);
                } else {
                    helper = HelperCenter.get(CourseHelper.class, this, EVENT_ADD_COURSE);
                    helper.setErrorCallbackEvent(EVENT_ADD_COURSE_ERROR);
                    helper.addClazzCourse(clazz_id, course.getId());
                    showProgressDialog();
                }
                break;
        }
    }

    /**
     * Highlights the first tab whose course id equals the given one. Tabs without a course are
     * skipped, StringUtils.equals is null-safe, and no match leaves the highlight as it was.
     */
    private void selectDuplicatedCourse(Course course) {
        LinearLayout courseItemContainer = courseView.getContainerLayout();
        int childCount = courseItemContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            ChooseCourseItemView view = (ChooseCourseItemView) courseItemContainer.getChildAt(i);
            if (view.getCourse() != null && StringUtils.equals(view.getCourse().getId(), course.getId())) {
                SelectCourseView.setItemSelected(view, courseView.getContainerLayout());
                break;
            }
        }
    }

    /**
     * Shows the guide overlay at most once, according to the stored flag, and only when at least
     * two courses are loaded; the flag is set right after showing.
     */
    private void showMask() {
        boolean hasShowedMask = AxtConfiguration.get(getShowMaskKey(), false);
        if (!hasShowedMask && courses.size() >= 2) {
            AxtUtil.showMask(this, R.layout.assign_homework_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    /**
     * The key is fixed, so the flag is shared by every class opened on this screen.
     */
    private String getShowMaskKey() {
        return HOMEWORK_ASSIGN_HAS_SHOWED_MASK;
    }
}
