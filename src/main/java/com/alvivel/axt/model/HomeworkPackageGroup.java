/*
 * Models one homework package group, stored in the AXTHomeworkPackageGroup table by ORMLite and
 * read from JSON by Gson. The integer type decides the localized group name, the task icon and
 * whether the group can be done in the app. The two accessible visa lists decide whether a visa is
 * needed and whether a given student may do the group. courseUnit, homeworkPackages and the group
 * result are held only in memory and are not stored in the table. courseUnit feeds getDisplayName,
 * and homeworkPackages is reordered in place or replaced by the sort methods. Static helpers
 * filter, search and total lists of groups.
 */
package com.alvivel.axt.model;

import android.widget.TextView;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.view.VisaIconView;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The route path and the two JSON root keys name the plural and singular forms. name, position and
 * type have no SerializedName, so Gson reads them under their field names, which match the FIELD_
 * constants used for their columns.
 */
@RouteInfo(path = "homework_package_groups")
@HostRootKey(collectionRootKey = "homework_package_groups", rootKey = "homework_package_group")
@DatabaseTable(tableName = "AXTHomeworkPackageGroup")
public class HomeworkPackageGroup extends BaseModel<String> implements Cloneable {

    /**
     * These constants are both column names and JSON keys, except for FIELD_HOMEWORK_UNIT_ID,
     * which is only a column: the JSON key for that field is "course_unit_id".
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_HTML5_ON = "html5_on";
    public static final String FIELD_REQUIRE_VISA_TYPE = "require_visa_type";
    public static final String FIELD_REQUIRE_VISA = "require_visa";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_EXPECTED_TIME = "expected_time";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_ARRANGED_AT = "arranged_at";
    public static final String FIELD_HOMEWORK_UNIT_ID = "homework_unit_id";
    public static final String FIELD_HOMEWORK_PACKAGE_IDS = "package_ids";
    public static final String FIELD_EXERCISES_COUNT = "exercises_count";
    public static final String FIELD_PACKAGES_COUNT = "packages_count";
    public static final String FIELD_ACCESSIBLE_VISAS = "accessible_visas";
    public static final String FIELD_ACCESSIBLE_ADD_ON_VISAS = "accessible_add_on_visas";
    public static final String FIELD_VISA_ICON_TYPE = "visa_icon_type";

    public static final String FIELD_HAS_SUBJECTIVE_ITEM = "has_subjective_item";
    public static final String FIELD_HAS_HTML5_ON_PACKAGE = "has_html5_on_package";

    /**
     * These are the codes stored in type. A group whose data gives no type keeps the int default
     * 0, so it counts as an empty package group.
     */
    public static final int BASIC_LISTEN_AND_SPEAK_TYPE = 1;
    public static final int MORE_LISTEN_AND_SPEAK_TYPE = 2;
    public static final int MORE_EXERCISE_TYPE = 3;
    public static final int EMPTY_PACKAGE_GROUP_TYPE = 0;
    /**
     * needShowPaymentNotification compares against this value ignoring case, but isVisaTypeNotC
     * compares exactly, so an icon type of "c" counts as C in the first check and as not-C in the
     * second.
     */
    private static final String VISA_TYPE_C = "C";
    /**
     * This is the primary key, and isRemote treats a non-empty id as a group that came from the
     * server.
     */
    @DatabaseField(columnName = "id", dataType = DataType.STRING, id = true)
    private String id;

    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @SerializedName(FIELD_HTML5_ON)
    @DatabaseField(columnName = FIELD_HTML5_ON, dataType = DataType.BOOLEAN)
    private boolean html5On;

    /**
     * isPgRequireVisa does not read this flag; it uses the two accessible visa lists instead.
     */
    @SerializedName(FIELD_REQUIRE_VISA)
    @DatabaseField(columnName = FIELD_REQUIRE_VISA, dataType = DataType.BOOLEAN)
    @Deprecated
    private boolean requireVisa;

    @DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
    private int position;

    /**
     * This holds the raw value from the server. getExpectedTime converts it to minutes, but
     * setExpectedTime stores its argument unchanged, so passing a getter result back to the setter
     * converts the value twice.
     */
    @SerializedName(FIELD_EXPECTED_TIME)
    @DatabaseField(columnName = FIELD_EXPECTED_TIME, dataType = DataType.INTEGER)
    private int expectedTime;

