/*
 * Moves class (Clazz) data between the local managers, remote requests and UI callbacks. Local
 * reads run inside executeDBQuery and hand their result to a Function on the UI thread. Remote
 * fetches build a RequestObject or a remote manager whose callback saves the response locally and
 * then hands it to dispatch. Icon changes run through an OrderProcessor chain: a token step, then
 * the upload, whose success stores the Resource and writes its id into the same clazz object that
 * the chain's last step then sends to create or update the class.
 */
package com.alvivel.axt.service;

import android.util.Log;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzOfTeacherManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.remote.ClazzRemoteManager;
import com.alvivel.axt.ext.app.data.remote.InformationRemoteManager;
import com.alvivel.axt.ext.app.data.remote.PChildrenRemoteManager;
import com.alvivel.axt.ext.app.data.remote.TeacherRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzActivity;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseSchedule;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.google.common.base.Function;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class ClazzHelper extends BaseHelper<Clazz> {

    public void getByIdWithCourse(String clazzId, Function<Clazz, Void> function) {
        getByIdForUi(clazzId, function);
    }

    /**
     * Attaches the locally stored Course only when the course id is non-empty by
     * Validator.isEmpty; otherwise course stays unset. The base filter then runs on the same
     * object.
     */
    @Override
    public void getByIdForUiAfterFilter(Clazz result) {
        if (!Validator.isEmpty(result.getCourseId())) {
            result.setCourse(CourseManager.getInstance().queryForId(result.getCourseId()));
        }
        super.getByIdForUiAfterFilter(result);
    }

    public void getTClazzByIdWithCourse(String clazzId, Function<ClazzOfTeacher, Void> function) {
        getTCLazzByIdForUi(clazzId, function);
    }

    /**
     * The lookup and the filter run inside the Callable given to executeDBQuery, while the
     * callback is posted through AXT.runOnUiThread. The caller's function therefore runs on the UI
     * thread with an already filtered object.
     */
    public void getTCLazzByIdForUi(final String id, final Function<ClazzOfTeacher, Void> function) {
        executeDBQuery(new Callable<ClazzOfTeacher>() {

            @Override
            public ClazzOfTeacher call() throws Exception {
                final ClazzOfTeacher result = ClazzOfTeacherManager.getInstance().queryForId(id);
                // Filtering before posting means the callback already sees the course and
                // oldIconUrl filled in.
                getTCLazzByIdForUiAfterFilter(result);
                AXT.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        function.apply(result);
                    }
                });
                // The same object goes both to the UI callback and back to executeDBQuery as the
                // Callable's result.
                return result;
            }
        }, false);
    }

    /**
     * Besides the course, copies the 120x120 photo URL of the locally stored icon Resource into
     * oldIconUrl. It then calls the base Clazz filter, so ClazzOfTeacher gets no teacher-specific
     * base handling.
     */
    @Override
    public void getTCLazzByIdForUiAfterFilter(ClazzOfTeacher result) {
        if (!Validator.isEmpty(result.getCourseId())) {
            result.setCourse(CourseManager.getInstance().queryForId(result.getCourseId()));
        }
        if (!Validator.isEmpty(result.getIconId())) {
            result.oldIconUrl = ResourceManager.getInstance().queryForId(result.getIconId()).getPhoto120x120();
        }
        super.getByIdForUiAfterFilter(result);
    }

    /**
     * Fetches the class by id as a sub-resource of Teacher. The callback only stores it through
     * saveClazzRelationAfterDisConnection with an empty second argument and dispatches nothing
     * itself.
     */
    public void getRemoteClazzByid(String clazzId) {
        RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class).of(Teacher.class).instance(clazzId);
        this.dispatchRemoteEvent(requestObject, new HelperInnerCallback<Clazz>() {

            @Override
            public void call(Clazz obj) {
                //TODO saveClazzRelationAfterDisConnection or  saveClazzRelation?
                ClazzManager.getInstance().saveClazzRelationAfterDisConnection(obj, "");
            }

        });
    }

    /**
     * Makes two chained requests. The schedule request is built inside the course callback because
     * it needs the course id t.getId(), and it always asks with timestamp "0".
     */
    public void getSchedule(String courseId) {
        RequestObject<Course> requestObject = RequestObject.make(Course.class).instance(courseId).setWithRootKey(true);
        HelperInnerCallback<Course> c = new HelperInnerCallback<Course>() {

            @Override
            public void call(final Course t) {
                //Course里已经附带了查询条件
                RequestObject<CourseSchedule> requestObject =
                    RequestObject.make(CourseSchedule.class).of(Course.class, t.getId()).queryParam("timestamp", "0")
                        .instance().setWithRootKey(true);
                dispatchRemoteEvent(requestObject, new HelperInnerCallback<CourseSchedule>() {

                    @Override
                    public void call(CourseSchedule schedule) {
                        // Logs at error level and calls toString on the schedule before
                        // dispatching.
                        Log.e("before distapatch", schedule.toString());
                        // Dispatches the course and its schedule together, so receivers get both
                        // in one event.
                        dispatch(t, schedule);
                    }
                });
            }
        };
        dispatchRemoteEvent(requestObject, c);
    }

    /**
     * With a pending file, the upload runs first and the update is the chain's last step. On
     * failure the progress dialog is hidden and an update_error toast is shown instead of sending
     * the update.
     */
    public void updateClazz(final ClazzOfTeacher clazz) {
        if (clazz.hasFilePath()) {
            OrderProcessor orderProcessor = createOrderProcessor();
            appendResourceProcessor(orderProcessor, clazz, clazz.filePath);
            orderProcessor.last(new Runnable() {

                @Override
                public void run() {
                    updateClazzWithoutIcon(clazz);
                }
            }).onError(new Runnable() {

                @Override
                public void run() {
                    getActivity().hideProgressDialog();
                    AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(
                        com.alvivel.axt.R.string.update_error));
                }
            }).run();
            // Without this return the update would also be sent at once, before the upload has set
            // the new icon id.
            return;
        }
        updateClazzWithoutIcon(clazz);
    }

    /**
     * Unlike updateClazzInfo, passes the class's icon id to make as well as the model.
     */
    private void updateClazzWithoutIcon(ClazzOfTeacher clazz) {
        RequestObject<Clazz> requestObject =
            RequestObject.make(Clazz.class, clazz.getIconId()).of(Teacher.class).model(clazz).update();
        dispatchRemoteEvent(requestObject);
    }

    /**
     * Adds two steps in order: the token step from InformationRemoteManager, then the upload. The
     * upload's onSuccess stores the Resource locally and sets its id on clazz, and the last step
     * reads that id when it builds the request. imageMakeThumb is an inherited field. The same
     * processor that was passed in is returned.
     */
    private OrderProcessor appendResourceProcessor(OrderProcessor orderProcessor, final ClazzOfTeacher clazz,
            String filePath) {
        final File f = new File(filePath);
        final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);

        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(this);
        informationRemoteManager.addGetTokenProcessor(orderProcessor);

        RequestProcessor<Resource> p = new RequestProcessor<Resource>() {

            @Override
            public RequestObject getRequestObject() {
                return uploadRemoteManager.createRequest2UploadIcon(f, imageMakeThumb);
            }

            @Override
            public void onSuccess(Resource r) {
                ResourceManager.getInstance().createOrUpdate(r);
                clazz.setIconId(r.getId());
            }
        };
        orderProcessor.then(p);
        return orderProcessor;
    }

    /**
     * Same flow as the ClazzOfTeacher overload, but the final step is updateClazzInfo and a
     * failure shows upload_icon_failed.
     */
    public void updateClazz(final Clazz clazz) {
        if (clazz.hasFilePath()) {
            OrderProcessor orderProcessor = createOrderProcessor();
            appendResourceProcessor(orderProcessor, clazz, clazz.filePath);
            orderProcessor.last(new Runnable() {

                @Override
                public void run() {
                    updateClazzInfo(clazz);
                }
            }).onError(new Runnable() {

                @Override
                public void run() {
                    getActivity().hideProgressDialog();
                    AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(
                        com.alvivel.axt.R.string.upload_icon_failed));
                }
            }).run();
            return;
        }
        updateClazzInfo(clazz);
    }

    private void updateClazzInfo(Clazz clazz) {
        RequestObject<Clazz> requestObject =
            RequestObject.make(Clazz.class).of(Teacher.class).model(clazz).update();
        dispatchRemoteEvent(requestObject);
    }

    /**
     * Same body as the ClazzOfTeacher overload. Java picks the overload from the argument's static
     * type at compile time.
     */
    private OrderProcessor appendResourceProcessor(OrderProcessor orderProcessor, final Clazz clazz,
                                                   String filePath) {
        final File f = new File(filePath);
        final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);

        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(this);
        informationRemoteManager.addGetTokenProcessor(orderProcessor);

        RequestProcessor<Resource> p = new RequestProcessor<Resource>() {

            @Override
            public RequestObject getRequestObject() {
                return uploadRemoteManager.createRequest2UploadIcon(f, imageMakeThumb);
            }

            @Override
            public void onSuccess(Resource r) {
                ResourceManager.getInstance().createOrUpdate(r);
                clazz.setIconId(r.getId());
            }
        };
        orderProcessor.then(p);
        return orderProcessor;
    }

    /**
     * All local cleanup runs only in the success callback, so a failed remote drop leaves local
     * status, student and message data as they are. The class is dispatched after the cleanup.
     */
    public void dropClazzByClazzAndPassportID(final Clazz clazz, final String passportId) {
        ClazzRemoteManager clazzRemoteManager = new ClazzRemoteManager(this);
        clazzRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {

            @Override
            public void call(DataMap dataMap) {
                ClazzStatusManager.getInstance().deleteClazzStatusByPidAndClazzId(passportId, clazz.getId());
                StudentManager.getInstance().handleStudentQuitClazz(passportId, clazz.getId());
                NotificationMessageManager.getInstance().deleteMessageByClazzIdAndPassportId(clazz
                                .getId(), passportId);
                // Unlike the other deletions, this one is keyed only by class id, not by passport
                // id.
                AggregateMessageManager.getInstance().deleteQuiteClazzMessage(clazz.getId());
                dispatch(clazz);
            }
        });
        clazzRemoteManager.dropClazz(clazz, passportId);
    }

    public void getClazzWithStudents(final Student aStudent, final Clazz aClazz) {
        final ClazzManager clazzManager = ClazzManager.getInstance();
        // When a class is given, it is read from the local DB with its students and dispatched
        // right away.
        if (aClazz != null) {
            Clazz clazzWithStudents = clazzManager.queryClazzWithStudents(aClazz);
            dispatch(clazzWithStudents);
        } else {
            PChildrenRemoteManager pChildrenRemoteManager = new PChildrenRemoteManager(this);
            pChildrenRemoteManager.setCallback(new HelperInnerCallback<Clazz>() {
                @Override
                public void call(Clazz clazz) {
                    // Dispatches before saving, so receivers may get the class before
                    // createOrUpdateCascadeDeprecated has stored it.
                    dispatch(clazz);
                    clazzManager.createOrUpdateCascadeDeprecated(clazz);
                }
            });
        }
    }

    /**
     * Sends the code as a query parameter for a single-instance response read with its root key.
     */
    public void searchClazzByClazzCode(String code) {

        RequestObject<Clazz> requestObject =
            RequestObject.make(Clazz.class).queryParam("code", code).instance().setWithRootKey(true);
        dispatchRemoteEvent(requestObject);
    }

    /**
     * Asks the server whether a class with this name and grade already exists, with teachers,
     * courses and students linked. Without a school id the school is identified by area, type and
     * name from clazz.getSchool(), so that branch needs a non-null school.
     */
    public void getExistClazz(final Clazz clazz) {
        RequestObject<Clazz> requestObject =
            RequestObject.make(Clazz.class).setCustomAction("exists")
                .queryParam("clazz_name", clazz.getName()).queryParam("grade", clazz.getGrade())
                .queryParam("links", "teachers,courses,students");
        if (clazz.getSchoolId() != null) {
            requestObject.queryParam("school_id", clazz.getSchoolId());
        } else {
            requestObject.queryParam("area_id", clazz.getSchool().getAreaId()).queryParam("type", clazz.getType())
                    .queryParam("school_name", clazz.getSchool().getName());
        }
        // The return values of list() and skipSyncDB() are ignored, so this relies on them
        // changing requestObject itself. The result is a list and is not written to the local DB.
        requestObject.list().skipSyncDB();
        dispatchRemoteEvent(requestObject);
    }

    //申请加入班级
    public void applyJoinclazz(String clazzId) {
        // The class id goes both into the action path "<id>/tapply_join" and into the JSON body.
        // The reply is parsed as a DataMap and not stored locally.
        RequestObject<Clazz> requestObject =
            RequestObject.make(Clazz.class)
                .setCustomAction(clazzId + "/tapply_join")
                .addJsonPrarm("clazz_id", clazzId)
                .verify()
                .skipSyncDB()
                .setResultClass(DataMap.class);
        dispatchRemoteEvent(requestObject);
    }

    //加入班级
    public void joinClazz(final Clazz clazz) {
        // Same shape as applyJoinclazz with "/tjoin", but the reply is read with its root key
        // instead of as a DataMap.
        RequestObject<Clazz> requestObject =
            RequestObject.make(Clazz.class)
                .setCustomAction(clazz.getId() + "/tjoin")
                .addJsonPrarm("clazz_id", clazz.getId())
                .verify()
                .skipSyncDB()
                .setWithRootKey(true);
        dispatchRemoteEvent(requestObject);
    }

    /**
     * Unlike updateClazz, always builds a chain. Upload steps are added only when a file path is
     * set, and the last step always creates the class. No onError is attached here.
     */
    public void createClazz(final Clazz clazz) {
        OrderProcessor orderProcessor = createOrderProcessor();
        if (clazz.hasFilePath()) {
            appendResourceProcessor(orderProcessor, clazz, clazz.filePath);
        }
        orderProcessor.last(new Runnable() {

            @Override
            public void run() {
                // ClazzHelper.this is needed because inside the anonymous Runnable, this is the
                // Runnable.
                ClazzRemoteManager clazzRemoteManager = new ClazzRemoteManager(ClazzHelper.this);
                clazzRemoteManager.setCallback(new HelperInnerCallback<Clazz>() {

                    @Override
                    public void call(Clazz createdClazz) {
                        // The created class is saved locally, and its school too when the server
                        // returned one, before it is dispatched.
                        ClazzManager.getInstance().createOrUpdate(createdClazz);
                        if (createdClazz.getSchool() != null) {
                            SchoolManager.getInstance().createOrUpdate(createdClazz.getSchool());
                        }
                        dispatch(createdClazz);
                    }
                });
                clazzRemoteManager.createClazz(clazz);
            }
        }).run();


    }

    /**
     * The request comes prebuilt from ClazzRemoteManager.getByIdWithCourse, and the one-argument
     * dispatchRemoteEvent handles the result.
     */
    public void getRemoteByIdWithCourse(String clazzId) {
        dispatchRemoteEvent(ClazzRemoteManager.getByIdWithCourse(clazzId));
    }

    public void getLocalOrRemoteWithCourse(String clazzId) {
        dispatchRemoteEvent(ClazzRemoteManager.getByIdWithCourse(clazzId));
    }

    /**
     * Runs through exec. The callback saves the class with createOrUpdateCascade before
     * dispatching it, so receivers see a class that is already stored.
     */
    public void getTeacherClazzByIdRemote(final String clazzId, final String embedded) {
        exec(new Runnable() {
            
            @Override
            public void run() {
                TeacherRemoteManager remoteManager = new TeacherRemoteManager(ClazzHelper.this);
                remoteManager.setCallback(new HelperInnerCallback<Clazz>() {

                    @Override
                    public void call(Clazz remoteClazz) {
                        ClazzManager.getInstance().createOrUpdateCascade(remoteClazz);
                        dispatch(remoteClazz);
                    }
                });
                
                remoteManager.getClazzById(clazzId, embedded);
            }
        });
    }

    /**
     * Takes the result as a list of classes, even though the lookup is by a single code.
     */
    public void getClazzByCodeRemote(String code) {
        // TODO 根据实现把班级的老师和课程放入对应的班级
        dispatchRemoteEvent(ClazzRemoteManager.createRequestObject2GetClazzByCode(code),
            new HelperInnerCallback<List<Clazz>>() {

                @Override
                public void call(List<Clazz> clazzs) {
                    // Only the first clazz, if any, has its relations saved. The whole list is
                    // dispatched.
                    if (!clazzs.isEmpty()) {
                        ClazzManager.getInstance().saveClazzRelation(clazzs.get(0));
                    }
                    dispatch(clazzs);
                }

            });
    }
    
    /**
     * Collects the ids of the given classes, fetches their activities, and links the matching
     * activities onto those same Clazz objects. The caller's list is then dispatched, now carrying
     * the activities.
     */
    public void getClazzActivities(final List<Clazz> clazzs) {
        exec(new Runnable() {
            
            @Override
            public void run() {
                final Set<String> clazzIds = ClazzManager.getInstance().getEntityIds(clazzs);
                final ClazzRemoteManager clazzRemoteManager = new ClazzRemoteManager(ClazzHelper.this);
                clazzRemoteManager.setCallback(new HelperInnerCallback<List<ClazzActivity>>(){

                    @Override
                    public void call(List<ClazzActivity> clazzActivities) {
                        ClazzManager.getInstance().linkMatchingClazzActivities(clazzs, clazzActivities);
                        dispatch(clazzs);
                    }
                    
                });
                clazzRemoteManager.getClazzActivities(clazzIds);
            }
        });
    }

    // 获取班级详情
    public void getClazzById(final String clazzId, final String links) {
        // No callback is set on the remote manager here, unlike the other remote fetches in this
        // class.
        exec(new Runnable() {
            
            @Override
            public void run() {
                ClazzRemoteManager remoteManager = new ClazzRemoteManager(ClazzHelper.this);
                remoteManager.getClazzById(clazzId, links);
            }
        });
    }

}
