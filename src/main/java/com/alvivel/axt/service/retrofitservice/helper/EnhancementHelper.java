/*
 * Fetches a child's clazz list and the unread comment message count for the parent's status
 * screens. Both unread-count overloads fill a parameter map, either by passport or by clazz and
 * commentable type, and share one private request. That request stores the fetched messages and
 * dispatches the unread count. dispatchUnreadCount is package-visible so that
 * EnhancementProxyHelper can dispatch counts from stored messages under the same event.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote loads of the parent's status screens: a child's clazzs (List<Clazz>) and the count of
 * unread comment messages, dispatched as (count, id of the newest unread message or null).
 */
public class EnhancementHelper extends ParentHelper {

    /**
     * Only one page of this size is requested, so the dispatched count covers at most 100 fetched
     * messages.
     */
    private static final int UNREAD_MESSAGES_PER_PAGE = 100;

    public void getChildClazzs(Student student) {
        getChildClazzList(student.getPassportId());
    }

    public void getUnreadMessageCount(Student student) {
        Map<String, String> params = new HashMap<>();
        params.put("passport_id", student.getPassportId());
        getUnreadMessageCount(params);
    }

    public void getUnreadMessageCount(Clazz clazz, String commentableType) {
        Map<String, String> params = new HashMap<>();
        params.put("clazz_id", clazz.getId());
        params.put("commentable_type", commentableType);
        getUnreadMessageCount(params);
    }

    /** The messages are stored, the unread ones counted. */
    private void getUnreadMessageCount(Map<String, String> params) {
        sendRequest(getApiService().parentGetUnreadMessages(SELF, params, UNREAD_MESSAGES_PER_PAGE),
                new HelperInnerCallback<List<SocialActivityMessage>>() {
                    @Override
                    public void call(List<SocialActivityMessage> messages) {
                        // The messages are stored before counting, so later local queries made by
                        // EnhancementProxyHelper see them.
                        SocialActivityMessageManager.getInstance().createOrUpdateList(messages);
                        dispatchUnreadCount(SocialActivityMessageManager.getInstance().getUnreadMessages(messages));
                    }
                });
    }

    void dispatchUnreadCount(List<SocialActivityMessage> unreadMessages) {
        // For example, three unread messages dispatch (3, id of the first in the list), and an
        // empty list dispatches (0, null).
        dispatch(unreadMessages.size(), unreadMessages.isEmpty() ? null : unreadMessages.get(0).getId());
    }
}
