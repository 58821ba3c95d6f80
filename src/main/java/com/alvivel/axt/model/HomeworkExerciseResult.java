/*
 * Holds one student's result for a single homework exercise: the answer audio as a key-value map,
 * the answer text, a score and a marking state. ORMLite persists it in its own table and Gson maps
 * it to and from JSON, while class annotations give its route path and JSON root keys. A static
 * finder picks the result for a given exercise out of a list, and the voice getters read the
 * answer audio map. They return null or "0" when the map or the key is absent.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@RouteInfo(path = "homework_exercise_results")
@HostRootKey(collectionRootKey = "homework_exercise_results", rootKey = "homework_exercise_result")
@DatabaseTable(tableName = "AXTHomeworkExerciseResult")
public class HomeworkExerciseResult extends BaseModel<String> {

    /**
     * State value meaning the answer has not been marked yet; isNeedMarked compares against it,
     * and because an unset int field is 0, a fresh instance counts as needing marking.
     */
    public static final int NOT_MARKED = 0;
    public static final String FIELD_EXERCISE_ID = "exercise_id";
    public static final String FIELD_HOMEWORK_PACKAGE_RESULT_ID = "homework_package_result_id";
    public static final String FIELD_ANSWER_AUDIO = "answer_audio";
    public static final String FIELD_ANSWER_TEXT = "answer_text";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_SCORE = "score";
    /**
     * Keys looked up in the answerAudio map by getVoiceUrl and getVoiceDuration, not database
     * columns.
     */
    public static final String KEY_CONCATENATED_VOICE_URL = "concatenated_voice_url";
    public static final String KEY_CONCATENATED_VOICE_DURATION = "concatenated_voice_duration";

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    /**
     * The value getExerciseResultByResultListAndExerciseId compares against when matching a result
     * to an exercise.
     */
    @SerializedName(HomeworkExerciseResult.FIELD_EXERCISE_ID)
    @DatabaseField(columnName = HomeworkExerciseResult.FIELD_EXERCISE_ID, dataType = DataType.STRING)
    private String exerciseId;

    @SerializedName(HomeworkExerciseResult.FIELD_HOMEWORK_PACKAGE_RESULT_ID)
    @DatabaseField(columnName = HomeworkExerciseResult.FIELD_HOMEWORK_PACKAGE_RESULT_ID, dataType = DataType.STRING)
    private String homeworkPackageResultId;

    /**
     * The whole audio map goes into one column through the AnyJsonType persister and is read back
     * by key.
     */
    @SerializedName(FIELD_ANSWER_AUDIO)
    @DatabaseField(columnName = HomeworkExerciseResult.FIELD_ANSWER_AUDIO, persisterClass = AnyJsonType.class)
    private DataMap answerAudio;

    @SerializedName(FIELD_ANSWER_TEXT)
    @DatabaseField(columnName = HomeworkExerciseResult.FIELD_ANSWER_TEXT, dataType = DataType.STRING)
    private String answerText;

    /**
     * Boxed Float, so null can stand for a score that has not been given.
     */
    @DatabaseField(columnName = FIELD_SCORE, dataType = DataType.FLOAT_OBJ)
    private Float score;

    @DatabaseField(columnName = FIELD_STATE, dataType = DataType.INTEGER)
    private int state;

    /**
     * Linear scan that returns the first result whose exerciseId equals the argument, so with ids
     * [a, b, a] a search for a yields the first entry; a null or empty list, or no match, yields
     * null. The argument must be non-null because equals is called on it, whereas an element with
     * a null exerciseId simply never matches.
     */
    public static HomeworkExerciseResult getExerciseResultByResultListAndExerciseId(String exerciseId,
                                                                                    List<HomeworkExerciseResult> list) {

        if (CollectionUtils.isNotEmpty(list)) {
            for (HomeworkExerciseResult er : list) {
                if (exerciseId.equals(er.getExerciseId())) {
                    return er;
                }
            }
        }
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getHomeworkPackageResultId() {
        return homeworkPackageResultId;
    }

    public void setHomeworkPackageResultId(String homeworkPackageResultId) {
        this.homeworkPackageResultId = homeworkPackageResultId;
    }

    public DataMap getAnswerAudio() {
        return answerAudio;
    }

    public void setAnswerAudio(DataMap answerAudio) {
        this.answerAudio = answerAudio;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * @return concatenated voice url, or null if absent
     */
    public String getVoiceUrl() {
        // Null when the map is missing or has no value for the key; otherwise whatever object is
        // stored is turned into text with toString.
        if (isPayloadValueEmpty(HomeworkExerciseResult.KEY_CONCATENATED_VOICE_URL)) return null;
        return answerAudio.get(HomeworkExerciseResult.KEY_CONCATENATED_VOICE_URL)
                          .toString();
    }

    public String getVoiceDuration() {
        // Falls back to "0" when absent; otherwise the stored value must be a Double, and intValue
        // truncates it, so 12.9 becomes "12".
        if (isPayloadValueEmpty(HomeworkExerciseResult.KEY_CONCATENATED_VOICE_DURATION)) return "0";
        return String.valueOf(
                ((Double) answerAudio.get(HomeworkExerciseResult.KEY_CONCATENATED_VOICE_DURATION)).intValue());
    }

    /**
     * True when the map itself is null or the key is absent or mapped to null, which guards both
     * getters against a null dereference.
     */
    private boolean isPayloadValueEmpty(String key) {
        return answerAudio == null || answerAudio.get(key) == null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isNeedMarked() {
        return state == NOT_MARKED;
    }
}
