/*
 * Carries out teacher-side operations. Nearly every method builds a request, through
 * TeacherRemoteManager or RequestObject, and passes it to dispatchRemoteEvent with a callback.
 * That callback brings the local tables in line with the returned data: classes, class-teacher and
 * school-teacher links, works, scores, comments, users and teachers. It then passes the result on
 * through dispatch. Local reads run as Callables given to executeDBQuery. Several callbacks read
 * the current role id from AxtApplication and use it as the teacher id, so they depend on a
 * session being set.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.SchoolTeacherManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.ext.app.data.local.WorkScoreManager;
import com.alvivel.axt.ext.app.data.remote.TeacherRemoteManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Binds BaseHelper to Teacher; rows read through getManager() here are cast to Teacher.
 */
public class TeacherHelper extends BaseHelper<Teacher> {

    @Override
    public void getById(final String id) {
        // The id is a final parameter so the anonymous Callable can capture it; executeDBQuery
        // receives the Callable and runs the lookup.
        this.executeDBQuery(new Callable<Teacher>() {

            @Override
            public Teacher call() throws Exception {
                return (Teacher) getManager().queryForId(id);
            }

        });
    }

    public void getAllLocalOrRemote() {
        // Builds a Teacher list request with the root-key flag set; no filter is added, so it asks
        // for the whole list.
        RequestObject<Teacher> requestObject = RequestObject.make(Teacher.class).list().setWithRootKey(true);
        dispatchRemoteEvent(requestObject, new HelperInnerCallback<List<Teacher>>() {
            @Override
            public void call(final List<Teacher> teachers) {
                // After the remote reply arrives, the value produced is a full read of the local
                // Teacher table via queryForAll, not the remote list.
                executeDBQuery(new Callable<List<Teacher>>() {
                    @Override
                    public List<Teacher> call() throws Exception {
                        teachers.size();
                        return getManager().queryForAll();
                    }
                });
            }
        });
    }

    /**
     * Looks a teacher up by mobile phone on the server only; nothing is written locally.
     */
    public void queryByPhone(String mobilePhone) {
        RequestObject<Teacher> ro = TeacherRemoteManager.getQueryByMobilePhone(mobilePhone);
        dispatchRemoteEvent(ro, new HelperInnerCallback<List<Teacher>>() {
            @Override
            public void call(List<Teacher> teachers) {
                // Only the first match is dispatched: a null or empty list gives null, and two
                // teachers sharing a phone give just teachers.get(0).
                dispatch(teachers == null || teachers.isEmpty() ? null : teachers.get(0));
            }
        });
    }

