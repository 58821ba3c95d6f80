/*
 * Wraps class-work operations (create, fetch, update, delete, send SMS) around
 * ClazzWorkRemoteManager. Each method either dispatches a request object built by the manager, or
 * runs the remote call inside exec with a fresh manager bound to this helper. Fetch and delete
 * register a HelperInnerCallback that writes the response into local storage before dispatching
 * it, so listeners get the result only after the local copy is updated. Create and update set no
 * callback here.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.ext.app.data.local.WorkScoreManager;
import com.alvivel.axt.ext.app.data.remote.ClazzWorkRemoteManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.DataMap;

import java.util.List;
import java.util.Map;

public class ClazzWorkHelper extends BaseHelper<ClazzWork> {

  public void createClazzWorkRemote(
      final ClazzWork clazzWork, final Map<String, Float> workScores, final boolean sendSMS) {
    // The manager builds the request from the work, its score map keyed by string and the SMS
    // flag, and this helper dispatches it.
    ClazzWorkRemoteManager remoteManager = new ClazzWorkRemoteManager(ClazzWorkHelper.this);
    dispatchRemoteEvent(remoteManager.createRequestObject2CreateClazzWork(clazzWork, workScores, sendSMS));
  }

  public void sendSMSByClazzworkids(
      final String clazzworkid, final String clazzId, final List<String> ids) {
    // Static factory, so no manager instance is needed just to build the SMS request.
    dispatchRemoteEvent(ClazzWorkRemoteManager.sendSMSByClazzworkids(clazzworkid, clazzId, ids));
  }

  public void createClazzWork(final ClazzWork clazzWork, final Clazz clazz) {
    exec(
        new Runnable() {
          @Override
          public void run() {
            ClazzWorkRemoteManager clazzWorkRemoteManager = new ClazzWorkRemoteManager(ClazzWorkHelper.this);
            clazzWorkRemoteManager.createClazzWork(clazzWork, clazz);
          }
        });
  }

  public void getClazzWorkByIdRemote(final ClazzWork clazzWork, final Clazz clazz) {
    exec(
        new Runnable() {
          @Override
          public void run() {
            ClazzWorkRemoteManager clazzWorkRemoteManager = new ClazzWorkRemoteManager(ClazzWorkHelper.this);
            clazzWorkRemoteManager.setCallback(
                new HelperInnerCallback<ClazzWork>() {
                  public void call(ClazzWork remoteClazzWork) {
                    // The fetched work's score list is replaced by the scores the work returns for
                    // the current students of the given class. Only that narrowed list is
                    // persisted and dispatched. The clazz argument must be non-null here, since
                    // its id is read inside the callback.
                    remoteClazzWork.setClazzWorkScores(
                        remoteClazzWork.getAllScoresOfCurrentStudents(clazz.getId()));
                    WorkScoreManager.getInstance()
                        .createOrUpdateList(remoteClazzWork.getClazzWorkScores());
                    dispatch(remoteClazzWork);
                  }
                });
            // The callback is set before the request is issued so the response is routed through
            // the save-then-dispatch step above.
            clazzWorkRemoteManager.getClazzWork(clazzWork, clazz);
          }
        });
  }

  public void deleteClazzWorkByIdRemote(final ClazzWork clazzWork, final Clazz clazz) {
    exec(
        new Runnable() {
          @Override
          public void run() {
            ClazzWorkRemoteManager clazzWorkRemoteManager = new ClazzWorkRemoteManager(ClazzWorkHelper.this);
            clazzWorkRemoteManager.setCallback(
                new HelperInnerCallback<DataMap>() {
                  public void call(DataMap dataMap) {
                    // Local deletion uses the id of the work passed in, not anything in the
                    // response, and also removes that work's scores and comments. It runs only
                    // when the callback fires after the remote delete answers.
                    ClazzWorkManager.getInstance().deleteWithWorkScoreAndComment(clazzWork.getId());
                    dispatch(dataMap);
                  }
                });
            clazzWorkRemoteManager.deleteClazzWork(clazzWork, clazz);
          }
        });
  }

  public void updateClazzWorkByIdRemote(final ClazzWork clazzWork, final Clazz clazz) {
    exec(
        new Runnable() {
          @Override
          public void run() {
            ClazzWorkRemoteManager clazzWorkRemoteManager = new ClazzWorkRemoteManager(ClazzWorkHelper.this);
            clazzWorkRemoteManager.updateClazzWork(clazzWork, clazz);
          }
        });
  }
}
