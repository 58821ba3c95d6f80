/*
 * Assembles RequestObject descriptions for the teacher side of the API, covering classes, class
 * works and their comments, homework lists, schools, profile info, activity messages and comments
 * on homework results. The static builders only return a request, so the caller decides when to
 * send it. The instance methods build one the same way and pass it straight to
 * dispatchRemoteWithRequestObject from the base manager. Most builders start from
 * RequestObject.make with the resource class and chain of(...) with parent classes from the
 * nearest outward, ending with Teacher. They then add JSON or query params and pick a verb such as
 * list, instance, create, update or delete. Several methods override ones inherited through
 * BaseCommentRemoteManager.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.ClazzWorkComment;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.dto.HomeworkDTO;
import com.alvivel.axt.model.dto.Information;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.BaseHelper;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TeacherRemoteManager extends BaseCommentRemoteManager {

    /**
     * Default type value that the two shorter getUnreadMessage overloads send.
     */
    private static final String UNREAD_MESSAGE = "unread";
    /**
     * JSON keys used only by createRequestObject2CreateClazzRecordComment to name the user being
     * replied to.
     */
    private static final String REPLY_USER_ID = "reply_user_id";
    private static final String REPLY_USER_TYPE = "reply_user_type";

    public TeacherRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    /**
     * Looks teachers up by mobile_phone and returns a typed list request marked skipSyncDB; the
     * phone string is passed on without any check.
     */
    public static RequestObject<Teacher> getQueryByMobilePhone(String mobilePhone) {
        return RequestObject.make(Teacher.class).queryParam("mobile_phone", mobilePhone).skipSyncDB().list();
    }

    /**
     * Copies seven fields of the given Clazz into JSON params; start_time comes from
     * getModelStartTime while end_time comes from getEndTime, and no field is null-checked, so
     * clazz itself must be non-null.
     */
    public static RequestObject createRequestObject2CreateClazz(Clazz clazz) {
        return RequestObject.make(Clazz.class).of(Teacher.class)
                .addJsonPrarm("school_id", clazz.getSchoolId())
                .addJsonPrarm("clazz_name", clazz.getName())
                .addJsonPrarm("start_time", clazz.getModelStartTime())
                .addJsonPrarm("end_time", clazz.getEndTime())
                .addJsonPrarm("course_id", clazz.getCourseId())
                .addJsonPrarm("clazz_icon_id", clazz.getIconId())
                .addJsonPrarm("teaching_desc", clazz.getTeachingDesc())
                .setWithRootKey(true)
                .create();
    }

    /**
     * The parent class id is read from clazzWork.getClazzId(); workScores is sent whole under
     * "scores" with Integer values, while the update builder below sends Float values under the
     * same key.
     */
    public static RequestObject createRequestObject2CreateClazzWork(ClazzWork clazzWork, Map<String, Integer> workScores) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazzWork.getClazzId()).of(Teacher.class)
                .addJsonPrarm("take_time", clazzWork.getTakeTime())
                .addJsonPrarm("work_type", clazzWork.getWorkType())
                .addJsonPrarm("work_name", clazzWork.getWorkName())
                .addJsonPrarm("content", clazzWork.getContent())
                .addJsonPrarm("scores", workScores).create();
    }

    /**
     * passport_id and comment_voice are always added, but comment_text only when it is neither
     * null nor "" by Guava's Strings.isNullOrEmpty, so a text of only spaces is still sent.
     */
    public static RequestObject createRequestObject2CreateClazzWorkComment(Comment comment) {
        RequestObject<Comment> commentRequestObject =  RequestObject.make(Comment.class)
                .of(ClazzWork.class, comment.getWorkId())
                .of(Clazz.class, comment.getClazzId())
                .of(Teacher.class)
                .addJsonPrarm("passport_id", comment.getPassportId())
                .addJsonPrarm("comment_voice", comment.getCommentVoiceId())
                .create().setWithRootKey(true);
        if (!Strings.isNullOrEmpty(comment.getCommentText())) {
            commentRequestObject.addJsonPrarm("comment_text", comment.getCommentText());
        }
        return commentRequestObject;
    }

    /**
     * The student's pid is used as the custom action of a delete under the class and the teacher.
     */
    public static RequestObject createRequestObject2DeleteClazzStudent(String clazzId, String pid) {
        return RequestObject.make(CommonStudent.class).of(Clazz.class, clazzId).of(Teacher.class).setCustomAction(pid).delete();
    }

    public static RequestObject createRequestObject2DeleteClazzWorkById(String clazzId, String workId) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazzId).of(Teacher.class).setCustomAction(workId).delete();
    }

    /**
     * The comment id goes in as the custom action under work, class and teacher, and the delete is
     * marked skipSyncDB.
     */
    public static RequestObject createRequestObject2DeleteClazzWorkCommentById(String clazzId, String workId, String commentId) {
        return RequestObject.make(Comment.class).of(ClazzWork.class, workId).of(Clazz.class, clazzId).of(Teacher.class).setCustomAction(commentId).delete().skipSyncDB();
    }

    /**
     * embedded goes out as the links query param and clazzId selects the single instance;
     * createRequestObject2GetClazzList sends its embadded argument the same way for the whole
     * list.
     */
    public static RequestObject createRequestObject2GetClazzById(String clazzId, String embedded) {
        return RequestObject.make(Clazz.class).of(Teacher.class).queryParam("links", embedded).instance(clazzId);
    }

    public static RequestObject createRequestObject2GetClazzHomeWorkArrangedUnits(String clazzId) {
        return RequestObject.make(CourseUnit.class).of(Clazz.class, clazzId).of(Teacher.class).list().setWithRootKey(true);
    }

    public static RequestObject createRequestObject2GetClazzHomeWorkById(String clazzId, String homeworkId) {
        return RequestObject.make(HomeWork.class).of(Clazz.class, clazzId).of(Teacher.class).instance(homeworkId).setWithRootKey(true);
    }

    public static RequestObject createRequestObject2GetClazzList(String embadded) {
        return RequestObject.make(Clazz.class).of(Teacher.class).queryParam("links", embadded).list();
    }

    public static RequestObject createRequestObject2GetClazzWorkById(String clazzId, String workId) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazzId).of(Teacher.class).instance(workId);
    }

    /**
     * queryParam is called for since_id, max_id and count even when sinceId or maxId is null; for
     * example sinceId "10", maxId null and count 20 still make three queryParam calls.
     */
    public static RequestObject createRequestObject2GetClazzWorkList(String clazzId, String sinceId, String maxId, int count) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazzId).of(Teacher.class)
                            .queryParam("since_id", sinceId)
                            .queryParam("max_id", maxId)
                            .queryParam("count", count)
                            .list();
    }

    public static RequestObject createRequestObject2TeacherQuitClazz(String clazzId) {
        return RequestObject.make(Clazz.class).of(Teacher.class).setCustomAction(clazzId).delete();
    }

    public static RequestObject createRequestObject2UpdateClazzWorkById(String clazzId, String workId, Map<String, Float> scores) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazzId).of(Teacher.class)
                .addJsonPrarm("scores", scores).setCustomAction(workId).update();
    }

    /**
     * Passes the literal "~" as the instance id in place of a teacher id, with custom action
     * "infos" and skipSyncDB; embedded becomes the links param.
     */
    public static RequestObject createRequestObject2GetTeacherInfo(String embedded) {
        return RequestObject.make(Teacher.class).setCustomAction("infos")
                .queryParam("links", embedded).instance("~").skipSyncDB();
    }

    public static RequestObject createRequestObject2UpdateTeacherIcon(String teacherId, String uploadId) {
        return RequestObject.make(Information.class).of(Teacher.class)
                .addJsonPrarm("icon_id", uploadId)
                .setCustomAction("icon")
                .setResultClass(Teacher.class)
                .update();
    }

    /**
     * Only non-null arguments become JSON params, so callers can update a subset: with areaId 3
     * and the rest null, only area_id 3 is sent, while an empty string would still be sent. The
     * response is read as UserDTO.
     */
    public static RequestObject createRequestObject2UpdateTeacherInfo(Integer areaId, String address, String name, String iconId) {
        RequestObject ro = RequestObject.make(Teacher.class).setCustomAction("~/infos").update().setResultClass(UserDTO.class);
        if (areaId != null) {
            ro.addJsonPrarm("area_id", areaId);
        }
        if (address != null) {
            ro.addJsonPrarm("address", address);
        }
        if (name != null) {
            ro.addJsonPrarm("name", name);
        }
        if (iconId != null) {
            ro.addJsonPrarm("icon_id", iconId);
        }
        return ro;
    }

    public static RequestObject createRequestObject2CreateTeacherSchool(String schoolId) {
        return RequestObject.make(School.class).addJsonPrarm("school_id", schoolId).of(Teacher.class).create().setWithRootKey(true);
    }

    /**
     * schoolId is used both as the custom action and, parsed with Integer.valueOf, as the JSON
     * school_id: "12" sends 12, while a null or non-numeric value such as "abc" throws
     * NumberFormatException at that point.
     */
    public static RequestObject createRequestObject2DeleteTeacherSchoolById(String schoolId) {
        return RequestObject.make(School.class).of(Teacher.class).addJsonPrarm("school_id", Integer.valueOf(schoolId)).setCustomAction(schoolId).delete();
    }

    public static RequestObject createRequestObject2GetTeacherSchoolList() {
        return RequestObject.make(School.class).of(Teacher.class).list().setWithRootKey(true);
    }
    
    /**
     * The whole comment is set as the model of a create under the extend unit result, the class
     * and the teacher.
     */
    public static RequestObject sendExtendUnitComment(String clazzId, String unitResultId, Comment comment) {
        return RequestObject.make(Comment.class)
                .of(HomeworkExtendUnitResult.class, unitResultId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class).model(comment)
                .create();
    }
    
    /**
     * The delete is keyed by comment.getId() as the custom action, its result is read as DataMap
     * and it is marked skipSyncDB.
     */
    public static RequestObject deleteExtentUnitCommentRequest(String clazzId, String unitResultId, Comment comment) {
        return RequestObject.make(Comment.class).of(HomeworkExtendUnitResult.class, unitResultId)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .setCustomAction(comment.getId()).delete()
                .setResultClass(DataMap.class)
                .skipSyncDB();
    }

    /**
     * Always queries SocialActivityMessage with the given type and links "commenters". skipSyncDB
     * and the two cursor params are added only when requested or non-null, and the request is then
     * dispatched at once.
     */
    public void getUnreadMessage(String type, boolean isSkipSyncDB, String lastMessageId, String lastUpdateTime) {
        RequestObject requestObject = RequestObject.make(SocialActivityMessage.class).of(Teacher.class).queryParam("type", type).queryParam("links", "commenters").list();
        if (isSkipSyncDB) {
            requestObject.skipSyncDB();
        }
        if (lastMessageId != null) {
            requestObject.queryParam("last_message_id", lastMessageId);
        }
        if (lastUpdateTime != null) {
            requestObject.queryParam("last_update_time", lastUpdateTime);
        }
        dispatchRemoteWithRequestObject(requestObject);
    }

    /**
     * Fixes the type to UNREAD_MESSAGE; the next overload also leaves last_update_time out by
     * passing null.
     */
    public void getUnreadMessage(boolean isSkipSyncDB, String lastMessageId, String lastUpdateTime) {
        getUnreadMessage(UNREAD_MESSAGE, isSkipSyncDB, lastMessageId, lastUpdateTime);
    }

    public void getUnreadMessage(boolean isSkipSyncDB, String lastMessageId) {
        getUnreadMessage(UNREAD_MESSAGE, isSkipSyncDB, lastMessageId, null);
    }

    /**
     * The ids list is sent as a query param on an updateList; skipSyncDB is added only when the
     * caller asks.
     */
    public void updateMessage(List<String> ids, boolean skipSyncDB) {
        RequestObject ro = RequestObject.make(SocialActivityMessage.class)
                .of(Teacher.class)
                .queryParam("ids", ids)
                .setWithRootKey(true)
                .updateList();

        if (skipSyncDB) {
            ro.skipSyncDB();
        }
        dispatchRemoteWithRequestObject(ro);
    }

    @Override
    public void createClazzRecordComments(List<Comment> comments) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzRecordComments(comments));
    }

    /**
     * Batch create: the ClazzRecord parent is given a null id, and the whole list goes under
     * "comments" with custom action "batch".
     */
    public RequestObject createRequestObject2CreateClazzRecordComments(List<Comment> comments) {
        return RequestObject.make(Comment.class)
                .of(ClazzRecord.class, null)
                .of(Teacher.class)
                .setCustomAction("batch")
                .addJsonPrarm("comments", comments)
                .createList().skipSyncDB().setWithRootKey(true);
    }

    @Override
    public void createClazzWorkComments(List<Comment> comments) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzWorkComments(comments));
    }

    /**
     * Unlike the record batch, only Teacher is chained as parent, and the list is posted as
     * ClazzWorkComment.
     */
    public RequestObject createRequestObject2CreateClazzWorkComments(List<Comment> comments) {
        return RequestObject.make(ClazzWorkComment.class)
                .of(Teacher.class)
                .setCustomAction("batch")
                .addJsonPrarm("comments", comments)
                .createList().setWithRootKey(true).skipSyncDB();
    }

    public void createTeacherRecordComment(Comment comment,int replyUserType,String replyUserId) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzRecordComment(comment,replyUserType, replyUserId));
    }

    /**
     * Fields are added step by step: reply_user_type only when replyUserType is not 0,
     * comment_voice when the voice id is non-empty or else comment_text from
     * getCommentTextToServer, and reply_user_id only when replyUserId is not blank. For example
     * type 2, voice "" and replyUserId " " send channel, reply_user_type 2 and comment_text but no
     * reply_user_id.
     */
    public RequestObject createRequestObject2CreateClazzRecordComment(Comment comment, int replyUserType, String replyUserId) {
        RequestObject requestObject = RequestObject.make(Comment.class)
                .of(ClazzRecord.class, comment.getRecordId())
                .of(Clazz.class, comment.getClazzId())
                .of(Teacher.class).addJsonPrarm("channel", comment.getChannel())
                .create().skipSyncDB();
        if(replyUserType != 0){
            requestObject.addJsonPrarm(REPLY_USER_TYPE, replyUserType);
        }
        if(StringUtils.isNotEmpty(comment.getCommentVoiceId())){
            requestObject.addJsonPrarm("comment_voice", comment.getCommentVoiceId());
        }else{
            requestObject.addJsonPrarm("comment_text", comment.getCommentTextToServer());
        }
        if(StringUtils.isNotBlank(replyUserId)){
            requestObject.addJsonPrarm(REPLY_USER_ID,replyUserId);
        }
        return requestObject;
    }

    @Override
    public void createClazzRecordComment(Comment comment) {

    }

    @Override
    public void deleteClazzRecordComment(Comment comment) {
        dispatchRemoteWithRequestObject(createRequestObject2DeleteClazzRecordComment(comment));
    }

    /**
     * The record parent comes from getCommentableId here, not getRecordId as in the create
     * builder; the whole comment is the model of the delete, and the result is read as DataMap.
     */
    public RequestObject createRequestObject2DeleteClazzRecordComment(Comment comment) {
        return RequestObject.make(Comment.class).of(ClazzRecord.class, comment.getCommentableId()).of(Clazz.class, comment.getClazzId()).of(Teacher.class)
                            .model(comment)
                            .delete().setResultClass(DataMap.class)
                            .skipSyncDB();
    }

    @Override
    public void getClazzRecordComments(String recordId,String passportId) {
        dispatchRemoteWithRequestObject(createRequestObject2SyncClazzRecordComments(recordId));
    }

    public RequestObject createRequestObject2SyncClazzRecordComments(String recordId) {
        return RequestObject.make(Comment.class)
                            .of(ClazzRecord.class, recordId)
                            .of(Teacher.class)
                            .list().skipSyncDB().setWithRootKey(true);
    }

    public void getClazzById(String clazzId, String embedded) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzById(clazzId, embedded));
    }

    /**
     * Same paging params as the class work list, with setWithRootKey(true) added.
     */
    public RequestObject createRequestObject2GetClazzHomeWorkList(String clazzId, String sinceId, String maxId, int count) {
        return RequestObject.make(HomeWork.class).of(Clazz.class, clazzId).of(Teacher.class)
                            .queryParam("since_id", sinceId)
                            .queryParam("max_id", maxId)
                            .queryParam("count", count)
                            .list().setWithRootKey(true);
    }

    public void getClazzHomeWorkList(String clazzId, String sinceId, String maxId, int count) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzHomeWorkList(clazzId, sinceId, maxId, count));
    }

    /**
     * Sends one comment as the model of a create under a single package result, marked skipSyncDB.
     */
    public void sendHomeworkPackageResultCommentForTeacher(String clazzId,String packageResultId, Comment comment) {
        RequestObject requestObject = RequestObject.make(Comment.class)
                .of(HomeworkPackageResult.class, packageResultId)
                .of(Clazz.class, clazzId).of(Teacher.class).model(comment).create().skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }

    /**
     * Batch form: the package result parent gets a null id, with action "batch" and the list under
     * "comments", as in the class record batch.
     */
    public void sendHomeworkPackageResultCommentsForTeacher(List<Comment> comments) {
        RequestObject ro = RequestObject.make(Comment.class)
                .of(HomeworkPackageResult.class, null)
                .of(Teacher.class)
                .setCustomAction("batch")
                .addJsonPrarm("comments", comments)
                .createList().skipSyncDB().setWithRootKey(true);
        dispatchRemoteWithRequestObject(ro);
    }

    /**
     * Parents come from the comment's own getHomeworkPackageResultId and getClazzId; unlike the
     * other comment deletes here, skipSyncDB is not set.
     */
    public void deleteHomeworkPackageResultComment(Comment comment) {
        RequestObject ro = RequestObject.make(Comment.class)
                .of(HomeworkPackageResult.class, comment.getHomeworkPackageResultId())
                .of(Clazz.class, comment.getClazzId()).of(Teacher.class)
                .model(comment).delete().setResultClass(DataMap.class);
        dispatchRemoteWithRequestObject(ro);
    }
    
    /**
     * Chains six levels from the package result out through group result, homework result,
     * homework and class to Teacher, each id filling one level; the list is marked skipSyncDB.
     */
    public void syncHomeworkPackageResultCommentsForTeacher(String clazzId, String homeworkId, String homeworkResultId, String homeworkPackageGroupResultId, String homeworkPackageResultId) {
        RequestObject ro = RequestObject.make(Comment.class)
                .of(HomeworkPackageResult.class, homeworkPackageResultId)
                .of(HomeworkPackageGroupResult.class,homeworkPackageGroupResultId)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(HomeworkDTO.class, homeworkId).of(Clazz.class, clazzId)
                .of(Teacher.class).list()
                .skipSyncDB();
        dispatchRemoteWithRequestObject(ro);
    }
}
