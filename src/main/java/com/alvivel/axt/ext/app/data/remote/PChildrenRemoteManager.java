/*
 * Builds and dispatches parent-side requests about children: comments on a class work, listing,
 * linking and creating children, a child's password, classes, class works, home works, a single
 * work or class, the child's icon and comment sync. Most operations come as a pair: a
 * createRequestObject… method assembles a RequestObject from model classes nested with of(), and a
 * void method of the same purpose hands it to the inherited dispatchRemoteWithRequestObject. The
 * list, create and delete comment requests share the private commentRequest helpers, so all three
 * use the same path. The class declares no fields.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.ParentChildren;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.BaseHelper;

public class PChildrenRemoteManager extends BaseRemoteManager{

    public PChildrenRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public void getAllComments(Comment comment){
        // Only the passport, class and work ids are taken from comment; no model is attached,
        // unlike delete and create.
        dispatchRemoteWithRequestObject(createRequestObject2GetComments(comment.getPassportId(), comment.getClazzId(), comment.getWorkId()));
    }

    public RequestObject<Comment> createRequestObject2GetComments(String passportId, String clazzId, String workId){
        return commentRequest(passportId, clazzId, workId).list();
    }

    public void deleteComment(Comment comment){
        dispatchRemoteWithRequestObject(createRequestObject2DeleteComment(comment));
    }

    public RequestObject<Comment> createRequestObject2DeleteComment(Comment comment){
        return commentRequest(comment).delete();
    }

    public void createComment(Comment comment){
        dispatchRemoteWithRequestObject(createRequestObject2CreateComment(comment));
    }

    public RequestObject<Comment> createRequestObject2CreateComment(Comment comment){
        return commentRequest(comment).create();
    }


    /**
     * Nests Comment under ClazzWork, then Clazz, then Student. Changing the order of these of()
     * calls changes the path of the list, create and delete comment requests at once.
     */
    private RequestObject<Comment> commentRequest(String passportId, String clazzId, String workId) {
        return RequestObject.make(Comment.class)
                .of(ClazzWork.class, workId)
                .of(Clazz.class, clazzId)
                .of(Student.class, passportId);
    }

    /**
     * Uses the same path as the id-based overload, with the ids read from comment and the comment
     * itself attached through model() for create and delete.
     */
    private RequestObject commentRequest(Comment comment) {
        return commentRequest(comment.getPassportId(), comment.getClazzId(), comment.getWorkId())
                .model(comment);
    }

    public void getAllChildren(){

        dispatchRemoteWithRequestObject(createRequestObject2GetAllChildren());
    }

    public RequestObject<ParentChildren> createRequestObject2GetAllChildren(){
        // Lists the parent's children; the path carries no ids.
        return RequestObject.make(ParentChildren.class)
                .list();
    }

    public void addChild(Student child, String password) {
        dispatchRemoteWithRequestObject(createRequestObject2AddChild(child,password));
    }

    public RequestObject<ParentChildren> createRequestObject2AddChild(Student child, String password) {
        // Links an existing child by passport id and password. These fields go as query
        // parameters, not as JSON as in the auth requests.
        return RequestObject.make(ParentChildren.class)
                .queryParam("passport_id", child.getPassportId())
                .queryParam("password",password)
                .queryParam("relation_type",child.getRelationType())
                .create();
    }

    public void changeChildPassword(Student child, String oldPwd, String newPwd) {
        dispatchRemoteWithRequestObject(createRequestObject2ChangeChildPassword(child,oldPwd,newPwd));
    }

    public RequestObject<Student> createRequestObject2ChangeChildPassword(Student child, String oldPwd, String newPwd) {
        // The child is attached as the model, and the old and new passwords go as query parameters
        // under the change_password action, ending with update().
        return RequestObject.make(Student.class)
                .model(child)
                .setCustomAction("change_password")
                .queryParam("password",oldPwd)
                .queryParam("new_password",newPwd)
                .update();
    }

    public void getChildClazzs(String childPassportId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetChildClazzs(childPassportId));
    }

    public RequestObject<Clazz> createRequestObject2GetChildClazzs(String childPassportId) {
        // of(Parent.class) passes no id, unlike the Student segment. links=students is added as a
        // query parameter, and skipSyncDB() is set.
        return RequestObject.make(Clazz.class).of(Student.class,childPassportId).of(Parent.class)
                .queryParam("links","students")
                .list()
                .skipSyncDB();
    }

    public void joinClazz(Student child, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequestObject2JoinClazz(child,clazz));
    }

    public RequestObject<Clazz> createRequestObject2JoinClazz(Student child, Clazz clazz) {
        // Sends clazz_id as a query parameter under the child's Student path and ends with
        // create().
        return RequestObject.make(Clazz.class).of(Student.class,child.getPassportId())
                            .queryParam("clazz_id",clazz.getId())
                            .create();
    }

    public void getClazzWorks(String childPassportId, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzWorks(childPassportId,clazz));
    }

    public RequestObject<ClazzWork> createRequestObject2GetClazzWorks(String childPassportId, Clazz clazz) {
        // Class works are listed under ParentChildren for the child, while home works below use
        // the Student path with the same passport id.
        return RequestObject.make(ClazzWork.class).of(Clazz.class,clazz.getId())
                            .of(ParentChildren.class,childPassportId)
                            .list();
    }

    public void getHomeWorks(String childPassportId, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequestObject2GetHomeWorks(childPassportId,clazz));
    }

    public RequestObject<HomeWork> createRequestObject2GetHomeWorks(String childPassportId, Clazz clazz) {
        return RequestObject.make(HomeWork.class).of(Clazz.class,clazz.getId())
                            .of(Student.class,childPassportId)
                            .list();
    }

    public void getClazzWorkByClazzIdByClazzWorkIdByPassportId(String clazzId, String clazzWorkId, String childPassportId) {
        dispatchRemoteWithRequestObject(createRequestToGetClazzWorkByClazzIdByClazzWorkId(clazzId, clazzWorkId, childPassportId));
    }

    public RequestObject<ClazzWork> createRequestToGetClazzWorkByClazzIdByClazzWorkId(String clazzId, String clazzWorkId, String childPassportId) {
        // instance(clazzWorkId) selects one work instead of a list, under the same Clazz then
        // ParentChildren path as the class-works list, with skipSyncDB() set.
        return RequestObject.make(ClazzWork.class)
                .of(Clazz.class, clazzId)
                .of(ParentChildren.class, childPassportId)
                .instance(clazzWorkId)
                .skipSyncDB();
    }

    public RequestObject<Clazz> createRequestObject2GetClazzByPassportIdByClazzId(String childPassportId, String clazzId) {
        // links asks for students, teachers and courses along with the single class chosen by
        // instance(clazzId).
        return RequestObject.make(Clazz.class)
                .of(ParentChildren.class, childPassportId)
                .queryParam("links","students,teachers,courses")
                .instance(clazzId);
    }

    public void getClazzByPassportIdByClazzId(String childPassportId, String clazzId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzByPassportIdByClazzId(childPassportId, clazzId));
    }

    public void updateChildIconId(ParentChildren child){
        // Only icon_id is sent, as a query parameter, with the child as model and update() as the
        // action.
        RequestObject requestObject = RequestObject.make(ParentChildren.class)
                .model(child)
                .queryParam("icon_id",child.getIconId()).update();
        // Set as a separate statement after the chain, before dispatch.
        requestObject.setWithRootKey(true);
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void syncCommentsByClazzIdByClazzWorkIdByPassportId(String clazzId, String clazzWorkId, String childPassportId){
        // Uses the same Comment under ClazzWork then Clazz nesting as commentRequest, but the last
        // segment is ParentChildren instead of Student, and skipSyncDB() is set.
        RequestObject requestObject = RequestObject.make(Comment.class)
                .of(ClazzWork.class, clazzWorkId)
                .of(Clazz.class,clazzId)
                .of(ParentChildren.class,childPassportId)
                .list().skipSyncDB();
        requestObject.setWithRootKey(true);
        dispatchRemoteWithRequestObject(requestObject);
    }

    public RequestObject createAddChildRequest(Student student, String password){
        Parent parent = new Parent();
        parent.setId("~");
        // The Parent segment uses the literal id "~". The student is the model, and the password
        // and the child's profile fields all go as query parameters.
        RequestObject requestObject =  RequestObject.make(Student.class).model(student)
                .of(Parent.class, "~")
                .queryParam("password",password)
                .queryParam("qrcode",student.getQrCode())
                .queryParam("name",student.getName())
                .queryParam("chinese_name",student.getChineseName())
                .queryParam("birth_date",student.getBirthDate())
                .queryParam("gender",student.getGender())
                .queryParam("relation_type",student.getRelationType());
        // Unlike the other builders in this class, no list, create or update call is chained; the
        // request is only marked with setHttps() and verify().
        requestObject.setHttps().verify();
        return requestObject;
    }

    public void parentCreateChild(Student student,String passord){
        dispatchRemoteWithRequestObject(createAddChildRequest(student, passord));
    }
}
