/*
 * Describes one homework package: its name, a numeric type code, its position, its group id and
 * the ids of its exercises. ORMLite persists these and Gson maps them from JSON. The exercise
 * objects, the package info and the package result are held only in memory and attached later.
 * setPackageResultAndExerciseListToPackage attaches a result, takes the exercises from it, and
 * links each exercise to its own exercise result. Predicate methods classify the package by
 * comparing its type code with the TYPE constants. isDisPreview also queries the package group
 * through a singleton manager.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageGroupManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RouteInfo(path = "packages")
@HostRootKey(collectionRootKey = "homework_packages", rootKey = "homework_package")
@DatabaseTable(tableName = "AXTHomeworkPackage")
public class HomeworkPackage extends BaseModel<String> implements Cloneable {

    /**
     * Type codes compared against the type field by the predicate methods; TYPE_WRITE and
     * TYPE_FLASH_CARD are declared further down.
     */
    public static final int TYPE_FREE_TALK = 10;
    public static final int TYPE_RA = 5; //RA:Read Aloud
    public static final int TYPE_STORY_TIME = 12;

    public static final String FIELD_PACKAGE_GROUP_ID = "package_group_id";
    public static final String FIELD_HOMEWORK_EXERCISE_IDS = "homework_exercise_ids";
    public static final String FIELD_IS_SUBJECTIVE = "is_subjective";
    public static final String FIELD_HTML5_ON = "html5_on";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_NAME = "name";
    public static final int TYPE_WRITE = 6;
    public static final int TYPE_FLASH_CARD = 1;


    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @SerializedName(FIELD_NAME)
    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.INTEGER)
    private int type;

    @DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
    private int position;

    @SerializedName(FIELD_PACKAGE_GROUP_ID)
    @DatabaseField(columnName = FIELD_PACKAGE_GROUP_ID, dataType = DataType.STRING)
    private String packageGroupId;


    /**
     * The JSON key "exercise_ids" differs from the column name homework_exercise_ids, so JSON and
     * database use different names for this list.
     */
    @SerializedName("exercise_ids")
    @ExtractFrom(classType = HomeworkExercise.class, fromKey = "exercises", toProperty = "homeworkExercises")
    @DatabaseField(columnName = HomeworkPackage.FIELD_HOMEWORK_EXERCISE_IDS, persisterClass = AnyJsonType.class)
    private List<String> homeworkExerciseIds;
    /**
     * Not a database field, so it is empty after loading from the table until set directly or by
     * setPackageResultAndExerciseListToPackage.
     */
    private List<HomeworkExercise> homeworkExercises;

    @SerializedName(FIELD_IS_SUBJECTIVE)
    @DatabaseField(columnName = FIELD_IS_SUBJECTIVE, dataType = DataType.BOOLEAN)
    private boolean isSubjective;

    @SerializedName(FIELD_HTML5_ON)
    @DatabaseField(columnName = FIELD_HTML5_ON, dataType = DataType.BOOLEAN)
    private boolean html5On;

    /**
     * In-memory only, like homeworkPackageResult below; neither is persisted in this table.
     */
    private HomeworkPackageInfo homeworkPackageInfo;

    private HomeworkPackageResult homeworkPackageResult;

    public HomeworkPackage() {
    }

    @Override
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFreeTalk() {
        return type == TYPE_FREE_TALK;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackageGroupId() {
        return packageGroupId;
    }

    public void setPackageGroupId(String packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public HomeworkPackageResult getHomeworkPackageResult() {
        return homeworkPackageResult;
    }

    public void setHomeworkPackageResult(HomeworkPackageResult homeworkPackageResult) {
        this.homeworkPackageResult = homeworkPackageResult;
    }

    public List<String> getHomeworkExerciseIds() {
        return homeworkExerciseIds;
    }

    public void setHomeworkExerciseIds(List<String> homeworkExerciseIds) {
        this.homeworkExerciseIds = homeworkExerciseIds;
    }

    public List<HomeworkExercise> getHomeworkExercises() {
        return homeworkExercises;
    }

    public void setHomeworkExercises(List<HomeworkExercise> homeworkExercises) {
        this.homeworkExercises = homeworkExercises;
    }

    public boolean isSubjective() {
        return isSubjective;
    }

    public void setSubjective(boolean isSubjective) {
        this.isSubjective = isSubjective;
    }

    /**
     * True for type 10 or 5 only.
     */
    public boolean canReadAndSpeakPGMoreOperation() {
        return type == TYPE_FREE_TALK || type == TYPE_RA;
    }

    /**
     * Accepts every type the read-and-speak check accepts plus TYPE_WRITE and TYPE_STORY_TIME, so
     * type 6 gives true and type 1 gives false.
     */
    public boolean canEmptyAndMoreExercisePGMoreOperation() {
        return type == TYPE_FREE_TALK || type == TYPE_RA || type == TYPE_WRITE || type == TYPE_STORY_TIME;
    }

    /**
     * The package's results can be opened for comments, in either kind of group.
     */
    public boolean canMoreOperation() {
        // Since the second check covers every type the first accepts, the result equals
        // canEmptyAndMoreExercisePGMoreOperation alone.
        return canReadAndSpeakPGMoreOperation() || canEmptyAndMoreExercisePGMoreOperation();
    }

    public boolean isHtml5On() {
        return html5On;
    }

    public void setHtml5On(boolean html5On) {
        this.html5On = html5On;
    }

    public HomeworkPackageInfo getHomeworkPackageInfo() {
        return homeworkPackageInfo;
    }

    public void setHomeworkPackageInfo(HomeworkPackageInfo homeworkPackageInfo) {
        this.homeworkPackageInfo = homeworkPackageInfo;
    }

    public boolean isStoryTime() {
        return type == TYPE_STORY_TIME;
    }

    public boolean isFlashCard() {
        return type == TYPE_FLASH_CARD;
    }

    public boolean isWrite() {
        return type == TYPE_WRITE;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the exercise lists and the attached
     * info and result objects; implementing Cloneable keeps super.clone from throwing.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sorts the exercise list in place by ascending position, so positions 3, 1, 2 end up as 1, 2,
     * 3.
     */
    public void sortHomeworkExercisesByPosition() {
        // A null or empty list is left as is.
        if (!CollectionUtils.isNotEmpty(homeworkExercises)) return;
        Collections.sort(homeworkExercises, new Comparator<HomeworkExercise>() {
            @Override
            public int compare(HomeworkExercise lhs, HomeworkExercise rhs) {
                return lhs.getPosition() - rhs.getPosition();
            }
        });
    }

    /**
     * True for the read aloud, free talk and story time types.
     */
    public boolean isVoicePackage() {
        return type == TYPE_RA || type == TYPE_FREE_TALK || type == TYPE_STORY_TIME;
    }

    /**
     * Matches TYPE_RA only.
     */
    public boolean isReadAloudOrDialogue() {
        return type == TYPE_RA;
    }

    /**
     * The result is stored first even when null; a null result leaves the current exercise list
     * untouched, while a non-null one replaces it with the result's related exercises.
     */
    public void setPackageResultAndExerciseListToPackage(HomeworkPackageResult packageResult) {
        setHomeworkPackageResult(packageResult);
        if (packageResult != null) {
            setHomeworkExercises(packageResult.getRelatedExercises());
            if (CollectionUtils.isNotEmpty(homeworkExercises)) {
                for (HomeworkExercise exercise : homeworkExercises) {
                    // Each exercise gets its matching result, or null when none matches, by a full
                    // scan of the result list. Exercise ids must be non-null because the finder
                    // calls equals on them.
                    HomeworkExerciseResult homeworkExerciseResult =
                            HomeworkExerciseResult.getExerciseResultByResultListAndExerciseId(exercise.getId(),
                                                                                              packageResult.getHomeworkExerciseResults());
                    exercise.setHomeworkExerciseResult(homeworkExerciseResult);
                }
            }
        }
    }

    /**
     * Looks the group up by packageGroupId on every call. It returns true only when the group
     * exists, is not a more-exercise-or-empty group, and this package is not story time; an
     * unknown group id gives false.
     */
    public boolean isDisPreview() {
        HomeworkPackageGroup homeworkPackageGroup = HomeworkPackageGroupManager.getInstance().queryForId(packageGroupId);
        return (homeworkPackageGroup != null && !(homeworkPackageGroup.isMoreExerciseOrEmptyPackageGroup()) && !(isStoryTime()));
    }

}
