/*
 * Runs homework requests for teacher and parent screens and keeps a local copy of what comes back.
 * Most public methods build a fresh HomeworkRemoteManager (or ClazzRemoteManager) bound to this
 * helper, register a success callback and sometimes an error callback, and start the request,
 * usually inside exec. Success callbacks reshape the reply by sorting package groups, stamping
 * passport or group-result ids and completing comments, then write it through the singleton local
 * managers and pass it to dispatch. Error callbacks for the class homework list and for fans
 * dispatch locally stored data instead. Requests needing no post-processing are built by static
 * HomeworkRemoteManager factories and handed to dispatchRemoteEvent.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.FanManager;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.ext.app.data.local.HomeworkExtendUnitResultManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageResultManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.remote.ClazzRemoteManager;
import com.alvivel.axt.ext.app.data.remote.HomeworkRemoteManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Fan;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.dto.DataToAssignHomeworkForRemote;
import com.alvivel.axt.model.dto.HomeworkPackagesDTO;
import com.alvivel.axt.model.dto.HomeworkWithMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkHelper extends BaseHelper<HomeWork> {

    /**
     * Default links value used by the three-argument getClazzHomeworkById; it is sent unchanged as
     * one comma-separated string, so adding or removing a name changes what the teacher homework
     * request asks for.
     */
    public static final String TEACHER_GET_HOMEWORK_ALL_LINKS =
            "students,courses,homework_units,homework_package_groups,homework_packages,homework_results,homework_package_group_results,homework_package_results,fav_resources";


    /**
     * Loads one page of a class's homework for a teacher; maxId, sinceId and before are passed
     * through to the remote call as paging bounds.
     */
    public void getClazzHomeworks(final String clazzId, final String maxId, final String sinceId,
            final String before) {
        exec(new Runnable() {
            @Override
            public void run() {
                final HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<List<HomeWork>>() {
                    @Override
                    public void call(List<HomeWork> homeWorks) {
                        // The null/empty guard lets an empty page reach dispatch and the local
                        // save without touching any element.
                        if (CollectionUtils.isNotEmpty(homeWorks)) {
                            for (HomeWork homeWork : homeWorks) {
                                homeWork.sortHomeworkPackageGroupsByPosition();
                            }
                        }
                        // The list is dispatched before it is written locally, so listeners get
                        // the sorted list even while the cascade save is still running in this
                        // callback.
                        dispatch(homeWorks);
                        HomeWorkManager.getInstance().createOrUpdateListCascade(homeWorks);
                    }
                });
                homeworkRemoteManager.setErrorCallBack(
                        new HelperInnerCallback<HelperError>() {
                            @Override
                            public void call(HelperError helperError) {
                                // On failure the cached list is used only for the first page: with
                                // maxId empty, for example, the stored homework of clazzId is
                                // dispatched, while with maxId set to a page cursor, null is
                                // dispatched because a cached list cannot stand in for a later
                                // page.
                                List<HomeWork> homeWorks = null;
                                if (Validator.isEmpty(maxId)) {
                                    homeWorks = HomeWorkManager.getInstance().getHomeworkListInClazz(clazzId);
                                }
                                dispatch(homeWorks);
                            }
                        });
                homeworkRemoteManager.getHomeworkListForTeacher(clazzId, maxId, sinceId, before);
            }
        });
    }

    /**
     * Shortcut that requests the homework with every link in TEACHER_GET_HOMEWORK_ALL_LINKS.
     */
    public void getClazzHomeworkById(final String clazzId, final String homeworkId,
            final String packageGroupId) {
        getClazzHomeworkById(clazzId, homeworkId, packageGroupId, TEACHER_GET_HOMEWORK_ALL_LINKS);
    }


    public void getClazzHomeworkById(final String clazzId, final String homeworkId,
            final String packageGroupId, final String links) {
        // The remote manager is created on the calling thread and captured by the Runnable; only
        // the callback registration and the request run inside exec.
        final HomeworkRemoteManager homeworkRemoteManager = new HomeworkRemoteManager(this);
        exec(new Runnable() {
            @Override
            public void run() {
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeWork>() {
                    @Override
                    public void call(HomeWork homeWork) {
                        // The homework is saved before its groups, packages and extend units are
                        // re-sorted, so the sorting steps below act on the object that is
                        // dispatched, after the save call has run.
                        HomeWorkManager.getInstance().createOrUpdateCascade(homeWork);
                        homeWork.sortHomeworkPackageGroupAndPackage();
                        // Replaces the extend-unit list with the sorted copy returned by
                        // getSortedExtendUnits, so listeners see the units in that order.
                        homeWork.setHomeworkExtendUnits(homeWork.getSortedExtendUnits());
                        dispatch(homeWork);
                    }
                });
                homeworkRemoteManager
                        .teacherGetHomeworkByClazzIdByHomeworkId(clazzId, homeworkId, packageGroupId,
                                links);
            }
        });
    }

    /**
     * Sends the teacher's score of a subjective package. The reply carries the stored result and
     * whether another teacher had scored it first (its score differs from the one sent).
     */
    public void giveMarkForSubjectiveItem(final String clazzId, final String homeworkId,
            final String homeworkResultId, final String homeworkPackageGroupResultId,
            final HomeworkPackageResult homeworkPackageResult) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager = new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult result) {
                        // A null score in the reply counts as not marked by others; for example,
                        // sending 8.0 and getting back 9.0 gives true, while getting back 8.0 or
                        // null gives false.
                        boolean markedByOthers = result.getScore() != null
                                && !result.getScore().equals(homeworkPackageResult.getScore());
                        dispatch(result, markedByOthers);
                    }
                });
                homeworkRemoteManager.giveMarkForSubjectiveItem(clazzId, homeworkId, homeworkResultId,
                        homeworkPackageGroupResultId, homeworkPackageResult);
            }
        });
    }

    /**
     * Unlike the methods wrapped in exec, this one registers its callback and starts the request
     * directly on the calling thread.
     */
    public void getParentHomeworkAllRelated(String homeworkId, final String clazzId,
            final String passportId) {
        final HomeWorkManager homeWorkManager = HomeWorkManager.getInstance();
        final HomeworkRemoteManager homeworkRemoteManager = new HomeworkRemoteManager(this);

        homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeWork>() {
            @Override
            public void call(HomeWork homeWork) {

                // Only the first entry of the homework's own results receives passportId, and this
                // happens before the cascade save so the stored result carries it; an empty or
                // null result list skips the stamping.
                if (CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
                    homeWork.getMyHomeWorkResults().get(0).setPassportId(passportId);
                }
                homeWorkManager.createOrUpdateCascade(homeWork);
                // Groups are sorted after saving, so only the dispatched object depends on this
                // order.
                homeWork.sortHomeworkPackageGroupsByPosition();
                dispatch(homeWork);
            }
        });

        homeworkRemoteManager.getParentHomeworkAllRelated(homeworkId, clazzId, passportId);

    }

    /**
     * Fetches up to limit of a student's most recent homework for a teacher.
     */
    public void getStudentLatestHomework(final String clazzId, final String studentId,
            final int limit) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<List<HomeWork>>() {
                    @Override
                    public void call(List<HomeWork> homeWorks) {
                        // Here the list is saved first and sorted afterwards, the reverse of
                        // getClazzHomeworks, so the stored copy is written before the groups are
                        // re-sorted.
                        HomeWorkManager.getInstance().createOrUpdateListCascade(homeWorks);
                        if (CollectionUtils.isNotEmpty(homeWorks)) {
                            for (HomeWork homeWork : homeWorks) {
                                homeWork.sortHomeworkPackageGroupsByPosition();
                            }
                        }

                        dispatch(homeWorks);
                    }
                });
                homeworkRemoteManager.getChildLatestHomeworkForTeacher(clazzId, studentId, limit);
            }
        });
    }

    /**
     * Parent-side list of a student's latest homework, paged by nextId; the list is dispatched as
     * received, without sorting package groups, and then saved.
     */
    public void getParentStudentLatestHomeworks(final String clazzId, final String studentId, final String nextId) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<List<HomeWork>>() {
                    @Override
                    public void call(List<HomeWork> homeWorks) {
                        dispatch(homeWorks);
                        HomeWorkManager.getInstance().createOrUpdateListCascade(homeWorks);
                    }
                });
                homeworkRemoteManager.getParentStudentLatestHomeworks(clazzId, studentId, nextId);
            }
        });

    }

    /**
     * The request object comes from a static factory that takes the homework, the groups to assign
     * it to and the no-homework-this-week flag; dispatchRemoteEvent sends it, and no local save
     * happens here.
     */
    public void createHomework(final HomeWork homeWork,
            final List<DataToAssignHomeworkForRemote> zoomGroups, boolean isNoHomeworkThisWeek) {
        dispatchRemoteEvent(HomeworkRemoteManager.createHomework(homeWork, zoomGroups, isNoHomeworkThisWeek));
    }

    /**
     * Sends the reminder without registering a callback in this method, so nothing here updates
     * local data or dispatches a result.
     */
    public void remindAllStudent(String clazzId, String homeworkId) {
        final HomeworkRemoteManager homeworkRemoteManager =
                new HomeworkRemoteManager(this);
        homeworkRemoteManager.remindAllStudents(clazzId, homeworkId);
    }

    /**
     * Variant that also clears the local remind flag once the server accepts the reminder.
     */
    public void remindAllStudent(String clazzId, final HomeWork homeWork) {
        final HomeworkRemoteManager homeworkRemoteManager =
                new HomeworkRemoteManager(this);
        homeworkRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                // needRemind is cleared only in the success callback, so a failed request leaves
                // the stored homework still marked as needing a reminder.
                homeWork.setNeedRemind(false);
                HomeWorkManager.getInstance().createOrUpdate(homeWork);
                dispatch(dataMap);
            }
        });
        homeworkRemoteManager.remindAllStudents(clazzId, homeWork.getId());
    }

    /**
     * Loads the fans of one package-group result, falling back to locally stored fans if the
     * request fails.
     */
    public void getFans(final String clazzId, final String homeworkId,
            final String homeworkResultId,
            final String homeworkPackageGroupResultId, final String studentId) {
        exec(new Runnable() {
            @Override
            public void run() {
                ClazzRemoteManager clazzRemoteManager = new ClazzRemoteManager(HomeworkHelper.this);
                clazzRemoteManager.setCallback(new HelperInnerCallback<List<Fan>>() {
                    @Override
                    public void call(List<Fan> fans) {
                        // Each fan is stamped with studentId and the group-result id before
                        // saving; the error fallback below looks fans up by that same group-result
                        // id, so without this stamping the cached query would not find them.
                        for (Fan fan : fans) {
                            fan.setRelatedPassportId(studentId);
                            fan.setHomeworkPackageGroupResultId(homeworkPackageGroupResultId);
                        }
                        FanManager.getInstance().createOrUpdateList(fans);
                        dispatch(fans);
                    }
                });
                clazzRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError helperError) {
                        // The fallback dispatches whatever is stored for
                        // homeworkPackageGroupResultId, which is an empty result only when no
                        // earlier successful call saved fans for it.
                        dispatch(FanManager.getInstance()
                                .queryFansByHomeworkPackageGroupResultId(
                                        homeworkPackageGroupResultId));
                    }
                });

                clazzRemoteManager
                        .getFans(clazzId, homeworkId, homeworkResultId, homeworkPackageGroupResultId);
            }
        });
    }

    /**
     * Teacher view of a single package result; only its comments are written locally, and the
     * result itself is dispatched without being stored here.
     */
    public void getHomeworkPackageResultForTeacher(final String clazzId,
            final String homeworkId,
            final String homeworkResultId, final String homeworkPackageGroupResultId,
            final String homeworkPackageResultId) {

        exec(new Runnable() {
            @Override
            public void run() {

                HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(final HomeworkPackageResult homeworkPackageResult) {
                        // Comments are completed and saved only when the reply has any; an empty
                        // or null comment list skips the local write but still dispatches the
                        // result.
                        if (CollectionUtils.isNotEmpty(homeworkPackageResult.getComments())) {
                            CommentManager commentManager = CommentManager.getInstance();
                            // Completion fills in clazzId and the package-result id, passes null
                            // where the parent variant passes studentId, and marks each comment
                            // "synced" before saving.
                            List<Comment> comments = commentManager
                                    .completeHomeworkPackageResultComments(
                                            homeworkPackageResult.getComments(),
                                            clazzId,
                                            homeworkPackageResultId,
                                            null, "synced");
                            commentManager.createOrUpdateList(comments);
                        }
                        dispatch(homeworkPackageResult);
                    }
                });
                homeworkRemoteManager.getHomeworkPackageResultForTeacher(clazzId, homeworkId,
                        homeworkResultId, homeworkPackageGroupResultId, homeworkPackageResultId);
            }
        });
    }

    /**
     * Parent view of a single package result; unlike the teacher variant it stores the result as
     * well as its comments, and isSubjectivePackage is passed both to the request and to the
     * cascade save.
     */
    public void getHomeworkPackageResultForParent(final String studentId,
            final String clazzId,
            final String homeworkId, final String homeworkResultId,
            final String homeworkPackageGroupResultId,
            final String homeworkPackageResultId, final boolean isSubjectivePackage) {

        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult homeworkPackageResult) {
                        // Comment completion here is not guarded by an emptiness check, and it
                        // uses studentId as the student argument.
                        CommentManager commentManager = CommentManager.getInstance();
                        List<Comment> comments = commentManager
                                .completeHomeworkPackageResultComments(
                                        homeworkPackageResult.getComments(), clazzId,
                                        homeworkPackageResultId, studentId, "synced");
                        commentManager.createOrUpdateList(comments);
                        HomeworkPackageResultManager.getInstance()
                                .createOrUpdateCascade(homeworkPackageResult, isSubjectivePackage);
                        dispatch(homeworkPackageResult);
                    }
                });
                homeworkRemoteManager
                        .getHomeworkPackageResultForParent(studentId, clazzId, homeworkId,
                                homeworkResultId, homeworkPackageGroupResultId,
                                homeworkPackageResultId, isSubjectivePackage);
            }
        });
    }

    /**
     * Fetches the top package results for a group result, up to limit, and replaces the stored top
     * results for that group with them.
     */
    public void getHomeworkTopResults(final String studentId, final String clazzId,
            final String homeworkId,
            final String homeworkResultId, final String homeworkPackageGroupResultId,
            final String homeworkPackageResultId, final Integer limit) {

        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager
                        .setCallback(new HelperInnerCallback<List<HomeworkPackageResult>>() {
                            @Override
                            public void call(List<HomeworkPackageResult> homeworkPackageResults) {
                                // An empty or null reply skips the delete and save, so previously
                                // stored top results for the group remain, while the empty or null
                                // list is still dispatched.
                                if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
                                    StudentManager studentManager = StudentManager.getInstance();
                                    HomeworkPackageResultManager manager =
                                            HomeworkPackageResultManager
                                                    .getInstance();
                                    for (HomeworkPackageResult result : homeworkPackageResults) {
                                        // Each entry is flagged as a top result and tied to
                                        // homeworkPackageGroupResultId so deleteOldTopResult can
                                        // find it on the next refresh.
                                        result.setTopResult(true);
                                        result.setHomeworkPackageGroupResultId(
                                                homeworkPackageGroupResultId);
                                        // Students attached to a result are saved separately;
                                        // results without a student are kept but add no student
                                        // record.
                                        if (result.getStudent() != null) {
                                            studentManager.createOrUpdate(result.getStudent());
                                        }
                                    }
                                    // Old top results are removed before the new list is written;
                                    // for example, if the stored top three were A, B, C and the
                                    // reply is B, D, only B and D remain stored afterwards.
                                    manager.deleteOldTopResult(homeworkPackageGroupResultId);
                                    manager.createOrUpdateList(homeworkPackageResults);
                                }
                                dispatch(homeworkPackageResults);
                            }
                        });
                homeworkRemoteManager
                        .getHomeworkTopResults(studentId, clazzId, homeworkId, homeworkResultId,
                                homeworkPackageGroupResultId,
                                homeworkPackageResultId, limit);

            }
        });
    }

    /**
     * Chooses the web-URL request by client type: the parent client sends passportId, and the
     * teacher request is built without it.
     */
    public void getWebURL(String passportId, String clazzId, String homeworkId, String packageId) {
        if (AxtApplication.isParentClient()) {
            dispatchRemoteEvent(
                    HomeworkRemoteManager.getParentWebUrl(passportId, clazzId, homeworkId,
                            packageId));
        } else {
            dispatchRemoteEvent(
                    HomeworkRemoteManager.getTeacherWebUrl(clazzId, homeworkId, packageId));
        }
    }

    /**
     * Fetches a student's package result after an exercise is finished and stores it locally.
     */
    public void getPackageResultAfterFinishingExercise(final String studentId,
            final String clazzId,
            final String homeworkId,
            final String packageId, final boolean isSubjective) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager remoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                remoteManager.setCallback(new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult homeworkPackageResult) {
                        // The reply is stamped with the student's passport id and the package id
                        // before the cascade save, so the stored result links to both.
                        homeworkPackageResult.setPassportId(studentId);
                        homeworkPackageResult.setHomeworkPackageId(packageId);
                        HomeworkPackageResultManager.getInstance()
                                .createOrUpdateCascade(homeworkPackageResult, isSubjective);
                        dispatch(homeworkPackageResult);
                    }
                });
                remoteManager.getPackageResultAfterFinishingExercise(studentId, clazzId, homeworkId,
                        packageId, isSubjective);
            }
        });
    }


    /**
     * Builds the completed-students request from the passport, class and homework ids and hands it
     * to dispatchRemoteEvent with no local storage.
     */
    public void getCompleteStudents(String passportId, String clazzId, String homeworkId) {
        dispatchRemoteEvent(
                HomeworkRemoteManager.getCompleteStudentsUrl(passportId, clazzId, homeworkId));
    }

    /**
     * Loads a package result with its exercises; isNeedLinkExercise is used both in the request
     * and in the cascade save.
     */
    public void getExercisesByPackageResultId(final String clazzId, final String packageResultId,
            final boolean isNeedLinkExercise) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager remoteManager = new HomeworkRemoteManager(HomeworkHelper.this);
                remoteManager.setCallback(new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult homeworkPackageResult) {
                        HomeworkPackageResultManager manager = HomeworkPackageResultManager
                                .getInstance();
                        manager.createOrUpdateCascade(homeworkPackageResult, isNeedLinkExercise);
                        // Only when exercises were not requested as links does queryCascade run on
                        // the result after saving, before the comments are completed and the
                        // result is dispatched.
                        if (!isNeedLinkExercise) {
                            manager.queryCascade(homeworkPackageResult, false);
                        }
                        CommentManager commentManager = CommentManager.getInstance();
                        // Comment completion has no emptiness check here, and it passes null as
                        // the student argument, as the teacher variant does.
                        List<Comment> exercisesComments = commentManager
                                .completeHomeworkPackageResultComments(
                                        homeworkPackageResult.getComments(), clazzId, packageResultId,
                                        null, "synced");
                        commentManager.createOrUpdateList(exercisesComments);
                        dispatch(homeworkPackageResult);
                    }
                });
                remoteManager
                        .getExercisesByPackageResultId(clazzId, packageResultId,
                                isNeedLinkExercise);
            }
        });
    }


    /**
     * Submits scores for several package results of one homework result and stores the result the
     * server returns.
     */
    public void markHomeworkPackage(final String clazzId, final String homeworkResultId,
            final List<HomeworkPackageResult> homeworkPackageResults) {
        exec(new Runnable() {
            @Override
            public void run() {
                // Builds a two-level map from package-result id to exercise-result id to score;
                // for example, package p1 with exercises e1 scored 2.0 and e2 scored 0.0 gives
                // {p1: {e1: 2.0, e2: 0.0}}.
                Map<String, Map<String, Float>> packagesResult = new HashMap<String, Map<String, Float>>();
                // A null or empty list still sends an empty outer map to markingPackage.
                if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
                    for (HomeworkPackageResult homeworkPackageResult : homeworkPackageResults) {
                        Map<String, Float> exerciseResults = new HashMap<String, Float>();
                        setExerciseResultMap(exerciseResults, homeworkPackageResult);
                        // If two package results share an id, the later one's exercise map
                        // replaces the earlier one, because HashMap.put overwrites.
                        packagesResult.put(homeworkPackageResult.getId(), exerciseResults);
                    }
                }

                HomeworkRemoteManager remoteManager = new HomeworkRemoteManager(HomeworkHelper.this);
                remoteManager.setCallback(new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult homeworkPackageResult) {
                        HomeworkPackageResultManager.getInstance()
                                .createOrUpdateCascade(homeworkPackageResult, false);
                        dispatch(homeworkPackageResult);
                    }
                });
                remoteManager.markingPackage(clazzId, homeworkResultId, packagesResult);
            }
        });
    }

    /**
     * Fills the given map in place and returns that same map; a package result with no exercise
     * results leaves the map empty.
     */
    private Map<String, Float> setExerciseResultMap(Map<String, Float> exerciseResults,
            HomeworkPackageResult homeworkPackageResult) {
        if (CollectionUtils.isNotEmpty(homeworkPackageResult.getHomeworkExerciseResults())) {
            for (HomeworkExerciseResult exerciseResult : homeworkPackageResult
                    .getHomeworkExerciseResults()) {
                // Scores are stored as they are, so a null score becomes a null value in the map,
                // and a repeated exercise id keeps the last score seen.
                exerciseResults.put(exerciseResult.getId(), exerciseResult.getScore());
            }
        }
        return exerciseResults;
    }

    /**
     * Loads one child's package details for a homework and stores the packages.
     */
    public void getSpecifiedChildHomeworkDetail(final String clazzId, final String homeworkId,
            final String studentId, final boolean isNeedLinkExercise) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager = new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeworkPackagesDTO>() {
                    @Override
                    public void call(HomeworkPackagesDTO homeworkPackagesDTO) {
                        HomeworkPackageManager manager = HomeworkPackageManager.getInstance();
                        // Only the package list is taken from the DTO; that list, not the DTO, is
                        // what gets saved and dispatched.
                        List<HomeworkPackage> packages = homeworkPackagesDTO.getHomeworkPackages();
                        manager.createOrUpdateListCascade(packages);
                        dispatch(packages);
                    }
                });
                homeworkRemoteManager.getSpecifiedChildHomeworkDetail(clazzId, homeworkId, studentId,
                        isNeedLinkExercise);

            }
        });
    }

    /**
     * Teacher request for the package status of one class homework.
     */
    public void getClazzHomeworkPackagesStatus(String clazzId, String homeworkId) {
        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager =
                        new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeworkWithMeta>() {
                    @Override
                    public void call(HomeworkWithMeta homeworkWithMeta) {
                        // The homework is unwrapped from HomeworkWithMeta, and only the homework
                        // is saved and dispatched.
                        HomeWork homeWork = homeworkWithMeta.getHomework();
                        HomeWorkManager.getInstance().createOrUpdateCascade(homeWork);
                        // Sorting happens after the save, matching getClazzHomeworkById, so the
                        // dispatched homework has its groups and packages in sorted order.
                        homeWork.sortHomeworkPackageGroupAndPackage();
                        dispatch(homeWork);
                    }
                });
                homeworkRemoteManager.teacherGetClazzHomeworkPackageStatus(clazzId, homeworkId);
            }
        });
    }

    /**
     * Deletes an unpublished homework on the server and, only after that succeeds, removes the
     * local copy.
     */
    public void deleteUnPublishedHomework(String clazzIs, final String homeworkId) {
        dispatchRemoteEvent(
                HomeworkRemoteManager.deleteUnPublishHomeworkById(clazzIs, homeworkId),
                new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // Both the homework row and its "Homework" class-status entry are removed,
                        // so a later read of that class's status does not find an entry for the
                        // deleted homework.
                        HomeWorkManager.getInstance().deleteById(homeworkId);
                        ClazzStatusManager.getInstance().deleteClazzStatus("Homework", homeworkId);
                        dispatch(dataMap);
                    }
                });
    }

    /**
     * Loads one extend-unit result and stores it along with its comments.
     */
    public void getExtendUnitResultById(final String clazzId, final String homeworkExtendUnitResultId) {

        exec(new Runnable() {
            @Override
            public void run() {
                HomeworkRemoteManager homeworkRemoteManager = new HomeworkRemoteManager(HomeworkHelper.this);
                homeworkRemoteManager.setCallback(new HelperInnerCallback<HomeworkExtendUnitResult>() {
                    @Override
                    public void call(HomeworkExtendUnitResult homeworkExtendUnitResult) {

                        HomeworkExtendUnitResultManager.getInstance().createOrUpdate(homeworkExtendUnitResult);
                        // The comments are saved as they arrive in the reply, without the
                        // completeHomeworkPackageResultComments step used for package results.
                        CommentManager.getInstance().createOrUpdateList(homeworkExtendUnitResult.getComments());
                        dispatch(homeworkExtendUnitResult);
                    }
                });
                homeworkRemoteManager.getExtendUnitResultById(clazzId, homeworkExtendUnitResultId);
            }
        });
    }
}
