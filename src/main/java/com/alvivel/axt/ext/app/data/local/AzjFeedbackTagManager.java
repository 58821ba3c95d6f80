/*
 * Sorts feedback tags into situation, negative and positive groups, and maps selected list
 * positions back to tag ids.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.AzjFeedbackTag;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AzjFeedbackTagManager extends BaseManager<AzjFeedbackTag, String> {

    protected AzjFeedbackTagManager(final Class<AzjFeedbackTag> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AzjFeedbackTagManager getInstance() {
        return BaseManager.getInstance();
    }

    public Map<String, List<AzjFeedbackTag>> filterFeedbackTagType(List<AzjFeedbackTag> feedbackTags) {

        Map<String, List<AzjFeedbackTag>> resultFeedbackTags = new HashMap<>();
        List<AzjFeedbackTag> situationTags= Lists.newArrayList();
        List<AzjFeedbackTag> negativeTags= Lists.newArrayList();
        List<AzjFeedbackTag> positiveTags = Lists.newArrayList();

        for (AzjFeedbackTag feedbackTag: feedbackTags) {
            // Tags whose state is not online are left out. The situation type wins over score, and
            // any other score, null included, counts as positive. The map always has all three
            // keys, even when their lists are empty.
            if ("online".equals(feedbackTag.getState())) {
                if ("situation".equals(feedbackTag.getTagType())) {
                    situationTags.add(feedbackTag);
                } else if ("negative".equals(feedbackTag.getScore())) {
                    negativeTags.add(feedbackTag);
                } else {
                    positiveTags.add(feedbackTag);
                }
            }
        }
        resultFeedbackTags.put("situation", situationTags);
        resultFeedbackTags.put("negative", negativeTags);
        resultFeedbackTags.put("positive", positiveTags);
        return resultFeedbackTags;
    }

    public List<String> getTagIdsFromFeedbackTagsByPosition(List<AzjFeedbackTag> feedbackTags, List<Integer> positions) {
        List<String> tagIds =Lists.newArrayList();
        // Ids follow the order of feedbackTags, not of positions: positions [2, 0] give the ids of
        // tags 0 then 2. Positions out of range are ignored, and repeated positions add nothing.
        for (int i = 0 ; i < feedbackTags.size(); i++) {
            if (positions.contains(i)) {
                tagIds.add(feedbackTags.get(i).getId());
            }
        }
        return tagIds;
    }
}
