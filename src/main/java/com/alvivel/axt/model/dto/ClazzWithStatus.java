/*
 * Holds a response that lists class statuses together with the class works, homeworks, classroom
 * records, teachers, courses and other entities they point at, and links those flat lists into an
 * object graph. afterDeserialize first calls setClazzStatusObject to attach each status to its
 * item by item id, then fills in that item's own links according to the item type.
 * preparedToInsertDB scopes every status to one student by appending the passport id to the status
 * id, and resetClazzStatusId strips that suffix again. The meta map carries the class ids and the
 * per-type counts of new items.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.WorkScore;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "clazz_statuses")
public class ClazzWithStatus extends BaseHomeworkDTO implements Routeable<String> {
    /**
     * Joins a status id and a passport id in preparedToInsertDB; resetClazzStatusId splits on it
     * to get the original id back.
     */
    private static final String SPLIT_MARK = "_";

    /**
     * Position of the original status id among the pieces left by splitting on SPLIT_MARK, e.g.
     * "42_p7" gives ["42", "p7"], and index 0 is "42".
     */
    private static final int ORIGINAL_CLAZZ_STATUS_ID_INDEX = 0;


    /**
     * Key in meta under which the class ids are listed; read by isEmptyClazzs and
     * getClazzIdsFromMeta.
     */
    public static final String META_KEY_CLAZZ_IDS = "clazz_ids";

    /**
     * Course units that afterDeserialize reads to fill the course unit of each package group when
     * a homework is linked.
     */
    @SerializedName("course_units")
    private List<CourseUnit> homeworkUnits;

    @SerializedName("teachers")
    private List<Teacher> teachers;

    @SerializedName("clazz_attendences")
    private List<AttendenceRecord> clazzAttendences;

    @SerializedName("homework_results")
    private List<HomeWorkResult> homeworkResults;

    /**
     * Results kept apart from homeworkResults; afterDeserialize hands them to each homework
     * through getMyHomeworkResults.
     */
    @SerializedName("my_homework_results")
    private List<HomeWorkResult> myHomeWorkResults;

    @SerializedName("clazzs")
    private List<Clazz> clazzs;

    /**
     * Status entries that drive all linking; each names an item type and an item id that select
     * one entry from clazzWorks, homeworks or clazzRecords.
     */
    @SerializedName("clazz_statuses")
    private List<ClazzStatus> clazzStatuses;

    @SerializedName("photo_resources")
    private List<Resource> photoResources;
    @SerializedName("voice_resources")
    private List<Resource> voiceResources;
    @SerializedName("categories")
    private List<Category> categories;
    @SerializedName("courses")
    private List<Course> courses;

    @SerializedName("clazz_work_scores")
    private List<WorkScore> clazzWorkScores;

    @SerializedName("package_groups")
    private List<HomeworkPackageGroup> homeworkPackageGroups;

    private List<Student> students;

    /**
     * Holds the clazz_ids list and the new-item counts under the keys "Homework", "ClazzWorkScore"
     * and "ClazzroomRecord".
     */
    private DataMap meta;

    private List<HomeWork> homeworks;

    @SerializedName("clazzroom_records")
    private List<ClazzRecord> clazzRecords;

    @SerializedName("clazz_works")
    private List<ClazzWork> clazzWorks;

    @SerializedName("fav_resources")
    private List<FavResource> favResources;

    @SerializedName("extend_units")
    private List<ExtendUnit> extendUnits;

    public List<CourseUnit> getHomeworkUnits() {
        return homeworkUnits;
    }

    public void setHomeworkUnits(List<CourseUnit> homeworkUnits) {
        this.homeworkUnits = homeworkUnits;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public List<AttendenceRecord> getClazzAttendences() {
        return clazzAttendences;
    }

    public void setClazzAttendences(List<AttendenceRecord> clazzAttendences) {
        this.clazzAttendences = clazzAttendences;
    }

    public List<HomeWorkResult> getHomeworkResults() {
        return homeworkResults;
    }

    public void setHomeworkResults(List<HomeWorkResult> homeworkResults) {
        this.homeworkResults = homeworkResults;
    }

    public List<Clazz> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<Clazz> clazzs) {
        this.clazzs = clazzs;
    }

    public List<ClazzStatus> getClazzStatuses() {
        return clazzStatuses;
    }

    public void setClazzStatuses(List<ClazzStatus> clazzStatuses) {
        this.clazzStatuses = clazzStatuses;
    }

    public List<Resource> getPhotoResources() {
        return photoResources;
    }

    public void setPhotoResources(List<Resource> photoResources) {
        this.photoResources = photoResources;
    }

    public List<Resource> getVoiceResources() {
        return voiceResources;
    }

    public void setVoiceResources(List<Resource> voiceResources) {
        this.voiceResources = voiceResources;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /**
     * Makes each status specific to the given student: the id becomes original id + "_" + passport
     * id (e.g. "42" and "p7" give "42_p7"), and the item id is copied from the linked object. It
     * reads getObject(), so afterDeserialize must have linked the objects first; a status with a
     * null object, or with an object of another class than its type id implies, fails on the cast
     * or the getId call. Calling it twice appends a second suffix.
     */
    public void preparedToInsertDB(Student student) {
        List<ClazzStatus> clazzStatuses = this.clazzStatuses;
        for (ClazzStatus clazzStatus : clazzStatuses) {
            Object object = clazzStatus.getObject();
            String passportId = student.getPassportId();
            clazzStatus.setId(clazzStatus.getId() + SPLIT_MARK + passportId);
            // type ids: 0 = class work, 1 = classroom record, 2 = homework
            switch (clazzStatus.getTypeId()) {
                case ClazzStatus.TYPE_CLAZZ_WORK:
                    clazzStatus.setItemId(((ClazzWork) object).getId());
                    break;
                // Homework statuses get the passport id, and so does the first of the homework's
                // own results; an empty result list is skipped.
                case ClazzStatus.TYPE_HOME_WORK:
                    HomeWork homeWork = (HomeWork) object;
                    clazzStatus.setItemId(homeWork.getId());
                    clazzStatus.setPassportId(passportId);
                    if (CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
                        homeWork.getMyHomeWorkResults().get(0).setPassportId(passportId);
                    }
                    break;
                // Classroom record statuses get the passport id as well, while class work statuses
                // get none.
                case ClazzStatus.TYPE_CLAZZ_RECORD:
                    clazzStatus.setItemId(((ClazzRecord) object).getId());
                    clazzStatus.setPassportId(passportId);
                    break;
            }
        }
    }

    /**
     * Undoes the suffix added by preparedToInsertDB by splitting on "_" and keeping the first
     * piece, e.g. "42_p7" becomes "42", and an id without an underscore stays as it is. Every
     * underscore splits, so an original id that contains one is cut down to the part before its
     * first underscore.
     */
    public void resetClazzStatusId() {
        List<ClazzStatus> clazzStatuses = this.clazzStatuses;
        for (ClazzStatus clazzStatus : clazzStatuses) {
            clazzStatus.setId(StringUtils.split(clazzStatus.getId(), SPLIT_MARK)[ORIGINAL_CLAZZ_STATUS_ID_INDEX]);
        }
    }

    /**
     * Turns the flat lists into linked objects and returns this. It dispatches on the item type
     * string, not on the type id that preparedToInsertDB uses, and it skips statuses whose item
     * was not found.
     */
    @Override
    public Object afterDeserialize() {
        // Must run first, because every branch below reads the object that this call attaches.
        setClazzStatusObject();
        for (ClazzStatus clazzStatus : clazzStatuses) {
            if (clazzStatus.getObject() == null) {
                continue;
            }

            if ("Homework".equals(clazzStatus.getItemType())) {
                HomeWork homeWork = (HomeWork) clazzStatus.getObject();
                // Package groups that belong to this homework. Only when there is at least one
                // does the loop below fill the course unit of every package group in the response
                // from homeworkUnits.
                List<HomeworkPackageGroup> homeworkPackageGroups = getHomeworkLinkedPackageGroups(this.homeworkPackageGroups, homeWork);
                if (CollectionUtils.isNotEmpty(homeworkPackageGroups)) {
                    for (HomeworkPackageGroup packageGroup : this.homeworkPackageGroups) {
                        packageGroup.setCourseUnit(getPackageGroupLinkedHomeworkUnit(this.homeworkUnits, packageGroup));
                    }
                }

                homeWork.setHomeworkPackageGroups(homeworkPackageGroups);
                homeWork.setHomeworkExtendUnits(getHomeworkLinkedExtendUnits(extendUnits, homeWork));

                // Course and teacher are looked up only when the homework carries their ids;
                // otherwise they are left unchanged.
                if (homeWork.getCourseId() != null) {
                    homeWork.setCourse(DeserializeUtil.getLinkedForHost(courses, homeWork.getCourseId()));
                }
                if (homeWork.getTeacherId() != null) {
                    homeWork.setTeacher(DeserializeUtil.getLinkedForHost(teachers, homeWork.getTeacherId()));
                }
                homeWork.setMyHomeWorkResults(getMyHomeworkResults(this.myHomeWorkResults, homeWork));
            } else if ("ClazzWork".equals(clazzStatus.getItemType())) {
                ClazzWork clazzWork = (ClazzWork) clazzStatus.getObject();
                // Work score and teacher are looked up only when the class work carries their ids.
                if (clazzWork.getParentWorkScoreId() != null) {
                    clazzWork.setWorkScore(DeserializeUtil.getLinkedForHost(clazzWorkScores, clazzWork.getParentWorkScoreId()));
                }
                if (clazzWork.getTeacherId() != null) {
                    clazzWork.setTeacher(DeserializeUtil.getLinkedForHost(teachers, clazzWork.getTeacherId()));
                }
                clazzStatus.setObject(clazzWork);
            } else {
                // Any item type other than Homework and ClazzWork lands here. extractEntityCascade
                // runs on the status first, and the object is then cast to ClazzRecord.
                extractEntityCascade(clazzStatus, clazzStatus);
                ClazzRecord clazzRecord = (ClazzRecord) clazzStatus.getObject();
                // Favourite resources are linked only when the record lists resource ids.
                if (CollectionUtils.isNotEmpty(clazzRecord.getFavResourceIds())) {
                    clazzRecord.setFavResources(DeserializeUtil.getLinkedForHost(favResources, clazzRecord.getFavResourceIds()));
                }
            }
        }
        return this;
    }

    /**
     * Attaches to each status the entry found by getLinkedForHost for its item id in clazzWorks,
     * homeworks or clazzRecords, chosen by the item type; other types are left untouched. Returns
     * this at once when there are no statuses. A null item type makes the string switch throw
     * NullPointerException.
     */
    public Object setClazzStatusObject() {
        if (CollectionUtils.isNotEmpty(clazzStatuses) == false) {
            return this;
        }
        for (ClazzStatus clazzStatus : clazzStatuses) {
            String itemType = clazzStatus.getItemType();

            switch (itemType) {
                case "ClazzWork":
                    clazzStatus.setObject(DeserializeUtil.getLinkedForHost(clazzWorks, clazzStatus.getItemId()));
                    break;
                case "Homework":
                    clazzStatus.setObject(DeserializeUtil.getLinkedForHost(homeworks, clazzStatus.getItemId()));
                    break;
                case "ClazzroomRecord":
                    clazzStatus.setObject(DeserializeUtil.getLinkedForHost(clazzRecords, clazzStatus.getItemId()));
                    break;
                default:
                    break;
            }
        }
        return this;
    }


    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<HomeWorkResult> getMyHomeWorkResults() {
        return myHomeWorkResults;
    }

    public void setMyHomeWorkResults(List<HomeWorkResult> myHomeWorkResults) {
        this.myHomeWorkResults = myHomeWorkResults;
    }

    public List<WorkScore> getClazzWorkScores() {
        return clazzWorkScores;
    }

    public void setClazzWorkScores(List<WorkScore> clazzWorkScores) {
        this.clazzWorkScores = clazzWorkScores;
    }

    public List<HomeworkPackageGroup> getHomeworkPackageGroups() {
        return homeworkPackageGroups;
    }

    public void setHomeworkPackageGroups(List<HomeworkPackageGroup> homeworkPackageGroups) {
        this.homeworkPackageGroups = homeworkPackageGroups;
    }

    public DataMap getMeta() {
        return meta;
    }

    public void setMeta(DataMap meta) {
        this.meta = meta;
    }

    public List<HomeWork> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<HomeWork> homeworks) {
        this.homeworks = homeworks;
    }

    public List<ClazzRecord> getClazzRecords() {
        return clazzRecords;
    }

    public void setClazzRecords(List<ClazzRecord> clazzRecords) {
        this.clazzRecords = clazzRecords;
    }

    public List<ClazzWork> getClazzWorks() {
        return clazzWorks;
    }

    public void setClazzWorks(List<ClazzWork> clazzWorks) {
        this.clazzWorks = clazzWorks;
    }

    public List<FavResource> getFavResources() {
        return favResources;
    }

    public void setFavResources(List<FavResource> favResources) {
        this.favResources = favResources;
    }


    public List<ExtendUnit> getExtendUnits() {
        return extendUnits;
    }

    public void setExtendUnits(List<ExtendUnit> extendUnits) {
        this.extendUnits = extendUnits;
    }

    /**
     * True when meta is absent or its clazz_ids entry is empty.
     */
    public boolean isEmptyClazzs() {
        return meta == null || CollectionUtils.isEmpty((List) meta.get(META_KEY_CLAZZ_IDS));
    }

    /**
     * Returns the list stored under clazz_ids in meta itself, through an unchecked cast that
     * assumes the entries are strings, or a new empty list when meta or the entry is missing.
     */
    public List<String> getClazzIdsFromMeta() {
        if (meta != null && meta.get(META_KEY_CLAZZ_IDS) != null) {
            return (List<String>) meta.get(META_KEY_CLAZZ_IDS);
        }
        return Lists.newArrayList();
    }


    /**
     * Count of new homeworks: the meta value is cast to Double and truncated by intValue, so 2.0
     * gives 2. It throws NullPointerException when meta or the key is missing, and
     * ClassCastException when the value is not a Double.
     */
    public int getHomeworkNewAmountNum() {
        return ((Double) meta.get("Homework")).intValue();
    }

    /**
     * Same conversion and failure cases as getHomeworkNewAmountNum, for the "ClazzWorkScore" key.
     */
    public int getClazzWorkScoreNewAmountNum() {
        return ((Double) meta.get("ClazzWorkScore")).intValue();
    }

    /**
     * Same conversion and failure cases as getHomeworkNewAmountNum, for the "ClazzroomRecord" key.
     */
    public int getClazzroomRecordNewAmountNum() {
        return ((Double) meta.get("ClazzroomRecord")).intValue();
    }

    /**
     * Sum of the three per-type counts, e.g. 1 record + 0 scores + 2 homeworks = 3; it fails as
     * its parts do when any of the keys is missing.
     */
    public int getNewAmountWithoutType() {
        return getClazzroomRecordNewAmountNum() + getClazzWorkScoreNewAmountNum() + getHomeworkNewAmountNum();
    }

    /**
     * Reads any meta key with the same Double-to-int truncation, and throws NullPointerException
     * when the key is missing.
     */
    public int getNewAmountByKey(String key) {
        Double temp = (Double) meta.get(key);
        return temp.intValue();
    }

    /**
     * True when the three counts add up to more than zero; with the example above, 3 gives true.
     */
    public boolean hasNew() {
        return getNewAmountWithoutType() > 0;
    }

    @Override
    public String getId() {
        return null;
    }
}
