/*
 * Builds the teacher's screen for picking homework items for one class. onCreate reads the class
 * id, unit type and course id from the intent and asks CourseHelper for the course; the
 * EVENT_GET_COURSE callback then builds, for each unit group, type headers with their
 * package-group rows plus any extension-unit rows. Row and header checkbox listeners update shared
 * selection state (selectUnitIds, selectedHomeworkPackageGroups, unitForCompareList,
 * accessibleVisaInfoList and the count and time totals), which is capped at MAX_SELECT_COUNT, and
 * enableButton redraws the buttons, hint and counters after each change. A rebuild from a tab
 * switch or loadBookData keeps that state, and the init methods restore each checkbox from it.
 * Confirm either publishes a "no homework this week" assignment directly or passes the selection
 * on to ConfirmClazzHomeworkAssignActivity.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeForHomeworkActivity;
import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ExtendUnitManager;
import com.alvivel.axt.ext.app.data.local.HomeworkArrangedAtManager;
import com.alvivel.axt.model.AccessibleVisaInfo;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkUnitGroup;
import com.alvivel.axt.model.ParentOfPackageGroup;
import com.alvivel.axt.model.dto.DataToAssignHomework;
import com.alvivel.axt.model.dto.HomeworksWithMeta;
import com.alvivel.axt.service.retrofitservice.helper.CourseHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.AssignTaskPackageGroupItem;
import com.alvivel.axt.view.AssignTaskPackageItem;
import com.alvivel.axt.view.NoHomeworkThisWeekItem;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class TeacherAssignClazzHomeworkActivity extends MainFrameActivity {
	
    /**
     * Cap on checked items. The single-row handlers compare selectedTotalNum to it with ==, while
     * the header select-all checks whether adding its unchecked rows would go past it.
     */
    public static final int MAX_SELECT_COUNT = 8;
    /**
     * Visa info for each checked extension unit, looked up by course id and unit id. An entry is
     * added on check and removed on uncheck, and the list is emptied by cleanChosenData.
     */
    List<AccessibleVisaInfo> accessibleVisaInfoList = new ArrayList();
    /**
     * Maps each type header built by the current loadBookData pass to its child rows. It is
     * cleared at the start of every rebuild, and this same map instance is what courseAndView
     * stores under each course id.
     */
    Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>> packageGroupAndTypeMap =
            new ConcurrentHashMap();
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.tab_bar)
    View tabBar;
    @BindView(R.id.daily_view)
    TextView dailyView;
    @BindView(R.id.simulation_view)
    TextView simulationView;
    @BindView(R.id.work_count)
    TextView workCount;
    @BindView(R.id.time_duration)
    TextView timeDuration;
    @BindView(R.id.unit_list)
    LinearLayout containerLayout;
    @BindView(R.id.hint_layout)
    LinearLayout hintLayout;
    @BindView(R.id.close_hint_btn)
    ImageView closeHint;
    @BindView(R.id.choose_homework_layout)
    RelativeLayout chooseHomeworkLayout;
    private static final Logger LOGGER =
            LoggerFactory.getLogger(TeacherAssignClazzHomeworkActivity.class);
    private static final String EVENT_GET_COURSE = "EVENT_GET_COURSE";
    private static final String EVENT_GET_COURSE_FAILED = "EVENT_GET_COURSE_FAILED";
    private static final String NEW_TYPE_HOMEWORK_SHOWED_MASK = "NEW_TYPE_HOMEWORK_SHOWED_MASK";
    private static final int STATIC_VIEW_COUNT = 2; //跳过开头的固定子视图
    private String clazzId;
    /**
     * Counter shown on the daily tab. It changes only while currUnitType is "daily_oral"; every
     * other type, "normal" included, moves simulationCout instead.
     */
    private int dailyCount;
    private String currUnitType;
    private int simulationCout;
    private Course currentCourse;
    /**
     * Number of checked package groups plus extension units. It drives the confirm button, the "x
     * of 8" label and the cap checks.
     */
    private int selectedTotalNum;
    /**
     * Sum of the expected times of the checked items, shown through the total_time string.
     */
    private int selectedTotalTime;
    /**
     * boolean isNoHomeworkThisWeek false 为非一周没作业 true 为一周没作业
     */
    private boolean isNoHomeworkThisWeek = false;
	/*
	 * <题包组ID,课程ID>
	 */
    private Map<String, String> selectUnitIds = new ConcurrentHashMap<>();
    /**
     * Checked extension units. Entries are matched by course id, unit group id and extension unit
     * id through the private equals below, not by object identity.
     */
    private List<UnitForCompare> unitForCompareList = new ArrayList<>();
    /**
     * Checked package groups, kept in the order they were checked. enableButton passes them to
     * containsSpecifiedPayPackageGroup to decide whether the hint is shown.
     */
    private List<HomeworkPackageGroup> selectedHomeworkPackageGroups = new ArrayList<>();

    //<课程id,<AssignTaskPackageGroupItem,List<AssignTaskPackageItem>>>
    private Map<String, Map<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>>> courseAndView = new ConcurrentHashMap<>();
    private Clazz currentClazz;
    /**
     * Headers whose select-all is on. A rebuild creates new header objects, so
     * initPackageTypeCheckBox matches entries here by tag rather than by reference.
     */
    private Set<AssignTaskPackageGroupItem> selectedTypeViews = new LinkedHashSet<>();
    /**
     * Set once any unit group has extension units and never cleared here, so each later rebuild
     * calls showNewTypeHomeworkMask again; that method limits the mask itself through a stored
     * flag.
     */
    private boolean hasExtendUnit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the annotated fields resolve against
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworks_list);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Without extras the activity keeps only the bare layout: no course request is made and
        // the counters keep their layout defaults.
        if (extras == null) {
            return;
        }
        clazzId = extras.getString("KEY_CLAZZ_ID");
        currUnitType = extras.getString("KEY_UNIT_TYPE");

        // The "normal" type has no oral tabs. Any other type shows the daily and simulation tabs,
        // both starting at a count of 0.
        if ("normal".equals(currUnitType)) {
            tabBar.setVisibility(View.GONE);
        } else {
            tabBar.setVisibility(View.VISIBLE);
            dailyView.setText(getString(R.string.daily_spoken, 0));
            simulationView.setText(getString(R.string.simulation_spoken, 0));
        }

        // Stays hidden until loadBookData fills it with the course content.
        containerLayout.setVisibility(View.GONE);

        // getDisplayName is called on the result straight away, so clazzId must resolve in the
        // local ClazzManager.
        Clazz clazz = ClazzManager.getInstance().getClazzById(clazzId);
        currentClazz = clazz;
        setDoubleLineMiddleTitle(getString(R.string.assign_homework), clazz.getDisplayName());
        lib_title_left_text.setTextColor(getColorByResId(R.color.text_gray_8e));
        // The request is asynchronous. The course arrives later in getCourse, or a failure arrives
        // in getCourseFailed.
        fillView(extras.getString("KEY_COURSE_ID"));

        // With nothing selected yet, this disables the right title button, hides the hint and
        // greys out the confirm button.
        enableButton();
        closeHint.setOnClickListener(v -> ViewUtil.setGone(hintLayout));

        workCount.setText(String.format(getString(R.string.has_choosed), String.valueOf(0), String.valueOf(MAX_SELECT_COUNT)));
        timeDuration.setText(String.format(getString(R.string.total_time), 0));

    }

    @OnClick(R.id.confirm_btn)
    public void setConfirmBtn() {
        if(isNoHomeworkThisWeek) {
            assignHomework();
        }else {
            // changeDataToList merges the package-group picks (group id mapped to course id) with
            // the checked extension units. The result is cast to Serializable so it can travel as
            // an intent extra.
            getActivityJumper()
                    .to(ConfirmClazzHomeworkAssignActivity.class)
                    .add("KEY_DATA_TO_ASSIGN",
                            (Serializable) DataToAssignHomework.changeDataToList(selectUnitIds, unitForCompareList))
                    .add("KEY_UNIT_TYPE", currUnitType)
                    .add("KEY_CLAZZ_ID", clazzId)
                    .add("KEY_IS_NO_HOMEWORK_THIS_WEEK",isNoHomeworkThisWeek)
                    .jump();
        }
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setVisible(lib_title_middle_layout);
        lib_title_middle_text.setText(R.string.assign_homework);
        setLeftTitleToCancel();
    }

    private void fillView(String courseId) {
        // The success and failure events are registered on the helper before the request starts,
        // so neither callback can be missed. The progress dialog is dismissed in getCourse.
        CourseHelper helper = getHelper(EVENT_GET_COURSE, CourseHelper.class);
        helper.setErrorCallbackEvent(EVENT_GET_COURSE_FAILED);
        helper.getClazzDetail(clazzId, courseId);
        showProgressDialog();
    }

    /**
     * Sets the "published" label and checkbox state of a row from its last arranged time. An empty
     * value means the row was never arranged: the label is hidden and the checkbox shown. An item
     * arranged today gets a disabled grey checkbox, so it can't be picked again. Older or future
     * dates keep the checkbox enabled and show yesterday, two days ago, or an n-days ago or after
     * text.
     */
    void showTime(String dateTime, AssignTaskPackageItem item) {
        if (StringUtils.isEmpty(dateTime)) {
            item.getX_days_ago_published().setVisibility(View.GONE);

            item.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            long dateTimeMilliseconds = AxtDateTimeUtils.getDateWithTime(dateTime).getMillis();
            long nowDateTimeMilliseconds = AxtDateTimeUtils.getNow().getMillis();
            // 按东八区（+8 小时）计算相差的自然日数
            int days = (int) ((nowDateTimeMilliseconds + 28800000L) / 86400000L - (dateTimeMilliseconds + 28800000L) / 86400000L);
            // isToday decides the "today" case by itself; days is only used after it. Example:
            // arranged at 23:00 and now 01:00 the next day, both in UTC+8, give shifted day
            // indexes one apart, so days is 1 and the label reads "yesterday" although only two
            // hours have passed.
            if (AxtDateTimeUtils.isToday(dateTimeMilliseconds)) {
                item.getX_days_ago_published().setVisibility(View.VISIBLE);

                item.getX_days_ago_published().setText(R.string.today_has_published);

                item.getCheckBox().setButtonDrawable(R.drawable.icon_check_disable);
                item.getCheckBox().setEnabled(false);
            } else {
                item.setEnabled(true);
                item.getX_days_ago_published().setVisibility(View.VISIBLE);

                item.getCheckBox().setEnabled(true);
                if (days == 1) {
                    item.getX_days_ago_published().setText(R.string.yesterday_has_published);

                } else if (days == 2) {
                    item.getX_days_ago_published().setText(R.string.two_days_ago_has_published);

                } else if (days > 0) {
                    item.getX_days_ago_published().setText(String.format(getString(R.string.x_days_ago_published), days));
                } else if (days < 0) {
                    item.getX_days_ago_published().setText(String.format(getString(R.string.x_days_after_published), Math.abs(days)));
                }
            }
        }
    }

    @OnEvent(EVENT_GET_COURSE)
    public void getCourse(Clazz clazz) {
        hideProgressDialog();
        currentCourse = clazz.getCourse();
        setUnit(currentCourse);

    }

    @OnEvent(EVENT_GET_COURSE_FAILED)
    public void getCourseFailed(HelperError error) {
        toastNetworkError(error);
    }

    /**
     * Saves the course locally, then rebuilds the list for the current unit type, timing both with
     * a stopwatch. A null course skips both steps and only the timing lines are logged.
     */
    private void setUnit(Course course) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        LOGGER.info("-----------------Begin--------Method: setUnit");
        if (course != null) {
            saveCourseAndCategory(course);
            loadBookData(course, currUnitType);
        }
        stopwatch.stop();
        long millis = stopwatch.elapsed(TimeUnit.MILLISECONDS);
        LOGGER.info("--------------------Use Time: {} Milliseconds. Method: setUnit", millis);
        LOGGER.info("--------------------End Stopwatch. Method end: setUnit");
    }


    /**
     * Called after every selection change and at the end of each group build. The right title
     * button is enabled only when something is selected. The hint is shown while the selected
     * groups include one that containsSpecifiedPayPackageGroup reports. The counters and confirm
     * button are then redrawn.
     */
    private void enableButton() {
        if (selectedTotalNum > 0) {
            setRightButtonEnabled(true);
        } else {
            setRightButtonEnabled(false);
        }


        if (HomeworkPackageGroup.containsSpecifiedPayPackageGroup(selectedHomeworkPackageGroups)) {
            ViewUtil.setVisible(hintLayout);
        } else {
            ViewUtil.setGone(hintLayout);
        }

        setCountAndDuration();

    }

    private void setCountAndDuration() {
        // The confirm button also stays active with nothing selected while in no-homework mode, so
        // an empty week can still be published.
        if (selectedTotalNum <= 0&&!isNoHomeworkThisWeek) {
            confirmBtn.setClickable(false);
            confirmBtn.setBackgroundResource(R.drawable.short_gray_btn);
        } else {
            confirmBtn.setClickable(true);
            confirmBtn.setBackgroundResource(R.drawable.short_blue_btn);
        }
        workCount.setText(String.format(getString(R.string.has_choosed), String.valueOf(selectedTotalNum), String.valueOf(MAX_SELECT_COUNT)));

        timeDuration.setText(String.format(getString(R.string.total_time), selectedTotalTime));

    }

    @Override
    protected void doOnSucc(HomeworksWithMeta homeworks) {
        super.doOnSucc(homeworks);
        if (homeworks.hasSendMessage()) {
            showSendMessageToast();
        } else {
            DialogUtil.showToast(getString(R.string.publish_success));
        }

    }

    /**
     * Rebuilds the list from currentCourse. The course must already have loaded, because the
     * private overload reads from it without a null check.
     */
    public void loadBookData() {
        loadBookData(currentCourse, currUnitType);
    }

    /**
     * Clears the container and the header map, then builds one view per unit group. A course
     * without unit groups gets a single untitled view. Selection state is not cleared, so each row
     * restores its checked state from it. The no-homework item goes last and is wired to every
     * built group view.
     */
    private void loadBookData(Course course, String type) {
        containerLayout.removeAllViews();
        containerLayout.setVisibility(View.VISIBLE);

        packageGroupAndTypeMap.clear();
        // The item is created before the groups so that it can be given their views for its
        // checkbox wiring.
        NoHomeworkThisWeekItem item=new NoHomeworkThisWeekItem(this);
        if (CollectionUtils.isNotEmpty(course.getHomeworkUnitGroups())) {
            List<ViewGroup> viewGroups= Lists.newArrayList();
            for (HomeworkUnitGroup homeworkUnitGroup : course.getHomeworkUnitGroups()) {
                ViewGroup homeworkUnitGroupView = (ViewGroup) View.inflate(this, R.layout.assign_home_work_unitgroup_view, null);
                TextView unitGroupName = (TextView) homeworkUnitGroupView.findViewById(R.id.unit_group_name);
                unitGroupName.setText(homeworkUnitGroup.getName());

                Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packageGroupsMap = homeworkUnitGroup.getPackageGroupsMap(type);

                addPackgroupItem(course.getId(), packageGroupsMap, homeworkUnitGroupView, homeworkUnitGroup, type);
                viewGroups.add(homeworkUnitGroupView);
            }
            item.setCheckBoxClickListener(viewGroups);
            // When no-homework mode is already on, the freshly built checkboxes are disabled and
            // the item is checked again, so the rebuilt screen matches that mode.
            if(this.isNoHomeworkThisWeek){
                disableAllCheckBoxes(viewGroups);
                item.setCheckBoxChecked();
            }

        } else {
            // A course without unit groups has its package groups taken from the course itself.
            // The group is passed as null, so no extension-unit section is built.
            ViewGroup root = (ViewGroup) View.inflate(this, R.layout.assign_home_work_unitgroup_view, null);
            ViewUtil.setGone((TextView) root.findViewById(R.id.unit_group_name));
            Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packageGroupsMap = course.getPackageGroupsMap(type);

            addPackgroupItem(course.getId(), packageGroupsMap, root, null, type);
            item.setCheckBoxClickListener(root);
            if(this.isNoHomeworkThisWeek){
                disableAllCheckBoxes(root);
                item.setCheckBoxChecked();
            }
        }
        // addPackgroupItem already appends each group view to containerLayout, so this item ends
        // up after all of them. viewGroups is used only for wiring and disabling.
        containerLayout.addView(item);


        if (hasExtendUnit) {
            showNewTypeHomeworkMask();
        }
    }

    /**
     * Builds the query fragment for one package group's preview, with ids joined by commas.
     * Example: unit u1 with packages p1 and p2 gives "&unitIds=u1&packageIds=p1,p2". Null package
     * ids give "", since the unit is then skipped as well. An empty id list gives "&unitIds=u1".
     */
    private String getParams(HomeworkPackageGroup homeworkPackageGroup) {
        String camereParams = "";
        StringBuilder units = new StringBuilder();
        StringBuilder pickIds = new StringBuilder();
        List<CourseUnit> courseUnits = new ArrayList<>();
        List<String> Ids = new ArrayList<>();
        if(homeworkPackageGroup.getHomeworkPackageIds() != null) {
            Ids.addAll(homeworkPackageGroup.getHomeworkPackageIds());
            courseUnits.add(homeworkPackageGroup.getCourseUnit());
        }

        for (CourseUnit courseUnit : courseUnits) {
            units.append(courseUnit.getId());
            units.append(",");
        }
        for (String packageId : Ids) {
            pickIds.append(packageId);
            pickIds.append(",");
        }
        String prefix = "&";
        String unitIds = units.toString();
        String packageIds = pickIds.toString();

        // Each id was followed by a comma, so the last character is cut before the key is added.
        if (!unitIds.isEmpty()) {
            unitIds = unitIds.substring(0, unitIds.length() - 1);     //去掉逗号
            unitIds = prefix + "unitIds" + "=" + unitIds;
            camereParams += unitIds;
        }
        if (!packageIds.isEmpty()) {
            packageIds = packageIds.substring(0, packageIds.length() - 1);
            packageIds = prefix + "packageIds" + "=" + packageIds;
            camereParams += packageIds;
        }
        return camereParams;
    }


    /**
     * For each map entry (an integer key that sets the header's name and icon), adds a type header
     * followed by one row per package group. It then adds the unit group's extension units as bare
     * rows and appends the whole group view to containerLayout. Inside the loop the map has at
     * least one entry, so isDisGroupType returns true and each entry gets a header. The header
     * tags let selection survive rebuilds.
     */
    private void addPackgroupItem(final String courseId, Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packageGroupsMap, ViewGroup unitGroupView, final HomeworkUnitGroup homeworkUnitGroup, final String type) {
        String parentTag = null;
        for (final Map.Entry<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packageGroupsInUnitEntry : packageGroupsMap.entrySet()) {
            if(null!=homeworkUnitGroup){
                parentTag = courseId + homeworkUnitGroup.getId();
            } else {
                parentTag = courseId;
            }
            List<AssignTaskPackageItem> assignTaskPackageItemList = new ArrayList<>();
            final AssignTaskPackageGroupItem packageGroupTypeView = new AssignTaskPackageGroupItem(this);
            // The tag is course id + unit group id + key, for example course "c1", group "g2", key
            // 3 give "c1g23". Header clicks and initPackageTypeCheckBox compare tags, so the same
            // course data must yield the same string on every rebuild.
            if (isDisGroupType(packageGroupsMap, homeworkUnitGroup)) {
                Log.e("生成的视图对象：", packageGroupTypeView.toString());
                parentTag += packageGroupsInUnitEntry.getKey();
                Log.e("Tag", parentTag);
                packageGroupTypeView.setTag(parentTag);
                packageGroupTypeView.init();
                packageGroupTypeView.goneArrow();
                packageGroupTypeView.getUnitName().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                packageGroupTypeView.setUnitName(packageGroupsInUnitEntry.getKey().intValue());
                // get(0) needs every entry to hold at least one package group. The header uses the
                // first group's visa icon type.
                packageGroupTypeView.setTaskTypeIcon(packageGroupsInUnitEntry.getKey(),
                        packageGroupsInUnitEntry.getValue().getHomeworkPackageGroups().get(0).getVisaIconType());
                packageGroupTypeView.getExpend_time().setText(String.format(
                        getString(R.string.homework_expend_time), String.valueOf(packageGroupsInUnitEntry.getValue().getTotalExpectedTime())));
                // The header drawable is restored from selectedTypeViews before the select-all
                // listener is attached.
                initPackageTypeCheckBox(packageGroupTypeView);
                clickPackageGroupTypeCheckbox(courseId, packageGroupTypeView, packageGroupTypeView.getCheckBox());
                unitGroupView.addView(packageGroupTypeView);
            }
            for (final HomeworkPackageGroup packageGroup : packageGroupsInUnitEntry.getValue().getHomeworkPackageGroups()) {
                // Each row is wrapped in its own inflated layout. disableAllCheckBoxes later
                // reaches the row through this wrapper by taking its first child.
                ViewGroup packgroupView = (ViewGroup) View.inflate(this, R.layout.assign_homework_packgroup_view, null);
                final AssignTaskPackageItem assignTaskPackageItem = new AssignTaskPackageItem(this);
                assignTaskPackageItem.init();
                assignTaskPackageItem.setParentTag(parentTag);
                assignTaskPackageItem.setParentView(packageGroupTypeView);
                // The row is registered as a child of its header, and updatePackageTypeCheckBox
                // reads the header's state through the row.
                packageGroupTypeView.getChildrenView().add(assignTaskPackageItem);
                // Groups with subjective items get a grey suffix, built as HTML so that only the
                // suffix is coloured.
                if (packageGroup.isHasSubjectiveItem()) {
                    assignTaskPackageItem.getUnitName().setText(Html.fromHtml(packageGroup.getCourseUnit().getName() +
                            "<font color=#cdcdcd>" + getString(R.string.contain_subjective) + "</font> "));
                } else {
                    assignTaskPackageItem.getUnitName().setText(packageGroup.getCourseUnit().getName());
                }
                assignTaskPackageItem.getExpend_time().setText(String.format(
                        getString(R.string.homework_expend_time), String.valueOf(packageGroup.getExpectedTime())));
                // The checked state is restored before the listener is attached, so restoring
                // doesn't fire the add handler and count the item twice. showTime runs last and
                // may then disable rows published today.
                initPackageGroupCheckBox(packageGroup, assignTaskPackageItem);
                clickPackageGroupCheckbox(packageGroup, assignTaskPackageItem);
                showTime(packageGroup.getArrangedAt(), assignTaskPackageItem);

                // Tapping the row itself, not its checkbox, opens a web preview of the package
                // group.
                assignTaskPackageItem.setOnClickListener(v -> {
                    String url = getUrl(type, packageGroup);
                    getActivityJumper().add("WEB_URL", url).to(WebViewWithJSBridgeForHomeworkActivity.class).jump();
                });

                if (isDisGroupType(packageGroupsMap, homeworkUnitGroup)) {
                    // Rows under a header are indented by 15dp.
                    assignTaskPackageItem.setPadding(UnitUtil.dip2px(15), 0, 0, 0);
                }
                assignTaskPackageItemList.add(assignTaskPackageItem);
                packgroupView.addView(assignTaskPackageItem);
                unitGroupView.addView(packgroupView);

            }
            // Stores header-to-rows for this entry. courseAndView gets the shared map under this
            // course id, which is where the header click handler looks up its rows.
            if (isDisGroupType(packageGroupsMap, homeworkUnitGroup)) {
                packageGroupAndTypeMap.put(packageGroupTypeView, assignTaskPackageItemList);
                courseAndView.put(courseId, packageGroupAndTypeMap);
            }
            // After the loop parentTag is "" if any entry was processed, or null if the map was
            // empty; extension rows receive that value.
            parentTag = "";
        }

        /**额外单元*/
        if (null != homeworkUnitGroup && CollectionUtils.isNotEmpty(homeworkUnitGroup.getExtendUnits())) {
            hasExtendUnit = true;
            List<AssignTaskPackageItem> assignTaskPackageItems = new ArrayList<>();
            final AssignTaskPackageGroupItem packageGroupTypeView = new AssignTaskPackageGroupItem(this);
            for (final ExtendUnit extendUnit : homeworkUnitGroup.getExtendUnits()) {
                final AssignTaskPackageItem assignTaskPackageItem = new AssignTaskPackageItem(this);
                assignTaskPackageItem.setParentTag(parentTag);
                assignTaskPackageItem.initForExtend();
                assignTaskPackageItem.setParentView(packageGroupTypeView);
                packageGroupTypeView.getChildrenView().add(assignTaskPackageItem);
                assignTaskPackageItem.getUnitName().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                assignTaskPackageItem.setUnitName(extendUnit.getName());

                // The icon depends on the visa icon type stored for this course and extension
                // unit.
                assignTaskPackageItem.getTask_type_icon().setExtendUnitTypeIcon(
                        extendUnit,
                        AccessibleVisaInfoManager.getInstance().getVisaIconType(courseId, extendUnit.getId()));


                assignTaskPackageItem.getExpend_time().setText(String.format(
                        getString(R.string.homework_expend_time), String.valueOf(extendUnit.getExpectedTime())));
                // As with package rows, the checked state is restored before the listener is
                // attached, and the last arranged time is then looked up from local storage.
                initExtendUnitCheckBox(courseId, homeworkUnitGroup, extendUnit, assignTaskPackageItem);
                clickExtendUnitsCheckbox(courseId, homeworkUnitGroup, extendUnit, assignTaskPackageItem);
                assignTaskPackageItems.add(assignTaskPackageItem);
                showTime(HomeworkArrangedAtManager.getInstance().getArrangedAtByCourseIdAndUnitId(courseId, extendUnit), assignTaskPackageItem);

                unitGroupView.addView(assignTaskPackageItem);
            }
            // The extension rows are kept under their header in the same shared map, which is then
            // stored again for the course.
            packageGroupAndTypeMap.put(packageGroupTypeView, assignTaskPackageItems);
            courseAndView.put(courseId, packageGroupAndTypeMap);
        }
        /**额外单元结束*/
        enableButton();
        containerLayout.addView(unitGroupView);
    }

    /**
     * "normal" units open the review page with the token followed by the unitIds/packageIds
     * fragment. Other types open the speaking review page with the course unit id, or "0" when it
     * is null, followed by the token. The argument order differs between the two format strings.
     */
    private String getUrl(String unitType, HomeworkPackageGroup homeworkPackageGroup) {
        if ("normal".equals(unitType)) {
            return getString(R.string.review_url, "https://learn-h5.example", JWTUtil.getSavedAccessToken(), getParams(homeworkPackageGroup));

        } else {
            CourseUnit courseUnit = homeworkPackageGroup.getCourseUnit();
            return getString(R.string.speak_review_url, "https://assignment-ui.example", courseUnit == null ? "0" : courseUnit.getId(), JWTUtil.getSavedAccessToken());

        }

    }

    /**
     * Decides whether a header is drawn and the rows indented. A map with at least one entry
     * returns true and an empty map returns false; the unit group is not consulted when the map
     * has entries.
     */
    private boolean isDisGroupType(Map<Integer, ParentOfPackageGroup.PackageGroupsInUnit> packageGroupsMap, HomeworkUnitGroup homeworkUnitGroup) {
        if (packageGroupsMap.size() > 0) {
            if (packageGroupsMap.size() >= 1) {
                return true;
            } else if (null != homeworkUnitGroup && CollectionUtils.isNotEmpty(homeworkUnitGroup.getExtendUnits()) && 0 != packageGroupsMap.keySet().iterator().next()) {
                return true;
            }
        }
        return false;
    }

    private void clickPackageGroupCheckbox(final HomeworkPackageGroup homeworkPackageGroup, final AssignTaskPackageItem item) {
        // The listener fires for user taps and for programmatic setChecked calls alike, such as
        // the header select-all. Both paths therefore go through the same counting, and afterwards
        // the header's drawable is recomputed.
        item.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPackageGroupCheckboxChecked(homeworkPackageGroup, item);
                } else {
                    setPackageGroupCheckboxUnchecked(homeworkPackageGroup, item);
                }
                enableButton();
                updatePackageTypeCheckBox(item);
            }
        });
    }

    private void clickExtendUnitsCheckbox(final String courseId, final HomeworkUnitGroup homeworkUnitGroup, final ExtendUnit extendUnit, final AssignTaskPackageItem item) {
        // Same pattern as package rows, but extension rows have no header drawable to refresh.
        item.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setExtendUnitChecked(courseId, homeworkUnitGroup, extendUnit, item);
                } else {
                    setExtendUnitCheckboxUnchecked(courseId, homeworkUnitGroup, extendUnit, item);
                }
                enableButton();
            }
        });
    }

    /**
     * At the cap the box is switched back off with a toast. Otherwise the group id is recorded
     * against its course unit's course id and the counters grow. Example: 7 items totalling 40
     * minutes plus a 10-minute group give 8 items and 50 minutes, and the next check hits the cap.
     */
    private void setPackageGroupCheckboxChecked(HomeworkPackageGroup homeworkPackageGroup, AssignTaskPackageItem item) {
        if (selectedTotalNum == MAX_SELECT_COUNT) {
            DialogUtil.showToast(getString(R.string.eight_max));
            item.getCheckBox().setChecked(false);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

        } else {
            selectedHomeworkPackageGroups.add(homeworkPackageGroup);

            // The course id comes from the group's course unit, so getCourseUnit must not be null
            // for a checkable group.
            selectUnitIds.put(homeworkPackageGroup.getId(), homeworkPackageGroup.getCourseUnit().getCourseId());
            addSelectNumAndTime(homeworkPackageGroup.getExpectedTime());
            item.getCheckBox().setChecked(true);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);
        }
    }

    private void setExtendUnitChecked(final String courseId, HomeworkUnitGroup homeworkUnitGroup, final ExtendUnit extendUnit, final AssignTaskPackageItem item) {
        if (selectedTotalNum == MAX_SELECT_COUNT) {
            DialogUtil.showToast(getString(R.string.eight_max));
            item.getCheckBox().setChecked(false);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

        } else {
            // The visa info is fetched again from AccessibleVisaInfoManager here. Unchecking
            // removes it with a fresh lookup, so both lookups must return matching objects.
            accessibleVisaInfoList.add(AccessibleVisaInfoManager.getInstance().getByCourseIdAndUnitId(courseId, extendUnit.getId()));
            unitForCompareList.add(new UnitForCompare(courseId, extendUnit.getId(), homeworkUnitGroup));
            addSelectNumAndTime(extendUnit.getExpectedTime());
            item.getCheckBox().setChecked(true);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);
        }
    }

    /**
     * The counters drop first. The lists are only touched when selectUnitIds has entries, and
     * removing an id that was never recorded changes nothing.
     */
    private void setPackageGroupCheckboxUnchecked(HomeworkPackageGroup homeworkPackageGroup, AssignTaskPackageItem item) {
        item.getCheckBox().setChecked(false);
        item.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

        cuSelectNumAndTime(homeworkPackageGroup.getExpectedTime());
        if (selectUnitIds.size() > 0) {
            selectedHomeworkPackageGroups.remove(homeworkPackageGroup);
            selectUnitIds.remove(homeworkPackageGroup.getId());
        }
    }

    private void setExtendUnitCheckboxUnchecked(final String courseId, HomeworkUnitGroup homeworkUnitGroup, ExtendUnit extendUnit, AssignTaskPackageItem item) {
        item.getCheckBox().setChecked(false);
        item.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

        // The counters drop first, then the visa info and every UnitForCompare matching the three
        // keys are removed.
        cuSelectNumAndTime(extendUnit.getExpectedTime());
        if (unitForCompareList.size() > 0) {
            accessibleVisaInfoList.remove(AccessibleVisaInfoManager.getInstance().getByCourseIdAndUnitId(courseId, extendUnit.getId()));
            removeExtendUnit(courseId, extendUnit.getId(), homeworkUnitGroup);
        }
    }

    private void assignHomework() {
        // Sends a homework holding only the class id, with no selections and the no-homework flag.
        // The result arrives through the CREATE_HOMEWORK_SUCC or CREATE_HOMEWORK_FAILED event.
        showProgressDialog(getString(R.string.uploading_please_wait));

        HomeWork homeWork = new HomeWork();
        homeWork.setClazzId(clazzId);

        HomeworkHelper helper = getHelper("CREATE_HOMEWORK_SUCC", HomeworkHelper.class);
        helper.setErrorCallbackEvent("CREATE_HOMEWORK_FAILED");
        helper.createHomeworks(homeWork, null, isNoHomeworkThisWeek);

    }

    private void clickPackageGroupTypeCheckbox(final String courseId, final AssignTaskPackageGroupItem assignTaskPackageGroupItem, final CheckBox checkBox) {

        // onClick runs after the checkbox has toggled, so isChecked is the new state. Rows come
        // from courseAndView for the course and are picked by a header tag match.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Map.Entry<AssignTaskPackageGroupItem, List<AssignTaskPackageItem>> entry : courseAndView.get(courseId).entrySet()) {
                    if (assignTaskPackageGroupItem.getTag().equals(entry.getKey().getTag())) {
                        Log.e("下面共有多少题包：", entry.getValue().size() + "");
                        if (checkBox.isChecked()) {
                            // Select-all is refused if checking the header's unchecked rows would
                            // pass the cap. Example: a header with 4 rows, 1 already checked and 6
                            // selected overall gives 4 - 1 + 6 = 9 > 8, so it is refused. With 5
                            // selected the sum is 8 and it goes ahead.
                            if (entry.getValue().size() - getAssignTaskPackageItemSelectedNumInPackageGroup(entry.getValue()) + selectedTotalNum > MAX_SELECT_COUNT) {
                                DialogUtil.showToast(getString(R.string.eight_max));
                                checkBox.setChecked(false);
                                return;
                            } else {
                                selectedTypeViews.add(assignTaskPackageGroupItem);
                                assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);
                            }
                        } else {
                            selectedTypeViews.remove(assignTaskPackageGroupItem);
                            assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

                        }
                        // The sum is computed again before the rows are touched. Each row's
                        // setChecked fires that row's listener, which updates the counters one
                        // item at a time.
                        if (checkBox.isChecked() && entry.getValue().size() - getAssignTaskPackageItemSelectedNumInPackageGroup(entry.getValue()) + selectedTotalNum <= MAX_SELECT_COUNT) {
                            for (AssignTaskPackageItem item1 : entry.getValue()) {
                                // Rows disabled by showTime, those published today, are left alone
                                // by select-all.
                                if (item1.getCheckBox().isEnabled()) {
                                    item1.getCheckBox().setChecked(true);
                                }
                            }
                        } else {
                            // Turning the header off unchecks each checked row, and each row's
                            // listener then lowers the counters.
                            for (AssignTaskPackageItem item1 : entry.getValue()) {
                                if (item1.getCheckBox().isChecked()) {
                                    item1.getCheckBox().setChecked(false);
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
     * Removes every stored entry matching the three keys, not only the first, so duplicates can't
     * remain.
     */
    private void removeExtendUnit(String courseId, String extendUnitId, HomeworkUnitGroup homeworkUnitGroup) {
        UnitForCompare compare = new UnitForCompare(courseId, extendUnitId, homeworkUnitGroup);
        Iterator<UnitForCompare> it = unitForCompareList.iterator();
        while (it.hasNext()) {
            if (this.equals(it.next(), compare)) {
                it.remove();
            }
        }

    }

    /**
     * Used on rebuild to decide whether an extension row starts out checked.
     */
    private boolean isContain(String courseId, String extendUnitId, HomeworkUnitGroup homeworkUnitGroup) {
        UnitForCompare compare = new UnitForCompare(courseId, extendUnitId, homeworkUnitGroup);
        for (UnitForCompare unit : unitForCompareList) {
            if (this.equals(unit, compare)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares course id, unit group id and extension unit id. getId is called on both groups, so
     * neither may be null; extension entries only exist for non-null groups.
     */
    private boolean equals(UnitForCompare unitForCompare1, UnitForCompare unitForCompare2) {
        if (!unitForCompare1.courseId.equals(unitForCompare2.courseId)) {
            return false;
        }
        if (!unitForCompare1.homeworkUnitGroup.getId().equals(unitForCompare2.homeworkUnitGroup.getId())) {
            return false;
        }
        if (!unitForCompare1.extendUnitId.equals(unitForCompare2.extendUnitId)) {
            return false;
        }
        return true;
    }

    /**
     * Drops every extension entry for the course and subtracts each unit's expected time, looked
     * up again through ExtendUnitManager.
     */
    private void removeExtendUnitsByCourseId(String courseId) {
        Iterator<UnitForCompare> it = unitForCompareList.iterator();
        while (it.hasNext()) {
            UnitForCompare compare = it.next();
            if (compare.courseId.equals(courseId)) {
                it.remove();
                ExtendUnit extendUnit = ExtendUnitManager.getInstance().queryForId(compare.extendUnitId);
                cuSelectNumAndTime(extendUnit.getExpectedTime());
            }
        }
    }


    /**
     * Counts the checked rows under a header. The select-all cap check uses it so that rows
     * already checked are not counted twice.
     */
    private int getAssignTaskPackageItemSelectedNumInPackageGroup(final List<AssignTaskPackageItem> assignTaskPackageItems) {
        int selectedNum = 0;
        for (AssignTaskPackageItem item : assignTaskPackageItems) {
            if (item.getCheckBox().isChecked()) {
                selectedNum++;
            }
        }
        return selectedNum;
    }

    /**
     * Restores a row's checked state from selectUnitIds. This runs before its listener exists, and
     * then the header drawable is refreshed.
     */
    private void initPackageGroupCheckBox(HomeworkPackageGroup homeworkPackageGroup, AssignTaskPackageItem item) {
        if (selectUnitIds.containsKey(homeworkPackageGroup.getId())) {
            item.getCheckBox().setChecked(true);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);

        } else {
            item.getCheckBox().setChecked(false);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

        }
        updatePackageTypeCheckBox(item);
    }

    private void initExtendUnitCheckBox(String courseId, HomeworkUnitGroup homeworkUnitGroup, ExtendUnit extendUnit, AssignTaskPackageItem item) {
        // Restores an extension row's checked state from unitForCompareList, keyed by course, unit
        // group and extension unit id.
        if (isContain(courseId, extendUnit.getId(), homeworkUnitGroup)) {
            item.getCheckBox().setChecked(true);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);

        } else {
            item.getCheckBox().setChecked(false);
            item.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);

        }
    }

    private void initPackageTypeCheckBox(AssignTaskPackageGroupItem assignTaskPackageGroupItem) {
        /**
         * 遍历所有被选中的view 然后根据 tag 与调用方比较
         */
        homo:
        for (AssignTaskPackageGroupItem item : selectedTypeViews) {
            Log.e("记录的view Tag:", item.getTag() + "");
            if (item.getTag().equals(assignTaskPackageGroupItem.getTag())) {
                assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);
                break homo;
            } else {
                assignTaskPackageGroupItem.getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);
            }
        }
    }

    /**
     * Sets the header's three-state drawable from its children's state: SELECTED gives blue,
     * UNSELECTED grey, and any other status the half-selected icon.
     */
    private void updatePackageTypeCheckBox(AssignTaskPackageItem item) {
        AssignTaskPackageItem.status parentViewStatus = item.getParentViewStatus();
        if (parentViewStatus == AssignTaskPackageItem.status.SELECTED) {
            item.getParentView().getCheckBox().setButtonDrawable(R.drawable.icon_checked_blue);

        } else if (parentViewStatus == AssignTaskPackageItem.status.UNSELECTED) {
            item.getParentView().getCheckBox().setButtonDrawable(R.drawable.icon_check_gray);
        } else {
            item.getParentView().getCheckBox().setButtonDrawable(R.drawable.icon_halfselected_blue);
        }

    }

    @OnClick({R.id.daily_view, R.id.simulation_view})
    void selectTab(View v) {
        String type = "";
        if (v.getId() == R.id.daily_view) {
            type = "daily_oral";
        } else if (v.getId() == R.id.simulation_view) {
            type = "simulation_oral";
        }
        selectType(type);
    }

    /**
     * Switching tabs recolours the tab labels and rebuilds the list through setUnit, which also
     * saves the course again. The selection carries over, and new changes count toward the newly
     * chosen tab's counter.
     */
    private void selectType(String type) {
        currUnitType = type;
        if ("daily_oral".equals(type)) {
            dailyView.setTextColor(ContextCompat.getColor(this, R.color.alo7_blue));
            simulationView.setTextColor(ContextCompat.getColor(this, R.color.black_alpha_45));
        } else if ("simulation_oral".equals(type)) {
            dailyView.setTextColor(ContextCompat.getColor(this, R.color.black_alpha_45));
            simulationView.setTextColor(ContextCompat.getColor(this, R.color.alo7_blue));
        }
        setUnit(currentCourse);
    }

    /**
     * Undoes one addSelectNumAndTime. The tab counter that drops is chosen by the current type,
     * not by the type the item was added under. Example: 3 items and 25 minutes minus a 10-minute
     * item give 2 items and 15 minutes.
     */
    private void cuSelectNumAndTime(int time) {
        if ("daily_oral".equals(currUnitType)) {
            dailyCount = dailyCount - 1;
            dailyView.setText(getString(R.string.daily_spoken, dailyCount));
        } else {
            simulationCout = simulationCout - 1;
            simulationView.setText(getString(R.string.simulation_spoken, simulationCout));
        }
        selectedTotalNum = selectedTotalNum - 1;
        selectedTotalTime = selectedTotalTime - time;
    }

    /**
     * Adds one item and its minutes, and bumps the counter of the tab whose type is current.
     */
    private void addSelectNumAndTime(int time) {
        selectedTotalNum = selectedTotalNum + 1;
        if ("daily_oral".equals(currUnitType)) {
            dailyCount = dailyCount + 1;
            dailyView.setText(getString(R.string.daily_spoken, dailyCount));
        } else {
            simulationCout = simulationCout + 1;
            simulationView.setText(getString(R.string.simulation_spoken, simulationCout));
        }
        selectedTotalTime = selectedTotalTime + time;
    }

    /**
     * Holds one checked extension unit with its course and unit group. It has no equals of its
     * own; matching goes through the outer class's private equals.
     */
    public class UnitForCompare {
        private String courseId;
        private String extendUnitId;
        private HomeworkUnitGroup homeworkUnitGroup;

        public UnitForCompare(String courseId, String extendUnitId, HomeworkUnitGroup homeworkUnitGroup) {
            this.courseId = courseId;
            this.extendUnitId = extendUnitId;
            this.homeworkUnitGroup = homeworkUnitGroup;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getExtendUnitId() {
            return extendUnitId;
        }

        public void setExtendUnitId(String extendUnitId) {
            this.extendUnitId = extendUnitId;
        }

        public HomeworkUnitGroup getHomeworkUnitGroup() {
            return homeworkUnitGroup;
        }

        public void setHomeworkUnitGroup(HomeworkUnitGroup homeworkUnitGroup) {
            this.homeworkUnitGroup = homeworkUnitGroup;
        }
    }

    /**
     * Hands the course to CourseHelper under the SAVE_COURSE event. It runs on every setUnit, so
     * tab switches save again.
     */
    private void saveCourseAndCategory(Course course) {
        CourseHelper helper = getHelper("SAVE_COURSE", CourseHelper.class);
        helper.saveCourseAndCategory(course);
    }

    private void showNewTypeHomeworkMask() {
        // The stored flag limits the mask to a single display, not one per screen visit.
        boolean value = AxtConfiguration.get(NEW_TYPE_HOMEWORK_SHOWED_MASK, false);
        if (!value) {
            AxtUtil.showMask(this, R.layout.assign_homework_mask);
            AxtConfiguration.put(NEW_TYPE_HOMEWORK_SHOWED_MASK, true);
        }
    }

    /**
     * 清除选题的数据
     */
    public void cleanChosenData() {
        // Resets every selection list and counter, but the views are not rebuilt, so the visible
        // checkboxes keep their state until the next loadBookData.
        if (selectUnitIds != null) {
            selectUnitIds.clear();
        }
        if (selectedHomeworkPackageGroups != null) {
            selectedHomeworkPackageGroups.clear();
        }
        if (selectedTypeViews != null) {
            selectedTypeViews.clear();
        }
        if (unitForCompareList != null) {
            unitForCompareList.clear();
        }
        if (accessibleVisaInfoList != null) {
            accessibleVisaInfoList.clear();
        }
        dailyCount = 0;
        simulationCout = 0;
        dailyView.setText(getString(R.string.daily_spoken, 0));
        simulationView.setText(getString(R.string.simulation_spoken, 0));
        selectedTotalTime = 0;
        selectedTotalNum = 0;
        // Redraws the counters and greys the confirm button again unless no-homework mode is on.
        setCountAndDuration();
        ViewUtil.setGone(hintLayout);
    }

    public boolean isNoHomeworkThisWeek() {
        return isNoHomeworkThisWeek;
    }

    /**
     *
     * @param isNoHomeworkThisWeek  false 为非一周没作业 将按钮的text设置为“下一步”
     *                              true 为一周没作业   将按钮的text设置为“发布”
     */
    public void setNoHomeworkThisWeek(boolean isNoHomeworkThisWeek) {
        // Only the title text and the flag change here. The confirm button's look picks up the
        // flag on the next setCountAndDuration call.
        if(isNoHomeworkThisWeek){
            lib_title_right_text.setText(R.string.publish);
        }else{
            lib_title_right_text.setText(R.string.next_step);
        }
        this.isNoHomeworkThisWeek = isNoHomeworkThisWeek;
    }

    public Clazz getCurrentClazz() {
        return currentClazz;
    }
    //将集合的每一个元素所代表的视图中的所有复选框全部disable
    public void disableAllCheckBoxes(List<ViewGroup> viewGroups) {
        // Applies the single-view version to each unit group view in turn.
        for(int i=0;i<viewGroups.size();i++){
            disableAllCheckBoxes(viewGroups.get(i));
        }
    }

    /**
     * Skips the first STATIC_VIEW_COUNT children and disables every header, bare extension row and
     * wrapped package row after them. Example: a group with 2 fixed views, a header and 3 wrappers
     * is processed at indexes 2 to 5. A group with 2 or fewer children is left unchanged.
     */
    public void disableAllCheckBoxes(ViewGroup viewGroup){
        if( viewGroup != null){
            int childCount= viewGroup.getChildCount();
            if(childCount>STATIC_VIEW_COUNT){
                for(int i=STATIC_VIEW_COUNT;i<childCount;i++){
                    View view= viewGroup.getChildAt(i);
                    if(view instanceof AssignTaskPackageGroupItem){
                        ((AssignTaskPackageGroupItem)view).disableCheckBox();
                    }else if(view instanceof AssignTaskPackageItem){
                        ((AssignTaskPackageItem)view).disableCheckBox();
                    }else if(view instanceof LinearLayout){
                        LinearLayout linearLayout=(LinearLayout)view;
                        if(linearLayout.getChildCount()>0){
                            // The cast relies on each wrapper's first child being an
                            // AssignTaskPackageItem, which is how addPackgroupItem builds them.
                            AssignTaskPackageItem tempItem=(AssignTaskPackageItem)linearLayout.getChildAt(0);
                            tempItem.disableCheckBox();
                        }
                    }
                }
            }
        }

    }
}
