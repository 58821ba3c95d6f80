/*
 * Decides for each request whether to load from the server through the wrapped EnhancementHelper
 * or to answer from stored data. Pending push events about attendance, clazz list changes or new
 * social activity messages send the request to the server. Otherwise the stored data is dispatched
 * through the same helper, so listeners get the same event either way.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;

/**
 * Stands before an EnhancementHelper: the server is asked only when a pushed message said the data
 * changed; otherwise the helper answers with the stored data, under the same event.
 */
public class EnhancementProxyHelper {

    private final EnhancementHelper helper;

    public EnhancementProxyHelper(EnhancementHelper helper) {
        this.helper = helper;
    }

    public void getChildClazzs(Student student) {
        PushMessageManager pushMessageManager = PushMessageManager.getInstance();
        // Either an attendance event for this student or any clazz-list-changed event forces a
        // remote load.
        if (!pushMessageManager.getChildAttendanceClazzEvent(student).isEmpty()
                || !pushMessageManager.getClazzListChangedEvent().isEmpty()) {
            helper.getChildClazzs(student);
        } else {
            helper.dispatch(ClazzManager.getInstance().queryClazzsByStudent(student));
        }
    }

    public void getUnreadMessageCount(Student student) {
        if (hasNewSocialActivityMessages()) {
            helper.getUnreadMessageCount(student);
        } else {
            helper.dispatchUnreadCount(SocialActivityMessageManager.getInstance().queryMessagesByStudent(student.getPassportId(), false));
        }
    }

    public void getUnreadMessageCount(Clazz clazz, String commentableType) {
        if (hasNewSocialActivityMessages()) {
            helper.getUnreadMessageCount(clazz, commentableType);
        } else {
            helper.dispatchUnreadCount(SocialActivityMessageManager.getInstance().getUnReadMessageByClazzAndType(clazz.getId(), commentableType));
        }
    }

    /**
     * Any pending new-social-activity event, for whatever student or clazz, makes both
     * unread-count methods load from the server.
     */
    private boolean hasNewSocialActivityMessages() {
        return !PushMessageManager.getInstance().getReceiveNewSocialActivityMessageEvent().isEmpty();
    }
}
