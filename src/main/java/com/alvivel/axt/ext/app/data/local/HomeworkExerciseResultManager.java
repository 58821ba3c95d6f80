/*
 * Queries homework exercise results by the homework package result they belong to, optionally
 * narrowed to a single exercise.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.HomeworkExerciseResult;
import com.google.common.collect.ImmutableMap;

import java.sql.SQLException;
import java.util.List;

public class HomeworkExerciseResultManager extends BaseManager<HomeworkExerciseResult, String> {
    protected HomeworkExerciseResultManager(Class<HomeworkExerciseResult> dataClass) throws SQLException {
        super(dataClass);
    }

    public static HomeworkExerciseResultManager getInstance() {
        return (HomeworkExerciseResultManager)BaseManager.getInstance();
    }

    /**
     * Returns the first row that matches both the package result id and the exercise id.
     */
    public HomeworkExerciseResult getHomeworkExerciseResultByPackageResultIdByExerciseId(String homeworkPackageResultId, String exerciseId) {
        return queryFirstForFieldValues(ImmutableMap.of("homework_package_result_id", homeworkPackageResultId, "exercise_id", exerciseId));
    }

    /**
     * Returns all rows of the given package result, across every exercise.
     */
    public List<HomeworkExerciseResult> getHomeworkExerciseResultsByPackageResultId(String packageResultId){
        return queryForEq("homework_package_result_id", packageResultId);
    }
}
