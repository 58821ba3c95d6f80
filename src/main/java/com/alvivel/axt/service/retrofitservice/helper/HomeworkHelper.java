/*
 * Wraps the homework API calls used by teacher and parent clients. Each public method builds an
 * include string or a request body and hands the call to sendRequest from AxtBaseHelper. Where a
 * success callback is given, the callback first writes the response into the local managers
 * (homework, package results, comments, clazz status). It then passes the saved or reshaped object
 * to dispatch. Methods without a callback leave the response to sendRequest's own handling.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.ext.app.data.local.HomeworkExtendUnitResultManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageResultManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.dto.DataToAssignHomeworkForRemote;
import com.alvivel.axt.model.dto.HomeworkPackagesDTO;
import com.alvivel.axt.model.dto.HomeworkWithMeta;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkHelper extends AxtBaseHelper {

    /**
     * Comma-separated list of related resources to include when a parent fetches a homework, so
     * one response carries units, packages, exercises, results, rank infos and comments.
     */
    private static final String ALL_RELATED_KEY =
            "course_units,package_groups,packages,exercises,my_homework_results,"
                    + "homework_package_group_results,homework_extend_unit_results,"
                    + "homework_package_results,homework_exercise_results,rank_infos,comments";

    /**
     * Public comma-separated list of link names for teacher homework fetches, covering students,
     * courses, units, package groups, packages, results and favourite resources.
     */
    public static final String TEACHER_GET_HOMEWORK_ALL_LINKS = "students,courses,homework_units,homework_package_groups,homework_packages,homework_results,homework_package_group_results,homework_package_results,fav_resources";

    public void getClazzHomeworkById(
            String clazzId,
            String id,
            String packageGroupId,
            String includeString) {
        sendRequest(
                getApiService().teacherGetClazzHomework("~", clazzId, id, packageGroupId, includeString),
                        /*success*/
                        new HelperInnerCallback<HomeWork>() {
                            @Override
                            public void call(HomeWork homeWork) {
                                // The cascade save runs on the homework as received; the sorting
                                // below happens afterwards on the same in-memory object, so the
                                // dispatched homework is the sorted one.
                                HomeWorkManager.getInstance().createOrUpdateCascade(homeWork);
                                homeWork.sortHomeworkPackageGroupAndPackage();
                                // Replaces the extend-unit list with its sorted copy so receivers
                                // get the units in order.
                                homeWork.setHomeworkExtendUnits(homeWork.getSortedExtendUnits());
                                dispatch(homeWork);
                            }
                        }

        );
    }


    /*
      获取作业结果 包括exercise
    */
    public void getParentHomeworkAllRelated(String homeworkId, String clazzId,
            final String passportId) {
        sendRequest(getApiService().parentGetHomeworkWithRelated("~",
                passportId, clazzId, homeworkId, ALL_RELATED_KEY), new HelperInnerCallback<HomeWork>() {

            @Override
            public void call(HomeWork homeWork) {
                // The request is made for one passport, so only the first result is stamped with
                // that passport id before saving. An empty or missing result list skips the stamp.
                if (CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
                    homeWork.getMyHomeWorkResults().get(0).setPassportId(passportId);
                }
                HomeWorkManager.getInstance().createOrUpdateCascade(homeWork);
                homeWork.sortHomeworkPackageGroupsByPosition();
                dispatch(homeWork);
            }
        });
    }

    /*
       发布作业接口
     */
    public void createHomeworks(HomeWork homeWork, List<DataToAssignHomeworkForRemote> dataToAssignHomeworks, boolean isNoHomeworkThisWeek) {
        // Body sent to the server: "homework_data" only when the list is non-null, while
        // "published_at" and "no_homework" are always present, e.g. {published_at: <value>,
        // no_homework: true} when there is no homework this week and no data.
        Map<String, Object> map = new HashMap<>();
        if (dataToAssignHomeworks != null) {
            map.put("homework_data", dataToAssignHomeworks);
        }
        map.put("published_at", homeWork.getPublishedAt());
        map.put("no_homework", isNoHomeworkThisWeek);
        sendRequest(getApiService().createHomeworks("~", homeWork.getClazzId(), map));
    }

    public void remindAllStudents(String clazzId, String homeworkId) {
        sendRequest(getApiService().remindAllStudents("~", clazzId, homeworkId));
    }

    /**
     * Send notification to remind all students of the clazz about {@code homework},
     * then clear its remind flag locally.
     * @param clazzId id of clazz
     * @param homework homework
     */
    public void remindAllStudents(String clazzId, final HomeWork homework) {
        // Unlike the overload above, this one changes local state. The remind flag is cleared and
        // the homework saved only inside the success callback, so a failed request leaves
        // needRemind as it was.
        sendRequest(getApiService().remindAllStudents("~", clazzId, homework.getId()), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                homework.setNeedRemind(false);
                HomeWorkManager.getInstance().createOrUpdate(homework);
                dispatch(dataMap);
            }
        });
    }

    public void getWebURL(final String passportId, String clazzId, String packageId){
        // The client type picks the endpoint. Teacher clients send clazzId and ignore passportId;
        // parent clients send passportId and ignore clazzId.
        if (AxtApplication.isTeacherClient()){
            sendRequest(getApiService().getTeacherWebUrl("~", clazzId, packageId));
        }else {
            sendRequest(getApiService().getParentWebUrl("~", passportId, packageId));
        }

    }

    /*
   得到单个得 作业包结果 包括其中细节
   */
    public void getExercisesByPackageResultId(
            String clazzId, final String packageResultId, final boolean isNeedLinkExercise) {
        String includeString = "comments,homework_exercise_results";
        // Exercises are added to the include list only when asked for, which also decides how the
        // result is saved and completed below.
        if (isNeedLinkExercise) {
            includeString = "comments,exercises,homework_exercise_results";
        }
        sendRequest(getApiService()
                        .getExercisesByPackageResultId(
                                "~", clazzId, packageResultId, includeString),
                /*success*/
                new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult homeworkPackageResult) {
                        HomeworkPackageResultManager manager =
                                HomeworkPackageResultManager.getInstance();
                        manager.createOrUpdateCascade(homeworkPackageResult, isNeedLinkExercise);
                        // When exercises were not requested, queryCascade is run on the saved
                        // result before it is dispatched; with exercises, the result is dispatched
                        // as received and saved.
                        if (!isNeedLinkExercise) {
                            manager.queryCascade(homeworkPackageResult, false);
                        }

                        CommentManager commentManager = CommentManager.getInstance();
                        // Server comments are completed with the clazz id, the package result id
                        // and the "synced" state before being saved, so they can be found by
                        // package result locally.
                        List<Comment> comments =
                                commentManager.completeHomeworkPackageResultComments(
                                        homeworkPackageResult.getComments(), clazzId,
                                        packageResultId, null, "synced");
                        commentManager.createOrUpdateList(comments);
                        dispatch(homeworkPackageResult);
                    }
                }
        );
    }

    public void markHomeworkPackage(
            String clazzId,
            final String homeworkResultId,
            List<HomeworkPackageResult> homeworkPackageResults) {
        // Builds the marking body {"pkg_results": {packageResultId: {exerciseResultId: score}}}.
        // For example, package result p1 with exercise results e1=3.0 and e2=5.0 becomes
        // {"pkg_results": {"p1": {"e1": 3.0, "e2": 5.0}}}. A null or empty list sends an empty
        // pkg_results map, and a repeated package result id keeps only the last one.
        Map<String, Map<String, Float>> packageResultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
            for (HomeworkPackageResult homeworkPackageResult : homeworkPackageResults) {
                Map<String, Float> exerciseResultMap = new HashMap<>();
                setExerciseResultMap(exerciseResultMap, homeworkPackageResult);
                packageResultMap.put(homeworkPackageResult.getId(), exerciseResultMap);
            }
        }
        Map<String, Map<String, Map<String, Float>>> dataMap = new HashMap<>();
        dataMap.put("pkg_results", packageResultMap);
        sendRequest(getApiService().markingPackage("~", clazzId, homeworkResultId, dataMap),
                /*success*/
                new HelperInnerCallback<HomeworkPackageResult>() {
                    @Override
                    public void call(HomeworkPackageResult homeworkPackageResult) {
                        HomeworkPackageResultManager manager =
                                HomeworkPackageResultManager.getInstance();
                        manager.createOrUpdateCascade(homeworkPackageResult, false);
                        dispatch(homeworkPackageResult);
                    }
                });
    }

    /**
     * Fills the given map in place with one score per exercise result id and returns that same
     * map. A package with no exercise results leaves it empty, and a repeated exercise id keeps
     * the later score.
     */
    private Map<String, Float> setExerciseResultMap(Map<String, Float> exerciseResultMap,
            HomeworkPackageResult homeworkPackageResult) {
        if (CollectionUtils.isNotEmpty(homeworkPackageResult.getHomeworkExerciseResults())) {
            for (HomeworkExerciseResult exerciseResult : homeworkPackageResult
                    .getHomeworkExerciseResults()) {
                exerciseResultMap.put(exerciseResult.getId(), exerciseResult.getScore());
            }
        }
        return exerciseResultMap;
    }

    public void getSpecifiedChildHomeworkDetail(
            String clazzId,
            String homeworkId,
            String passportId,
            final boolean isIncludeExercise) {
        // Without exercises the include string stays null, so only the default package data is
        // requested.
        String includeString = null;
        if (isIncludeExercise) {
            includeString = "packages,exercises";
        }
        sendRequest(getApiService().getSpecifiedChildHomeworkDetail(
                "~", clazzId, homeworkId, passportId, includeString),
                /*success*/
                new HelperInnerCallback<HomeworkPackagesDTO>() {

                    @Override
                    public void call(HomeworkPackagesDTO homeworkPackagesDTO) {
                        HomeworkPackageManager homeworkPackageManager =
                                HomeworkPackageManager.getInstance();

                        // Only the package list is saved and dispatched; the rest of the DTO is
                        // not passed on.
                        List<HomeworkPackage> homeworkPackages = homeworkPackagesDTO.getHomeworkPackages();
                        homeworkPackageManager
                                .createOrUpdateListCascade(homeworkPackages);
                        dispatch(homeworkPackages);
                    }
                });
    }

    public void getClazzHomeworkPackagesStatus(
            String clazzId, String homeworkId) {
        String includeString = "homework_package_infos,homework_package_groups,homework_packages,courses,homework_units";
        sendRequest(getApiService()
                        .getHomeworkWithMeta(
                                "~", clazzId, homeworkId, null, includeString),
                /*success*/
                new HelperInnerCallback<HomeworkWithMeta>() {
                    @Override
                    public void call(HomeworkWithMeta homeworkWithMeta) {
                        // Only the homework inside the meta wrapper is saved, sorted and
                        // dispatched.
                        HomeWork homeWork = homeworkWithMeta.getHomework();
                        HomeWorkManager.getInstance()
                                .createOrUpdateCascade(homeWork);
                        homeWork.sortHomeworkPackageGroupAndPackage();
                        dispatch(homeWork);
                    }
                });
    }

    public void deleteUnPublishedHomework(
            String clazzID, final String homeworkId) {
        sendRequest(getApiService().deleteUnpublishedHomework("~", clazzID, homeworkId),
                /*success*/
                new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // The local homework and its "Homework" clazz status entry are removed
                        // only after the server confirms the delete.
                        HomeWorkManager.getInstance().deleteById(homeworkId);
                        ClazzStatusManager.getInstance()
                                .deleteClazzStatus("Homework", homeworkId);
                        dispatch(dataMap);
                    }
                });
    }

    public void getExtendUnitResultById(
            String clazzId, final String extendUnitResultId) {
        String includeString = "comments";
        sendRequest(getApiService()
                        .getExtendUnitResult(
                                "~", clazzId, extendUnitResultId, includeString),
                /*success*/
                new HelperInnerCallback<HomeworkExtendUnitResult>() {
                    @Override
                    public void call(HomeworkExtendUnitResult homeworkExtendUnitResult) {
                        // The result and its comments are saved through separate managers; unlike
                        // package-result comments, these are stored as received, without
                        // completion.
                        HomeworkExtendUnitResultManager.getInstance()
                                .createOrUpdate(homeworkExtendUnitResult);
                        CommentManager.getInstance()
                                .createOrUpdateList(homeworkExtendUnitResult.getComments());
                        dispatch(homeworkExtendUnitResult);
                    }
                });
    }

}
