/*
 * Removes the teacher from a class on the server for requests addressed to this subscriber. After
 * the belongTo check, a TeacherHelper is wired to the success and error event names and started
 * with the class id. The outcome is posted in one shared response instance: an empty success, or
 * the helper error.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Teacher_quit_clazz_request;
import com.alvivel.axt.event.tclazzs.Teacher_quit_clazz_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Teacher_quit_clazz extends BaseSubscriber {

    Teacher_quit_clazz_response responseEvent = new Teacher_quit_clazz_response();

    public static final String TEACHER_QUIT_CLAZZ = "TEACHER_QUIT_CLAZZ";

    @OnEvent(TEACHER_QUIT_CLAZZ)
    public void setTeacherQuitClazz(DataMap dataMap) {
        // The DataMap from the helper is not forwarded; the response is posted with null data, so
        // it carries no payload from this call.
        postEvent(responseEvent.setDataToResponseEvent(null));
    }

    public static final String TEACHER_QUIT_CLAZZ_ERR = "TEACHER_QUIT_CLAZZ_ERR";

    @OnEvent(TEACHER_QUIT_CLAZZ_ERR)
    public void setTeacherQuitClazzErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Teacher_quit_clazz_request event) {
        if (!event.belongTo(this)) {
            LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
            return;
        }

        TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, TEACHER_QUIT_CLAZZ);
        helper.setErrorCallbackEvent(TEACHER_QUIT_CLAZZ_ERR);
        // Only the class id is sent; which teacher is removed is left to the helper.
        helper.teacherQuitClazzRemote(event.clazz_id);
    }
}
