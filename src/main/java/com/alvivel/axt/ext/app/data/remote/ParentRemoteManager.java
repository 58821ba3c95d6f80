/*
 * Builds the server requests a parent account makes about its children, their classes, class
 * works, class records, comments, social messages, class statuses and the parent's own profile.
 * Each request names a model type with make, chains its owners with of calls, picks a verb such as
 * create, list, instance, update or delete, and sets flags such as HTTPS, root-key wrapping,
 * skipping local database sync or skipping global error handling. The static factories only return
 * the request, so the caller must dispatch it. The instance methods mostly pair a
 * createRequestObject2... builder with a void method that passes the result to
 * dispatchRemoteWithRequestObject, inherited from the base manager built on the helper given to
 * the constructor. Class-status paging sends PER_PAGE_NUM together with a request_type of NEWER or
 * OLDER and a cursor taken from a ClazzStatus.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.RequestTimestampManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.ClazzWorkComment;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkListenableInfo;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.model.dto.Information;
import com.alvivel.axt.model.dto.ParentDTO;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParentRemoteManager extends BaseCommentRemoteManager {

    /**
     * Query key under which the unread-message request sends the id of the last message already
     * seen.
     */
    private static final String LAST_MESSAGE_ID = "last_message_id";
    /**
     * Page size sent as per_page on every class-status request below.
     */
    public static final int PER_PAGE_NUM = 15;
    /**
     * request_type sent by createRequestObject2GetMoreClazzStatus to page backward from the
     * cursor.
     */
    public static final int OLDER = 1;
    /**
     * request_type sent by the first-page status request when it has a newest status to start
     * after.
     */
    public static final int NEWER = 0;
    /**
     * Custom action for creating a child that has no passport id yet.
     */
    private static final String CUSTOM_ACTION_NEW_CHILDREN = "new_children";
    /**
     * Custom action appended when reading one child's info.
     */
    private static final String CUSTOM_ACTION_INFOS = "infos";

    public ParentRemoteManager(final BaseHelper helper) {
        super(helper);
    }

    /**
     * Builds an HTTPS password change for child pid, whose custom action becomes pid +
     * "/change_password". verify_password is sent as false, and the request is marked to skip
     * global error handling, so the caller must handle the failure itself.
     */
    public static RequestObject createRequest2ChangeChildPassword(String pid, String newPassword) {

        final Student student = new Student();
        student.setPassportId(pid);

        return RequestObject.make(Student.class).of(Parent.class)
                .addJsonPrarm("new_password", newPassword)
                .addJsonPrarm("verify_password", false)
                .setCustomAction(pid + "/change_password")
                .skipGlobalHandleError().setHttps().create().setWithRootKey(true);
    }

    /**
     * Creates a Clazz link under the child pid and the parent, with the class to join sent as
     * clazz_id in the JSON body.
     */
    public static RequestObject createRequestObject2ChildJoinClazz(String pid, String clazzId) {
        return RequestObject.make(Clazz.class).of(Student.class, pid).of(Parent.class)
                .addJsonPrarm("clazz_id", clazzId).create();
    }

    /**
     * Links a child that already has a passport id, using that id as the custom action over HTTPS.
     * Every student field is added unconditionally, including null ones, unlike the blank checks
     * in createRequestObject2UpdateChildById.
     */
    public static RequestObject createRequestObject2CreateChild(Student student, String password) {
        return RequestObject.make(Student.class).of(Parent.class)
                .addJsonPrarm("password", password)
                .addJsonPrarm("qrcode", student.getQrCode())
                .addJsonPrarm("name", student.getName())
                .addJsonPrarm("chinese_name", student.getChineseName())
                .addJsonPrarm("birth_date", student.getBirthDate())
                .addJsonPrarm("gender", student.getGender())
                .addJsonPrarm("relation_type", student.getRelationType())
                .setCustomAction(student.getPassportId())
                .skipGlobalHandleError()
                .setHttps()
                .create().setWithRootKey(true);
    }

    /**
     * comment_text goes into the JSON body while comment_voice is sent as a query parameter. The
     * owners are chained work, clazz, student, parent.
     */
    public static RequestObject createRequestObject2CreateChildClazzWorkComment(String clazzId,
            String workId, String pid, String commentText, String commentVoice) {
        return RequestObject.make(Comment.class)
                .of(ClazzWork.class, workId)
                .of(Clazz.class, clazzId).of(Student.class, pid)
                .of(Parent.class).addJsonPrarm("comment_text", commentText)
                .queryParam("comment_voice", commentVoice).create().setWithRootKey(true);
    }

    /**
     * The child is addressed through the custom action pid, not through an id passed to make.
     */
    public static RequestObject createRequestObject2DeleteChild(String pid) {
        return RequestObject.make(Student.class).of(Parent.class)
                .setCustomAction(pid).delete();
    }

    /**
     * skipSyncDB marks this delete so it does not sync the local database.
     */
    public static RequestObject createRequestObject2DeleteChildClazzWorkCommentById(String pid,
            String clazzId, String workId, String commentId) {
        return RequestObject.make(Comment.class).of(ClazzWork.class, workId)
                .of(Clazz.class, clazzId).of(Student.class, pid)
                .of(Parent.class).setCustomAction(commentId).delete().skipSyncDB();
    }

    @SuppressWarnings("unchecked")
    public static RequestObject createRequestObject2GetChildClazzById(String pid, String clazzId,
            String embedded) {
        // The caller's embedded value is sent under the "links" query key.
        return RequestObject.make(Clazz.class).of(Student.class, pid).of(Parent.class)
                .queryParam("links", embedded).instance(clazzId);
    }

    @SuppressWarnings("unchecked")
    public static RequestObject createRequestObject2GetChildClazzList(String pid) {
        // Asks for a fixed set of related students, teachers and courses for each class of the
        // child.
        return RequestObject.make(Clazz.class).of(Student.class, pid).of(Parent.class)
                .queryParam("emdedded", "students,teachers,courses").list();
    }

    public static RequestObject createRequestObject2GetChildClazzWorkCommentList(String clazzId,
            String workId, String pid) {
        // setWithRootKey is applied before list(), which is the reverse of the order used in most
        // other builders here.
        return RequestObject.make(Comment.class)
                .of(ClazzWork.class, workId)
                .of(Clazz.class, clazzId).of(Student.class, pid)
                .of(Parent.class).setWithRootKey(true).list();
    }

    @SuppressWarnings("unchecked")
    public static RequestObject createRequestObject2GetChildList(String emdedded) {
        return RequestObject.make(Student.class).of(Parent.class)
                .queryParam("embedded", emdedded).list().setHttps().setWithRootKey(true);
    }

    /**
     * name, chinese_name and relation_type are always added, even when they are null. Only the two
     * optional fields below are checked.
     */
    public static RequestObject createRequestObject2UpdateChildById(Student student) {
        RequestObject ro = RequestObject.make(Student.class).of(Parent.class)
                .setCustomAction(student.getPassportId()).addJsonPrarm("name", student.getName())
                .addJsonPrarm("chinese_name", student.getChineseName())
                .addJsonPrarm("relation_type", student.getRelationType()).update()
                .setWithRootKey(true);
        // isNotBlank is false for null, "" and "  ". For example, a student with birth date "" and
        // gender "m" sends gender but no birth_date.
        if (StringUtils.isNotBlank(student.getBirthDate())) {
            ro.addJsonPrarm("birth_date", student.getBirthDate());
        }
        if (StringUtils.isNotBlank(student.getGender())) {
            ro.addJsonPrarm("gender", student.getGender());
        }

        return ro;
    }

    /**
     * Reads the parent's Information with the caller's links and parses the reply as ParentDTO.
     */
    public static RequestObject createRequestObject2GetParentInfo(String links) {
        return RequestObject.make(Information.class).of(Parent.class)
                .queryParam("links", links)
                .instance()
                .setResultClass(ParentDTO.class);
    }

    /**
     * Update with no body fields. The caller must add the JSON params before dispatching.
     */
    public static RequestObject createRequestObject2UpdateParentInfo() {
        return RequestObject.make(Information.class).of(Parent.class).update()
                .setResultClass(ParentDTO.class);

    }

    /**
     * Updates the parent's own infos through the "~/infos" action and parses the reply as UserDTO.
     */
    public static RequestObject createRo2UpdateParentInfo(String name, String iconId) {
        RequestObject ro = RequestObject.make(Parent.class).setCustomAction("~/infos")
                .update()
                .setResultClass(UserDTO.class);
        // Only null is skipped, so an empty string is still sent. For example, name "A" with
        // iconId null sends just name.
        if (name != null) {
            ro.addJsonPrarm("name", name);
        }
        if (iconId != null) {
            ro.addJsonPrarm("icon_id", iconId);
        }
        return ro;
    }

    /**
     * The comment model supplies the body, and it is created under the record recordId and the
     * class clazzId.
     */
    public static RequestObject postComment(String clazzId, String recordId, Comment comment) {
        return RequestObject.make(Comment.class)
                .of(ClazzRecord.class, recordId).of(Clazz.class, clazzId)
                .of(Parent.class).model(comment).create();
    }

    public static RequestObject DeleteComment(String clazzId, String commentId) {
        return RequestObject.make(Comment.class, commentId).of(Parent.class).delete();
    }

    /**
     * Reads a child's Information under Student childId with its clazzs linked, over HTTPS, and
     * parses the reply as Student.
     */
    public static RequestObject getChildById(String childId) {
        return RequestObject.make(Information.class).of(Student.class, childId).of(Parent.class)
                .setResultClass(Student.class).queryParam("links", "clazzs").instance()
                .setHttps();
    }

    /**
     * Sends the new icon_id to the parent's "icon" action and parses the reply as Parent.
     */
    public static RequestObject updateParentIcon(String icon_id) {
        return RequestObject.make(Information.class).of(Parent.class).setResultClass(Parent.class)
                .setCustomAction("icon").addJsonPrarm("icon_id", icon_id).update();
    }

    /**
     * The whole homework id list is sent as the single homework_ids query parameter, and the reply
     * is not synced to the local database.
     */
    public static RequestObject getListenableInfos(String passportId, List<String> homeworkIds) {
        return RequestObject.make(HomeworkListenableInfo.class).of(Student.class, passportId)
                .of(Parent.class).queryParam("homework_ids", homeworkIds)
                .list().skipSyncDB();
    }

    /**
     * Lists social messages of the given type with their commenters linked. Each cursor parameter
     * is added only when it is non-null, so ("x", null, null) sends only type and links.
     */
    public RequestObject<SocialActivityMessage> createRequestObject2GetUnreadMessage(String type,
            String lastMessageId, String lastUpdateTime) {
        RequestObject<SocialActivityMessage> requestObject = getSocialActivityMessageRquest()
                .queryParam("type", type)
                .queryParam("links", "commenters")
                .list();
        if (lastMessageId != null) {
            requestObject.queryParam(LAST_MESSAGE_ID, lastMessageId);
        }
        if (lastUpdateTime != null) {
            requestObject.queryParam("last_update_time", lastUpdateTime);
        }
        return requestObject;
    }

    /**
     * Passes a null update time, which leaves last_update_time out of the query.
     */
    public void getUnreadMessage(String type, String lastMessageId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetUnreadMessage(type, lastMessageId,
                null));
    }

    public void getUnreadMessage(String type, String lastMessageId, String lastUpdateTime) {
        dispatchRemoteWithRequestObject(createRequestObject2GetUnreadMessage(type, lastMessageId,
                lastUpdateTime));
    }

    /**
     * Sends the ids as a query parameter with an updateList verb. The reply skips local database
     * sync only when skipSyncDB is true.
     */
    public RequestObject<SocialActivityMessage> createRequestObject2UpdateMessage(
            List<String> ids, boolean skipSyncDB) {
        RequestObject<SocialActivityMessage> ro = getSocialActivityMessageRquest()
                .queryParam("ids", ids)
                .updateList();
        if (skipSyncDB) {
            ro.skipSyncDB();
        }
        return ro;
    }

    public void updateMessage(List<String> ids, boolean skipSyncDB) {
        dispatchRemoteWithRequestObject(createRequestObject2UpdateMessage(ids, skipSyncDB));
    }

    /**
     * Status-based overload: a null status fetches the first page with no cursor.
     */
    public void getClazzWithStatusesByPassportId(String passportId,
            ClazzStatus firstClazzStatus) {
        RequestObject<ClazzWithStatus> requestObject =
                createRequestObject2GetClazzWithStatusesByPassportId(passportId, firstClazzStatus);

        dispatchRemoteWithRequestObject(requestObject);
    }

    /**
     * Type-based overload: a null statusType fetches without a status_type filter.
     */
    public void getClazzWithStatusesByPassportId(String passportId,
            String statusType) {
        RequestObject<ClazzWithStatus> requestObject =
                createRequestObject2GetClazzWithStatusesByPassportId(passportId, statusType);
        dispatchRemoteWithRequestObject(requestObject);
    }

    /**
     * Common base for both social-message requests: a SocialActivityMessage owned by Parent.
     */
    private RequestObject<SocialActivityMessage> getSocialActivityMessageRquest() {
        return RequestObject.make(SocialActivityMessage.class).of(Parent.class);
    }

    /**
     * Always skips local database sync. With a status, it sends that status's updated time and
     * original id as the cursor, plus request_type NEWER (0). With null, it asks for 15 statuses
     * with no cursor and no request_type.
     */
    public RequestObject<ClazzWithStatus> createRequestObject2GetClazzWithStatusesByPassportId(
            String passportId, ClazzStatus firstClazzStatus) {
        RequestObject requestObject =
                RequestObject.make(ClazzWithStatus.class)
                        .of(Student.class, passportId)
                        .of(Parent.class)
                        .queryParam("per_page", PER_PAGE_NUM)
                        .skipSyncDB()
                        .instance();

        if (firstClazzStatus != null) {
            requestObject.queryParam("last_update_time", firstClazzStatus.getUpdatedAt())
                    .queryParam("last_status_id", firstClazzStatus.getOriginalId());
            requestObject.queryParam("request_type", NEWER);
        }
        return requestObject;
    }

    /**
     * Unlike the status-based overload, this one does not set skipSyncDB.
     */
    public RequestObject<ClazzWithStatus> createRequestObject2GetClazzWithStatusesByPassportId(
            String passportId, String statusType) {
        RequestObject requestObject = RequestObject.make(ClazzWithStatus.class)
                .of(Student.class, passportId)
                .of(Parent.class)
                .queryParam("per_page", PER_PAGE_NUM)
                .instance();
        if (statusType != null) {
            requestObject.queryParam("status_type", statusType);
        }
        return requestObject;
    }

    /**
     * Older-page cursor. It uses getSortTime for last_update_time, where the newer request uses
     * getUpdatedAt.
     */
    public RequestObject<ClazzWithStatus> createRequestObject2GetMoreClazzStatus(String pid,
            ClazzStatus clazzStatus) {
        RequestObject requestObject =
                RequestObject.make(ClazzWithStatus.class)
                        .of(Student.class, pid)
                        .of(Parent.class)
                        .queryParam("per_page", PER_PAGE_NUM)
                        .instance();

        if (clazzStatus != null) {
            requestObject.queryParam("last_update_time", clazzStatus.getSortTime())
                    .queryParam("last_status_id", clazzStatus.getOriginalId());
        }
        // request_type OLDER is sent even with no cursor. For example, a null status gives
        // per_page=15 and request_type=1 only.
        requestObject.queryParam("request_type", OLDER);
        return requestObject;
    }

    public void getMoreClazzStatus(final String passportId, ClazzStatus lastClazzStatus) {
        final RequestObject<ClazzWithStatus> requestObject =
                createRequestObject2GetMoreClazzStatus(passportId, lastClazzStatus);

        setClazzStatusLastQueryTime(passportId, requestObject);
        dispatchRemoteWithRequestObject(requestObject);
    }

    private void setClazzStatusLastQueryTime(final String passportId, final RequestObject requestObject) {
        new HelperInnerCallback() {
            @Override
            public void call(Object object) {
                RequestTimestampManager.getInstance().createOrUpdateByClass(
                        ClazzStatus.class, passportId, requestObject.getAlo7ResponseHeader());

                getHelper().dispatch(object);
            }
        };
    }

    /**
     * Each comment override below builds its request through the matching public builder and
     * dispatches it.
     */
    @Override
    public void createClazzRecordComments(List<Comment> comments) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzRecordComments(comments));
    }

    /**
     * Batch-creates record comments through the "batch" action. The comment list is one JSON
     * param, the ClazzRecord id is given as null, and the reply is not synced to the local
     * database.
     */
    public RequestObject<Comment> createRequestObject2CreateClazzRecordComments(
            List<Comment> comments) {
        return RequestObject.make(Comment.class).of(ClazzRecord.class, null)
                .of(Parent.class).setCustomAction("batch").
                addJsonPrarm("comments", comments).createList().skipSyncDB().setWithRootKey(true);
    }

    @Override
    public void createClazzWorkComments(List<Comment> comments) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzWorkComments(comments));
    }

    /**
     * Batch work-comment creation, owned only by Parent, with the whole list sent as the comments
     * param.
     */
    public RequestObject<ClazzWorkComment> createRequestObject2CreateClazzWorkComments(
            List<Comment> comments) {
        return RequestObject.make(ClazzWorkComment.class).of(Parent.class).
                setCustomAction("batch").
                addJsonPrarm("comments", comments).createList().skipSyncDB().setWithRootKey(true);
    }

    @Override
    public void createClazzRecordComment(Comment comment) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzRecordComment(comment));

    }

    /**
     * The record id and passport id come from the comment itself, so both must be set before
     * calling.
     */
    public RequestObject createRequestObject2CreateClazzRecordComment(Comment comment) {
        return RequestObject.make(Comment.class).of(ClazzRecord.class, comment.getRecordId())
                .of(Student.class, comment.getPassportId()).of(Parent.class)
                .model(comment).create().skipSyncDB().setWithRootKey(true);
    }

    @Override
    public void getClazzRecordComments(String clazzRecordId, String passportId) {
        dispatchRemoteWithRequestObject(createRequestObject2SyncClazzRecordComments(clazzRecordId,
                passportId));
    }

    /**
     * Lists one record's comments for the child, without local database sync.
     */
    public RequestObject createRequestObject2SyncClazzRecordComments(
            String clazzRecordId, String passportId) {
        return RequestObject.make(Comment.class).of(ClazzRecord.class, clazzRecordId)
                .of(Student.class, passportId).of(Parent.class).list().skipSyncDB()
                .setWithRootKey(true);
    }

    @Override
    public void deleteClazzRecordComment(Comment comment) {
        dispatchRemoteWithRequestObject(createRequestObject2DeleteClazzRecordComment(comment));
    }

    /**
     * The comment's record id and passport id build the path, and the reply is parsed as DataMap.
     */
    public RequestObject createRequestObject2DeleteClazzRecordComment(Comment comment) {
        return RequestObject.make(Comment.class).of(ClazzRecord.class, comment.getRecordId())
                .of(Student.class, comment.getPassportId()).of(Parent.class)
                .model(comment).delete().setResultClass(DataMap.class).skipSyncDB();
    }

    public void getClazzRecordByPassportIdByRecordId(String passportId, String clazzRecordId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzRecord(passportId, clazzRecordId));
    }

    public RequestObject createRequestObject2GetClazzRecord(String passportId,
            String clazzRecordId) {
        return RequestObject.make(ClazzRecord.class).of(Student.class, passportId)
                .of(Parent.class).instance(clazzRecordId);
    }

    public void deleteChildClazzWorkCommentById(String pid, String clazzId, String workId,
            String commentId) {
        dispatchRemoteWithRequestObject(createRequestObject2DeleteChildClazzWorkCommentById(pid,
                clazzId, workId, commentId));
    }

    /**
     * since_id, max_id and count page the child's work list in the class refId, and the reply is
     * wrapped with a root key.
     */
    public RequestObject createRequestObject2GetChildClazzWorkList(String refId, String pid,
            String sinceId, String maxId, String count) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, refId)
                .of(Student.class, pid).of(Parent.class).queryParam("since_id", sinceId)
                .queryParam("max_id", maxId).queryParam("count", count).list()
                .setWithRootKey(true);
    }

    public void getChildClazzWorkList(String refId, String pid, String sinceId, String maxId,
            String count) {
        dispatchRemoteWithRequestObject(createRequestObject2GetChildClazzWorkList(refId, pid,
                sinceId, maxId, count));
    }

    public void getParentInfo(String links) {
        dispatchRemoteWithRequestObject(createRequestObject2GetParentInfo(links));
    }

    /**
     * Creates a child through new_children with only a Chinese name and relation type over HTTPS.
     * icon_id is added only when it is not blank.
     */
    public RequestObject createRequest2CreateChildWithoutPassportId(Student child) {
        RequestObject requestObject = RequestObject.make(Student.class).of(Parent.class)
                .setCustomAction(CUSTOM_ACTION_NEW_CHILDREN)
                .addJsonPrarm("chinese_name", child.getChineseName())
                .addJsonPrarm("relation_type", child.getRelationType())
                .create().setHttps().setWithRootKey(true);

        if (StringUtils.isNotBlank(child.getIconId())) {
            requestObject.addJsonPrarm("icon_id", child.getIconId());
        }

        return requestObject;
    }

    public void createChildWithoutPassportId(Student child) {
        dispatchRemoteWithRequestObject(createRequest2CreateChildWithoutPassportId(child));
    }

    /**
     * Reads one child through the infos action with clazzs linked, over HTTPS, without local
     * database sync.
     */
    public RequestObject createRequest2QueryChildInfo(String passportId) {
        return RequestObject.make(Student.class).of(Parent.class)
                .instance(passportId)
                .queryParam("links", "clazzs")
                .setCustomAction(CUSTOM_ACTION_INFOS)
                .setHttps()
                .skipSyncDB();
    }

    /**
     * Overload that takes the passport id from the given Student.
     */
    public void queryChildInfo(Student child) {
        dispatchRemoteWithRequestObject(createRequest2QueryChildInfo(child.getPassportId()));
    }

    public void queryChildInfo(String passportId) {
        dispatchRemoteWithRequestObject(createRequest2QueryChildInfo(passportId));
    }

    /**
     * Reads one child with its parents linked. Here queryParam is called before of, unlike most
     * chains in this class.
     */
    public RequestObject createRequest2QueryChildByPassportId(String passportId) {
        return RequestObject.make(Student.class).queryParam("links", "parents")
                .of(Parent.class)
                .instance(passportId);
    }

    public void queryChildByPassportId(String passportId) {
        dispatchRemoteWithRequestObject(createRequest2QueryChildByPassportId(passportId));
    }

    /**
     * Lists all of the parent's children with their clazzs linked, without local database sync.
     */
    public void queryChildrenWithClazzs() {
        dispatchRemoteWithRequestObject(RequestObject.make(Student.class).of(Parent.class)
                .queryParam("links", "clazzs").list().skipSyncDB());
    }
}
