/*
 * Persists homework extend unit results and reports their template results and comments as related
 * entities.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkTemplateResult;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.List;

public class HomeworkExtendUnitResultManager extends BaseManager<HomeworkExtendUnitResult, String> {
    protected HomeworkExtendUnitResultManager(Class<HomeworkExtendUnitResult> dataClass)
            throws SQLException {
        super(dataClass);
    }

    public static HomeworkExtendUnitResultManager getInstance() {
        return (HomeworkExtendUnitResultManager) BaseManager.getInstance();
    }

    /**
     * Returns two lists in a fixed order, template results first and comments second, each
     * flattened across all given results. Null or empty nested lists are skipped, so both lists
     * are always present but may be empty. Anything reading them by position relies on that order.
     */
    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(
            List<HomeworkExtendUnitResult> extendUnitResults) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<HomeworkTemplateResult> templateResults = Lists.newArrayList();
        List<Comment> comments = Lists.newArrayList();
        for (HomeworkExtendUnitResult extendUnitResult : extendUnitResults) {
            if (CollectionUtils.isNotEmpty(extendUnitResult.getHomeworkTemplateResults())) {
                templateResults.addAll(extendUnitResult.getHomeworkTemplateResults());
            }
            if (CollectionUtils.isNotEmpty(extendUnitResult.getComments())) {
                comments.addAll(extendUnitResult.getComments());
            }
        }
        res.add(templateResults);
        res.add(comments);
        return res;
    }
}
