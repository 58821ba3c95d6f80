/*
 * Loads a student's class statuses for a time window and merges them into the local table. The
 * response is filtered and prepared with the student, and rows already stored under the same id
 * lend it two local flags. The dispatched list is then re-read from the table, sorted by update
 * time and inflated against a two-weeks-ago cutoff.
 */
package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.helper.AxtBaseHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentClazzStautusHelper extends AxtBaseHelper {

    public void getClazzStatusByTime(String passportId, String startTime, String endTime, String statusType, String links, Student student) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("start_time", startTime);
        dataMap.put("end_time", endTime);
        dataMap.put("status_type", statusType);
        dataMap.put("links", links);
        sendRequest(getApiService().getClazzStatusByTime("~", passportId, dataMap), new HelperInnerCallback<ClazzWithStatus>() {
            @Override
            public void call(ClazzWithStatus clazzWithStatus) {
                ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
                List<ClazzStatus> clazzStatuses = clazzStatusManager.filterClazzStatusWithEmptyObject(clazzWithStatus.getClazzStatuses());
                clazzWithStatus.setClazzStatuses(clazzStatuses);
                clazzWithStatus.preparedToInsertDB(student);

                // 保留本地已有记录中的这两个字段
                for (int i = 0; i < clazzStatuses.size(); i++) {
                    ClazzStatus clazzStatus = clazzStatusManager.queryForId(clazzStatuses.get(i).getId());
                    if (clazzStatus != null) {
                        clazzStatuses.get(i).setEnterHomeworkDetail(clazzStatus.isEnterHomeworkDetail());
                        clazzStatuses.get(i).setListenedVoice(clazzStatus.isListenedVoice());
                    }
                }

                clazzStatusManager.createOrUpdateListCascade(clazzStatuses);
                // This re-read uses the student's passport id and returns every stored status for
                // it, including rows saved by earlier windows, not just this response.
                clazzStatuses = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
                clazzStatusManager.sortByUpdateDateTime(clazzStatuses);
                dispatch(ClazzStatus.inflateStatusByStartTime(clazzStatuses, AxtDateTimeUtils.getTwoWeeksAgo()));
            }
        });
    }
}
