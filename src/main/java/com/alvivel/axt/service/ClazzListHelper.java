/*
 * Loads the classes of one student, or of several students, from the server and falls back to the
 * local DB on error. The single-student path resets the student's class relations only on success.
 * The multi-student path queues one request per student on an OrderProcessor, gathers each result
 * into a map keyed by passport id, and dispatches that map once at the end, even after failed
 * steps.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.remote.ClazzListRemoteManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClazzListHelper extends BaseHelper<Clazz> {

	/**
	 * Cached singleton reference, used by getClazzsForChildren. syncClazzList calls getInstance
	 * directly instead.
	 */
	private ClazzManager clazzManager = ClazzManager.getInstance();
	
	/**
	 * Both callbacks are set inside exec before the request is issued. On error the locally stored
	 * classes are dispatched and the relations are left as they are. On success the server list is
	 * dispatched first and the relations are reset afterwards.
	 */
	public void syncClazzList(final Student student) {
	    final ClazzListRemoteManager remoteManager = new ClazzListRemoteManager(this);
	    
	    final List<Student> students = new ArrayList<>();
	    students.add(student);
        exec(new Runnable() {
            
            @Override
            public void run() {
                remoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {

                    @Override
                    public void call(HelperError obj) {
                        final List<Clazz> clazzs = ClazzManager.getInstance().queryClazzsByStudent(student);
                        dispatch(clazzs);
                    }
                });
                
                remoteManager.setCallback(new HelperInnerCallback<List<Clazz>>() {
                    
                    @Override
                    public void call(List<Clazz> clazzs) {
                        dispatch(clazzs);
                        StudentManager.getInstance().resetClazzRelation(student, clazzs);
                    }
                });
                
                remoteManager.getClazzByChildPassportId(student.getPassportId());
            }
           
        });
	}
	
	/**
	 * A null or empty list dispatches an empty map at once. Otherwise keepOnIfError lets the chain
	 * go past a failed student, and that step's onError fills in the local classes. Students
	 * sharing a passport id overwrite each other's entry.
	 */
	public void getClazzsForChildren(final List<Student> students) {
	    final Map<String, List<Clazz>> childClazzsMap = new HashMap<>();
	    if (CollectionUtils.isNotEmpty(students)) {
	        final ClazzListRemoteManager clazzListRemoteManager = new ClazzListRemoteManager(this);
	        OrderProcessor orderProcessor = createOrderProcessor();
	        for (final Student student : students) {
                RequestProcessor<List<Clazz>> getClazzsProcessor = new RequestProcessor<List<Clazz>>() {
                    @Override
                    public RequestObject getRequestObject() {
                        return clazzListRemoteManager
                                .createRequestObject2GetClazzsByChildPassportId(student.getPassportId());
                    }

                    @Override
                    public void onSuccess(List<Clazz> clazzs) {
                        childClazzsMap.put(student.getPassportId(), clazzs);
                        StudentManager.getInstance().resetClazzRelation(student, clazzs);
                    }

                    @Override
                    public void onError(HelperError helperError) {
                        List<Clazz> clazzs = clazzManager.queryClazzsByStudent(student);
                        childClazzsMap.put(student.getPassportId(), clazzs);
                    }
                };
                orderProcessor.then(getClazzsProcessor);
            }
	        orderProcessor.last(new Runnable() {
                @Override
                public void run() {
                    dispatch(childClazzsMap);
                }
            }).onError(new Runnable() {
                @Override
                public void run() {
                    dispatch(childClazzsMap);
                }
            }).keepOnIfError().run();
        } else {
            dispatch(childClazzsMap);
        }
	}

}
