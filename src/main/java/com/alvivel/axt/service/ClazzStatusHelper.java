/*
 * Loads class statuses for parent and teacher screens from the server and the local database,
 * saves what arrives, and hands results to listeners through the inherited dispatch methods. Most
 * public methods wrap their work in exec, build a remote manager bound to this helper, install a
 * callback, and only then start the request, so each callback handles that request's response.
 * Callbacks usually drop empty status objects, prepare them for the student, save them with
 * createOrUpdateListCascade and dispatch either the received batch or a fresh local read. When a
 * list is re-read, dispatchClazzStatuses also sends the first and last entries of a date-sorted
 * copy. The local variants skip the network and read straight from ClazzStatusManager.
 */
package com.alvivel.axt.service;

import android.util.Log;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.event.kibana.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.remote.ClazzStatusRemoteManager;
import com.alvivel.axt.ext.app.data.remote.PChildrenRemoteManager;
import com.alvivel.axt.ext.app.data.remote.ParentRemoteManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class ClazzStatusHelper extends BaseHelper<ClazzStatus> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClazzStatusHelper.class);

    /**
     * Passed as the count argument to getClazzStatusFromDB in getClazzStatusFromLocal.
     */
    private static final long NUM_PER_PAGE = 10;

    /**
     * Id given to the placeholder status that mockEmptyClazzStatus builds for a student with no
     * stored statuses.
     */
    private static final String DEFAULT_STATUS_ID = "0";

    /**
     * Starts the request for all children inside exec without installing a callback of its own,
     * unlike getClazz, which sets both a success and an error callback first.
     */
    public void getChildren() {
        final PChildrenRemoteManager pChildrenRemoteManager = new PChildrenRemoteManager(this);
        exec(new Runnable() {
            @Override
            public void run() {
                pChildrenRemoteManager.getAllChildren();
            }
        });
    }

    /**
     * Fetches either the next older page, anchored at OldestStatus, when isGetMoreClazzStatus is
     * true, or the newest page, anchored at firstClazzStatus. The callback merges that page into
     * the database and then dispatches the student's whole stored list, not just the page
     * received.
     */
    public void getClazzStatuses(final Student student, final ClazzStatus firstClazzStatus, final ClazzStatus OldestStatus, final boolean isGetMoreClazzStatus) {

        final ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);

        final ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
        exec(new Runnable() {
            public void run() {
                parentRemoteManager.setCallback(new HelperInnerCallback<ClazzWithStatus>() {
                    @Override
                    public void call(final ClazzWithStatus clazzWithStatus) {

                        // Times the whole merge-and-dispatch step; the duration is logged and sent
                        // through sendMethodCostTimeLog under this class name and method name.
                        Stopwatch stopwatch = Stopwatch.createStarted();
                        LOGGER.info("--------------------{}--------------------", "Stopwatch Begin");
                        LOGGER.info("ClazzStatus Size: {}", clazzWithStatus.getClazzStatuses().size());

                        // Empty objects are removed first and the filtered list replaces the one
                        // on clazzWithStatus, so preparedToInsertDB works on exactly the statuses
                        // saved below.
                        List<ClazzStatus> clazzStatuses = clazzStatusManager.filterClazzStatusWithEmptyObject(clazzWithStatus.getClazzStatuses());
                        clazzWithStatus.setClazzStatuses(clazzStatuses);
                        clazzWithStatus.preparedToInsertDB(student);

                        // For each incoming status that already has a stored row with the same id,
                        // copies the stored homework-detail and listened-voice flags onto it. The
                        // save below then keeps those flags instead of taking the response's
                        // values. A status with no stored row keeps what the server sent.
                        for (int i = 0; i < clazzStatuses.size(); i++) {
                            ClazzStatus status = clazzStatusManager.queryForId(clazzStatuses.get(i).getId());
                            if (status != null) {
                                clazzStatuses.get(i).setEnterHomeworkDetail(status.isEnterHomeworkDetail());
                                clazzStatuses.get(i).setListenedVoice(status.isListenedVoice());
                            }
                        }

                        // Runs after the flag copy, so the saved rows carry the preserved flags.
                        clazzStatusManager.createOrUpdateListCascade(clazzStatuses);

                        // Re-reads every stored status for the student's passport id, so listeners
                        // get earlier pages too, not only this response.
                        clazzStatuses = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
                        // The sorted copy only supplies the boundary entries; listeners display
                        // the unsorted list read above.
                        List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatuses);

                        dispatchClazzStatuses(clazzStatuses, sortedClazzStatus);
                        long duration = AxtUtil.getStopwatchDuration(stopwatch);
                        KibanaUtils.sendMethodCostTimeLog(duration, ClazzStatusHelper.class.getSimpleName(), "getClazzStatuses");

                        LOGGER.info("Use Time: {} Milliseconds", duration);
                        LOGGER.info("--------------------{}--------------------", "Stopwatch End");
                    }
                });
                // The callback is installed before either request starts, so both branches go
                // through the same merge and dispatch.
                if(isGetMoreClazzStatus){
                    parentRemoteManager.getMoreClazzStatus(student.getPassportId(), OldestStatus);
                }else{
                    parentRemoteManager.getClazzWithStatusesByPassportId(student.getPassportId(), firstClazzStatus);
                }
            }
        });
    }

    /**
     * Synchronous and not wrapped in exec, so it runs on the caller's thread and returns the local
     * page directly instead of dispatching it. The two log lines record timestamps before and
     * after the query.
     */
    public ClazzWithStatus getClazzStatusFromLocal(Student student) {
        ClazzWithStatus clazzWithStatus = new ClazzWithStatus();
        Log.e("开始查询：", String.valueOf(System.currentTimeMillis()));
        clazzWithStatus.setClazzStatuses(ClazzStatusManager.getInstance().getClazzStatusFromDB(student, NUM_PER_PAGE));
        Log.e("开始查询：", String.valueOf(System.currentTimeMillis()));
        return clazzWithStatus;
    }

    /**
     * Fetches one class for the passport and stores the class, its teachers and its students
     * before dispatching it. On error it dispatches whatever the local queryForId returns for
     * clazzId instead.
     */
    public void getClazz(final String passportId, final String clazzId) {
        final PChildrenRemoteManager pChildrenRemoteManager = new PChildrenRemoteManager(this);
        final ClazzManager clazzManager = ClazzManager.getInstance();
        final ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
        final ClazzTeacherManager clazzTeacherManager = ClazzTeacherManager.getInstance();

        exec(new Runnable() {
            @Override
            public void run() {
                pChildrenRemoteManager.setCallback(new HelperInnerCallback<Clazz>() {
                    @Override
                    public void call(Clazz clazz) {
                        clazzManager.createOrUpdateCascadeDeprecated(clazz);
                        clazzTeacherManager.createByClazzWithTeachers(clazz);
                        clazzStudentManager.createByClazzWithStudents(clazz.getId(), clazz.getStudents());
                        ClazzStatusHelper.this.dispatch(clazz);
                    }
                });
                pChildrenRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError error) {
                        Clazz clazz = clazzManager.queryForId(clazzId);
                        ClazzStatusHelper.this.dispatch(clazz);
                    }
                });
                pChildrenRemoteManager.getClazzByPassportIdByClazzId(passportId, clazzId);
            }
        });
    }

    public void getMoreClazzStatus(final Student student, final ClazzStatus clazzStatus) {
        getMoreClazzStatus(student, clazzStatus, null);
    }

    /**
     * Pages back through one status type; a null type pages through all statuses.
     */
    public void getMoreClazzStatus(final Student student, final ClazzStatus clazzStatus, String statusType) {
        // Unlike the other fetchers, this overload does not use exec: it sets the callback and
        // starts the request on the calling thread.
        final ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);
        final ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
        parentRemoteManager.setCallback(new HelperInnerCallback<ClazzWithStatus>() {
            @Override
            public void call(final ClazzWithStatus clazzWithStatus) {
                List<ClazzStatus> filteredClazzStatuses = clazzStatusManager.filterClazzStatusWithEmptyObject(clazzWithStatus.getClazzStatuses());
                clazzWithStatus.setClazzStatuses(filteredClazzStatuses);
                // Dispatch comes before preparing and saving, so listeners receive the filtered
                // page itself rather than a database re-read.
                ClazzStatusHelper.this.dispatch(clazzWithStatus);
                clazzWithStatus.preparedToInsertDB(student);
                clazzStatusManager.createOrUpdateListCascade(filteredClazzStatuses);
            }
        });
        if (statusType == null) {
            parentRemoteManager.getMoreClazzStatus(student.getPassportId(), clazzStatus);
        } else {
            // With a type, the usual older-page request object is built, extended with a
            // status_type query parameter and sent through dispatchRemoteWithRequestObject; the
            // callback above handles the response in both branches.
            parentRemoteManager.dispatchRemoteWithRequestObject(parentRemoteManager
                    .createRequestObject2GetMoreClazzStatus(student.getPassportId(), clazzStatus)
                    .queryParam("status_type", statusType));
        }
    }

    /**
     * The first page of one status type (all types when null). The statuses are stored, then
     * dispatched as received.
     */
    public void getClazzStatuses(final Student student, final String statusType) {
        final ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);
        final ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
        exec(new Runnable() {
            @Override
            public void run() {
                parentRemoteManager.setCallback(new HelperInnerCallback<ClazzWithStatus>() {
                    @Override
                    public void call(ClazzWithStatus clazzWithStatus) {
                        List<ClazzStatus> filteredClazzStatuses = clazzStatusManager.filterClazzStatusWithEmptyObject(clazzWithStatus.getClazzStatuses());
                        clazzWithStatus.setClazzStatuses(filteredClazzStatuses);
                        clazzWithStatus.preparedToInsertDB(student);
                        clazzStatusManager.createOrUpdateListCascade(filteredClazzStatuses);
                        ClazzStatusHelper.this.dispatch(clazzWithStatus);
                    }
                });
                // Passes the String type, so the overload keyed by status type is chosen rather
                // than the one anchored on a ClazzStatus.
                parentRemoteManager.getClazzWithStatusesByPassportId(student.getPassportId(), statusType);
            }
        });
    }

    /**
     * Number of statuses of one type (all types when null) newer than the latest one stored.
     */
    public void getNewAmountWithStatusType(final Student student, final String statusType) {
        // No callback is set here; the request object built from the passport id and type is sent
        // straight through the remote manager created with this helper.
        exec(new Runnable() {
            @Override
            public void run() {
                ClazzStatusRemoteManager remoteManager = new ClazzStatusRemoteManager(ClazzStatusHelper.this);
                remoteManager.dispatchRemoteWithRequestObject(remoteManager.requestNewAmountByStatusType(student.getPassportId(), statusType));
            }
        });
    }

    /**
     * Teacher-side fetch for one class. The callback stores the response under the class id,
     * re-reads every status of that class and dispatches the list along with the boundary entries.
     */
    public void getTeacherClazzStatuses(final ClazzStatusParam clazzStatusParam) {
        exec(new Runnable() {
            @Override
            public void run() {
                final ClazzStatusRemoteManager clazzStatusRemoteManager = new ClazzStatusRemoteManager(ClazzStatusHelper.this);
                clazzStatusRemoteManager.setCallback(new HelperInnerCallback<ClazzWithStatus>() {
                    @Override
                    public void call(ClazzWithStatus clazzWithStatus) {
                        ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
                        clazzStatusManager.storeClazzWithStatuses(clazzStatusParam.getClazzId(), clazzWithStatus);

                        List<ClazzStatus> displayClazzStatues = clazzStatusManager.getClazzStatusesByClazzId(clazzStatusParam.getClazzId());
                        // Drafts are removed only from the list used to pick the boundary entries;
                        // the dispatched display list still contains them.
                        List<ClazzStatus> clazzStatusesForIncreasingFetch = clazzStatusManager.filterDraftClazzRecordStatus(displayClazzStatues);
                        List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatusesForIncreasingFetch);
                        dispatchClazzStatuses(displayClazzStatues, sortedClazzStatus);
                    }
                });
                clazzStatusRemoteManager.getClazzStatusForTeacher(clazzStatusParam);
            }
        });
    }

    /**
     * Network-free counterpart of the parent fetch: reads all stored statuses for the passport id
     * and dispatches them with the first and last entries of the sorted copy.
     */
    public void getLocalClazzStatuses(final Student student) {
        exec(new Runnable() {
            @Override
            public void run() {

                ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
                List<ClazzStatus> clazzStatuses = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
                List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatuses);
                dispatchClazzStatuses(clazzStatuses, sortedClazzStatus);
            }
        });
    }

    /**
     * Reads the student's stored statuses and dispatches what ClazzStatus.inflateStatusByStartTime
     * builds from them and startTime.
     */
    public void getParentLocalClazzStatus(final Student student, final String startTime) {
        exec(new Runnable() {
            @Override
            public void run() {

                ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
                List<ClazzStatus> clazzStatuses = clazzStatusManager.getClazzStatusesByPid(student.getPassportId());
                clazzStatusManager.sortByUpdateDateTime(clazzStatuses);
                ClazzStatusHelper.this.dispatch(ClazzStatus.inflateStatusByStartTime(clazzStatuses, startTime));
            }
        });
    }

    public void getLocalClazzStatuses(final String clazzId) {
        exec(new Runnable() {
            @Override
            public void run() {
                ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
                List<ClazzStatus> displayClazzStatues = clazzStatusManager.getClazzStatusesByClazzId(clazzId);
                List<ClazzStatus> clazzStatusesForIncreasingFetch = clazzStatusManager.filterDraftClazzRecordStatus(displayClazzStatues);

                List<ClazzStatus> sortedClazzStatus = clazzStatusManager.sortByUpdateDateTime(clazzStatusesForIncreasingFetch);
                dispatchClazzStatuses(displayClazzStatues, sortedClazzStatus);
            }
        });
    }

    /**
     * Builds each student's reference status from the database inside exec, then sends one request
     * with all of them to ask for new-status counts.
     */
    public void getNewAmount(final List<Student> students) {
        exec(new Runnable() {
            @Override
            public void run() {
                Map<String, Map<String, String>> params = prepareArgsForAmount(students);
                ClazzStatusRemoteManager remoteManager = new ClazzStatusRemoteManager(ClazzStatusHelper.this);
                remoteManager.getNewAmount(params);
            }
        });
    }

    //构建比较班级内容更新参数，以学生id为键：{"last_status_id":..., "last_update_time":...}
    private Map<String, Map<String, String>> prepareArgsForAmount(List<Student> students) {
        // Keyed by student id, so two students with the same id leave only the later one's data in
        // the map.
        Map<String, Map<String, String>> params = Maps.newHashMap();
        ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
        for (Student student : students) {
            List<ClazzStatus> clazzStatuses = clazzStatusManager.getClazzStatusFromDB(student);
            clazzStatuses = clazzStatusManager.sortByUpdateDateTime(clazzStatuses);

            ClazzStatus lastClazzStatus ;

            // A student with no stored statuses gets the mockEmptyClazzStatus placeholder, so the
            // map still has an entry for that student, with a last_update_time of 1970-01-01
            // 00:00:00. Otherwise element 0 of the sorted list is used.
            if (CollectionUtils.isEmpty(clazzStatuses)) {
                lastClazzStatus = mockEmptyClazzStatus();
            } else {
                lastClazzStatus = clazzStatuses.get(0);
            }

            Map<String, String> statusData = Maps.newHashMap();
            statusData.put("last_status_id", lastClazzStatus.getOriginalId());
            statusData.put("last_update_time", lastClazzStatus.getUpdatedAt());
            params.put(student.getId(), statusData);
        }

        return params;
    }

    /**
     * Only prepareArgsForAmount uses this placeholder, pairing the default id with the epoch time
     * as its update date.
     */
    private ClazzStatus mockEmptyClazzStatus() {
        ClazzStatus mockClazzStatus = new ClazzStatus();
        mockClazzStatus.setId(DEFAULT_STATUS_ID);
        mockClazzStatus.setUpdatedAt("1970-01-01 00:00:00");
        return mockClazzStatus;
    }

    private void dispatchClazzStatuses(List<ClazzStatus> displayClazzStatues) {
        dispatch(displayClazzStatues);
    }

    /**
     * Dispatches the display list together with the first and last entries of the sorted list. For
     * example, sorted [a, b, c] sends a and c, and sorted [a] sends a twice. When the sorted list
     * is empty, both boundary values are sent as null.
     */
    private void dispatchClazzStatuses(List<ClazzStatus> displayClazzStatues, List<ClazzStatus> sortedClazzStatus) {
        ClazzStatus topStatus = null;
        ClazzStatus lastStatus = null;
        if (CollectionUtils.isEmpty(sortedClazzStatus)) {
            dispatch(displayClazzStatues, topStatus, lastStatus);
        } else {
            dispatch(displayClazzStatues, sortedClazzStatus.get(0), sortedClazzStatus.get(sortedClazzStatus.size() - 1));
        }
    }
}
