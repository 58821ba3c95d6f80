/*
 * Manages feedback entries and, through the getRelatedEntities hook, hands the base manager the
 * tags attached to a batch of feedbacks.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.AzjFeedBack;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.List;

public class AzjFeedBackManager extends BaseManager<AzjFeedBack, String> {

    protected AzjFeedBackManager(final Class<AzjFeedBack> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AzjFeedBackManager getInstance() {
        return BaseManager.getInstance();
    }

    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<AzjFeedBack> entities) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<AzjFeedbackTag> azjFeedbackTags = Lists.newArrayList();
        for (AzjFeedBack azjFeedBack: entities) {
            // A feedback adds its tags only when its tag id list is non-empty; the result always
            // holds exactly one inner list, which may be empty.
            if (CollectionUtils.isNotEmpty(azjFeedBack.getAwjFeedbackTagIds())) {
                azjFeedbackTags.addAll(azjFeedBack.getFeedBackTags());
            }
        }
        res.add(azjFeedbackTags);
        return res;
    }
}
