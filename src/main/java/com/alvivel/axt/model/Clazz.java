/*
 * Holds one class record that is stored as a row of the local ORMLite table and sent or received
 * as JSON through Gson. Related objects (school, course, icon, students, teachers) sit beside the
 * plain id fields. The object setters copy ids back into those id fields, and some getters fall
 * back to the local managers when the object is absent. Static helpers filter, sort and reorder
 * lists of classes; several of them sort or rewrite the caller's list in place instead of copying
 * it. getSortedByEndClazzTime puts unfinished classes before ended ones, flags the first ended
 * class, and hands the result to ClazzManager.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.RandomUtil;
import com.alvivel.android.lib.util.TextMapUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.ext.app.model.JsonBodyCustomizable;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.im.view.SearchDataModel;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.model.util.ModelUtil;
import com.alvivel.axt.utils.AxtCollectionUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.PositionHashMap;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "clazzs")
@HostRootKey(collectionRootKey = "clazzs", rootKey = "clazz")
@DatabaseTable(tableName = "AXTClazz")
public class Clazz extends BaseModel<String> implements SearchDataModel, Serializable, JsonBodyCustomizable,ISortableByLinkedClazzTeacher {

    private static final long serialVersionUID = 1L;

    /**
     * Compared with customer by isClazzBelongToDAWY.
     */
    public static final String DQWY = "dqwy";

    public static final String FIELD_CLAZZ_ID = "id";
    public static final String FIELD_SCHOOL_ID = "school_id";
    public static final String FIELD_SCHOOL_NAME = "school_name";
    public static final String FIELD_COURSE_ID = "course_id";
    public static final String FIELD_ICON_ID = "icon_id";
    public static final String FIELD_STUDENTS_COUNT = "students_count";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_SORT_ORDER = "sort_order";
    public static final String FIELD_TEACHING_DESC = "teaching_desc";
    public static final String FIELD_END_TIME = "end_time";
    public static final String FIELD_START_TIME = "start_time";
    public static final String FIELD_SHOW_TRADEMARK_INFO = "show_trademark_info";
    public static final String FIELD_SHOW_REPORTS_PAGE = "show_reports_page";
    public static final String FIELD_ICON_URL = "icon_url";
    public static final String FIELD_AREA_ID = "area_id";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_GRADE = "grade";
    public static final String FIELD_CODE = "code";
    public static final String FIELD_CUSTOMER = "customer";
    public static final String FIELD_HOMEWORK_COURSE_IDS = "homework_course_ids";
    public static final String FIELD_SELF_LEARNING_COURSE_IDS = "self_learning_course_ids";
    public static final String FIELD_LAST_NO_HOMEWORK_DATE = "last_no_homework_date";
    /**
     * Icon id given to private classes by setDefaultIconId.
     */
    public static final String PRIVATE_CLAZZ_DEFUALT_ICON_ID = "-4";
    /**
     * Same column name as FIELD_CLAZZ_ID; used as the primary-key column of the table.
     */
    public static final String FIELD_CLAZZ_IDXXXX = "id";
    /**
     * Keys of the iconUrl map, tried in caller-chosen order by getPhoto.
     */
    private static final String KEY_60X60 = "60x60";
    private static final String KEY_120X120 = "120x120";
    private static final String KEY_180X180 = "180x180";
    private static final String ORIGIN = "origin";

    /**
     * Primary key. The annotation also names LinkedClazzTeacher entries under "clazz_teachers",
     * matched on clazzId, as the source for linkedClazzTeacher.
     */
    @DatabaseField(columnName = FIELD_CLAZZ_IDXXXX , dataType = DataType.STRING, id = true)
    @ExtractFrom(classType = LinkedClazzTeacher.class, firstCustomMatchField = "clazzId", fromKey = "clazz_teachers", toProperty = "linkedClazzTeacher")
    private String id;
    /**
     * Size-keyed icon URLs, stored as one JSON column through AnyJsonType and read by getPhoto.
     */
    @SerializedName(FIELD_ICON_URL)
    @DatabaseField(columnName = FIELD_ICON_URL, persisterClass = AnyJsonType.class)
    private Map<String, String> iconUrl;
    /**
     * Ascending key used by sortClazzsBySortOrder.
     */
    @SerializedName(FIELD_SORT_ORDER)
    @DatabaseField(columnName = FIELD_SORT_ORDER, dataType = DataType.INTEGER)
    private int sortOrder;

    /**
     * Only a fallback: getSchoolName returns the attached school's name whenever school is set.
     */
    @SerializedName(FIELD_SCHOOL_NAME)
    private String schoolName;
    /**
     * Greater than zero counts as public and zero as private, so a negative value is neither. The
     * same code is also mapped to School.SchoolType for grade names and school levels.
     */
    @SerializedName(FIELD_TYPE)
    @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.INTEGER)
    private int type;
    /**
     * Grade number used for grade names and checked by gradeCanBeUpgrade against a per-school-type
     * limit.
     */
    @SerializedName(FIELD_GRADE)
    @DatabaseField(columnName = FIELD_GRADE, dataType = DataType.INTEGER)
    private int grade;
    @DatabaseField(columnName = FIELD_CODE, dataType = DataType.STRING)
    private String code;
    /**
     * setName and replaceLineFeedToSpace keep clazz_name equal to this.
     */
    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;
    @SerializedName(FIELD_SHOW_TRADEMARK_INFO)
    @DatabaseField(columnName = FIELD_SHOW_TRADEMARK_INFO, dataType = DataType.BOOLEAN)
    private boolean showTradeMark;
    @SerializedName(FIELD_SHOW_REPORTS_PAGE)
    @DatabaseField(columnName = FIELD_SHOW_REPORTS_PAGE, dataType = DataType.BOOLEAN)
    private boolean showReportsPage;
    /**
     * Date-time text; getClazzDateScope keeps only the part before the first space. setStartTime
     * shifts the given date by one day, while setModelStartTime and setStartAndEndTime store it as
     * given.
     */
    @SerializedName(FIELD_START_TIME)
    @DatabaseField(columnName = FIELD_START_TIME, dataType = DataType.STRING)
    private String startTime;
    /**
     * Checked against the current time by isUnfinishedByNow and isClazzEnd.
     * getSortedByEndClazzTime also compares it as plain text.
     */
    @SerializedName(FIELD_END_TIME)
    @DatabaseField(columnName = FIELD_END_TIME, dataType = DataType.STRING)
    private String endTime;
    @SerializedName(FIELD_TEACHING_DESC)
    @DatabaseField(columnName = FIELD_TEACHING_DESC, dataType = DataType.STRING)
    private String teachingDesc;
    /**
     * Used by hasStudent and by the count shown in getTeachersNameJoinStudentsName, independent of
     * the students list.
     */
    @SerializedName(FIELD_STUDENTS_COUNT)
    @DatabaseField(columnName = FIELD_STUDENTS_COUNT, dataType = DataType.INTEGER)
    private int studentsCount;
    /**
     * Only a fallback: getAreaId prefers the attached school's area id.
     */
    @SerializedName("area_id")
    private String areaId;
    @SerializedName("student_ids")
    @ExtractFrom(classType = Student.class, fromKey = "students", toProperty = "students")
    private List<String> studentIds;
    @SerializedName(FIELD_SCHOOL_ID)
    @ExtractFrom(classType = School.class, fromKey = "schools", toProperty = "school" )
    @DatabaseField(columnName = FIELD_SCHOOL_ID, dataType = DataType.STRING)
    private String schoolId;

    /**
     * Ids checked by hasJoinClazz against the current user's role id.
     */
    @SerializedName("teacher_ids")
    @ExtractFrom(classType = Teacher.class, fromKey = "teachers", toProperty = "teachers" )
    private List<String> teacherIds;

    /**
     * setIconId mirrors this into clazz_icon_id; setIcon sets it from the resource.
     */
    @SerializedName(FIELD_ICON_ID)
    @ExtractFrom(classType = Resource.class, fromKey = "icons",toProperty = "icon")
    @DatabaseField(columnName = FIELD_ICON_ID, dataType = DataType.STRING)
    private String iconId;

    @SerializedName(FIELD_COURSE_ID)
    @ExtractFrom(classType = Course.class, fromKey = "courses",toProperty = "course")
    @DatabaseField(columnName = FIELD_COURSE_ID, dataType = DataType.STRING)
    private String courseId;
    /**
     * Stored as a JSON column; the annotation names "courses" as the source for the courses list.
     */
    @ExtractFrom(classType = Course.class, fromKey = "courses",toProperty = "courses")
    @SerializedName(FIELD_HOMEWORK_COURSE_IDS)
    @DatabaseField(columnName = FIELD_HOMEWORK_COURSE_IDS, persisterClass = AnyJsonType.class)
    private List<String> courseIds;
    /**
     * Set through setCourse, which also copies its id into courseId; hasCourse and
     * getCourseDisName treat either of the two as enough.
     */
    public Course course;
    public List<Course> courses;
    /**
     * Stored as a JSON column and linked to assistCourses. getAssistIds reads the ids from
     * assistCourses, not from this list.
     */
    @ExtractFrom(classType = Course.class, fromKey = "courses",toProperty = "assistCourses")
    @DatabaseField(columnName = FIELD_SELF_LEARNING_COURSE_IDS, persisterClass = AnyJsonType.class)
    @SerializedName(FIELD_SELF_LEARNING_COURSE_IDS)
    private List<String> selfLearningCourseIds;
    private List<Course> assistCourses;
    @SerializedName(FIELD_CUSTOMER)
    @DatabaseField(columnName = FIELD_CUSTOMER, dataType = DataType.STRING)
    private String customer;
    @DatabaseField(columnName = FIELD_LAST_NO_HOMEWORK_DATE, dataType = DataType.STRING)
    @SerializedName(FIELD_LAST_NO_HOMEWORK_DATE)
    private String lastNoHomeworkDate;

    private School school;
    private Resource icon;

    /**
     * Read by the unread-message sort and the two select helpers.
     */
    private int messageCount; // 未读消息数量，不进行持久化

    /**
     * Mirrors of iconId and name kept by setIconId, setName and replaceLineFeedToSpace.
     * setClazzName writes only clazz_name.
     */
    public String clazz_icon_id;
    public String clazz_name;

    public List<Student> students;
    public List<Teacher> teachers;
    public String filePath;
    /**
     * Set by getSortedByEndClazzTime on the first ended class that follows unfinished ones.
     */
    private boolean isFirstEndClazz;

    /**
     * Package-private; also returned by getClazzTeacherForSort for the sortable interface.
     */
    LinkedClazzTeacher linkedClazzTeacher;

    /**
     * Small avatar URL filled by completeClazzListExtraData from the stored icon resource.
     */
    public String oldIconUrl;
    /**
     * Compared as plain text by sortClazzsByCreatedAt.
     */
    public String created_at;

    /**
     * Per-instance length limits start at the defaults declared below and can be changed per
     * object.
     */
    public int descMaxLength = DESC_MAX_LENGTH_DEFAULT;
    public int titleMaxLength = TITLE_MAX_LENGTH_DEFAULT;
    public boolean editDesc = false;
    public static final int DESC_MAX_LENGTH_DEFAULT = 100;
    public static final int TITLE_MAX_LENGTH_DEFAULT = 30;

    private List<MemberVO> memberVOList;

    public List<MemberVO> getMemberVOList() {
        return memberVOList;
    }

    public void setMemberVOList(List<MemberVO> memberVOList) {
        this.memberVOList = memberVOList;
    }

    public ClazzActivity getClazzActivity() {
        return clazzActivity;
    }

    public void setClazzActivity(ClazzActivity clazzActivity) {
        this.clazzActivity = clazzActivity;
    }

    private ClazzActivity clazzActivity;

    public List<String> getSelfLearningCourseIds() {
        return selfLearningCourseIds;
    }

    public void setSelfLearningCourseIds(List<String> selfLearningCourseIds) {
        this.selfLearningCourseIds = selfLearningCourseIds;
    }

    public List<Course> getAssistCourses() {
        return assistCourses;
    }

    public void setAssistCourses(List<Course> assistCourses) {
        this.assistCourses = assistCourses;
    }

    /**
     * One school id per input class, in input order, produced by ModelUtil.listTransform.
     */
    public static <R extends Clazz> List<String> getSchoolIds(List<R> clazzs) {
        return ModelUtil.listTransform(clazzs, new Function<R, String>() {
            @Override
            public String apply(R input) {
                return input.getSchoolId();
            }
        });
    }

    public static <R extends Clazz> List<String> getIconId(List<R> clazzs) {
        return ModelUtil.listTransform(clazzs, new Function<R, String>() {
            @Override
            public String apply(R input) {
                return input.getIconId();
            }
        });
    }

    /**
     * Distinct schools by School equality. Classes with no attached school are skipped, and the
     * HashSet drops the input order.
     */
    public static <R extends Clazz> List<School> getSchools(List<R> clazzs) {
        Set<School> result = Sets.newHashSet();
        for (R clazz : clazzs) {
            School t = clazz.getSchool();
            if (t != null) {
                result.add(t);
            }
        }
        return Lists.newArrayList(result);
    }

    /**
     * Fills oldIconUrl, which the class rows show, from each class's stored icon resource.
     */
    public static void completeClazzListExtraData(List<Clazz> clazzs) {
        for (Clazz clazz : clazzs) {
            // A blank icon id skips the lookup. A resource that is not found leaves oldIconUrl as
            // it was.
            Resource icon = StringUtils.isBlank(clazz.getIconId()) ? null
                    : ResourceManager.getInstance().queryForId(clazz.getIconId());
            if (icon != null) {
                clazz.oldIconUrl = icon.getMinPhotoAvatar();
            }
        }
    }

    /**
     * Sorts in place by comparing ids as text, so "9" sorts before "10" in descending order. A
     * null id throws.
     */
    public static void sortByClazzIdDesc(List<Clazz> clazzs){
        Collections.sort(clazzs, new Comparator<Clazz>() {
            @Override
            public int compare(Clazz first, Clazz second) {
                return second.getId().compareTo(first.getId());
            }
        });
    }

    /**
     * Sorts in place with the highest count first. Collections.sort is stable, so classes with
     * equal counts keep their relative order.
     */
    public static void sortByUnreadMessageCountDesc(List<Clazz> clazzs){
        Collections.sort(clazzs, new Comparator<Clazz>() {
            @Override
            public int compare(Clazz first, Clazz second) {
                return Integer.compare(second.getMessageCount(), first.getMessageCount());
            }
        });
    }

    /**
     * New list of classes whose count is above zero; the input list is untouched.
     */
    public static List<Clazz> selectClazzsHaveUnreadMessages(List<Clazz> clazzs){
        return Lists.newArrayList(FluentIterable.from(clazzs).filter(new Predicate<Clazz>() {
            @Override
            public boolean apply(Clazz clazz) {
                return clazz.getMessageCount() > 0;
            }
        }));
    }

    /**
     * Complements the previous helper only for counts of zero or more; a negative count is in
     * neither result.
     */
    public static List<Clazz> selectClazzDonotHaveUnreadMessages(List<Clazz> clazzs){
        return Lists.newArrayList(FluentIterable.from(clazzs).filter(new Predicate<Clazz>() {
            @Override
            public boolean apply(Clazz clazz) {
                return clazz.getMessageCount() == 0;
            }
        }));
    }


    /**
     * The grade number is converted by TextMapUtil and placed into a type-specific string
     * resource. Middle-school grade 0 uses a fixed string instead, and any other school type gives
     * "".
     */
    public static String getGradeName(School.SchoolType schoolType, int grade) {
        String stringGrade = TextMapUtil.numberToChineseNumber(grade);
        String gradeName = "";

        switch (schoolType) {
            case PRIMARY_SCHOOL:
                gradeName = String.format(getContext().getString(R.string.number_grade), stringGrade);
                break;
            case MIDDLE_SCHOOL:
                if (grade == 0) {
                    gradeName = getContext().getString(R.string.prepare_clazz);
                } else {
                    gradeName = String.format(getContext().getString(R.string.middle_school_number), stringGrade);
                }
                break;
            case HIGH_SCHOOL:
                gradeName = String.format(getContext().getString(R.string.high_school_number), stringGrade);
                break;
            default:
                gradeName = "";
                break;
        }

        return gradeName;
    }

    /**
     * Returns a new list with public classes first and all others after, each group in input
     * order; the input list is not reordered.
     */
    public static List<Clazz> sortBySchoolType(List<Clazz> clazzs) {
        List<Clazz> publicList = Lists.newArrayList();
        List<Clazz> privateList = Lists.newArrayList();
        for (Clazz clazz : clazzs) {
            if (clazz.isPublicClazz()) {
                publicList.add(clazz);
            } else {
                privateList.add(clazz);
            }
        }
        List<Clazz> resultList = Lists.newArrayList();
        resultList.addAll(publicList);
        resultList.addAll(privateList);
        return resultList;
    }

    /**
     * Sorts in place, newest first, by comparing created_at as text. Null entries or entries
     * without created_at go to the front, and the same list object is returned.
     */
    public static List<Clazz> sortClazzsByCreatedAt(List<Clazz> clazzList) {
        Collections.sort(clazzList, new Comparator<Clazz>() {

            @Override
            public int compare(Clazz first, Clazz second) {
                if ((first == null || first.created_at == null) && (second == null || second.created_at == null)) {
                    return 0;
                }
                if (first == null || first.created_at == null) {
                    return -1;
                }
                if (second == null || second.created_at == null) {
                    return 1;
                }
                return second.created_at.compareTo(first.created_at);
            }
        });
        return clazzList;

    }

    /**
     * Sorts in place by ascending sortOrder, puts null entries first, and returns the same list.
     */
    public static List<Clazz> sortClazzsBySortOrder(List<Clazz> clazzList) {
        Collections.sort(clazzList, new Comparator<Clazz>() {

            @Override
            public int compare(Clazz first, Clazz second) {
                if (first == null) {
                    return -1;
                } else if (second == null) {
                    return 1;
                }
                return first.getSortOrder() - second.getSortOrder();
            }
        });
        return clazzList;
    }

    /**
     * Returns the first public class, otherwise the first element; a null or empty list gives
     * null.
     */
    public static Clazz getRecommendClazz(List<Clazz> clazzList) {
        if (CollectionUtils.isNotEmpty(clazzList)) {
            for (Clazz clazz : clazzList) {
                if (clazz.isPublicClazz()) {
                    return clazz;
                }
            }
            return clazzList.get(0);
        }

        return null;

    }

    /**
     * True whenever isAfterNow(endTime) is false. isClazzEnd instead asks isBeforeNow directly, so
     * the two are computed separately.
     */
    public boolean isClosed() {
        return !isUnfinishedByNow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        // A null course is ignored, so the previous course and courseId stay.
        if (course != null) {
            this.course = course;
            this.setCourseId(course.getId());
        }
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    /**
     * Stores both values as given, without the one-day shift applied by setStartTime.
     */
    public void setStartAndEndTime(String start, String end) {
        this.startTime = start;
        this.endTime = end;
    }

    public String getModelStartTime() {
        return startTime;
    }

    public void setModelStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDesc(String desc) {
        this.teachingDesc = desc;
    }

    public void setClazzName(String title) {
        this.clazz_name = title;
    }

    public boolean hasFilePath() {
        return !Validator.isEmpty(filePath);
    }

    /**
     * True if either the id list or the loaded teacher list is non-empty.
     */
    public boolean hasTeacher() {
        return CollectionUtils.isNotEmpty(teacherIds) || CollectionUtils.isNotEmpty(teachers);
    }

    /**
     * True if either the stored count or the id list shows students, even when the students list
     * is empty.
     */
    public boolean hasStudent() {
        return studentsCount > 0 || CollectionUtils.isNotEmpty(studentIds);
    }

    public boolean hasCourse() {
        return course != null || StringUtils.isNotBlank(courseId);
    }

    /**
     * True only when both times are non-blank.
     */
    public boolean hasTimeScop() {
        return StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime);
    }

    /**
     * Whether the current teacher is one of the class's teachers.
     */
    public boolean hasJoinClazz() {
        return teacherIds != null && teacherIds.contains(AxtApplication.getCurrentUserRoleId());
    }

    /**
     * The teachers' names, separated by "、".
     */
    public String getTeachersName() {
        List<String> names = new ArrayList<String>();
        // With no teachers the join gives an empty string.
        if (teachers != null) {
            for (Teacher teacher : teachers) {
                names.add(teacher.getDisplayName());
            }
        }
        return StringUtils.join(names, "、");
    }

    /**
     * The teachers' names, then the number of students.
     */
    public String getTeachersNameJoinStudentsName() {
        // The number shown comes from studentsCount, not from the size of the students list.
        return getTeachersName() + " " + String.format(getContext().getString(R.string.people), studentsCount);
    }

    public String getSchoolInfoAndGrade() {
        // May load and cache the school from SchoolManager through getSchoolNameWithArea.
        return getSchoolNameWithArea() + " " + getGradeName();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Keeps clazz_name equal to name.
        this.name = name;
        this.clazz_name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeachingDesc() {
        return teachingDesc;
    }

    public void setTeachingDesc(String teachingDesc) {
        this.teachingDesc = teachingDesc;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String imageID) {
        // Both icon id fields get the same value.
        this.clazz_icon_id = imageID;
        this.iconId = imageID;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public void setStudentsCount(int studentsCount) {
        this.studentsCount = studentsCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public School getSchool() {
        return this.school;
    }
    
    public String getSchoolAreaId(){
    	// Unlike getAreaId, gives null when no school is attached instead of falling back to
    	// areaId.
    	return this.school != null ? school.getAreaId() : null;
    }

    public void setSchool(School school) {
        // A null school is ignored. Otherwise the school's id, area id and name are copied into
        // the flat fields.
        if (school != null) {
            this.school = school;
            this.setSchoolId(school.getId());
            this.setAreaId(school.getAreaId());
            this.setSchoolName(school.getName());
        }
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public Map<String, String> getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Map<String, String> iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Resource getIcon() {
        return icon;
    }

    public void setIcon(Resource icon) {
        // A null resource is ignored; otherwise its id becomes iconId and clazz_icon_id.
        if (icon != null) {
            this.icon = icon;
            this.setIconId(icon.getId());
        }
    }

    public boolean isPublicClazz() {
        return type > 0;
    }

    public boolean isPrivateClazz() {
        return type == 0;
    }

    public String getClazzArea(Integer districtId) {
        // Gives "" without a school id or district. Otherwise it asks AreaManager with a different
        // flag for private and non-private classes.
        if (Validator.isEmpty(schoolId) ||districtId==null) {
            return "";
        }
        return isPrivateClazz() ? AreaManager.getInstance().getAreaByFlag(districtId.intValue(), 3): AreaManager.getInstance().getAreaByFlag(districtId.intValue(), 7);
    }


    public String getClazzDateScope() {

        // Returns null unless both times are non-empty. A start "a b" and an end "c d" format as
        // the date_scope string with "a" and "c".
        final String formatDeclare = getContext().getString(R.string.date_scope);

        if (Validator.isAllNotEmpty(getModelStartTime(), getEndTime())) {
            String startDate = getModelStartTime().split(" ")[0];
            String endDate = getEndTime().split(" ")[0];

            return String.format(formatDeclare, startDate, endDate);
        } else {
            return null;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(Clazz.class).add("SortOrder", sortOrder).add("MessageCount", messageCount).toString();
    }

    @Override
    public String toJsonBodyString() {
        // Builds a new Gson on each call so the exclusion strategy can read this object's type.
        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ClazzJsonExclusionStrategies()).create();
        return gson.toJson(this, Clazz.class);
    }

    /**
     * Inner, not static, because it calls isPublicClazz on the enclosing object. Public classes
     * leave startTime and endTime out of the JSON body; every other field is kept.
     */
    private class ClazzJsonExclusionStrategies implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            if (isPublicClazz()) {
                String fieldName = fieldAttributes.getName();
                if ("startTime".equals(fieldName) || "endTime".equals(fieldName)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            // No whole type is skipped.
            return false;
        }

    }

    public String getDisplayName() {
        // Public classes get the grade name in front of the name; others use the name alone.
        return isPublicClazz() ? getGradeName() + name : name;
    }
    public String getGradeName(){
        return getGradeName(School.SchoolType.typeCodeToEnum(type),grade);
    }

    public String getAreaId() {
        // The attached school's area id wins over the stored areaId.
        if(this.school!=null){
            return school.getAreaId();
        }
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public CreateClazzActivity.SchoolLevel getSchoolLevel() {

        // Maps the type code through School.SchoolType; any other type gives null.
        School.SchoolType schoolType = School.SchoolType.typeCodeToEnum(type);
        if(schoolType==School.SchoolType.PRIMARY_SCHOOL){
            return CreateClazzActivity.SchoolLevel.PRIMARY_SCHOOL;
        }else if(schoolType==School.SchoolType.MIDDLE_SCHOOL){
            return CreateClazzActivity.SchoolLevel.MIDDLE_SCHOOL;
        }else if(schoolType==School.SchoolType.HIGH_SCHOOL){
            return CreateClazzActivity.SchoolLevel.HIGH_SCHOOL;
        }else{
            return null;
        }
    }

    public String getSchoolName() {
        // Without a school, a blank stored name comes back as "".
        if(this.school != null){
            return this.school.getName();
        }
        return StringUtils.isBlank(schoolName)?"":schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean gradeCanBeUpgrade() {
        // Primary grades below 6 and middle or high grades below 3 can move up. For example,
        // primary grade 5 gives true and grade 6 gives false; any other type gives false.
        School.SchoolType schoolType = School.SchoolType.typeCodeToEnum(type);
        switch (schoolType){
            case PRIMARY_SCHOOL:
                return grade >= 6 ? false : true;
            case MIDDLE_SCHOOL:
                return grade >= 3 ? false : true;
            case HIGH_SCHOOL:
                return grade >= 3 ? false : true;
            default:
                return false;

        }
    }

    public School.SchoolType getSchoolType() {
        return School.SchoolType.typeCodeToEnum(type);
    }

    public void setDefaultIconId() {
        // Private classes get the fixed default id. Others get RandomUtil.randInt(-15, -10) as
        // text, and both go through setIconId so clazz_icon_id matches.
        if(isPrivateClazz()){
            this.setIconId(PRIVATE_CLAZZ_DEFUALT_ICON_ID);
        }else{
            this.setIconId(RandomUtil.randInt(-15, -10)+"");
        }
    }

    public List<String> getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(List<String> teacherIds) {
        this.teacherIds = teacherIds;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }

    public List<String> getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(List<String> courseIds) {
        this.courseIds = courseIds;
    }

    public List<Course> getCourses() {
        return courses;
    }
    public void setCourses(List<Course> courseList){
        courses = courseList;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String date){
        // Stores the given date moved by one day through AxtDateTimeUtils.
        this.startTime = AxtDateTimeUtils.addDaysToDate(date, 1);
    }

    public String getLastNoHomeworkDate() {
        return lastNoHomeworkDate;
    }

    public void setLastNoHomeworkDate(String lastNoHomeworkDate) {
        this.lastNoHomeworkDate = lastNoHomeworkDate;
    }

    public boolean isShowTradeMark() {
        return showTradeMark;
    }

    public void setShowTradeMark(boolean showTradeMark) {
        this.showTradeMark = showTradeMark;
    }

    public boolean isShowReportsPage() {
        return showReportsPage;
    }

    public void setShowReportsPage(boolean showReportsPage) {
        this.showReportsPage = showReportsPage;
    }

    public LinkedClazzTeacher getLinkedClazzTeacher() {
        return linkedClazzTeacher;
    }

    @Override
    public LinkedClazzTeacher getClazzTeacherForSort() {
        return getLinkedClazzTeacher();
    }

    public void setLinkedClazzTeacher(LinkedClazzTeacher linkedClazzTeacher) {
        this.linkedClazzTeacher = linkedClazzTeacher;
    }

    public boolean isFirstEndClazz() {
        return isFirstEndClazz;
    }

    public void setFirstEndClazz(boolean firstEndClazz) {
        isFirstEndClazz = firstEndClazz;
    }

    public boolean isUnfinishedByNow(){
        // True when endTime is after the current time as judged by AxtDateTimeUtils.
        return AxtDateTimeUtils.isAfterNow(endTime);
    }

    private String getPhoto(String... keys) {
        // A missing map gives null. The first key present wins, even if its value is null.
        if (iconUrl == null) {
            return null;
        }
        for (String key : keys) {
            if (iconUrl.containsKey(key)) {
                return iconUrl.get(key);
            }
        }
        // Both callers include 120x120 among their keys, so for them this fallback only runs when
        // that key is absent and therefore yields null.
        return iconUrl.get(KEY_120X120);
    }

    public String getMinPhoto() {
        // Prefers the smallest size and falls back to larger ones, then origin.
        return getPhoto(KEY_60X60, KEY_120X120, KEY_180X180, ORIGIN);
    }

    public String getPhoto120x120() {
        // Prefers 120x120, then 180x180, then 60x60, then origin.
        return getPhoto(KEY_120X120, KEY_180X180, KEY_60X60, ORIGIN);
    }

    public PositionHashMap<Integer, List<Object>> getListData() {
        // Teachers go under key 0 and students under key 1. Each list is sorted in place by name
        // abbreviation, and empty lists are left out.
        PositionHashMap result = new PositionHashMap<Integer, List<Object>>();
        if (CollectionUtils.isNotEmpty(this.getStudents())) {
            AxtCollectionUtil.sortByNameAbbr(this.getStudents());
            result.put(1, this.getStudents());
        }
        if (CollectionUtils.isNotEmpty(this.getTeachers())) {
            AxtCollectionUtil.sortByNameAbbr(this.getTeachers());
            result.put(0, this.getTeachers());
        }
        return result;
    }

    public void deleteStudentById(String studentId) {
        // Removes only the first student whose passport id equals the given id; no match leaves
        // the list unchanged.
        if (CollectionUtils.isNotEmpty(this.getStudents())) {
            for (int i = 0; i < students.size(); i++) {
                if (students.get(i).getPassportId().equals(studentId)) {
                    students.remove(i);
                    return;
                }
            }
        }
    }

    public String getSchoolNameWithArea() {
        // Loads the school by schoolId and keeps it in the field, so later calls and getSchool see
        // it.
        if(school == null){
            school = SchoolManager.getInstance().queryForId(this.getSchoolId());
        }
        if(school==null){
            return this.getSchoolName();
        }
        // The school's area id is parsed as an integer and resolved by AreaManager with flag 3.
        int areaFlag = Integer.valueOf(school.getAreaId());
        String area = AreaManager.getInstance().getAreaByFlag(areaFlag, 3);
        return this.getSchool().getName() + " " + area;
    }

    public String getCourseDisName() {
        // Without a course object, it looks up the course and category by id and gives "" when the
        // lookup fails.
        if(course == null && StringUtils.isNotBlank(courseId)){
            Course courseWithCategory = CourseManager.getInstance().getCourseWithCategory(courseId);
            if(courseWithCategory == null){
                return "";
            }
            return courseWithCategory.getName();
        }
        return course == null ? "" : course.getName();
    }

    public boolean isClazzBelongToDAWY(){
        return DQWY.equals(customer);
    }

    public List<Parent> getClazzLinkedParents(){
        // Parent ids from all students are collected in a set, so a parent shared by siblings is
        // queried once.
        Set<String> parentIds = new HashSet<String>();
        if(CollectionUtils.isNotEmpty(students)){
            for(Student student: students){
                if(CollectionUtils.isNotEmpty(student.getParentIds())){
                    parentIds.addAll(student.getParentIds());
                }
            }
        }
        List<String> parentIdList = new ArrayList<String>();
        parentIdList.addAll(parentIds);
        return ParentManager.getInstance().queryForIds(parentIdList);
    }

    public String getClazzCourseId(){
        // StringUtils.join turns null elements into empty text, so id "12" and course "7" give
        // "12_7", while a null courseId gives "12_".
        return StringUtils.join(new String[]{id, "_", courseId});
    }

    public boolean isClazzEnd() {
        return AxtDateTimeUtils.isBeforeNow(endTime);
    }

    public static List<Clazz> getClazzsExceptCurrentAndSort(List<Clazz> currentClazzs,Clazz currentClazz){
        // Removes from the caller's list every class whose id equals the current class's, then
        // reorders that same list. A null or empty list is returned unchanged.
        if(CollectionUtils.isNotEmpty(currentClazzs)){
            Iterator<Clazz> clazzIterator = currentClazzs.iterator();
            while (clazzIterator.hasNext()){
                Clazz clazz = clazzIterator.next();
                if(StringUtils.equals(clazz.getId(),currentClazz.getId())){
                    clazzIterator.remove();
                }
            }
            return getSortedByEndClazzTime(currentClazzs);
        }else{
            return currentClazzs;
        }
    }

    /**
     * @return 排好序的班级列表
     * <pre>
     *     1.正在上课的班级，按照当前老师加入时间排序
     *     2.已结束的班级，按照班期逆序（后面的在前）
     *     3.未结束和已结束的班级分界线上的第一个结束班级，需要一个标示
     * </pre>
     */
    public static List<Clazz> getSortedByEndClazzTime(List<Clazz> clazzs) {
        if(CollectionUtils.isEmpty(clazzs)){
            return Lists.newArrayList();
        }

        // Each class goes to exactly one group, decided by isClazzEnd.
        List<Clazz> endClazzs = new ArrayList<Clazz>();
        List<Clazz> unfinishedClazzs = new ArrayList<Clazz>();

        for(Clazz clazz:clazzs){
            if(clazz.isClazzEnd()){
                endClazzs.add(clazz);
            }else{
                unfinishedClazzs.add(clazz);
            }
        }

        //endClazz按照班期逆序
        if(CollectionUtils.isNotEmpty(endClazzs)){
            // End times are compared as text, latest first.
            Collections.sort(endClazzs, new Comparator<Clazz>() {
                @Override
                public int compare(Clazz o1, Clazz o2) {
                    return o2.getEndTime().compareTo(o1.getEndTime());
                }
            });
        }

        // The caller's list is cleared and refilled, so the caller sees the new order in its own
        // list object.
        clazzs.clear();
        // The order of unfinished classes comes from ClazzManager.getClazzSortedByTeacherJoinTime.
        clazzs.addAll(ClazzManager.getInstance().getClazzSortedByTeacherJoinTime(unfinishedClazzs));
        // The flag is set only when both groups are non-empty, marking the boundary between them.
        if(endClazzs.size()>0 && clazzs.size()>0){
            Clazz clazz = endClazzs.get(0);
            clazz.setFirstEndClazz(true);
        }
        clazzs.addAll(endClazzs);
        // The combined list goes to ClazzManager.setMatchingSchoolAndActivity before the same list
        // object is returned.
        ClazzManager.getInstance().setMatchingSchoolAndActivity(clazzs);
        return clazzs;
    }

    public void replaceLineFeedToSpace() {
        // Each line feed in a non-blank name becomes a space, and clazz_name is updated to match.
        if(StringUtils.isNotBlank(name)){
            name = StringUtils.replace(name,"\n"," ");
            clazz_name = name;
        }
    }
    public List<String> getAssistIds() {
        // Returns a new list built from the ids of the loaded assist courses.
        return new ArrayList<String>(ModelUtil.getEntityIds(assistCourses));
    }
}
