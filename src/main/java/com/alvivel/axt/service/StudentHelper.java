/*
 * Fetches, creates and updates Student records for parent and teacher screens, mostly by building
 * RequestObjects and passing them to the helper's remote dispatch. Some requests take a callback
 * that writes a local link, class to students or parent to child, before the result is dispatched.
 * The class lookup falls back to locally stored students on a network error. Updating a child can
 * first upload an icon: an OrderProcessor fetches an upload token, uploads the file and sets the
 * new icon id on the student before the update request is sent.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.remote.InformationRemoteManager;
import com.alvivel.axt.ext.app.data.remote.PChildrenRemoteManager;
import com.alvivel.axt.ext.app.data.remote.StudentRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.ParentChildren;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.util.StudentPath;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StudentHelper extends BaseHelper<Student> {
  public void getByPid(final String pid) {
    exec(new Runnable() {
      @Override
      public void run() {
        // Local lookup only, run through exec; whatever the manager returns is dispatched as is.
        dispatch(StudentManager.getInstance().getByPid(pid));
      }
    });
  }

  public void getRemoteStudentById(String pid) {
    StudentRemoteManager studentRemoteManager = new StudentRemoteManager(this);
    studentRemoteManager.getStudentByPassportId(pid);
  }

  public void getRemoteByIds(List<String> pids) {
    // Sends every passport id in one list query, with StudentPath as the request model rather than
    // Student.
    RequestObject<StudentPath> requestObject = RequestObject.make(StudentPath.class)
        .queryParam("passport_ids", pids)
        .list().setWithRootKey(true);
    dispatchRemoteEvent(requestObject);
  }

  public void updateChildIcon(Student student) {
    PChildrenRemoteManager pChildrenRemoteManager = new PChildrenRemoteManager(this);
    ParentChildren parentChildren = new ParentChildren(student);
    pChildrenRemoteManager.updateChildIconId(parentChildren);
  }

  public void verifyStudentPaswordAndGetStudent(CommonStudent requestStudent, String password) {
    dispatchRemoteEvent(StudentRemoteManager.verifyStudentPasswordRequest(requestStudent, password));
  }

  public void getStudentByClazzIdFromRemote(final String clazzId) {
    StudentRemoteManager studentRemoteManager = new StudentRemoteManager(this);
    // On success the class-student links for clazzId are written to the local store before the
    // list is dispatched.
    dispatchRemoteEvent(studentRemoteManager.getStudentsInClazzForTeacher(clazzId),
        new HelperInnerCallback<List<Student>>() {
          @Override
          public void call(List<Student> students) {
            ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
            clazzStudentManager.createByClazzWithStudents(clazzId, students);
            dispatch(students);
          }
        });
    // On a network error the locally stored students of the same class are dispatched instead, so
    // listeners still receive a list.
    setNetworkErrorHandler(new HelperInnerCallback() {
      @Override
      public void call(Object result) {
        dispatch(StudentManager.getInstance().queryAllByClazzID(clazzId));
      }
    });
  }

  public void getStudentByPassportId(String pid) {
    dispatchRemoteEvent(StudentRemoteManager.createRequestObject2GetStudentByPid(pid));
  }

  public void inventStudent(String clazzId, String passportID) {
    // Posts to a custom action built from the class id, with the passport id sent as JSON; for
    // example, clazzId "42" gives the action "42/sinvitations". The result is read as a DataMap
    // and is not synced to the local store.
    RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class).of(Teacher.class)
                                                      .setCustomAction(clazzId + "/sinvitations")
                                                      .addJsonPrarm("passport_id", passportID)
                                                      .verify()
                                                      .skipSyncDB()
                                                      .setResultClass(DataMap.class);
    dispatchRemoteEvent(requestObject);
  }

  public void addChildForParent(String passportId, String pwd) {
    dispatchRemoteEvent(StudentRemoteManager.createRequest2AddChildForParent(passportId, pwd), new HelperInnerCallback<Student>() {
      @Override
      public void call(Student student) {
        // Links the current user's role id to the new child's passport id locally before listeners
        // see the student.
        ParentStudentManager.getInstance().create(AxtApplication.getCurrentUserRoleId(), student.getPassportId());
        dispatch(student);
      }
    });
  }

  public void CreateChildForParent(String name, String pwd) {
    dispatchRemoteEvent(StudentRemoteManager.createRequest2CreateChildForParent(name, pwd), new HelperInnerCallback<Student>() {
      @Override
      public void call(Student student) {
        // The same parent-to-child link is written for a newly created child as for an added one.
        ParentStudentManager.getInstance().create(AxtApplication.getCurrentUserRoleId(), student.getPassportId());
        dispatch(student);
      }
    });
  }

  public void createRequest2UpdateChildForParent(final Student student, final String filePath) {
    exec(new Runnable() {
      @Override
      public void run() {
        // Runs inside exec. Any upload steps queued below run before the final update request,
        // which then sends the student with its possibly changed icon id.
        OrderProcessor orderProcessor = createOrderProcessor();
        appendResourceProcessor(orderProcessor, student, filePath);
        orderProcessor.last(new Runnable() {
          @Override
          public void run() {
            dispatchRemoteEvent(StudentRemoteManager.createRequest2UpdateChildForParent(student));
          }
        }).run();
      }
    });
  }

  private OrderProcessor appendResourceProcessor(OrderProcessor orderProcessor, final Student student, final String filePath) {
    final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
    final InformationRemoteManager informationRemoteManager = new InformationRemoteManager(this);

    // Both upload steps require a non-blank path; with a blank path nothing is queued ahead of the
    // update.
    if (StringUtils.isNotBlank(filePath)) {
      RequestProcessor<DataMap> tokenProcessor = new RequestProcessor<DataMap>() {
        @Override
        public RequestObject getRequestObject() {
          return informationRemoteManager.createRequest2GetUploadToken();
        }

        @Override
        public void onSuccess(DataMap dataMap) {
          // The token is cached for the upload step that follows; an error in this step is
          // dispatched to listeners.
          KeyValueCacheManager.getInstance().saveUploadToken(dataMap);
        }

        @Override
        public void onError(HelperError he) {
          dispatchError(he);
        }
      };
      orderProcessor.then(tokenProcessor);
    }

    if (StringUtils.isNotBlank(filePath)) {
      final File iconFile = new File(filePath);
      RequestProcessor<Resource> iconProcessor = new RequestProcessor<Resource>() {
        @Override
        public RequestObject getRequestObject() {
          return uploadRemoteManager.createRequest2UploadIcon(iconFile, imageMakeThumb);
        }

        @Override
        public void onSuccess(Resource uploadedIcon) {
          // The same Student object is later passed to the update request, so the uploaded icon id
          // goes out with it.
          student.setIconId(uploadedIcon.getId());
        }

        @Override
        public void onError(HelperError he) {
          dispatchError(he);
        }
      };
      orderProcessor.then(iconProcessor);
    }
    return orderProcessor;
  }

}
