/*
 * Fetches parent-side lesson data from the API and mirrors it into local tables before dispatching
 * it. Each list fetch clears its table and then stores the whole response, so the local copy holds
 * only the latest server list. Sending feedback saves the returned feedback and links it to a
 * lesson that must already be stored locally.
 */
package com.alvivel.axt.service.retrofitservice.helper.azj;

import com.alvivel.axt.ext.app.data.local.AzjFeedBackManager;
import com.alvivel.axt.ext.app.data.local.AzjFeedbackTagManager;
import com.alvivel.axt.ext.app.data.local.AzjVideoLessonManager;
import com.alvivel.axt.ext.app.data.local.FloatTeacherManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.AzjFeedBack;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.model.FloatTeacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.helper.AzjBaseHelper;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class AzjHelper extends AzjBaseHelper {

    /**
     * 家长获取视频课列表
     */
    public void getVideoLessons(String passportId) {
        sendRequest(getApiService().getVideoLessons(passportId), new HelperInnerCallback<List<AzjVideoLesson>>() {
            @Override
            public void call(List<AzjVideoLesson> azjVideoLessons) {
                // Clearing first drops lessons the server no longer returns, which createOrUpdate
                // on its own would keep.
                AzjVideoLessonManager.getInstance().clearTable();
                AzjVideoLessonManager.getInstance().createOrUpdateListCascade(azjVideoLessons);
                dispatch(azjVideoLessons);
            }
        });
    }

    /**
     * 获取进班弹窗的老师列表
     */
    public void getFloatTeachers() {
        sendRequest(getApiService().getFloatTeachers(), new HelperInnerCallback<List<FloatTeacher>>() {
            @Override
            public void call(List<FloatTeacher> floatTeachers) {
                // The same clear-then-store order as the lesson list, so the teacher table holds
                // only this response.
                FloatTeacherManager.getInstance().clearTable();
                FloatTeacherManager.getInstance().createOrUpdateListCascade(floatTeachers);
                dispatch(floatTeachers);
            }
        });
    }

    /**
     * 家长获取反馈标签
     */
    public void getFeedbackTags() {
        sendRequest(getApiService().getFeedbackTags(), new HelperInnerCallback<List<AzjFeedbackTag>>() {
            @Override
            public void call(List<AzjFeedbackTag> feedbackTags) {
                // The tag table is replaced the same way before listeners receive the tags.
                AzjFeedbackTagManager.getInstance().clearTable();
                AzjFeedbackTagManager.getInstance().createOrUpdateListCascade(feedbackTags);
                dispatch(feedbackTags);
            }
        });
    }

    /**
     * 家长对视频课进行反馈
     */
    public void sendFeedBack(final String lessonId, String passportId, Integer score, String tagIds, String remark) {
        // These are the body fields; lessonId is passed separately, and it is final because the
        // callback reads it.
        Map<String, Object> params = Maps.newHashMap();
        params.put("passport_id", passportId);
        params.put("score", score);
        params.put("tag_ids", tagIds);
        params.put("remark", remark);
        sendRequest(getApiService().sendFeedBack(lessonId, params), new HelperInnerCallback<AzjFeedBack>() {
            @Override
            public void call(AzjFeedBack azjFeedBack) {
                AzjFeedBackManager.getInstance().createOrUpdate(azjFeedBack);
                // The stored lesson is updated in place, so the local copy reflects the feedback
                // without refetching the list.
                AzjVideoLesson azjVideoLesson = AzjVideoLessonManager.getInstance().queryForId(lessonId);
                // The status is set to 1 and the new feedback id is linked, and the lesson row is
                // saved before dispatch.
                azjVideoLesson.setStudentFeedbackStatus(1);
                azjVideoLesson.setAwjFeedbackId(azjFeedBack.getId());
                AzjVideoLessonManager.getInstance().createOrUpdate(azjVideoLesson);
                dispatch(azjFeedBack);
            }
        });
    }

    /**
     * 家长获取导学课信息
     */
    public void parentGetLessonGuide() {
        // The request uses the current user's mobile phone, and no callback is passed, so nothing
        // here stores the result.
        User user = UserManager.getCurrentUser();
        sendRequest(getApiService().getParentLessonGuide(user.getMobilePhone()));
    }
}
