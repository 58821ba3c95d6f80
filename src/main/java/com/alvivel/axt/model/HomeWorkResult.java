/*
 * Holds one student's result for one homework. Gson fills it from JSON and ORMLite stores it in
 * its own table. The fields drive the student's state: finish_rate 0, 1–99 and 100 mean not
 * started, in progress and finished, and remind_type marks a result as urged or notified. Static
 * helpers work on a class's list of results: they split it into unstarted students plus
 * in-progress and finished maps keyed by passport id, reorder those maps, and find a result by
 * passport id. Two methods check the nested package group results against a HomeWork, one copying
 * per-package state onto the homework for display.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtCollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 作业结果
 */
@RouteInfo(path = "homework_results")
@HostRootKey(collectionRootKey = "homework_results", rootKey = "homework_result")
@DatabaseTable(tableName = "AXTHomeWorkResult")
public class HomeWorkResult extends BaseModel<String> {
    /**
     * Rank values for the top three places; rank is a plain int column, and
     * sortHomeworkResultMapByCorrectRate treats 0 as unranked and puts it last.
     */
    public static final int RANK_FIRST = 1;
    public static final int RANK_SECOND = 2;
    public static final int RANK_THIRD = 3;

    public static final String FIELD_REMIND_TYPE = "remind_type";
    public static final String FIELD_HOMEWORK_ID = "homework_id";
    public static final String FIELD_RANK = "rank";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_LAST_REMIND_AT = "last_remind_at";
    public static final String FIELD_FINISH_RATE = "finish_rate";
    public static final String FIELD_AVG_SCORE = "avg_score";
    public static final String FIELD_FINISHED = "finished";
    public static final String FIELD_IS_LIKED = "is_like";
    public static final String FIELD_REMIND_TEACHER = "teacher_name";
    public static final String FIELD_FAV_RESOURCE_IDS = "fav_resource_ids";
    public static final String FIELD_HOMEWORK_PACKAGE_GROUP_RESULT_IDS = "homework_package_group_result_ids";
    public static final String FIELD_HOMEWORK_EXTEND_UNIT_RESULT_IDS = "homework_extend_unit_result_ids";
    public static final String FIELD_FINISH_RATE_BETTER_THAN_STUDENTS_COUNT = "finish_rate_better_than_students_count";
    public static final String FIELD_FIRST_FINISH_SCORE = "first_finish_score";

    /**
     * remind_type values; isUrged and isNotified compare against the same strings "1" and "2"
     * written as literals.
     */
    public static final String URGE_STATE = "1";
    public static final String NOTIFY_STATE = "2";

    /**
     * String primary key; getId returns it to BaseModel's generic id accessor.
     */
    @DatabaseField(columnName = "id", id = true, dataType = DataType.STRING)
    private String id;

    /**
     * 作业Id
     */
    @DatabaseField(columnName = "homework_id", dataType = DataType.STRING)
    @SerializedName("homework_id")
    private String homeworkId;

    /**
     * Plain int read from JSON and stored as an integer column; it stays 0 when the JSON omits it.
     */
    @SerializedName("finish_rate_better_than_students_count")
    @DatabaseField(columnName = "finish_rate_better_than_students_count", dataType = DataType.INTEGER)
    private int finishRateBetterThanStudentsCount;

    /**
     * 第一次完成的平均成绩
     */
    @SerializedName("first_finish_score")
    @DatabaseField(columnName = "first_finish_score", dataType = DataType.INTEGER)
    private int firstFinishScore;

    public int getFirstFinishScore() {
        return firstFinishScore;
    }

    public void setFirstFinishScore(int firstFinishScore) {
        this.firstFinishScore = firstFinishScore;
    }

    public int getFinishRateBetterThanStudentsCount() {
        return finishRateBetterThanStudentsCount;
    }

