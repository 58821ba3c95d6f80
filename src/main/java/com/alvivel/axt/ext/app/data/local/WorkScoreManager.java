/*
 * Loads WorkScore rows for a class and an assignment and attaches each score's Student. The strict
 * step sets the student only when ClazzStudentManager confirms that the passport id belongs to the
 * score's class. The loose step sets it whenever StudentManager returns one. Class-wide lists
 * include only passport ids the class currently lists and are sorted by each student's sort order
 * in that class. The overridden queryForEq also runs the strict step.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.WorkScore;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Ordering;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class WorkScoreManager extends BaseManager<WorkScore, String> {
    public static final Logger LOGGER = LoggerFactory.getLogger(WorkScoreManager.class);

    /**
     * Both managers are fetched once when this manager is constructed and are reused by the two
     * functions that attach students.
     */
    private final StudentManager         studentManager = StudentManager.getInstance();
    private final ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();

    protected WorkScoreManager(Class<WorkScore> dataClass) throws SQLException {
        super(dataClass);
    }

    public static WorkScoreManager getInstance() {
        return (WorkScoreManager) BaseManager.getInstance();
    }

    public WorkScore getWorkScoreByClazzIdAndWorkIdAndPassportId(String clazzId, String clazzWorkId, String passportId) {

        ImmutableMap<String, Object> eqItem = ImmutableMap.<String, Object>of("clazz_id", clazzId, "clazz_work_id", clazzWorkId,
                "passport_id", passportId);
        // Only rows that match all three columns are returned.
        List<WorkScore> workScores = this.queryForFieldValues(eqItem);
        // The transform is lazy, so only the first row has its student attached; when nothing
        // matches, orNull gives null.
        return FluentIterable.from(workScores).transform(strictCompleteStudentField).first().orNull();
    }

    public List<WorkScore> getAllByClazzIdAndWorkId(String clazzId, String clazzWorkId) {
        List<WorkScore> workScores = queryAllByClazzIdAndWorkId(clazzId, clazzWorkId);
        return FluentIterable.from(workScores).transform(strictCompleteStudentField)
                .toSortedList(getOrderingByClazzId(clazzId));
    }

    @SuppressWarnings("unchecked")
    private List<WorkScore> queryAllByClazzIdAndWorkId(String clazzId, String clazzWorkId) {
        // Limits the scores to students the class currently lists, so scores for passport ids that
        // are no longer in the class are left out.
        List<String> pids = ClazzManager.getInstance().getPassportIdsByClazzId(clazzId);

        try {
            Where<WorkScore, String> where = queryBuilder().where().eq("clazz_id", clazzId).and().eq("clazz_work_id", clazzWorkId).and()
                    .in("passport_id", pids);
            return where.query();
        } catch (SQLException e) {
            // The checked SQLException is rethrown unchecked, so callers do not need to handle it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sorts by the sort order each passport id has in the class, smallest first. A passport id
     * with no sort order maps to null, and nullsFirst puts it at the front. For example, orders 2,
     * none and 1 end up as none, 1, 2.
     */
    private Comparator<? super WorkScore> getOrderingByClazzId(String clazzId) {
        final Map<String, Integer> pidToSortOrder = ClazzStudentManager.getInstance().getPidToSortOrderByClazzId
                (clazzId);
        return Ordering.natural().nullsFirst().onResultOf(new Function<WorkScore, Comparable>() {

            @Override
            public Comparable apply(WorkScore input) {
                return pidToSortOrder.get(input.getPassportId());
            }
        });
    }

    /**
     * Every equality query on this manager returns scores with students attached, using the class
     * membership check.
     */
    @Override
    public List<WorkScore> queryForEq(String fieldName, Object value) {
        return completeStudentForWorkScores(super.queryForEq(fieldName, value));
    }

    public List<WorkScore> completeStudentForWorkScores(List<WorkScore> workScores) {
        return completeStudentForWorkScores(workScores, true);
    }

    /**
     * When checkRelation is true, the strict function is used. When it is false, the student is
     * attached without the class membership check.
     */
    public List<WorkScore> completeStudentForWorkScores(List<WorkScore> workScores, boolean checkRelation) {
        return LambdaUtil.map(workScores, checkRelation ? strictCompleteStudentField : completeStudentField);
    }

    /**
     * Changes and returns the same WorkScore. If the student is not in the score's class, the
     * student field is left as it was.
     */
    private Function<WorkScore, WorkScore> strictCompleteStudentField = new Function<WorkScore, WorkScore>() {
        @Override
        public WorkScore apply(WorkScore workScore) {
            String pid = workScore.getPassportId();
            String clazzId = workScore.getClazzId();
            if (clazzStudentManager.isStudentInClazz(pid, clazzId)) {
                workScore.setStudent(studentManager.getByPid(pid));
            }
            return workScore;
        }
    };

    private Function<WorkScore, WorkScore> completeStudentField = new Function<WorkScore, WorkScore>() {
        @Override
        public WorkScore apply(WorkScore workScore) {
            workScore.setStudent(studentManager.getByPid(workScore.getPassportId()));
            return workScore;
        }
    };
}
