/*
 * Splits video lessons into upcoming and ended groups with opposite start-time orders. Through the
 * getRelatedEntities hook it also supplies the feedback attached to each lesson of a batch.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.AzjFeedBack;
import com.alvivel.axt.model.AzjVideoLesson;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AzjVideoLessonManager extends BaseManager<AzjVideoLesson, String> {

    protected AzjVideoLessonManager(final Class<AzjVideoLesson> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AzjVideoLessonManager getInstance() {
        return BaseManager.getInstance();
    }

    public Map<String, List<AzjVideoLesson>> getNoStartAndEndLessons(List<AzjVideoLesson> azjVideoLessons) {
        Map<String, List<AzjVideoLesson>> resultLesson = new HashMap<>();
        List<AzjVideoLesson> noStartLessons = Lists.newArrayList();
        List<AzjVideoLesson> endLessons = Lists.newArrayList();
        for (AzjVideoLesson azjVideoLesson : azjVideoLessons) {
            // Lessons flagged as history go to the ended group; every other lesson counts as not
            // started.
            if (azjVideoLesson.isHistory()) {
                endLessons.add(azjVideoLesson);
            } else {
                noStartLessons.add(azjVideoLesson);
            }
        }

        // Upcoming lessons run soonest first and ended ones most recent first; the result map
        // always has both keys, no_start and end.
        sortAscendingByStartTime(noStartLessons);
        sortDescendingByStartTime(endLessons);
        resultLesson.put("no_start", noStartLessons);
        resultLesson.put("end", endLessons);
        return resultLesson;
    }

    /**
     * Sorts the caller's list in place, earliest start time first.
     */
    public void sortAscendingByStartTime(List<AzjVideoLesson> azjVideoLessons) {
        Collections.sort(azjVideoLessons, new Comparator<AzjVideoLesson>() {
            @Override
            public int compare(AzjVideoLesson lhs, AzjVideoLesson rhs) {
               return  lhs.getStartTime().compareTo(rhs.getStartTime());
            }
        });
    }

    /**
     * Sorts in place with the operands swapped, so the latest start time comes first.
     */
    public void sortDescendingByStartTime(List<AzjVideoLesson> azjVideoLessons) {
        Collections.sort(azjVideoLessons, new Comparator<AzjVideoLesson>() {
            @Override
            public int compare(AzjVideoLesson lhs, AzjVideoLesson rhs) {
                return  rhs.getStartTime().compareTo(lhs.getStartTime());
            }
        });
    }

    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<AzjVideoLesson> entities) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<AzjFeedBack> feedBacks = Lists.newArrayList();
        // Lessons without feedback are skipped, and the result always holds exactly one inner
        // list.
        for (AzjVideoLesson azjVideoLesson: entities) {
            if (azjVideoLesson.getAzjFeedBack() != null) {
                feedBacks.add(azjVideoLesson.getAzjFeedBack());
            }
        }
        res.add(feedBacks);
        return res;
    }
}
