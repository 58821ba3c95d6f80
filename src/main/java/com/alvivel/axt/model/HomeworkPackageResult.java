/*
 * Models one student's result on one homework package, persisted in its own table and mapped from
 * JSON. The ids for the student, package, exercise results and comments are annotated with
 * ExtractFrom, which names the collection and the transient property each one fills. Mark progress
 * is the three-valued markStatus, which drives the predicate methods and the localized status
 * label. Voice data lives in the free-form payload map and is read through guarded accessors that
 * fall back when the map or a key is missing. Static helpers find a result in a list by package
 * id, test first or last position by id, sort by rating then attempts, and compare two
 * exercise-result maps to collect newly marked results.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "AXTHomeworkPackageResult")
@HostRootKey(collectionRootKey = "homework_package_results", rootKey = "homework_package_result")
@RouteInfo(path = "homework_package_results")
public class HomeworkPackageResult extends BaseModel<String> implements Serializable {
    public static final String FIELD_FINISH_RATE = "finish_rate";
    public static final String FIELD_SCORE = "score";
    public static final String FIELD_RATING = "rating";
    public static final String FIELD_MARK_STATUS = "mark_status";
    public static final String FIELD_TIMES = "times";
    public static final String FIELD_PAYLOAD = "payload";
    public static final String FIELD_PERCENTILE = "percentile";
    public static final String FIELD_HOMEWORK_EXERCISE_RESULT_IDS = "homework_exercise_result_ids";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_HOMEWORK_PACKAGE_ID = "package_id";
    public static final String FIELD_IS_TOP_RESULT = "is_top_result";
    public static final String FIELD_HOMEWORK_PACKAGE_GROUP_RESULT_ID = "homework_package_group_result_id";
    /**
     * These are the values of markStatus. Any other value makes getCurrentFinishStatusByMark
     * return an empty string, makes the three equality predicates false, and makes
     * isPackageFinished true.
     */
    public static final int NOT_FINISHED_STATUS = 0;
    public static final int NOT_MARKED_STATUS = 1;
    public static final int MARKED_STATUS = 2;
    /**
     * Unlike the other keys, this one is package-private. The JSON key and the column are
     * all_unfinished, while the field is named emptyCommit.
     */
    static final String FIELD_EMPTY_COMMIT = "all_unfinished";
    /**
     * These are keys into payload, read by the voice accessors and by payloadIsNotEmpty.
     */
    public static final String KEY_CONCATENATED_VOICE_DURATION = "concatenated_voice_duration";
    public static final String KEY_CONCATENATED_VOICE_URL = "concatenated_voice_url";

    @DatabaseField(columnName = FIELD_EMPTY_COMMIT, dataType = DataType.BOOLEAN)
    @SerializedName(FIELD_EMPTY_COMMIT)
    private boolean emptyCommit;
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_RATING, dataType = DataType.INTEGER)
    private int rating;
    @SerializedName(FIELD_FINISH_RATE)
    @DatabaseField(columnName = FIELD_FINISH_RATE, dataType = DataType.INTEGER)
    private int finishRate;
    /**
     * Null means the result has not been scored, which is what isScored tests. getScoreOrRating
     * then falls back to rating, so null and a real 0 stay distinct.
     */
    @DatabaseField(columnName = FIELD_SCORE, dataType = DataType.INTEGER_OBJ)
    private Integer score;
    @DatabaseField(columnName = FIELD_TIMES, dataType = DataType.INTEGER)
    private int times;
    @DatabaseField(columnName = FIELD_PERCENTILE, dataType = DataType.INTEGER_OBJ)
    private Integer percentile;
    /**
     * ExtractFrom ties this id to the students collection and the student property. student has no
     * column of its own, so only the id survives a round trip through the table.
     */
    @SerializedName(FIELD_PASSPORT_ID)
    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
    @ExtractFrom(classType = Student.class, fromKey = "students", toProperty = "student")
    private String passportId;
    @DatabaseField(columnName = FIELD_PAYLOAD, persisterClass = AnyJsonType.class)
    private DataMap payload;
    @SerializedName(FIELD_HOMEWORK_PACKAGE_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_PACKAGE_ID, dataType = DataType.STRING)
    @ExtractFrom(classType = HomeworkPackage.class, fromKey = "packages", toProperty = "homeworkPackage")
    private String homeworkPackageId;
    /**
     * Stored as JSON through AnyJsonType. The resolved homeworkExerciseResults list has no column,
     * so only these ids persist.
     */
    @SerializedName("homework_exercise_result_ids")
    @DatabaseField(columnName = FIELD_HOMEWORK_EXERCISE_RESULT_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = HomeworkExerciseResult.class, fromKey = "homework_exercise_results", toProperty = "homeworkExerciseResults")
    private List<String> homeworkExerciseResultIds;
    @SerializedName(FIELD_HOMEWORK_PACKAGE_GROUP_RESULT_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_PACKAGE_GROUP_RESULT_ID, dataType = DataType.STRING)
    private String homeworkPackageGroupResultId;
    @SerializedName("mark_status")
    @DatabaseField(columnName = FIELD_MARK_STATUS, dataType = DataType.INTEGER)
    private int markStatus;
    /**
     * Neither commentIds nor comments has a DatabaseField, so neither is kept in the table.
     */
    @ExtractFrom(classType = Comment.class, fromKey = "comments", toProperty = "comments")
    @SerializedName("comment_ids")
    private List<String> commentIds;
    @DatabaseField(columnName = FIELD_IS_TOP_RESULT, dataType = DataType.BOOLEAN)
    private boolean isTopResult;

    private List<Comment> comments;

    private Student student;
    private HomeworkPackage homeworkPackage;
    private List<HomeworkExerciseResult> homeworkExerciseResults;

    public boolean isEmptyCommit() {
        return emptyCommit;
    }

    /**
     * Position is matched by id rather than by reference, so a different instance with the same id
     * still counts. A null or empty list, or a null current result, gives false. Otherwise the
     * last element's id must be non-null, or equals throws.
     */
    public static boolean isLast(List<HomeworkPackageResult> homeworkPackageResults, HomeworkPackageResult currentHomeworkPackageResult) {
        return homeworkPackageResults != null && homeworkPackageResults.size() > 0 &&
                currentHomeworkPackageResult != null &&
                homeworkPackageResults.get(homeworkPackageResults.size() - 1).getId()
                        .equals(currentHomeworkPackageResult.getId());
    }

    /**
     * Applies the same rules as isLast to index 0, so in a one-element list both methods return
     * true for that element.
     */
    public static boolean isFirst(List<HomeworkPackageResult> homeworkPackageResults, HomeworkPackageResult currentHomeworkPackageResult) {
        return homeworkPackageResults != null && homeworkPackageResults.size() > 0 &&
                currentHomeworkPackageResult != null &&
                homeworkPackageResults.get(0).getId()
                        .equals(currentHomeworkPackageResult.getId());
    }

    /**
     * Returns the first element whose package id equals the argument. On a miss, or when the list
     * is null or empty, it returns a new blank result rather than null, so callers must inspect
     * its fields. Every element scanned must have a non-null package id.
     */
    public static HomeworkPackageResult getHomeworkPackageResultByPackageID(List<HomeworkPackageResult> packageResults, String homeworkPackageID) {
        if (CollectionUtils.isNotEmpty(packageResults)) {
            for (HomeworkPackageResult homeworkPackageResult : packageResults) {
                if (homeworkPackageResult.getHomeworkPackageId().equals(homeworkPackageID)) {
                    return homeworkPackageResult;
                }
            }
        }
        return new HomeworkPackageResult();
    }

    /**
     * Sorts in place, so the list must be mutable. The comparator is raw and casts each element,
     * so every element must be a HomeworkPackageResult.
     */
    public static void sortResultList(List<HomeworkPackageResult> packageResults) {
        Collections.sort(packageResults, new ComparatorHomeWorkPackage());
    }

    static class ComparatorHomeWorkPackage implements Comparator {
        public int compare(Object o1, Object o2) {
            HomeworkPackageResult result1 = (HomeworkPackageResult) o1;
            HomeworkPackageResult result2 = (HomeworkPackageResult) o2;
            // Orders by higher rating first, then by fewer times. With o1 rated 5 and o2 rated 3,
            // diff = 3 - 5 = -2, so o1 comes first. With both rated 4 and times of 1 and 2, 1 - 2
            // = -1, so the one-attempt result comes first.
            int diff = result2.getRating() - result1.getRating();
            return diff == 0 ? result1.getTimes() - result2.getTimes() : diff;
        }
    }

    /**
     * Searches the same way as getHomeworkPackageResultByPackageID. On a miss it hands the package
     * id to HomeWork.setInitPackageResult instead of creating a blank instance.
     */
    public static HomeworkPackageResult getPackageResultWithIdAndList(String packageId, List<HomeworkPackageResult> homeworkPackageResults) {
        if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
            for (HomeworkPackageResult homeworkPackageResult : homeworkPackageResults) {
                if (homeworkPackageResult.getHomeworkPackageId().equals(packageId)) {
                    return homeworkPackageResult;
                }
            }
        }
        return HomeWork.setInitPackageResult(packageId);
    }

    /**
     * Compares every original entry with every new entry and ignores the map keys. A new result is
     * added once for each original it is judged marked against, so it can appear more than once
     * when several originals share its exercise id. A null original map gives an empty list, and
     * the new map must be non-null whenever the original map is not.
     */
    public static List<HomeworkExerciseResult> getMarkedExerciseResult(
            Map<String, HomeworkExerciseResult> originalResultMap,
            Map<String, HomeworkExerciseResult> newResultMap) {
        List<HomeworkExerciseResult> markedResults = Lists.newArrayList();
        if (originalResultMap != null) {
            for (Map.Entry<String, HomeworkExerciseResult> originMapEntry : originalResultMap.entrySet()) {
                for (Map.Entry<String, HomeworkExerciseResult> newMapEntry : newResultMap.entrySet()) {
                    HomeworkExerciseResult newResult = newMapEntry.getValue();
                    boolean isExerciseResultBeMarked = isExerciseResultBeMarked(originMapEntry.getValue(), newResult);
                    if (isExerciseResultBeMarked) {
                        markedResults.add(newResult);
                    }
                }
            }
        }
        return markedResults;
    }

    private static boolean isExerciseResultBeMarked(
            HomeworkExerciseResult originResult,
            HomeworkExerciseResult newResult) {

        boolean isExerciseResultBeMarked = false;

        // A pair counts only when both results exist, share an exercise id, and the new result has
        // a score. If the original is flagged as needing marking, the pair counts outright.
        // Otherwise the scores must differ by compareTo: 80 against 90 counts, 80 against 80 does
        // not.
        if (originResult != null && newResult != null &&
                StringUtils.equals(originResult.getExerciseId(), newResult.getExerciseId()) &&
                newResult.getScore() != null) {
            if (originResult.isNeedMarked()) {
                isExerciseResultBeMarked = true;
            } else {
                isExerciseResultBeMarked =  originResult.getScore().compareTo(newResult.getScore()) != 0;
            }
        }

        return isExerciseResultBeMarked;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isScored() {
        return score != null;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public Integer getPercentile() {
        return percentile;
    }

    public void setPercentile(Integer percentile) {
        this.percentile = percentile;
    }

    public DataMap getPayload() {
        return payload;
    }

    public void setPayload(DataMap payload) {
        this.payload = payload;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public HomeworkPackage getHomeworkPackage() {
        return homeworkPackage;
    }

    public void setHomeworkPackage(final HomeworkPackage homeworkPackage) {
        this.homeworkPackage = homeworkPackage;
    }

    public String getHomeworkPackageId() {
        return homeworkPackageId;
    }

    public void setHomeworkPackageId(String homeworkPackageId) {
        this.homeworkPackageId = homeworkPackageId;
    }

    public List<String> getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(final List<String> commentIds) {
        this.commentIds = commentIds;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(final List<Comment> comments) {
        this.comments = comments;
    }

    public boolean isTopResult() {
        return isTopResult;
    }

    public void setTopResult(boolean topResult) {
        isTopResult = topResult;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Returns null when payload is missing or the URL entry is null. Any other value is turned
     * into text with toString.
     */
    public String getVoiceUrl() {
        if (isPayloadValueEmpty(KEY_CONCATENATED_VOICE_URL)) {
            return null;
        }

        return payload.get(KEY_CONCATENATED_VOICE_URL).toString();
    }

    public List<String> getHomeworkExerciseResultIds() {
        return homeworkExerciseResultIds;
    }

    public void setHomeworkExerciseResultIds(List<String> homeworkExerciseResultIds) {
        this.homeworkExerciseResultIds = homeworkExerciseResultIds;
    }

    public List<HomeworkExerciseResult> getHomeworkExerciseResults() {
        return homeworkExerciseResults;
    }

    public void setHomeworkExerciseResults(List<HomeworkExerciseResult> homeworkExerciseResults) {
        this.homeworkExerciseResults = homeworkExerciseResults;
    }

    public int getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(final int markStatus) {
        this.markStatus = markStatus;
    }

    /**
     * Returns "0" when the value is missing. Otherwise the value must be a Double or the cast
     * throws, and it is truncated, so 12.7 gives "12".
     */
    public String getVoiceDuration() {
        if (isPayloadValueEmpty(KEY_CONCATENATED_VOICE_DURATION)) {
            return "0";
        }

        return String.valueOf(((Double) payload.get(KEY_CONCATENATED_VOICE_DURATION)).intValue());
    }

    /**
     * Uses the same guard and cast as getVoiceDuration, then passes the whole seconds to
     * AxtDateTimeUtils for formatting. A missing value yields "00:00".
     */
    public String getVoiceDurationInTop5() {
        if (isPayloadValueEmpty(KEY_CONCATENATED_VOICE_DURATION)) {
            return "00:00";
        }

        return AxtDateTimeUtils.setSecondToMiniteSecondToCommonFormat(((Double) payload.get(KEY_CONCATENATED_VOICE_DURATION)).intValue());
    }

    /**
     * Returns true when payload is absent or the key maps to null, so a key that is present with a
     * null value also counts as empty.
     */
    private boolean isPayloadValueEmpty(String key) {
        return payload == null || payload.get(key) == null;
    }

    public String getHomeworkPackageGroupResultId() {
        return homeworkPackageGroupResultId;
    }

    public void setHomeworkPackageGroupResultId(final String homeworkPackageGroupResultId) {
        this.homeworkPackageGroupResultId = homeworkPackageGroupResultId;
    }

    /**
     * Writes this result's id onto each comment and returns the same list. comments must be
     * non-null, and if the id is not set yet, every comment receives null.
     */
    public List<Comment> setPackageResultIdToComments() {
        for (Comment comment : comments) {
            comment.setHomeworkPackageResultId(getId());
        }
        return comments;
    }

    /**
     * Depends only on id, checked with Validator.isAllNotEmpty; no other field is consulted.
     */
    public boolean isRemote() {
        return Validator.isAllNotEmpty(this.id);
    }

    /**
     * Maps markStatus to a localized label. The group is used only in the not-marked case:
     * listen-and-speak groups get the not-marked text, and other groups get the finished text. The
     * group may be null for other statuses, but not for that one.
     */
    public String getCurrentFinishStatusByMark(HomeworkPackageGroup homeworkPackageGroup) {

            String finishStatus = "";

            switch (this.markStatus) {
                case HomeworkPackageResult.NOT_FINISHED_STATUS:
                    finishStatus = getContext().getString(R.string.homework_not_finish);
                    break;
                case HomeworkPackageResult.NOT_MARKED_STATUS:
                    if (homeworkPackageGroup.isListenAndSpeak()) {
                        finishStatus = getContext().getString(R.string.homework_not_mark);
                    } else {
                        finishStatus = getContext().getString(R.string.homework_finish);
                    }
                    break;
                case HomeworkPackageResult.MARKED_STATUS:
                    finishStatus = getContext().getString(R.string.homework_mark);
                    break;
            }

        return finishStatus;
    }

    public boolean isPackageNotMarked() {
        return markStatus == HomeworkPackageResult.NOT_MARKED_STATUS;
    }

    public boolean isPackageMarked() {
        return markStatus == HomeworkPackageResult.MARKED_STATUS;
    }

    public boolean isPackageNotFinished() {
        return markStatus == HomeworkPackageResult.NOT_FINISHED_STATUS;
    }

    public boolean isPackageFinished() {
        // Any markStatus other than 0 counts as finished, including marked and unrecognized
        // values.
        return !isPackageNotFinished();
    }

    /**
     * Never returns null. Without a package, or when the package's exercise list is null, it
     * returns a new empty list.
     */
    public List<HomeworkExercise> getRelatedExercises() {
        List<HomeworkExercise> exercises = Lists.newArrayList();

        if (homeworkPackage != null && homeworkPackage.getHomeworkExercises() != null) {
            exercises = homeworkPackage.getHomeworkExercises();
        }
        return exercises;
    }

    /**
     * Each related exercise becomes a key, first mapped to null. The inner scan then overwrites
     * the value with every result whose exercise id matches, so with duplicates the last matching
     * result in the list wins. Results with no matching exercise are left out. The keys rely on
     * HomeworkExercise's equals and hashCode.
     */
    public Map<HomeworkExercise, HomeworkExerciseResult> getExerciseResultMap() {
        Map<HomeworkExercise, HomeworkExerciseResult> exerciseResults = Maps.newHashMap();

        List<HomeworkExercise> exercises = getRelatedExercises();

        if (CollectionUtils.isNotEmpty(exercises)) {
            for (HomeworkExercise exercise : exercises) {
                exerciseResults.put(exercise, null);
                if (CollectionUtils.isNotEmpty(homeworkExerciseResults)) {
                    for (HomeworkExerciseResult exerciseResult : homeworkExerciseResults) {
                        if (StringUtils.equals(exerciseResult.getExerciseId(), exercise.getId())) {
                            exerciseResults.put(exercise, exerciseResult);
                        }
                    }
                }
            }
        }
        return exerciseResults;
    }

    public boolean payloadIsNotEmpty() {
        // Returns true only if payload has entries, the voice URL is a non-blank String, and the
        // whole part of the duration is non-zero, so a duration of 0.6 truncates to 0 and gives
        // false. Because of short-circuiting, the duration is read only after a non-blank URL, and
        // at that point it must be present as a Double or intValue throws.
        boolean _payloadIsNotEmpty = (payload != null
                && payload.size() > 0
                && StringUtils.isNotBlank((String) payload.get(HomeworkPackageResult.KEY_CONCATENATED_VOICE_URL))
                && ((Double) payload.get(HomeworkPackageResult.KEY_CONCATENATED_VOICE_DURATION)).intValue() != 0);
        return _payloadIsNotEmpty;
    }

    public int getScoreOrRating(){

        // Prefers the score and falls back to rating for an unscored result, so a null score with
        // rating 3 gives 3.
        return (score != null) ? score.intValue() : rating;
    };
}
