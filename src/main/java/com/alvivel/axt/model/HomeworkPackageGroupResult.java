/*
 * Models a student's result for one homework package group, stored in the
 * AXTHomeworkPackageGroupResult table by ORMLite and read from JSON by Gson. The finish rate gives
 * the not started, in progress and finished states. packageGroupId links the result to its group,
 * and the static lookups and getRelatedPGResult on the group match on it. The package result ids
 * and fav resource ids arrive only with the JSON and have no columns; their ExtractFrom
 * annotations name homeworkPackageResults and favResources as targets. The helpers resolve unit
 * names, count and check fans, sort package results by rating, and pair each package of a group
 * with its result.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.CourseUnitManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.google.common.base.Predicate;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "homework_package_group_results")
@HostRootKey(collectionRootKey = "homework_package_group_results", rootKey = "homework_package_group_result")
@DatabaseTable(tableName = "AXTHomeworkPackageGroupResult")
public class HomeworkPackageGroupResult extends BaseModel<String> {

    /**
     * These constants serve as JSON keys and column names. FIELD_PACKAGE_RESULT_IDS has no column,
     * because its field is not stored in the table.
     */
    public static final String FIELD_SCORE = "score";
    public static final String FIELD_TIMES = "times";
    public static final String FIELD_FINISH_RATE = "finish_rate";
    public static final String FIELD_UNIT_ID = "unit_id";
    public static final String FIELD_HOMEWORK_RESULT_ID = "homework_result_id";
    public static final String FIELD_PACKAGE_RESULT_IDS = "homework_package_result_ids";
    public static final String FIELD_PACKAGE_GROUP_ID = "package_group_id";


    /**
     * This is the primary key, and a non-empty value makes isRemote true.
     */
    @DatabaseField(columnName = "id", dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_SCORE)
    @DatabaseField(columnName = FIELD_SCORE, dataType = DataType.INTEGER)
    private int score;

    @SerializedName(FIELD_UNIT_ID)
    @DatabaseField(columnName = FIELD_UNIT_ID, dataType = DataType.STRING)
    private String unitId;

    @SerializedName(FIELD_HOMEWORK_RESULT_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_RESULT_ID, dataType = DataType.STRING)
    private String homeworkResultId;

    /**
     * The finish rate is read as a percentage. Exactly 100 means finished, 0 means not started and
     * 1 to 99 means in progress. A value below 0 or above 100 matches none of the three states.
     */
    @SerializedName(FIELD_FINISH_RATE)
    @DatabaseField(columnName = FIELD_FINISH_RATE, dataType = DataType.INTEGER)
    private int finishRate;

    /**
     * This is the key that the static lookups and the group's getRelatedPGResult match on, rather
     * than id.
     */
    @SerializedName(FIELD_PACKAGE_GROUP_ID)
    @DatabaseField(columnName = FIELD_PACKAGE_GROUP_ID, dataType = DataType.STRING)
    @ExtractFrom(classType = HomeworkPackageGroup.class, fromKey = "homework_package_groups", toProperty = "homeworkPackageGroup")
    private String packageGroupId;

    /**
     * 和{@see homeworkPackageResults} 直接有映射关系
     */
    @SerializedName(FIELD_PACKAGE_RESULT_IDS)
    @ExtractFrom(classType = HomeworkPackageResult.class, fromKey = "homework_package_results", toProperty = "homeworkPackageResults")
    private List<String> homeworkPackageResultIds;

    @SerializedName(FIELD_TIMES)
    @DatabaseField(columnName = FIELD_TIMES, dataType = DataType.INTEGER)
    private int times;

    /**
     * homeworkPackageGroup and homeworkPackageResults are held only in memory and are not stored
     * in the table.
     */
    private HomeworkPackageGroup homeworkPackageGroup;

    private List<HomeworkPackageResult> homeworkPackageResults;

    /**
     * Like HomeWorkResult's: the ids come with the JSON, the FavResource objects from its
     * fav_resources. Neither is stored in the table.
     */
    @SerializedName("fav_resource_ids")
    @ExtractFrom(classType = FavResource.class, fromKey = "fav_resources", toProperty = "favResources")
    private List<String> favResourceIds;

    private List<FavResource> favResources;

    /**
     * This compares the given id with each result's packageGroupId, not with its own id. A null or
     * empty list, or an empty id, gives null. If ids repeat, the first match wins.
     */
    public static HomeworkPackageGroupResult getHomeworkPackageGroupResultById(
            List<HomeworkPackageGroupResult> packageGroupResultList, String id) {
        if (CollectionUtils.isNotEmpty(packageGroupResultList) && Validator.isAllNotEmpty(id)) {
            for (HomeworkPackageGroupResult homeworkPackageGroupResult : packageGroupResultList) {
                if (id.equals(homeworkPackageGroupResult.getPackageGroupId())) {
                    return homeworkPackageGroupResult;
                }
            }
        }
        return null;
    }

    public static String getFieldHomeworkResultId() {
        return FIELD_HOMEWORK_RESULT_ID;
    }

    /**
     * When the list is empty or no result has the given group id, this returns what
     * HomeWork.setInitPackageGroupResult builds for that id instead of null.
     */
    public static HomeworkPackageGroupResult getPackageGroupResultByGroupIdAndList(String packageGroupId,
            List<HomeworkPackageGroupResult> results) {
        if (CollectionUtils.isNotEmpty(results)) {
            for (HomeworkPackageGroupResult packageGroupResult : results) {
                if (packageGroupResult.getPackageGroupId().equals(packageGroupId)) {
                    return packageGroupResult;
                }
            }
        }

        return HomeWork.setInitPackageGroupResult(packageGroupId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getHomeworkResultId() {
        return homeworkResultId;
    }

    public void setHomeworkResultId(String homeworkResultId) {
        this.homeworkResultId = homeworkResultId;
    }

    public int getFinishRate() {
        return this.finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    /**
     * Only exactly 100 counts as finished.
     */
    public boolean isFinish() {
        return this.finishRate == 100;
    }

    public boolean isInProgress() {
        return this.finishRate > 0 && this.finishRate < 100;
    }

    public boolean isNotStart() {
        return this.finishRate == 0;
    }

    public String getPackageGroupId() {
        return packageGroupId;
    }

    public void setPackageGroupId(String packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public List<String> getHomeworkPackageResultIds() {
        return homeworkPackageResultIds;
    }

    public void setHomeworkPackageResultIds(List<String> homeworkPackageResultIds) {
        this.homeworkPackageResultIds = homeworkPackageResultIds;
    }

    public List<HomeworkPackageResult> getHomeworkPackageResults() {
        return homeworkPackageResults;
    }

    public void setHomeworkPackageResults(List<HomeworkPackageResult> homeworkPackageResults) {
        this.homeworkPackageResults = homeworkPackageResults;
    }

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

    /**
     * With no fav resources loaded, the count is 0.
     */
    public int getFansAmounts() {
        return favResources == null ? 0 : favResources.size();
    }

    /**
     * The current role is among the fans.
     */
    public boolean isFans() {
        // The check passes the current user's role id and whether this is the teacher client, and
        // FavResource decides against the loaded fav resources.
        return FavResource.isFavedAsCurrentRole(AxtApplication.getCurrentUserRoleId(), favResources,
                AxtApplication.isTeacherClient());
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public HomeworkPackageGroup getHomeworkPackageGroup() {
        return homeworkPackageGroup;
    }

    public void setHomeworkPackageGroup(HomeworkPackageGroup homeworkPackageGroup) {
        this.homeworkPackageGroup = homeworkPackageGroup;
    }

    public String getUnitName() {
        // This looks up the unit in the local CourseUnitManager store on each call. A unit that is
        // not stored locally gives an empty string.
        CourseUnit unit = CourseUnitManager.getInstance().queryForId(this.unitId);
        if (unit == null) {
            return "";
        }
        return unit.getName();
    }

    /**
     * An empty or null list gives an empty string. Otherwise the first unit whose id equals unitId
     * supplies the full name.
     */
    public String getUnitFullName(List<CourseUnit> courseUnits) {
        if (CollectionUtils.isEmpty(courseUnits)) {
            return "";
        }

        CourseUnit unit = LambdaUtil.firstMatch(courseUnits, new Predicate<CourseUnit>() {
            @Override
            public boolean apply(CourseUnit courseUnit) {
                return courseUnit.getId().equals(HomeworkPackageGroupResult.this.unitId);
            }
        });
        return unit.getUnitFullName();
    }

    public boolean isRemote() {
        return Validator.isAllNotEmpty(getId());
    }

    /**
     * This sorts in place, highest rating first, and does nothing when the list is empty.
     */
    public void sortHomeworkPackageResultsByRatingDesc() {
        if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
            Collections.sort(homeworkPackageResults, new Comparator<HomeworkPackageResult>() {
                @Override
                public int compare(HomeworkPackageResult result1, HomeworkPackageResult result2) {
                    return result2.getRating() - result1.getRating();
                }
            });
        }
    }

    public Map<HomeworkPackage, HomeworkPackageResult> getPackageResultMap(HomeworkPackageGroup homeworkPackageGroup) {
        // The TreeMap orders packages by ascending position and treats two packages with equal
        // positions as the same key. A later package with the same position keeps the first
        // package as the key and overwrites its value.
        Map<HomeworkPackage, HomeworkPackageResult> map = new TreeMap<>(new Comparator<HomeworkPackage>() {
            @Override
            public int compare(HomeworkPackage o1, HomeworkPackage o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        if (CollectionUtils.isNotEmpty(homeworkPackageGroup.getHomeworkPackages())) {
            for (HomeworkPackage hp : homeworkPackageGroup.getHomeworkPackages()) {
                // Each package first maps to null, so a package with no result still appears in
                // the map. If several results match one package, the last one in
                // homeworkPackageResults wins. Example: packages at positions 2 and 1 with one
                // result for the second give {pos1: result, pos2: null}.
                map.put(hp, null);
                if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
                    for (HomeworkPackageResult hpr : homeworkPackageResults) {
                        if (StringUtils.equals(hpr.getHomeworkPackageId(), hp.getId())) {
                            map.put(hp, hpr);
                        }
                    }
                }
            }
        }
        return map;
    }
}