    public void setFinishRateBetterThanStudentsCount(int finishRateBetterThanStudentsCount) {
        this.finishRateBetterThanStudentsCount = finishRateBetterThanStudentsCount;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 学生Id
     */
    @DatabaseField(columnName = "passport_id", dataType = DataType.STRING)
    @SerializedName("passport_id")
    private String passportId;

    /**
     * 排名
     */
    @DatabaseField(columnName = "rank", dataType = DataType.INTEGER)
    @SerializedName("rank")
    private int rank;

    /**
     * 最后提醒时间
     */
    @DatabaseField(columnName = "last_remind_at", dataType = DataType.STRING)
    @SerializedName("last_remind_at")
    private String lastRemindAt;

    /**
     * 类型
     */
    @DatabaseField(columnName = "remind_type", dataType = DataType.STRING)
    @SerializedName("remind_type")
    private String remindType;

    /**
     * 提醒教师姓名，如果type = 2 为通知，如果是1是催交
     */
    @DatabaseField(columnName = "teacher_name", dataType = DataType.STRING)
    @SerializedName("teacher_name")
    private String remindTeacherName;

    /**
     * 完成率,0~100 (NOT NULL)
     * 完成率其实也具备完成状态的含义.
     * finish_rate == 0 代表未开始
     * finish_rate == 100 代表已经完成
     * 其余则为进行中(有一部分完成了,但是还没完成/需要批改.)
     */
    @DatabaseField(columnName = "finish_rate", dataType = DataType.INTEGER)
    @SerializedName("finish_rate")
    private int finishRate;

    /**
     * 平均分
     */
    @DatabaseField(columnName = "avg_score", dataType = DataType.INTEGER)
    @SerializedName("avg_score")
    private int avgScore;

    @SerializedName("fav_resource_ids")
    @ExtractFrom(classType = FavResource.class, fromKey = "fav_resources", toProperty = "favResources")
    @DatabaseField(columnName = "fav_resource_ids", persisterClass = AnyJsonType.class)
    private List<String> favResourceIds;

    private List<FavResource> favResources;

    public List<String> getFavResourceIds() {
        return favResourceIds;
    }

    public void setFavResourceIds(List<String> favResourceIds) {
        this.favResourceIds = favResourceIds;
    }

    public List<FavResource> getFavResources() {
        return favResources;
    }

    public void setFavResources(List<FavResource> favResources) {
        this.favResources = favResources;
    }

    @SerializedName("homework_package_group_result_ids")
    @ExtractFrom(classType = HomeworkPackageGroupResult.class, fromKey = "homework_package_group_results", toProperty = "homeworkPackageGroupResults")
    private List<String> homeworkPackageGroupResultIds;

    public List<String> getHomeworkPackageGroupResultIds() {
        return homeworkPackageGroupResultIds;
    }

    public void setHomeworkPackageGroupResultIds(List<String> homeworkPackageGroupResultIds) {
        this.homeworkPackageGroupResultIds = homeworkPackageGroupResultIds;
    }

    @SerializedName("homework_extend_unit_result_ids")
    @ExtractFrom(classType = HomeworkExtendUnitResult.class, fromKey = "homework_extend_unit_results", toProperty = "homeworkExtendUnitResults")
    @DatabaseField(columnName = "homework_extend_unit_result_ids", persisterClass = AnyJsonType.class)
    private List<String> homeworkExtendUnitResultIds;

    public List<String> getHomeworkExtendUnitResultIds() {
        return homeworkExtendUnitResultIds;
    }

    public void setHomeworkExtendUnitResultIds(List<String> homeworkExtendUnitResultIds) {
        this.homeworkExtendUnitResultIds = homeworkExtendUnitResultIds;
    }

    public List<HomeworkExtendUnitResult> getHomeworkExtendUnitResults() {
        return homeworkExtendUnitResults;
    }

    public void setHomeworkExtendUnitResults(List<HomeworkExtendUnitResult> homeworkExtendUnitResults) {
        this.homeworkExtendUnitResults = homeworkExtendUnitResults;
    }

    /**
     * Extend unit results paired with homeworkExtendUnitResultIds; memory only, with no column.
     */
    private List<HomeworkExtendUnitResult> homeworkExtendUnitResults;

    public List<HomeworkPackageGroupResult> getHomeworkPackageGroupResults() {
        return homeworkPackageGroupResults;
    }

    public void setHomeworkPackageGroupResults(List<HomeworkPackageGroupResult> homeworkPackageGroupResults) {
        this.homeworkPackageGroupResults = homeworkPackageGroupResults;
    }

    /**
     * Starts as an empty list and has no column, so a result loaded from the table holds no group
     * results until they are set.
     */
    private List<HomeworkPackageGroupResult> homeworkPackageGroupResults = new ArrayList<HomeworkPackageGroupResult>();

    /**
     * finishRate doubles as the state: exactly 100 is finished, 1 to 99 is in progress, 0 is not
     * started; a value outside 0..100 passes none of the three checks.
     */
    public boolean isFinished() {
        return finishRate == 100;
    }

    public boolean isInProgress() {
        return finishRate > 0 && finishRate < 100;
    }

    public boolean isNotStart() {
        return finishRate == 0;
    }


    /**
     * StringUtils.trim returns null for null, so a missing remind type is neither urged nor
     * notified; surrounding spaces are dropped, so " 1 " counts as urged.
     */
    public boolean isUrged() {
        return "1".equals(StringUtils.trim(remindType));
    }

    public boolean isNotified() {
        return "2".equals(StringUtils.trim(remindType));
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getLastRemindAt() {
        return lastRemindAt;
    }

    public void setLastRemindAt(String lastRemindAt) {
        this.lastRemindAt = lastRemindAt;
    }

    /**
     * Any non-null reminder time counts as reminded; the time text itself is never parsed.
     */
    public boolean isRemind() {
        return lastRemindAt != null;
    }

    /**
     * Whether one of the given results, all of the given students', is unfinished and not yet
     * reminded.
     */
    public static boolean hasUnremindStudents(List<Student> students, List<HomeWorkResult> results) {
        // Only the emptiness of students is checked; the answer comes from results alone. With
        // students [a] and results [finished, unfinished with lastRemindAt null], the second
        // result returns true.
        if (CollectionUtils.isNotEmpty(students) && CollectionUtils.isNotEmpty(results)) {
            for (HomeWorkResult result : results) {
                if (!result.isFinished() && !result.isRemind()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    /**
     * Appends a percent sign to the raw rate, e.g. 85 becomes "85%".
     */
    public String getFinishRateWithPercent() {
        return finishRate + "%";
    }

    // 作业info辅助查看数据
    public Student student;

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getRemindTeacherName() {
        return remindTeacherName;
    }

    public void setRemindTeacherName(String remindTeacherName) {
        this.remindTeacherName = remindTeacherName;
    }

    /**
     * Sorts one class's students into three buckets and changes every argument except
     * homeworkResultList. Each pid with a result is removed from studentPids. Rate 0 adds the
     * student to studentList, 1..99 goes into the doing map and 100 into the finish map, keyed by
     * passport id. Pids with no result are then looked up and also added to studentList, which
     * ends sorted. Example: pids [a,b,c] with results a=0 and b=50 give studentList [a,c] before
     * sorting, doing {b}, an empty finish map and studentPids [c].
     */
    public static void setStudentsAndHomeworkResultListToMap(List<String> studentPids, List<HomeWorkResult> homeworkResultList,
                                                             Map<String, HomeWorkResult> studentFinishHomeWorkResultMap,
                                                             Map<String, HomeWorkResult> studentDoingHomeWorkResultMap,
                                                             List<Student> studentList) {
        StudentManager studentManager = StudentManager.getInstance();
        if (CollectionUtils.isNotEmpty(homeworkResultList)) {
            for (HomeWorkResult homeWorkResult : homeworkResultList) {
                // 查看过作业结果的学生，移除在所有学生id列表中的数据
                studentPids.remove(homeWorkResult.getPassportId());
                // 如果作业完成率是0的话，该学生是未做作业的
                if (homeWorkResult.getFinishRate() == 0) {
                    // Looked up one by one here; pids with no result at all are fetched together
                    // after the loop.
                    Student student = studentManager.getByPid(homeWorkResult.getPassportId());
                    studentList.add(student);
                } else if (homeWorkResult.getFinishRate() > 0 && homeWorkResult.getFinishRate() < 100) {
                    // A second result with the same passport id replaces the earlier entry in
                    // either map.
                    studentDoingHomeWorkResultMap.put(homeWorkResult.getPassportId(), homeWorkResult);
                } else if (homeWorkResult.getFinishRate() == 100) {
                    // Rates below 0 or above 100 fall through all three branches, so that student
                    // leaves studentPids but lands in no bucket.
                    studentFinishHomeWorkResultMap.put(homeWorkResult.getPassportId(), homeWorkResult);
                }
            }
        }

        // 把原先剩余的学生列表添加到未做的列表里面
        if (CollectionUtils.isNotEmpty(studentPids)) {
            // Must run after the loop, since only then does studentPids hold just the pids that
            // had no result.
            studentList.addAll(studentManager.getByPids(studentPids));
        }
        // Sorts the combined list in place, so students with rate 0 and students with no result
        // end up interleaved by name abbreviation.
        AxtCollectionUtil.sortByNameAbbr(studentList);
    }


    /**
     * Linear search returning the first result whose passport id equals pid, or null when none
     * matches or the list is empty; pid must be non-null once the list has items, because equals
     * is called on it.
     */
    public static HomeWorkResult getHomeworkResultByPid(List<HomeWorkResult> homeWorkResults, String pid) {
        if (CollectionUtils.isNotEmpty(homeWorkResults)) {
            for (HomeWorkResult homeWorkResult : homeWorkResults) {
                if (pid.equals(homeWorkResult.getPassportId())) {
                    return homeWorkResult;
                }
            }
        }
        return null;
    }

    /**
     * 已经完成的列表，根据完成率排序
     *
     * @param studentFinishHomeworkResultMap
     */
    public static LinkedHashMap<String, HomeWorkResult> sortHomeworkResultMapByFinishRate(Map<String, HomeWorkResult> studentFinishHomeworkResultMap) {
        // Sorts a copy of the entries; the input map is left as it was.
        List<Map.Entry<String, HomeWorkResult>> homeworkResultList = new ArrayList<Map.Entry<String, HomeWorkResult>>(studentFinishHomeworkResultMap.entrySet());
        Collections.sort(homeworkResultList, new Comparator<Map.Entry<String, HomeWorkResult>>() {
            public int compare(Map.Entry<String, HomeWorkResult> o1, Map.Entry<String, HomeWorkResult> o2) {
                // Higher finish rate first: for 80 against 100 the difference is 20, so the 100
                // entry goes ahead. Collections.sort is stable, so equal rates keep the input
                // map's iteration order.
                return o2.getValue().getFinishRate() - o1.getValue().getFinishRate();
            }
        });
        // LinkedHashMap keeps insertion order, so the sorted order survives in the returned map.
        LinkedHashMap<String, HomeWorkResult> linkedHashMap = new LinkedHashMap<String, HomeWorkResult>();
        for (int i = 0; i < homeworkResultList.size(); i++) {
            linkedHashMap.put(homeworkResultList.get(i).getKey(), homeworkResultList.get(i).getValue());
        }
        return linkedHashMap;
    }

    /**
     * 已经完成的列表，根据rank和avgScore排序
     *
     * @param studentFinishHomeworkResultMap
     */
    public static LinkedHashMap<String, HomeWorkResult> sortHomeworkResultMapByCorrectRate(Map<String, HomeWorkResult> studentFinishHomeworkResultMap) {
        List<Map.Entry<String, HomeWorkResult>> homeworkResultList = new ArrayList<Map.Entry<String, HomeWorkResult>>(studentFinishHomeworkResultMap.entrySet());
        Collections.sort(homeworkResultList, new Comparator<Map.Entry<String, HomeWorkResult>>() {
            public int compare(Map.Entry<String, HomeWorkResult> o1, Map.Entry<String, HomeWorkResult> o2) {
                // Ascending rank, with rank 0 placed after every ranked entry; equal ranks,
                // including two zeros, fall back to higher avgScore first. Ranks 2 and 0 give
                // result 2, o2 is 0, so -1 puts rank 2 first. Ranks 1 and 3 give -2, so rank 1
                // comes first. Ranks 2 and 2 with scores 70 and 90 give 20, so the 90 entry comes
                // first.
                int result = o1.getValue().getRank() - o2.getValue().getRank();
                if (result == 0) {
                    return o2.getValue().getAvgScore() - o1.getValue().getAvgScore();
                } else if (o1.getValue().getRank() == 0) {
                    return 1;
                } else if (o2.getValue().getRank() == 0) {
                    return -1;
                }
                return result;
            }
        });
        // Rebuilt the same way as in the finish-rate sort, so callers iterate in ranked order.
        LinkedHashMap<String, HomeWorkResult> linkedHashMap = new LinkedHashMap<String, HomeWorkResult>();
        for (int i = 0; i < homeworkResultList.size(); i++) {
            linkedHashMap.put(homeworkResultList.get(i).getKey(), homeworkResultList.get(i).getValue());
        }
        return linkedHashMap;
    }

    /**
     * 设置学生完成的作业的包信息,用于展示界面
     */
    public static HomeWork setHomeworkPackageInfoIntoHomeworkPackage(HomeWork homeWork, HomeWorkResult homeWorkResult) {
        // Changes the homework's packages in place and returns the same homework object; a
        // homework without groups comes back untouched.
        if (CollectionUtils.isNotEmpty(homeWork.getHomeworkPackageGroups())) {
            for (HomeworkPackageGroup homeworkPackageGroup : homeWork.getHomeworkPackageGroups()) {
                // Looked up once per group and shared by all its packages; null means the student
                // has no result for this group.
                HomeworkPackageGroupResult homeworkPackageGroupResult = HomeworkPackageGroupResult
                        .getHomeworkPackageGroupResultById(homeWorkResult.homeworkPackageGroupResults, homeworkPackageGroup.getId());
                if (CollectionUtils.isNotEmpty(homeworkPackageGroup.getHomeworkPackages())) {
                    for (HomeworkPackage homeworkPackage : homeworkPackageGroup.getHomeworkPackages()) {
                        // 没有对应的作业包组结果时视为未完成
                        HomeworkPackageInfo homeworkPackageInfo = new HomeworkPackageInfo();
                        if (homeworkPackageGroupResult == null) {
                            homeworkPackageInfo.setNotFinished(true);
                        } else {
                            // Once a group result exists it must hold a result for every package
                            // of the group, because the value returned here is used without a null
                            // check.
                            HomeworkPackageResult homeworkPackageResult = HomeworkPackageResult.getHomeworkPackageResultByPackageID
                                    (homeworkPackageGroupResult.getHomeworkPackageResults(), homeworkPackage.getId());
                            // The package result is attached to the package as well, so it can be
                            // read later straight from the homework.
                            homeworkPackage.setHomeworkPackageResult(homeworkPackageResult);
                            if (homeworkPackageResult.isPackageNotFinished()) {
                                homeworkPackageInfo.setNotFinished(true);
                            } else {
                                // Only finished packages get a score and attempt count; a finished
                                // package can also be flagged not marked alongside its score.
                                homeworkPackageInfo.setAverageScore(homeworkPackageResult.getScore().floatValue());
                                homeworkPackageInfo.setFinishCount(homeworkPackageResult.getTimes());
                                if (homeworkPackageResult.isPackageNotMarked()) {
                                    homeworkPackageInfo.setNotMarked(true);
                                }
                            }
                        }
                        // Each call gives every package a fresh info object, replacing whatever an
                        // earlier call set.
                        homeworkPackage.setHomeworkPackageInfo(homeworkPackageInfo);
                    }
                }
            }
        }
        return homeWork;
    }

    /**
     * No column; starts false until setListenable is called.
     */
    private boolean isListenable = false;

    public boolean isListenable() {
        return isListenable;
    }

    public void setListenable(boolean listenable) {
        isListenable = listenable;
    }

    /**
     * True as soon as one subjective package has a result that is finished but not marked. Groups
     * with no result, no packages or no package results are skipped, and an empty
     * homeworkPackageGroupResults gives false at once.
     */
    public boolean isHaveNotMarkedSubjectivePackage(HomeWork homeWork) {
        if (CollectionUtils.isNotEmpty(homeWork.getHomeworkPackageGroups())) {
            if (CollectionUtils.isNotEmpty(this.homeworkPackageGroupResults)) {
                for (HomeworkPackageGroup homeworkPackageGroup : homeWork.getHomeworkPackageGroups()) {
                    HomeworkPackageGroupResult homeworkPackageGroupResult = HomeworkPackageGroupResult
                            .getHomeworkPackageGroupResultById(this.homeworkPackageGroupResults, homeworkPackageGroup.getId());
                    if (CollectionUtils.isNotEmpty(homeworkPackageGroup.getHomeworkPackages()) && homeworkPackageGroupResult != null
                            && CollectionUtils.isNotEmpty(homeworkPackageGroupResult.getHomeworkPackageResults())) {
                        for (HomeworkPackage homeworkPackage : homeworkPackageGroup.getHomeworkPackages()) {
                            if (homeworkPackage.isSubjective()) {
                                // As in setHomeworkPackageInfoIntoHomeworkPackage, a non-empty
                                // group result must hold a result for each subjective package of
                                // its group.
                                HomeworkPackageResult homeworkPackageResult = HomeworkPackageResult.getHomeworkPackageResultByPackageID(
                                        homeworkPackageGroupResult.getHomeworkPackageResults(), homeworkPackage.getId());
                                if (homeworkPackageResult.isPackageFinished() && homeworkPackageResult.isPackageNotMarked()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
