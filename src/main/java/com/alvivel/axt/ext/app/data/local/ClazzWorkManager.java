/*
 * Keeps class works in the local store together with their work scores, and assembles class works
 * for display. On save, getRelatedEntities and saveWithWorkScore stamp each score with its work's
 * class id and work id, so scores can later be found by "clazz_work_id". On read, queryForId,
 * getClazzWorkById and getClazzWorkList attach scores through the inner
 * CompleteMissingFieldFunction. With a student pid it fills in that student's own score; without
 * one it fills in every score and their average. The delete methods remove a work's scores (and,
 * in one case, its comments and class status) along with the work.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.DraftBox;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.WorkScore;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class ClazzWorkManager extends BaseManager<ClazzWork, String> {

    public static final Logger LOGGER = LoggerFactory.getLogger(ClazzWorkManager.class);
    /**
     * Score store shared by the constructor, queryForId, the deletes and the inner completion
     * function.
     */
    private WorkScoreManager workScoreManager;


    protected ClazzWorkManager(Class<ClazzWork> dataClass) throws SQLException {
        super(dataClass);
        workScoreManager = WorkScoreManager.getInstance();
    }

    public static ClazzWorkManager getInstance() {
        return (ClazzWorkManager) BaseManager.getInstance();
    }

    @Override
    protected void updateRelated(ClazzWork clazzWork) {
        updateRelated(clazzWork.getClazzWorkScores());
    }

    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<ClazzWork> ClazzWorks) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<WorkScore> workScores = Lists.newArrayList();
        List<Teacher> teachers = Lists.newArrayList();

        for (ClazzWork clazzWork : ClazzWorks) {
            // A non-empty score list takes precedence, and the single getWorkScore() value is then
            // ignored; with neither, the work adds no scores.
            if (CollectionUtils.isNotEmpty(clazzWork.getClazzWorkScores())) {
                for (WorkScore workScore : clazzWork.getClazzWorkScores()) {
                    workScore.setClazzId(clazzWork.getClazzId());
                    workScore.setClazzWorkId(clazzWork.getId());
                }
                workScores.addAll(clazzWork.getClazzWorkScores());
            } else if (clazzWork.getWorkScore() != null) {
                WorkScore workScore = clazzWork.getWorkScore();
                workScore.setClazzId(clazzWork.getClazzId());
                workScore.setClazzWorkId(clazzWork.getId());
                workScores.add(workScore);
            }
            if (clazzWork.getTeacher() != null) {
                teachers.add(clazzWork.getTeacher());
            }
        }
        res.add(workScores);
        res.add(teachers);

        return res;
    }

    /**
     * The class's drafts: its class works and class records not yet sent.
     */
    public List<DraftBox> getDraftList(String clazzId) {
        List<DraftBox> drafts = new ArrayList<DraftBox>();
        for (ClazzWork clazzWork : queryForEq(ClazzWork.FIELD_CLAZZ_ID, clazzId)) {
            if (clazzWork.isDraft()) {
                drafts.add(clazzWork);
            }
        }
        for (ClazzRecord clazzRecord : ClazzRecordManager.getInstance().queryForEq(ClazzRecord.FIELD_CLAZZ_ID, clazzId)) {
            if (clazzRecord.isDraft()) {
                drafts.add(clazzRecord);
            }
        }
        return drafts;
    }

    @Override
    public ClazzWork queryForId(String id) {
        ClazzWork clazzWork = super.queryForId(id);
        if (clazzWork == null) {
            clazzWork = null;
        } else {
            // The scores are not stored inside the work row, so they are looked up by the work id
            // and attached before returning.
            clazzWork.setClazzWorkScores(workScoreManager.queryForEq("clazz_work_id", id));
        }
        return clazzWork;
    }

    public ClazzWork getClazzWorkById(String clazzId, String workId, String pid) {
        // Matches on both class id and work id. The pid decides the completion mode: a non-empty
        // pid loads one student's score, an empty one loads the whole class.
        List<ClazzWork> clazzWorks = queryForFieldValues(ImmutableMap.<String, Object>of("clazz_id", clazzId, "id", workId));

        // FluentIterable.transform is lazy, so only the first match is completed; no match gives
        // null.
        return clazzWorks == null ? null : FluentIterable.from(clazzWorks).transform(getCompleteMissingFieldFunctionByPid(pid)).first().orNull();

    }

    /**
     * Recomputes each work's average from the scores it already holds and loads nothing. The
     * result is a new list holding the same objects.
     */
    public List<ClazzWork> completeWorkScoreForClazzWorkList(List<ClazzWork> clazzWorkList) {
        CompleteMissingFieldFunction completeMissingFieldFunction = new CompleteMissingFieldFunction();
        List<ClazzWork> workList = new ArrayList<>();
        for(ClazzWork clazzWork : clazzWorkList){
            completeMissingFieldFunction.completeWorkScoresForClazzWork(clazzWork);
            workList.add(clazzWork);
        }
        return workList;
    }

    public List<ClazzWork> getClazzWorkList(List<ClazzWork> clazzWorks, String clazzId, String pid,  int limit, String sinceId, String maxId) {

        List<ClazzWork> clazzWorkList;
        // without a pid the given list is used, otherwise the clazz works are queried locally
        if(StringUtils.isEmpty(pid)){
            clazzWorkList = clazzWorks;
        }else{
            clazzWorkList = getClazzWorksOfClazz(clazzId,sinceId,maxId,limit);
        }
        // A failed query returns null, which becomes an empty list here. Lists.newArrayList forces
        // the lazy transform, so every work is completed.
        return clazzWorkList == null ? Lists.<ClazzWork>newArrayList() :
                Lists.newArrayList(FluentIterable.from(clazzWorkList).transform(getCompleteMissingFieldFunctionByPid(pid)));
    }

    public void deleteClazzWorkListWithWorkScoreByClazzId(String clazzId) {
        List<ClazzWork> clazzWorks = queryForEq("clazz_id", clazzId);
        for (ClazzWork clazzWork : clazzWorks) {
            // Each work's scores are removed by "clazz_work_id" before the work itself is removed.
            workScoreManager.deleteAllEqualField("clazz_work_id", clazzWork.getId());
            delete(clazzWork);
        }
    }

    private CompleteMissingFieldFunction getCompleteMissingFieldFunctionByPid(String pid) {
        CompleteMissingFieldFunction completeMissingFieldFunction = new ClazzWorkManager.CompleteMissingFieldFunction();

        if (!Strings.isNullOrEmpty(pid)) {
            completeMissingFieldFunction.setForStudent(pid);
        }
        return completeMissingFieldFunction;
    }

    /**
     * Pages the class's works by id, newest first: sinceId and maxId are inclusive bounds, and
     * each is skipped when null or empty. If the query fails, the error is logged and null is
     * returned.
     */
    private List<ClazzWork> getClazzWorksOfClazz(String clazzId, String sinceId, String maxId, long limit) {
        List<ClazzWork> clazzWorks = null;
        QueryBuilder<ClazzWork, String> queryBuilder = queryBuilder();
        Where<ClazzWork, String> where = queryBuilder.where();
        try {
            where.eq("clazz_id", clazzId);
            if (!Strings.isNullOrEmpty(sinceId)) {
                where.ge("id", sinceId);
                where.and(2);
            }
            if (!Strings.isNullOrEmpty(maxId)) {
                where.le("id", maxId);
                where.and(2);
            }
            clazzWorks = queryBuilder.limit(limit).orderBy("id", false).query();
        } catch (SQLException e) {
            LOGGER.error("Query ClazzWorks Failed!", e);
        }
        return clazzWorks;
    }

    /**
     * Inner (non-static) class, so it reaches the outer workScoreManager. It defaults to
     * whole-class mode until setForStudent is called.
     */
    private class CompleteMissingFieldFunction implements
            Function<ClazzWork, ClazzWork> {

        private String pid;
        private boolean forWholeClazz = true;

        public void setForStudent(String pid) {
            this.forWholeClazz = false;
            this.pid = pid;
        }

        @Override
        public ClazzWork apply(ClazzWork clazzWork) {
            if (forWholeClazz) {
                completeWorkScoresAndScoreForWholeClazz(clazzWork);
            } else {
                completeWorkScoresAndScoreForSingleStudent(clazzWork);
            }

            return clazzWork;
        }

        private void completeWorkScoresAndScoreForSingleStudent(ClazzWork clazzWork) {
            // If the student has no score, the work's score list and score are left as they were.
            WorkScore workScore = workScoreManager.getWorkScoreByClazzIdAndWorkIdAndPassportId(clazzWork.getClazzId(),
                    clazzWork.getId(), pid);
            if (workScore != null) {
                clazzWork.setClazzWorkScores(Lists.newArrayList(workScore));
                clazzWork.setScore(workScore.getScore());
            }
        }

        private void completeWorkScoresAndScoreForWholeClazz(ClazzWork clazzWork) {
            clazzWork.setClazzWorkScores(workScoreManager.getAllByClazzIdAndWorkId(clazzWork.getClazzId(),
                    clazzWork.getId()));
            completeWorkScoresForClazzWork(clazzWork);
        }

        private void completeWorkScoresForClazzWork(final ClazzWork clazzWork) {
            // The work's score becomes the average of getAllScoresOfAttendStudents, taken from
            // each WorkScore's getScore().
            clazzWork.setScore(LambdaUtil.average(clazzWork.getAllScoresOfAttendStudents(),
                    new Function<WorkScore, Float>() {
                        @Override
                        public Float apply(WorkScore input) {
                            return input.getScore();
                        }
                    }));
        }

    }

    // removes the work together with its work scores, comments and clazz status
    public void deleteWithWorkScoreAndComment(String workId) {
        // An empty work id deletes nothing. Otherwise the work, its scores, its comments (matched
        // on "work_id") and its "ClazzWork" class status are removed.
        if(!Validator.isEmpty(workId)){
            getInstance().deleteById(workId);
            WorkScoreManager.getInstance().deleteAllEqualField("clazz_work_id", workId);

            CommentManager.getInstance().deleteAllEqualField("work_id", workId); //删除 评语 与 评论

            ClazzStatusManager.getInstance().deleteClazzStatus("ClazzWork", workId);
        }
    }

    public void saveWithWorkScore(ClazzWork clazzWork) {
        // The work is saved first. Each score is then stamped with the work's class id and id
        // before it is saved, which ties it to the work.
        getInstance().createOrUpdate(clazzWork);
        if(clazzWork.getClazzWorkScores() != null && clazzWork.getClazzWorkScores().size() > 0) {
            for(WorkScore workScore:clazzWork.getClazzWorkScores()) {
                workScore.setClazzId(clazzWork.getClazzId());
                workScore.setClazzWorkId(clazzWork.getId());
                WorkScoreManager.getInstance().createOrUpdate(workScore);
            }
        }
    }
}
