/*
 * Fetches one page of a class's records from the parent-facing API and stores them locally before
 * passing them on. The request carries the page size, the request type and, when paging onward,
 * the id of the last record already held. In the response callback each record is saved through
 * the record manager, along with its publishing teacher, its related favourites and fans, and any
 * comments. Only then is the same list dispatched.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.service.HelperInnerCallback;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class ParentClazzRecordHelper extends AxtBaseHelper {
    public void getClazzRecords(final String clazzId, String lastClazzrecordId, Integer perpage, Integer requestType, final boolean isFirstTime) {
        Map<String, Object> queryParams = Maps.newHashMap();
        queryParams.put("per_page", perpage);
        // With no last id the key is left out altogether rather than put with a null value.
        if (lastClazzrecordId != null) {
            queryParams.put("last_clazzroom_record_id", lastClazzrecordId);
        }
        queryParams.put("request_type", requestType);
        sendRequest(getApiService().getParentClazzRecords("~", clazzId, queryParams), new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> clazzRecords) {
                ClazzRecordManager clazzRecordManager = ClazzRecordManager.getInstance();
                TeacherManager teacherManager = TeacherManager.getInstance();
                CommentManager commentManager = CommentManager.getInstance();
                // first page replaces the cached records of this clazz
                if (isFirstTime) {
                    // Deletion runs before the loop so that records saved from this same response
                    // are not removed along with the old rows.
                    clazzRecordManager.deleteAllEqualField("clazz_id", clazzId);
                }
                for (ClazzRecord record : clazzRecords) {
                    clazzRecordManager.createOrUpdate(record);
                    clazzRecordManager.saveRecordRelatedFavResourceAndFan(record);
                    teacherManager.createOrUpdate(record.getPublishTeacher());
                    // Comments are saved only when the list is non-empty, and they are keyed by
                    // the record's own clazz id rather than the requested clazzId.
                    if (CollectionUtils.isNotEmpty(record.getComments())) {
                        commentManager.createOrUpdateComments(record.getComments(), record.getClazzId());
                    }
                }

                // Dispatch runs only after every record in the page has been saved.
                dispatch(clazzRecords);
            }
        });
    }
}
