/*
 * Builds request descriptions for homework data with the fluent RequestObject builder. Static
 * builders return the request for the caller to send, while instance methods hand it straight to
 * the inherited dispatchRemoteWithRequestObject. Each request names a target type, then a chain of
 * of(...) calls for the enclosing scopes. It then sets an instance id or custom action, query or
 * JSON parameters, and the expected result class. Teacher requests end that chain with
 * Teacher.class, and parent requests with Student.class plus a passport id and then Parent.class.
 * The class declares no fields besides its constant strings, so every call builds a fresh request.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.DataType;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.dto.DataToAssignHomeworkForRemote;
import com.alvivel.axt.model.dto.HomeworkDTO;
import com.alvivel.axt.model.dto.HomeworkPackagesDTO;
import com.alvivel.axt.model.dto.HomeworkWithMeta;
import com.alvivel.axt.model.dto.HomeworksWithMeta;
import com.alvivel.axt.model.util.StudentPath;
import com.alvivel.axt.service.BaseHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HomeworkRemoteManager extends BaseRemoteManager {
    /**
     * Custom action shared by the three scoring requests (subjective item, single exercise and
     * whole-package marking), each of them sent as an update.
     */
    private static final String CUSTOM_ACTION_SCORE = "score";
    /**
     * JSON key under which markingPackage sends its nested map of package scores.
     */
    private static final String JSON_PARAM_PKG_RESULTS = "pkg_results";
    /**
     * Custom action used by remindAllStudents on an update of one homework.
     */
    private static final String REMIND = "remind";
    /**
     * Comma-separated links value asking for a homework with its units, groups, packages,
     * exercises, results at each level, rank infos and comments. Each concatenated piece ends with
     * a comma, so a new item must keep that separator or two names merge into one.
     */
    private static final String ALL_RELATED_KEY = "course_units,package_groups,packages,exercises,"
                                                  + "my_homework_results,homework_package_group_results,homework_extend_unit_results,"
                                                  + "homework_package_results,homework_exercise_results,rank_infos,comments";

    public HomeworkRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    /**
     * Builds, without sending, a teacher request for one homework in a class, read as HomeWork.
     * packageGroupId goes in as focused_package_group_id whenever it is non-null, so an empty
     * string is still sent. links is added only when it has non-whitespace text, so null, "" or "
     * " leave it out.
     */
    public static RequestObject createRequest2GetHomeworkByClazzIdHomeworkId(String clazzId,
                                                                             String homeworkId,
                                                                             String packageGroupId,
                                                                             String links) {
        RequestObject requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .setResultClass(HomeWork.class)
                .skipSyncDB()
                .instance(homeworkId);
        if (null != packageGroupId) {
            requestObject.queryParam("focused_package_group_id", packageGroupId);
        }
        if (StringUtils.isNotBlank(links)) {
            requestObject.queryParam("links", links);
        }

        return requestObject;
    }

    /**
     * Same request shape as the builder above, differing only in the result class
     * HomeworkWithMeta. teacherGetClazzHomeworkPackageStatus calls it with a null group id, so no
     * focus parameter is sent.
     */
    public static RequestObject createRequest2GetHomeworkWithMetaByClazzIdHomeworkId(String clazzId,
                                                                                     String homeworkId,
                                                                                     String packageGroupId,
                                                                                     String links) {
        RequestObject requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .setResultClass(HomeworkWithMeta.class)
                .skipSyncDB()
                .instance(homeworkId);
        if (null != packageGroupId) {
            requestObject.queryParam("focused_package_group_id", packageGroupId);
        }
        if (StringUtils.isNotBlank(links)) {
            requestObject.queryParam("links", links);
        }

        return requestObject;
    }

    /**
     * Builds a list-creation request that posts the per-assignment data under homework_data and
     * the homework's publish time, scoped to the homework's own class id, and expects
     * HomeworksWithMeta back. From the homework object itself only the class id and publish time
     * go into the request.
     */
    public static RequestObject createHomework(HomeWork homework,
                                               List<DataToAssignHomeworkForRemote> dataToAssignHomeworks,
                                               boolean isNoHomeworkThisWeek) {
        List<HomeWork> resultClazz = new ArrayList<HomeWork>();
        resultClazz.add(homework);
        TypeToken.get(homework.getClass()).getType();
        RequestObject<HomeworkDTO> requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, homework.getClazzId())
                .of(Teacher.class)
                .addJsonPrarm("homework_data", dataToAssignHomeworks)
                .addJsonPrarm("published_at", homework.getPublishedAt())
                .createList()
                .setDataType(DataType.RESOURCE)
                .setResultClass(HomeworksWithMeta.class)
                .skipSyncDB();

        // no_homework is sent only when true; for a normal week the key is absent rather than
        // false.
        if(isNoHomeworkThisWeek){
            requestObject.addJsonPrarm("no_homework", isNoHomeworkThisWeek);
        }

        return requestObject;
    }

    /**
     * Asks for the path of one homework package in a teacher's class, answered as a DataMap, with
     * the package id as the addressed instance.
     */
    public static RequestObject getTeacherWebUrl(String clazzID, String homeworkId, String packageId) {
        return RequestObject.make(HomeworkPackage.class)
                .of(Clazz.class, clazzID)
                .of(Teacher.class)
                .setCustomAction("path")
                .setResultClass(DataMap.class)
                .skipSyncDB()
                .instance(packageId);
    }

    /**
     * Parent counterpart: the package is reached through the child's passport id, and the homework
     * id goes along as a homework_id query parameter.
     */
    public static RequestObject getParentWebUrl(String passportId, String clazzID, String homeworkId, String packageId) {
        return RequestObject.make(HomeworkPackage.class)
                .of(Student.class, passportId)
                .of(Parent.class)
                .queryParam("homework_id", homeworkId)
                .setCustomAction("path")
                .setResultClass(DataMap.class)
                .skipSyncDB()
                .instance(packageId);
    }

    /**
     * Lists StudentPath entries for one homework, nested under the class and the child's passport,
     * with the root key flag set; no result class is set here.
     */
    public static RequestObject getCompleteStudentsUrl(String passportId, String clazzId, String homeworkId) {
        RequestObject request = RequestObject.make(StudentPath.class)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Student.class, passportId)
                .of(Parent.class)
                .list()
                .setWithRootKey(true);
        return request;
    }

    /**
     * 删除没有发布的homework
     */
    public static RequestObject deleteUnPublishHomeworkById(String clazzId, String homeworkId){
        // The homework id is put in the custom action slot rather than passed to instance(), and
        // the request is marked as a delete expecting a DataMap.
        RequestObject requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .setCustomAction(homeworkId)
                .setResultClass(DataMap.class)
                .delete();
        return requestObject;
    }

    /**
     * Loads one homework as a parent sees it, with every linked collection named in
     * ALL_RELATED_KEY, and dispatches it at once.
     */
    public void getParentHomeworkAllRelated(String homeworkId, String clazzId, String passportId) {
        RequestObject requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Student.class, passportId)
                .of(Parent.class)
                .queryParam("links", ALL_RELATED_KEY)
                .instance(homeworkId)
                .skipSyncDB()
                .setResultClass(HomeWork.class);
        dispatchRemoteWithRequestObject(requestObject);
    }
    /**
     * teacher get  homeworks by homeworkId
     */
    public void teacherGetHomeworkByClazzIdByHomeworkId(String clazzId, String homeworkId, String packageGroupId, String links) {
        // Sends the builder's request unchanged, so its null and blank rules for packageGroupId
        // and links apply here too.
        dispatchRemoteWithRequestObject(createRequest2GetHomeworkByClazzIdHomeworkId(clazzId, homeworkId, packageGroupId, links));
    }

    /**
     * teacher get  clazz homework list status
     */
    public void teacherGetClazzHomeworkPackageStatus(String clazzId, String homeworkId) {
        // The links ask for package infos, groups, packages, courses and units; the null group id
        // keeps focused_package_group_id off the request.
        RequestObject requestObject = createRequest2GetHomeworkWithMetaByClazzIdHomeworkId(clazzId, homeworkId, null,
                "homework_package_infos,homework_package_groups,homework_packages,courses,homework_units");
        dispatchRemoteWithRequestObject(requestObject);
    }

    /**
     * teacher reminds the students of the homework.
     */
    public void remindAllStudents(String clazzId, String homeworkId) {
        RequestObject ro = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .instance(homeworkId)
                .setCustomAction(REMIND)
                .setResultClass(DataMap.class)
                .update();
        dispatchRemoteWithRequestObject(ro);
    }

    /**
     * Pages a teacher's homework list for a class, using the literal "~" as the teacher id. maxId
     * is sent as max_id and sinceId under the key since. All three paging values go to queryParam
     * whatever they hold, so how a null is treated is left to RequestObject.
     */
    public void getHomeworkListForTeacher(String clazzId, String maxId, String sinceId, String before) {
        RequestObject<HomeworkDTO> requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class, "~")
                .queryParam("links", "homework_units,homework_package_groups,ranked_students")
                .queryParam("before", before)
                .queryParam("max_id", maxId)
                .queryParam("since", sinceId)
                .skipSyncDB()
                .list()
                .setResultClass(HomeWork.class);
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getHomeworkPackageResultForTeacher(String clazzId, String homeworkId, String homeworkResultId, String homeworkPackageGroupResultId, String homeworkPackageResultId) {

        // Fetches one package result with its comments. The of(...) chain runs from the
        // package-group result out through homework result, homework and class to the teacher
        // scope.
        RequestObject<HomeworkPackageResult> requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(HomeworkPackageGroupResult.class, homeworkPackageGroupResultId)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .instance(homeworkPackageResultId)
                .queryParam("links", "comments");
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getChildLatestHomeworkForTeacher(String clazzId, String passportId, int count) {

        // The custom action joins the child's passport id with homeworks_latest: passport "p7"
        // gives "p7/homeworks_latest". count is sent as a query parameter.
        RequestObject<CommonStudent> requestObject = RequestObject.make(CommonStudent.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .setCustomAction(passportId + "/homeworks_latest")
                .list()
                .setResultClass(HomeWork.class)
                .queryParam("count", count)
                .skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void giveMarkForSubjectiveItem(String clazzId, String homeworkId, String homeworkResultId,
                                          String homeworkPackageGroupResultId, HomeworkPackageResult homeworkPackageResult) {

        // Sends the whole package result as the model of an update with the score action. It is
        // addressed through the same chain as the teacher's package-result fetch.
        RequestObject requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(HomeworkPackageGroupResult.class, homeworkPackageGroupResultId)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .model(homeworkPackageResult)
                .setCustomAction(CUSTOM_ACTION_SCORE)
                .update()
                .skipSyncDB();

        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getParentStudentLatestHomeworks(String clazzId, String passportId, String homeworkId) {
        // The class id goes into the custom action, so class "c3" gives "c3/homeworks_around". The
        // parent id is the literal "~", and homework_id is sent alongside.
        RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class)
                .of(Student.class, passportId)
                .of(Parent.class, "~")
                .setCustomAction(clazzId + "/homeworks_around")
                .queryParam("homework_id", homeworkId)
                .setResultClass(HomeWork.class)
                .list()
                .skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getHomeworkPackageResultForParent(String passportId, String clazzId, String homeworkId, String homeworkResultId, String homeworkPackageGroupResultId, String homeworkPackageResultId, boolean isSubjectivePackage) {
        RequestObject<HomeworkPackageResult> requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(HomeworkPackageGroupResult.class, homeworkPackageGroupResultId)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Student.class, passportId)
                .of(Parent.class)
                .instance(homeworkPackageResultId);
        // Subjective packages also ask for exercises; both branches ask for comments and exercise
        // results.
        if (isSubjectivePackage) {
            requestObject.queryParam("links", "comments,exercises,homework_exercise_results");
        } else {
            requestObject.queryParam("links", "comments,homework_exercise_results");
        }
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getHomeworkTopResults(String passportId, String clazzId, String homeworkId, String homeworkResultId, String homeworkPackageGroupResultId, String homeworkPackageResultId, Integer topCount) {
        RequestObject<HomeworkPackageResult> requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(HomeworkPackageGroupResult.class, homeworkPackageGroupResultId)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Student.class, passportId)
                .of(Parent.class)
                .list()
                .setCustomAction(homeworkPackageResultId + "/top_results")
                .skipSyncDB();

        // top_count is sent only when a count is given. The custom action appends /top_results to
        // the package result id, so "r9" gives "r9/top_results".
        if (topCount != null) {
            requestObject.queryParam("top_count", topCount);
        }
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getPackageResultAfterFinishingExercise(String passportId, String clazzId, String homeworkId, String packageId, boolean isSubjective) {
        // Queries a package's result by homework id and package id through the
        // query_package_result action, read as HomeworkPackageResult. The links rule below matches
        // getHomeworkPackageResultForParent.
        RequestObject requestObject = RequestObject.make(HomeworkDTO.class)
                .of(Clazz.class, clazzId)
                .of(Student.class, passportId)
                .of(Parent.class)
                .instance(homeworkId)
                .queryParam("package_id", packageId)
                .setCustomAction("query_package_result")
                .setResultClass(HomeworkPackageResult.class)
                .skipSyncDB();
        if (isSubjective) {
            requestObject.queryParam("links", "comments,exercises,homework_exercise_results");
        } else {
            requestObject.queryParam("links", "comments,homework_exercise_results");
        }
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getExercisesByPackageResultId(String clazzId, String packageResultId, boolean isNeedLinkExercises) {
        RequestObject<HomeworkPackageResult> requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .instance(packageResultId)
                .skipSyncDB();
        // Teacher fetch of one package result addressed only by class; the flag adds exercises to
        // the links, just as the subjective flag does in the parent requests.
        if (isNeedLinkExercises) {
            requestObject.queryParam("links", "comments,exercises,homework_exercise_results");
        } else {
            requestObject.queryParam("links", "comments,homework_exercise_results");
        }

        dispatchRemoteWithRequestObject(requestObject);
    }

    public void giveMarkForExercise(String clazzId, String homeworkId, String homeworkPackageResultId, HomeworkExerciseResult exerciseResult) {
        // Scores one exercise result: the exercise result is the update model, but the answer is
        // read as the enclosing HomeworkPackageResult.
        RequestObject requestObject = RequestObject.make(HomeworkExerciseResult.class)
                .of(HomeworkPackageResult.class, homeworkPackageResultId)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .model(exerciseResult)
                .setCustomAction(CUSTOM_ACTION_SCORE)
                .update()
                .setResultClass(HomeworkPackageResult.class)
                .skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void markingPackage(String clazzId, String homeworkResultId, Map<String, Map<String, Float>> packageResults) {
        // Scores several packages in one update. packageResults is serialised under pkg_results
        // and addressed by homework result and class rather than by a single package result.
        RequestObject requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .addJsonPrarm(JSON_PARAM_PKG_RESULTS, packageResults)
                .setCustomAction(CUSTOM_ACTION_SCORE)
                .update()
                .skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getSpecifiedChildHomeworkDetail(String clazzId, String homeworkId, String passportId, boolean isLinkedExercises) {
        // instance() gets no id here, so the passport_id query parameter is what picks the child.
        // The links value packages,exercises is added only when isLinkedExercises is true;
        // otherwise no links parameter is sent.
        RequestObject requestObject = RequestObject.make(HomeworkPackageResult.class)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .queryParam("passport_id", passportId)
                .setResultClass(HomeworkPackagesDTO.class)
                .instance()
                .skipSyncDB();
        if (isLinkedExercises) {
            requestObject.queryParam("links", "packages,exercises");
        }
        dispatchRemoteWithRequestObject(requestObject);
    }
    public void getExtendUnitResultById(String clazzId, String extendUnitResultId) {
        // Teacher fetch of one extend-unit result with its comments, built and dispatched in a
        // single expression.
        dispatchRemoteWithRequestObject(RequestObject.make(HomeworkExtendUnitResult.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .queryParam("links", "comments")
                .instance(extendUnitResultId)
                .skipSyncDB());
    }
}