    /**
     * Registers two callbacks: the first handles the created comment, the second handles a
     * HelperError.
     */
    public void createClazzWorkCommentRemote(final Comment commentNeetToCreated) {
        this.dispatchRemoteEvent(TeacherRemoteManager.createRequestObject2CreateClazzWorkComment(commentNeetToCreated),
                new HelperInnerCallback<Comment>() {
                    @Override
                    public void call(Comment commentRemote) {
                        // CommentManager combines the locally built comment with the server's
                        // copy, and that combined comment is what listeners receive.
                        Comment comment = CommentManager.getInstance().setSuccessReturnedComment(commentNeetToCreated,
                                commentRemote);
                        dispatch(comment);
                    }
                }, new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError error) {
                        // On error the comment is still stored locally, built as unsynced, and
                        // attached to the error so listeners of dispatchError can still show it.
                        Comment comment = Comment.buildUnSyncedCommentFromCommentNeedToCreate(commentNeetToCreated);
                        CommentManager.getInstance().createOrUpdate(comment);
                        error.setAttachedObject(comment);
                        dispatchError(error);
                    }
                });
    }

    public void deleteClazzStudentRemote(final String clazzId, final String pid) {
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2DeleteClazzStudent(clazzId, pid), new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // Only the local class-student link for this class and passport id is
                        // removed. The dispatched Student carries just the passport id because the
                        // response DataMap is not used.
                        ClazzStudentManager.getInstance().deleteByClazzIdByPassportId(clazzId, pid);
                        Student student = new Student();
                        student.setPassportId(pid);
                        dispatch(student);
                    }
                });
    }

    public void deleteClazzWorkByIdRemote(final String clazzId, final String workId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2DeleteClazzWorkById(clazzId, workId), new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // Locally only the work row is deleted by workId; clazzId is used only to
                        // build the request.
                        ClazzWorkManager.getInstance().deleteById(workId);
                        dispatch(dataMap);
                    }
                });
    }

    public void deleteClazzWorkCommentByIdRemote(final String clazzId, final String workId,final String commentId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2DeleteClazzWorkCommentById(clazzId,workId,commentId), new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // As with works, the local delete is by commentId alone; clazzId and
                        // workId only shape the request.
                        CommentManager.getInstance().deleteById(commentId);
                        dispatch(dataMap);
                    }
                });

    }

    public void getClazzByIdRemote(final String clazzId,final String embedded){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2GetClazzById(clazzId, embedded), new HelperInnerCallback<Clazz>() {
                    @Override
                    public void call(Clazz clazz) {
                        // embedded is passed on so ClazzManager stores the same related data the
                        // request asked the server to include.
                        ClazzManager.getInstance().saveClazzRelationAfterDisConnection(clazz,embedded);
                        dispatch(clazz);
                    }
                });
    }

    public void getClazzHomeWorkByIdRemote(final String clazzId, final String homeworkId){
        // No callback is given, so this reply is not written to local storage here.
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2GetClazzHomeWorkById(clazzId, homeworkId));
    }

    public void getClazzListRemote(final String embedded){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2GetClazzList(embedded), new HelperInnerCallback<List<Clazz>>() {
                    @Override
                    public void call(List<Clazz> clazzList) {
                        //删除一下本地的班级关系
                        String teacherId = AxtApplication.getCurrentUserRoleId();
                        // With no current role id the old links stay, and the new classes are
                        // saved alongside them.
                        if(teacherId != null){
                            // Old links for this teacher are removed first, so classes absent from
                            // the new list stop being linked to the teacher.
                            ClazzTeacherManager.getInstance().deleteAllEqualField("teacher_id", teacherId);
                        }
                        // sortOrder follows the server's order: first class 0, second 1, third 2,
                        // so local sorting matches the response.
                        int sortOrder = 0;
                        for (Clazz clazz : clazzList) {
                            clazz.setSortOrder(sortOrder++);
                            ClazzManager.getInstance().saveClazzRelationAfterDisConnection(clazz, embedded);
                        }
                        dispatch(clazzList);
                    }
                });
    }

    public void getClazzWorkListRemote(final String clazzId, final String sinceId, final String maxId, final int count){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2GetClazzWorkList(clazzId, sinceId, maxId, count), new HelperInnerCallback<List<ClazzWork>>() {
                    @Override
                    public void call(List<ClazzWork> clazzWorkList) {
                        //刷新作业列表时先删除本地作业及其成绩，再保存
                        ClazzWorkManager clazzWorkManager = ClazzWorkManager.getInstance();
                        // Both cursors null means a full refresh, so the class's local works and
                        // their scores are cleared before saving. A paged load, with sinceId or
                        // maxId set, only adds to them.
                        if (sinceId == null && maxId == null) {
                            clazzWorkManager.deleteClazzWorkListWithWorkScoreByClazzId(clazzId);
                        }
                        // A null or empty list saves nothing but is still dispatched as received.
                        if (clazzWorkList != null && clazzWorkList.size() > 0) {
                            clazzWorkManager.createOrUpdateList(clazzWorkList);

                            for(ClazzWork clazz_work:clazzWorkList){
                                // Scores are saved per work, and only for works whose score list
                                // is non-empty.
                                if(clazz_work.getClazzWorkScores() != null && clazz_work.getClazzWorkScores().size()>0){
                                    WorkScoreManager.getInstance().createOrUpdateList(clazz_work.getClazzWorkScores());
                                }
                            }
                        }
                        dispatch(clazzWorkList);
                    }
                });
    }

    public void teacherQuitClazzRemote(final String clazzId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2TeacherQuitClazz(clazzId), new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // The link uses the current role id as the teacher id; the class row
                        // itself is then deleted by id.
                        ClazzTeacherManager.getInstance().deleteByClazzIdAndTeacherId(clazzId, AxtApplication.getCurrentUserRoleId());
                        ClazzManager.getInstance().deleteById(clazzId);
                        dispatch(dataMap);
                    }
                });
    }

    public void updateClazzWorkByIdRemote(final String clazzId, final String workId, final Map<String, Float> scores){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2UpdateClazzWorkById(clazzId, workId, scores), new HelperInnerCallback<ClazzWork>() {
                    @Override
                    public void call(ClazzWork clazzWorkRemote) {
                        // The returned work is saved together with its scores, so the local copy
                        // reflects the server's view after the score update.
                        ClazzWorkManager.getInstance().saveWithWorkScore(clazzWorkRemote);
                        dispatch(clazzWorkRemote);
                    }
                });
    }

    public void getTeacherInfoRemote(final String embedded){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2GetTeacherInfo(embedded), new HelperInnerCallback<Teacher>() {
                    @Override
                    public void call(Teacher teacher) {
                        // The nested schools and classes are read from the response before any
                        // link tables are touched.
                        List<School> schools = teacher.schools;
                        List<Clazz> clazzs = teacher.clazzs;
                        // School links are wiped only when embedded names schools, for example
                        // "schools,clazzs". Otherwise a response without schools leaves the
                        // existing links in place.
                        if(embedded != null && embedded.contains("schools")){
                            SchoolTeacherManager.getInstance().deleteAllEqualField("teacher_id", teacher.getId());
                        }
                        if(schools != null && schools.size()>0){
                            // New links and school rows are created only for a non-empty list.
                            // With schools embedded but none returned, the teacher ends with no
                            // school links.
                            SchoolTeacherManager.getInstance().createSchoolTeachersAndSchoolsByTeacherIdAndSchools(teacher.getId(), schools);
                        }
                        // Class links are cleared and rebuilt on the same rule as school links,
                        // keyed by the returned teacher's id.
                        if(embedded != null && embedded.contains("clazzs")){
                            ClazzTeacherManager.getInstance().deleteAllEqualField("teacher_id", teacher.getId());
                        }
                        if(clazzs != null && clazzs.size()>0){
                            ClazzTeacherManager.getInstance().createClazzTeacherListAndSaveClazzs(teacher.getId(), clazzs);
                        }
                        // The teacher row is saved after its links have been rebuilt.
                        TeacherManager.getInstance().createOrUpdate(teacher);

                        dispatch(teacher);

                    }
                });
    }

    public void updateTeacherIconRemote(final String teacherId, final String uploadId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2UpdateTeacherIcon(teacherId, uploadId), new HelperInnerCallback<Teacher>() {
                    @Override
                    public void call(Teacher teacher) {
                        // Listeners are notified before the save; a null teacher is still
                        // dispatched but not stored.
                        dispatch(teacher);
                        if(teacher != null){
                            TeacherManager.getInstance().createOrUpdate(teacher);
                        }
                    }
                });
    }

    public void updateTeacherInfoRemote(final Integer areaId, final String address, final String name, final String iconId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2UpdateTeacherInfo(areaId, address, name, iconId), new HelperInnerCallback<UserDTO>() {
                    @Override
                    public void call(UserDTO userDTO) {

                        // The response may hold a user, a teacher, or both; each part is saved
                        // only if present.
                        User user = userDTO.getUser();
                        User currentUser = AxtApplication.getCurrentSession().getUser();
                        //沿用本地原有的token
                        if(user != null){
                            // The same user object, now holding the session's token, is both set
                            // on the session and written through UserManager below.
                            user.secure_token = currentUser.secure_token;
                            AxtApplication.getCurrentSession().setUser(user);
                        }

                        Teacher teacher = userDTO.getTeacher();
                        if(user != null){
                            UserManager.getInstance().createOrUpdate(user);
                        }
                        if(teacher != null){
                            TeacherManager.getInstance().createOrUpdate(teacher);
                        }

                        dispatch(userDTO);


                    }
                });
    }

    //===============schools=====================================================================================================
    public void createTeacherSchoolRemote(final String schoolId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2CreateTeacherSchool(schoolId), new HelperInnerCallback<School>() {
                    @Override
                    public void call(School schoolRemote) {
                        // The link pairs the school id from the response, not the schoolId
                        // argument, with the current role id.
                        String teacherId = AxtApplication.getCurrentUserRoleId();
                        SchoolTeacherManager.getInstance().create(schoolRemote.getId(), teacherId);
                        dispatch(schoolRemote);
                    }
                });
    }

    public void deleteTeacherSchoolByIdRemote(final String schoolId){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2DeleteTeacherSchoolById(schoolId), new HelperInnerCallback<School>() {
                    @Override
                    public void call(School school) {
                        // The delete filters on school_id only, so every school-teacher row for
                        // this school is removed, not just the current teacher's.
                        SchoolTeacherManager.getInstance().deleteAllEqualField("school_id", schoolId);
                        dispatch(school);
                    }
                });
    }

    public void getTeacherSchoolListRemote(){
        this.dispatchRemoteEvent(
                TeacherRemoteManager.createRequestObject2GetTeacherSchoolList(), new HelperInnerCallback<List<School>>() {
                    @Override
                    public void call(List<School> schoolList) {
                        if (schoolList != null && schoolList.size()>0) {
                            // Links are added without deleting existing ones, so schools dropped
                            // on the server keep their local links; an empty list changes nothing.
                            SchoolTeacherManager.getInstance().createForSchoolTeachersNoDel(AxtApplication.getCurrentUserRoleId(), schoolList);
                        }
                        dispatch(schoolList);
                    }
                });
    }

    public void inventTeacher(final String clazzId,final Teacher teacher) {
        // Builds the action path from clazzId plus "/tinvitations", for example clazzId "12" gives
        // "12/tinvitations". The invited teacher's id and mobile phone go in the JSON body, and
        // the reply is read as a DataMap.
        RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class).of(Teacher.class).setCustomAction(clazzId + "/tinvitations").addJsonPrarm("invited_teacher_id", teacher.getId()).addJsonPrarm("mobile_phone", teacher.user.getMobilePhone()).verify().setResultClass(DataMap.class);
        dispatchRemoteEvent(requestObject, new HelperInnerCallback() {
            @Override
            public void call(Object o) {
                // The teacher is saved and linked to the class only when it has a non-empty id,
                // for example "" or null skips both; the reply is dispatched either way.
                if(teacher.getId() != null && !teacher.getId().isEmpty()) {
                    TeacherManager.getInstance().createOrUpdate(teacher);
                    ClazzTeacherManager.getInstance().create(clazzId, teacher.getId());
                }

                dispatch(o);
            }
        });
    }

}
