/*
 * Loads class status feeds for parents, keyed by a student's passport id, and for teachers, keyed
 * by clazz id, merges them into the local store, and dispatches the stored list. The first and
 * last statuses of the sorted list are dispatched alongside it. Callers pass those boundary
 * statuses back in to page: a parent's newer request uses a status's original id and updatedAt,
 * while an older request uses its original id and sort time. Teachers page through
 * ClazzStatusParam's top or last status. The local variants dispatch the same shape without
 * sending a request. getParentNewAmount sends, for each student, the first stored status id and
 * update time as JSON.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

import retrofit2.Call;

public class ClazzStatusHelper extends AxtBaseHelper {

    /**
     * Id given to the placeholder status used when a student has nothing stored.
     */
    private static final String DEFAULT_STATUS_ID = "0";

    /**
     * Direction flag passed to the parent status API: 1 asks for older pages and 0 for newer ones.
     */
    public static final int OLDER = 1;
    public static final int NEWER = 0;
    /**
     * Page size sent with every status request in this helper.
     */
    public static final int PER_PAGE_NUM = 15;
    /**
     * These two keys name the cursor fields, both in the teacher query map and in the per-student
     * maps of getParentNewAmount.
     */
    public static final String QUERY_PARAM_LAST_UPDATE_TIME = "last_update_time";
    public static final String QUERY_PARAM_LAST_STATUS_ID = "last_status_id";
    private static final Logger LOGGER = LoggerFactory.getLogger(ClazzStatusHelper.class);

    /**
     * Builds a NEWER page request. A null status means no cursor, so the first page is requested.
     */
    public Call getClazzStatus(String studentId, ClazzStatus clazzStatus) {

        if (clazzStatus != null) {
            return getApiService().getClazzWithStatusByPid("~", studentId, clazzStatus.getOriginalId(), clazzStatus.getUpdatedAt(), PER_PAGE_NUM, NEWER, null, null);
        }
        return getApiService().getClazzWithStatusByPid("~", studentId, null, null, PER_PAGE_NUM, NEWER, null, null);
    }

    public Call getClazzWithStatusesByPassportId(String studentId, String links) {
        return getApiService().getClazzWithStatusByPid("~", studentId, null, null, PER_PAGE_NUM, NEWER, links, null);
    }

    /**
     * Builds an OLDER page request. The cursor time is the status's sort time, not its updatedAt
     * as in getClazzStatus.
     */
    public Call getMoreClazzStatus(String studentId, ClazzStatus clazzStatus) {

        if (clazzStatus != null) {
            return getApiService().getClazzWithStatusByPid("~", studentId, clazzStatus.getOriginalId(), clazzStatus.getSortTime(), PER_PAGE_NUM, OLDER, null, null);
        }
        return getApiService().getClazzWithStatusByPid("~", studentId, null, null, PER_PAGE_NUM, OLDER, null, null);
    }

    /**
     * When homeConfirm is true, it loads the page older than moreClazzStatus. Otherwise it loads
     * the page newer than newerClazzStatus.
     */
    public void getClazzStatuses(Student student, ClazzStatus newerClazzStatus, ClazzStatus moreClazzStatus, boolean homeConfirm) {
        if (homeConfirm) {
            getClazzStatus(getMoreClazzStatus(student.getPassportId(), moreClazzStatus), student);
        } else {
            getClazzStatus(getClazzStatus(student.getPassportId(), newerClazzStatus), student);
        }
    }

    /**
     * Shared success path for both parent requests. It keeps only the statuses the manager does
     * not treat as empty, prepares them for the student, saves them, and dispatches the stored
     * feed.
     */
    private void getClazzStatus(Call api, final Student student) {

        final ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();

        sendRequest(api, new HelperInnerCallback<ClazzWithStatus>() {
            @Override
            public void call(ClazzWithStatus clazzWithStatus) {
                Stopwatch stopwatch = Stopwatch.createStarted();
                LOGGER.info("--------------------{}--------------------", "Stopwatch Begin");
                LOGGER.info("ClazzStatus Size: {}", clazzWithStatus.getClazzStatuses().size());

                final List<ClazzStatus> clazzStatuses = clazzStatusManager.filterClazzStatusWithEmptyObject(clazzWithStatus.getClazzStatuses());
                clazzWithStatus.setClazzStatuses(clazzStatuses);

                // Runs after filtering, so only the kept statuses are prepared for insertion.
                clazzWithStatus.preparedToInsertDB(student);

                // Copies the entered-homework-detail and listened-voice flags from any stored
                // status with the same id. Without this, saving the fetched copy would reset those
                // flags.
                for (int i = 0; i < clazzStatuses.size(); i++) {
                    ClazzStatus clazzStatus = clazzStatusManager.queryForId(clazzStatuses.get(i).getId());
                    if (clazzStatus != null) {
                        clazzStatuses.get(i).setEnterHomeworkDetail(clazzStatus.isEnterHomeworkDetail());
                        clazzStatuses.get(i).setListenedVoice(clazzStatus.isListenedVoice());
                    }
                }
                clazzStatusManager.createOrUpdateListCascade(clazzStatuses);

                // Re-reads every stored status for the passport id, so the dispatch covers the
                // whole local feed and not just the fetched page.
                final List<ClazzStatus> clazzStatus = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
                final List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatus);
                dispatchClazzStatuses(clazzStatus, sortedClazzStatus);

                // Elapsed time of this callback is sent through KibanaUtils and logged.
                long totalSeconds = AxtUtil.getStopwatchDuration(stopwatch);
                KibanaUtils.sendMethodCostTimeLog(totalSeconds, ClazzStatusHelper.class.getSimpleName(), "getClazzStatuses");
                LOGGER.info("Use Time: {} Milliseconds", totalSeconds);
                LOGGER.info("--------------------{}--------------------", "Stopwatch End");
            }
        });
    }

    /**
     * An empty or null sorted list dispatches null boundaries. Otherwise element 0 is the top
     * status and the last element is the last status; for a sorted [a, b, c] that gives top a and
     * last c. The first argument is dispatched as given.
     */
    private void dispatchClazzStatuses(List<ClazzStatus> clazzStatus, List<ClazzStatus> sortedClazzStatus) {
        if (CollectionUtils.isEmpty(sortedClazzStatus)) {
            dispatch(clazzStatus, null, null);
        } else {
            final ClazzStatus topClazzStatus = sortedClazzStatus.get(0);
            final ClazzStatus lastClazzStatus = sortedClazzStatus.get(sortedClazzStatus.size() - 1);
            dispatch(clazzStatus, topClazzStatus, lastClazzStatus);
        }
    }

    /**
     * Stores the reply only if it is non-null, then reads every stored status for the clazz. The
     * boundaries are taken from the list after filterDraftClazzRecordStatus, while the unfiltered
     * list is what gets dispatched.
     */
    public void getTeacherClazzStatuses(final ClazzStatusParam clazzStatusParam) {
        Call call = getTeacherClazzStatusApi(clazzStatusParam);
        sendRequest(call, new HelperInnerCallback<ClazzWithStatus>() {
            @Override
            public void call(ClazzWithStatus clazzWithStatus) {
                ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();

                if (clazzWithStatus != null) {
                    clazzStatusManager.storeClazzWithStatuses(clazzStatusParam.getClazzId(), clazzWithStatus);
                }

                final List<ClazzStatus> clazzStatuses = clazzStatusManager.getClazzStatusesByClazzId(clazzStatusParam.getClazzId());
                final List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatusManager.filterDraftClazzRecordStatus(clazzStatuses));

                dispatchClazzStatuses(clazzStatuses, sortedClazzStatus);
            }
        });
    }

    /**
     * The top status takes precedence over the last one. Its updatedAt and id become the cursor
     * for a NEW request; if only a last status is set, it builds an OLD request instead. With
     * neither set, the default request is sent. The links value is always put, even when null.
     * These cursors use getId, whereas the parent path uses getOriginalId.
     */
    private Call getTeacherClazzStatusApi(ClazzStatusParam clazzStatusParam) {
        Map<String, String> params = new HashMap<>();
        params.put("links", clazzStatusParam.getLinks());

        if (clazzStatusParam.getTopClazzStatus() != null) {
            params.put(ClazzStatusHelper.QUERY_PARAM_LAST_UPDATE_TIME, clazzStatusParam.getTopClazzStatus().getUpdatedAt());
            params.put(ClazzStatusHelper.QUERY_PARAM_LAST_STATUS_ID, clazzStatusParam.getTopClazzStatus().getId());
            return getApiService().getTeacherClazzStatus("~", clazzStatusParam.getClazzId(), params, PER_PAGE_NUM, ClazzStatusParam.REQUEST_TYPE_NEW);
        } else if (clazzStatusParam.getLastClazzStatus() != null) {
            params.put(ClazzStatusHelper.QUERY_PARAM_LAST_UPDATE_TIME, clazzStatusParam.getLastClazzStatus().getUpdatedAt());
            params.put(ClazzStatusHelper.QUERY_PARAM_LAST_STATUS_ID, clazzStatusParam.getLastClazzStatus().getId());
            return getApiService().getTeacherClazzStatus("~", clazzStatusParam.getClazzId(), params, PER_PAGE_NUM, ClazzStatusParam.REQUEST_TYPE_OLD);
        } else {
            return getApiService().getTeacherClazzStatus("~", clazzStatusParam.getClazzId(), params, PER_PAGE_NUM, ClazzStatusParam.REQUEST_DEFAULT);
        }
    }

    /**
     * Offline counterpart of the parent fetch: it dispatches the stored feed for the passport id
     * without any network call.
     */
    public void getLocalClazzStatuses(Student student) {

        ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
        List<ClazzStatus> clazzStatus = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
        final List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatus);

        dispatchClazzStatuses(clazzStatus, sortedClazzStatus);
    }

    /**
     * Offline counterpart of the teacher fetch. As there, the boundaries come from the filtered
     * list and the unfiltered list is dispatched.
     */
    public void getLocalClazzStatuses(String clazzId) {

        ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
        List<ClazzStatus> clazzStatuses = clazzStatusManager.getClazzStatusesByClazzId(clazzId);
        List<ClazzStatus> noDraftStatuses = clazzStatusManager.filterDraftClazzRecordStatus(clazzStatuses);
        final List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(noDraftStatuses);

        dispatchClazzStatuses(clazzStatuses, sortedClazzStatus);
    }

    public void getParentLocalClazzStatus(Student student, String lastStatusTime) {
        ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();

        List<ClazzStatus> clazzStatus = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
        // The returned list is not used. The list passed to inflateStatusByStartTime is the one
        // read from the database.
        clazzStatusManager.sortByUpdateDateTime(clazzStatus);

        List<ClazzStatus> inflateClazzStatus = ClazzStatus.inflateStatusByStartTime(clazzStatus, lastStatusTime);
        dispatch(inflateClazzStatus);
    }

    /**
     * Serializes a map of student id to that student's cursor map with the app's Gson instance. It
     * sends the result without a callback.
     */
    public void getParentNewAmount(List<Student> students) {
        Map<String, Map<String, String>> studentWithClazzStatus = prepareArgsForAmount(students);
        String jsonString = AXT.getGson().toJson(studentWithClazzStatus);
        Call api = getApiService().getParentNewAmount("~", jsonString);
        sendRequest(api);
    }

    /**
     * Uses the first element of each student's sorted stored statuses as the cursor. A student
     * with no statuses gets the placeholder from mockEmptyClazzStatus, so that student's update
     * time is sent as "1970-01-01 00:00:00". Students with the same id overwrite each other's
     * entry.
     */
    private Map<String, Map<String, String>> prepareArgsForAmount(List<Student> students) {
        Map<String, Map<String, String>> studentWithClazzStatus = Maps.newHashMap();
        ClazzStatusManager manager = ClazzStatusManager.getInstance();
        for (Student student : students) {
            List<ClazzStatus> clazzStatuses = manager.getClazzStatusFromDB(student);
            List<ClazzStatus> clazzStatusList = manager.sortByUpdateDateTime(clazzStatuses);
            ClazzStatus clazzStatus;
            if (CollectionUtils.isEmpty(clazzStatusList)) {
                clazzStatus = mockEmptyClazzStatus();
            } else {
                clazzStatus = clazzStatusList.get(0);
            }
            Map<String, String> timePlaceholder = Maps.newHashMap();
            timePlaceholder.put(QUERY_PARAM_LAST_STATUS_ID, clazzStatus.getOriginalId());
            timePlaceholder.put(QUERY_PARAM_LAST_UPDATE_TIME, clazzStatus.getUpdatedAt());

            studentWithClazzStatus.put(student.getId(), timePlaceholder);
        }
        return studentWithClazzStatus;
    }

    /**
     * Sets the id to DEFAULT_STATUS_ID and the update time to the start of the Unix epoch, the
     * earliest possible cursor time.
     */
    private ClazzStatus mockEmptyClazzStatus() {
        ClazzStatus emptyClazzStatus = new ClazzStatus();
        emptyClazzStatus.setId(DEFAULT_STATUS_ID);
        emptyClazzStatus.setUpdatedAt("1970-01-01 00:00:00");
        return emptyClazzStatus;
    }
}