    /**
     * The value should be one of the four type constants. Any other value gives a blank group name
     * and matches none of the is...Type checks.
     */
    @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.INTEGER)
    private int type;

    @SerializedName(FIELD_ARRANGED_AT)
    @DatabaseField(columnName = FIELD_ARRANGED_AT, dataType = DataType.STRING)
    private String arrangedAt;

    //课单元id
    @SerializedName("course_unit_id")
    @DatabaseField(columnName = FIELD_HOMEWORK_UNIT_ID, dataType = DataType.STRING)
    @ExtractFrom(classType = CourseUnit.class, fromKey = "course_units", toProperty = "courseUnit")
    private String homeworkUnitId;

    //本次作业下各小任务id
    @SerializedName(FIELD_HOMEWORK_PACKAGE_IDS)
    @DatabaseField(columnName = FIELD_HOMEWORK_PACKAGE_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = HomeworkPackage.class, fromKey = "packages", toProperty = "homeworkPackages")
    private List<String> homeworkPackageIds;

    @SerializedName(FIELD_EXERCISES_COUNT)
    @DatabaseField(columnName = FIELD_EXERCISES_COUNT, dataType = DataType.INTEGER)
    private int exercisesCount;

    @SerializedName(FIELD_PACKAGES_COUNT)
    @DatabaseField(columnName = FIELD_PACKAGES_COUNT, dataType = DataType.INTEGER)
    private int packagesCount;

    /**
     * This list is persisted as JSON through AnyJsonType. When it is non-empty, the group needs a
     * visa, and a student may do the group only if the student's visa type is in the list.
     */
    @SerializedName(FIELD_ACCESSIBLE_VISAS)
    @DatabaseField(columnName = FIELD_ACCESSIBLE_VISAS, persisterClass = AnyJsonType.class)
    private List<String> accessibleVisas;

    /**
     * Only isPgRequireVisa reads this list; the student level check ignores it.
     */
    @SerializedName(FIELD_ACCESSIBLE_ADD_ON_VISAS)
    @DatabaseField(columnName = FIELD_ACCESSIBLE_ADD_ON_VISAS, persisterClass = AnyJsonType.class)
    private List<String> accessibleAddOnVisas;

    /**
     * This is passed to VisaIconView together with type. The value "C", in any case, marks the
     * group for the payment notice.
     */
    @SerializedName(FIELD_VISA_ICON_TYPE)
    @DatabaseField(columnName = FIELD_VISA_ICON_TYPE, dataType = DataType.STRING)
    private String visaIconType;

    @SerializedName(FIELD_REQUIRE_VISA_TYPE)
    @DatabaseField(columnName = FIELD_REQUIRE_VISA_TYPE, dataType = DataType.STRING)
    @Deprecated
    private String requireVisaType;

    /**
     * The server sends this flag.
     */
    @SerializedName(FIELD_HAS_SUBJECTIVE_ITEM)
    @DatabaseField(columnName = FIELD_HAS_SUBJECTIVE_ITEM, dataType = DataType.BOOLEAN)
    private boolean hasSubjectiveItem;

    /**
     * Whether an empty group counts as doable in the app depends on this flag, and so does whether
     * a non-listen group is kept by getPackageGroupCanDoWork.
     */
    @SerializedName(FIELD_HAS_HTML5_ON_PACKAGE)
    @DatabaseField(columnName = FIELD_HAS_HTML5_ON_PACKAGE, dataType = DataType.BOOLEAN)
    private boolean hasHtml5OnPackage;

    /**
     * This field has no column annotation, so it is kept only in memory and is lost when the group
     * is reloaded from the table.
     */
    private String unitType;

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getUnitType() {
        return unitType;
    }

    /**
     * courseUnit and homeworkPackages are named as toProperty targets by the ExtractFrom
     * annotations on the id fields above. None of these three fields is stored in the table.
     */
    private CourseUnit courseUnit;
    private List<HomeworkPackage> homeworkPackages;
    private HomeworkPackageGroupResult homeworkPackageGroupResult;


    /**
     * @param homeworkPackageGroups
     * @return true if need show the payment notification
     */
    public static boolean containsSpecifiedPayPackageGroup(List<HomeworkPackageGroup> homeworkPackageGroups) {
        // A null list gives false. A group triggers the notice only if one of its visa lists is
        // non-empty and its visa icon type is C. The loop returns at the first such group.
        if (homeworkPackageGroups != null) {
            for (HomeworkPackageGroup homeworkPackageGroup : homeworkPackageGroups) {
                if (homeworkPackageGroup.isPgRequireVisa() && homeworkPackageGroup.needShowPaymentNotification()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static HomeworkPackageGroup getHomeworkPackageGroupById(List<HomeworkPackageGroup> packageGroupList,
            String id) {
        // A null or empty list, or an empty id, gives null at once. If ids repeat, the first
        // matching group in list order wins.
        if (CollectionUtils.isNotEmpty(packageGroupList) && Validator.isAllNotEmpty(id)) {
            for (HomeworkPackageGroup homeworkPackageGroup : packageGroupList) {
                if (id.equals(homeworkPackageGroup.getId())) {
                    return homeworkPackageGroup;
                }
            }
        }
        return null;
    }

    /**
     * Listen-and-speak groups are always kept. Any other type, including type 3, is kept only when
     * it has an HTML5 package and the homework is not before its time boundary. The input order is
     * preserved.
     */
    public static List<HomeworkPackageGroup> getPackageGroupCanDoWork(HomeWork work) {
        List<HomeworkPackageGroup> resultGroups = new ArrayList<>();

        for (HomeworkPackageGroup group : work.getHomeworkPackageGroups()) {
            // 听说任务显示
            if (group.isListenAndSpeak()) {
                resultGroups.add(group);
            } else if (group.isHasHtml5OnPackage() && !work.isBeforeTimeBoundary()) {
                resultGroups.add(group);
            }
        }

        return resultGroups;
    }

    /**
     * This sums the converted minutes from getExpectedTime, not the raw values. An empty list
     * gives 0.
     */
    public static int getTotalDurationTimeOfPgList(List<HomeworkPackageGroup> selectedPgList) {
        int time = 0;
        for (HomeworkPackageGroup group : selectedPgList) {
            time += group.getExpectedTime();
        }
        return time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHtml5On() {
        return html5On;
    }

    public void setHtml5On(boolean html5On) {
        this.html5On = html5On;
    }

    /**
     * @deprecated 该字段已废弃，统一使用accessibleVisas来进行判断
     */
    @Deprecated
    public boolean isRequireVisa() {
        return requireVisa;
    }

    /**
     * @deprecated 该字段已废弃，统一使用accessibleVisas来进行判断
     */
    @Deprecated
    public void setRequireVisa(boolean requireVisa) {
        this.requireVisa = requireVisa;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 计算后, 的预计完成时间
     *
     * @return 单位是分钟
     */
    public int getExpectedTime() {
        // The raw stored value goes through AxtDateTimeUtils.changeTimeToMinute on every call;
        // nothing is cached.
        return AxtDateTimeUtils.changeTimeToMinute(expectedTime);
    }

    public void setExpectedTime(int expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getArrangedAt() {
        return arrangedAt;
    }

    public void setArrangedAt(String arrangedAt) {
        this.arrangedAt = arrangedAt;
    }

    public String getHomeworkUnitId() {
        return homeworkUnitId;
    }

    public void setHomeworkUnitId(String homeworkUnitId) {
        this.homeworkUnitId = homeworkUnitId;
    }

    public List<String> getHomeworkPackageIds() {
        return homeworkPackageIds;
    }

    public void setHomeworkPackageIds(List<String> homeworkPackageIds) {
        this.homeworkPackageIds = homeworkPackageIds;
    }

    public List<HomeworkPackage> getHomeworkPackages() {
        return homeworkPackages;
    }

    public void setHomeworkPackages(List<HomeworkPackage> homeworkPackages) {
        this.homeworkPackages = homeworkPackages;
    }

    public boolean isBasicListenAndSpeak() {
        return BASIC_LISTEN_AND_SPEAK_TYPE == type;
    }

    public boolean isMoreListenAndSpeak() {
        return MORE_LISTEN_AND_SPEAK_TYPE == type;
    }

    public boolean isMoreExercises() {
        return MORE_EXERCISE_TYPE == type;
    }

    public boolean isEmptyPackageGroup() {
        return type == EMPTY_PACKAGE_GROUP_TYPE;
    }

    public CourseUnit getCourseUnit() {
        return courseUnit;
    }

    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * @deprecated 该字段已废弃，统一使用accessibleVisas来进行判断
     */
    @Deprecated
    public String getRequireVisaType() {
        return requireVisaType;
    }

    /**
     * @deprecated 该字段已废弃，统一使用accessibleVisas来进行判断
     */
    @Deprecated
    public void setRequireVisaType(String requireVisaType) {
        this.requireVisaType = requireVisaType;
    }

    public HomeworkPackageGroupResult getHomeworkPackageGroupResult() {
        return homeworkPackageGroupResult;
    }

    public void setHomeworkPackageGroupResult(HomeworkPackageGroupResult homeworkPackageGroupResult) {
        this.homeworkPackageGroupResult = homeworkPackageGroupResult;
    }

    public boolean isHasSubjectiveItem() {
        return hasSubjectiveItem;
    }

    public void setHasSubjectiveItem(boolean hasSubjectiveItem) {
        this.hasSubjectiveItem = hasSubjectiveItem;
    }

    public boolean isHasHtml5OnPackage() {
        return hasHtml5OnPackage;
    }

    public void setHasHtml5OnPackage(boolean hasHtml5OnPackage) {
        this.hasHtml5OnPackage = hasHtml5OnPackage;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public void setExercisesCount(int exercisesCount) {
        this.exercisesCount = exercisesCount;
    }

    public int getPackagesCount() {
        return packagesCount;
    }

    public void setPackagesCount(int packagesCount) {
        this.packagesCount = packagesCount;
    }

    public List<String> getAccessibleVisas() {
        return accessibleVisas;
    }

    public void setAccessibleVisas(List<String> accessibleVisas) {
        this.accessibleVisas = accessibleVisas;
    }

    public List<String> getAccessibleAddOnVisas() {
        return accessibleAddOnVisas;
    }

    public void setAccessibleAddOnVisas(List<String> accessibleAddOnVisas) {
        this.accessibleAddOnVisas = accessibleAddOnVisas;
    }

    public String getVisaIconType() {
        return visaIconType;
    }

    public void setVisaIconType(String visaIconType) {
        this.visaIconType = visaIconType;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 判断该个课程包是否需要升级后，才能完成学习
     */
    public boolean isPgRequireVisa() {
        // A visa is required when either list, the main one or the add-on one, has at least one
        // entry.
        return CollectionUtils.isNotEmpty(accessibleVisas) || CollectionUtils.isNotEmpty(accessibleAddOnVisas);
    }

    public String getPackageGroupName() {
        // The default is a single space. For type 0 or an unknown type the method returns " ",
        // which StringUtils.isBlank treats as blank, so getDisplayName then uses the unit name
        // alone.
        String resultName = StringUtils.SPACE;

        switch (type) {
            case BASIC_LISTEN_AND_SPEAK_TYPE:
                // The strings come from the Android resources through the context that getContext
                // supplies.
                resultName = getContext().getString(R.string.base_listen);
                break;
            case MORE_LISTEN_AND_SPEAK_TYPE:
                resultName = getContext().getString(R.string.more_listen);
                break;
            case MORE_EXERCISE_TYPE:
                resultName = getContext().getString(R.string.more_exercise);
                break;
        }

        return resultName;
    }

    public String getDisplayName() {
        // With no course unit set, the result is only the type name, which may be the single
        // space.
        if (courseUnit == null) {
            return getPackageGroupName();
        }

        // Example: a type 1 group with a course unit gives the base_listen text, a space, then the
        // unit's display name. A type 0 group gives only the unit's display name.
        if (StringUtils.isBlank(getPackageGroupName())) {
            return courseUnit.getDisplayName();
        } else {
            return StringUtils.join(new String[] {getPackageGroupName(), " ", courseUnit.getDisplayName()});
        }
    }

    /**
     * A group that has not been saved to the server has no id, so this returns false for it.
     */
    public boolean isRemote() {
        return Validator.isAllNotEmpty(getId());
    }

    public boolean isMoreExerciseOrEmptyPackageGroup() {
        return isMoreExercises() || isEmptyPackageGroup();
    }

    /**
     * This uses the group's own type. The overload below lets a caller show a different type while
     * keeping this group's visaIconType.
     */
    public void setTaskTypeIcon(VisaIconView visaIconView) {
        setTaskTypeIcon(visaIconView, type);
    }

    public void setTaskTypeIcon(VisaIconView visaIconView, int type) {
        visaIconView.setPgTaskTypeIcon(type, visaIconType);
    }

    public void setTypeIconAndDisplayName(VisaIconView typeIcon, TextView name) {
        setTypeIconAndName(typeIcon, name, getDisplayName());
    }

    public void setTypeIconAndName(VisaIconView typeIcon, TextView name, String title) {
        // A null title falls back to the type name, not the display name. The name view is made
        // visible before its text is set.
        if (title == null) {
            title = getPackageGroupName();
        }

        ViewUtil.setVisible(name);
        name.setText(title);
        typeIcon.setPgTaskTypeIcon(type, visaIconType);
    }

    /**
     * This passes null, so the label is the bare type name. setTypeIconAndDisplayName passes the
     * unit-qualified display name instead.
     */
    public void setTypeIconAndName(VisaIconView visaIconView, TextView pgName) {
        setTypeIconAndName(visaIconView, pgName, null);
    }

    /**
     * Only types 2 and 3 show the student visa.
     */
    public boolean needShowStudentVisa() {
        return isMoreListenAndSpeak() || isMoreExercises();
    }

    /**
     * This sorts the given list in place by ascending position. The comparator subtracts
     * positions, so it relies on the positions being small enough that the difference does not
     * overflow an int.
     */
    private void sortHomeworkPackagesByPosition(List<HomeworkPackage> homeworkPackages) {
        if (CollectionUtils.isNotEmpty(homeworkPackages)) {
            Collections.sort(homeworkPackages, new Comparator<HomeworkPackage>() {
                @Override
                public int compare(HomeworkPackage hp1, HomeworkPackage hp2) {
                    return hp1.getPosition() - hp2.getPosition();
                }
            });
        }
    }

    /**
     * This sorts the current package list in place and does nothing when the list is empty.
     */
    public void sortHomeworkPackagesByPosition() {
        sortHomeworkPackagesByPosition(getHomeworkPackages());
    }

    /**
     * Story-time packages are moved after all other packages, and each part is sorted by position
     * on its own. The field is then replaced by a new list, so a caller still holding the old list
     * keeps the old order. Example: others at positions 3 and 1 and a story package at position 2
     * give the order 1, 3, 2.
     */
    public void sortHomeworkPackage() {
        if (CollectionUtils.isNotEmpty(this.homeworkPackages)) {
            List<HomeworkPackage> storyTimePackages = Lists.newArrayList();
            List<HomeworkPackage> otherPackages = Lists.newArrayList();
            for (HomeworkPackage hp : this.homeworkPackages) {
                if (hp.isStoryTime()) {
                    storyTimePackages.add(hp);
                } else {
                    otherPackages.add(hp);
                }
            }

            sortHomeworkPackagesByPosition(storyTimePackages);
            sortHomeworkPackagesByPosition(otherPackages);

            otherPackages.addAll(storyTimePackages);
            setHomeworkPackages(otherPackages);
        }
    }

    public boolean isListenAndSpeak() {
        return isBasicListenAndSpeak() || isMoreListenAndSpeak();
    }

    /**
     * 小任务页  的 "升学卡" 相关逻辑
     *
     * @return
     */
    private boolean needShowPaymentNotification() {
        // The comparison ignores case, and a null visaIconType gives false.
        return StringUtils.equalsIgnoreCase(VISA_TYPE_C, visaIconType);
    }

    /**
     * 判断 学生等级是否 高于 该课程包要求(过期后展示做作业时区分的异常)
     *
     * @param student
     * @return true 学生可正常完成,  false 不能完成
     */
    public boolean isStudentLevelHigherThanGroupRequired(Student student) {
        // With no accessible visas, every student passes. Otherwise the student's visa type must
        // equal one entry exactly, and a student is needed only in that second case.
        return CollectionUtils.isEmpty(accessibleVisas) || accessibleVisas.contains(student.getVisaType());
    }

    /**
     * This matches each result's packageGroupId against this group's id. StringUtils.equals treats
     * two nulls as equal, so a group with no id matches the first result that also has no group
     * id.
     */
    public HomeworkPackageGroupResult getRelatedPGResult(List<HomeworkPackageGroupResult> packageGroupResultList) {
        if (CollectionUtils.isNotEmpty(packageGroupResultList)) {
            for (HomeworkPackageGroupResult packageGroupResult : packageGroupResultList) {
                if (StringUtils.equals(packageGroupResult.getPackageGroupId(), getId())) {
                    return packageGroupResult;
                }
            }
        }
        return null;
    }

    public boolean canDoInPhone() {
        // This is stricter than getPackageGroupCanDoWork. Here a non-listen group qualifies only
        // if it is type 0 with an HTML5 package, and the homework's time boundary is not checked.
        return isListenAndSpeak() || (isEmptyPackageGroup() && isHasHtml5OnPackage());
    }

    /**
     * The per-package results can be expanded only for a group done in the app.
     */
    public boolean needShowExpendview() {
        return canDoInPhone();
    }

    //签证图标类型是否非C类
    public boolean isVisaTypeNotC() {
        // The comparison is exact and case-sensitive, so a null or lowercase "c" icon type returns
        // true.
        return !VISA_TYPE_C.equals(visaIconType);
    }
}
