/*
 * Persists homework exercises and reports each exercise's single nested result as a related
 * entity.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.List;

public class HomeworkExerciseManager extends BaseManager<HomeworkExercise, String> {

    protected HomeworkExerciseManager(Class<HomeworkExercise> dataClass) throws SQLException {
        super(dataClass);
    }

    public static HomeworkExerciseManager getInstance() {
        return (HomeworkExerciseManager)BaseManager.getInstance();
    }

    /**
     * Returns one list holding the result of each exercise that has one, in input order. Exercises
     * without a result add nothing, so the list can be shorter than the input, or empty.
     */
    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<HomeworkExercise> items) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<HomeworkExerciseResult> homeworkExerciseResults = Lists.newArrayList();
        for(HomeworkExercise homeworkExercise : items) {
            if(homeworkExercise.getHomeworkExerciseResult() != null) {
                homeworkExerciseResults.add(homeworkExercise.getHomeworkExerciseResult());
            }
        }
        res.add(homeworkExerciseResults);
        return res;
    }
}
