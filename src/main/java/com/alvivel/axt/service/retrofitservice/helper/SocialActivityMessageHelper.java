/*
 * Fetches social-activity messages from the server for parent and teacher clients and forwards
 * them to subscribers. A sync call builds query parameters from a type value and an optional
 * cursor, then sends the request. Its callback stores each message's commenter and media resources
 * locally. The list is then filtered and passed through dispatchMessageSorted, which drops deleted
 * messages, orders the rest by creation date and dispatches them. setMessagesAsRead posts message
 * ids to the endpoint for the current client role and writes the returned messages back to local
 * storage.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.CommenterManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SocialActivityMessageHelper extends AxtBaseHelper {
    /**
     * The two constants are passed as the order argument and sent as the type query parameter:
     * UNREAD asks for messages newer than the cursor, HISTORY for older ones.
     */
    public static final String UNREAD = "newer";// 新消息
    public static final String HISTORY = "older";// 历史消息

    public SocialActivityMessageHelper() {
    }

    /**
     * Always requests HISTORY with commentableType 3, which falls into the final else branch of
     * the callback, so no classroom or homework filtering is applied.
     */
    public void syncAllTypeMessage(String lastMessageId, String lastUpdateTime) {
        syncParentUnreadMessage(HISTORY, 3, lastMessageId, lastUpdateTime);
    }

    /**
     * 同步家长端消息
     * @param order
     * @param commentableType
     *            clazzroom_records commentables 3 全部 1 课堂 2 作业
     * @param lastMessageId
     * @param lastUpdateTime
     */
    public void syncParentUnreadMessage(String order, final int commentableType, String lastMessageId,
        String lastUpdateTime) {
        Map<String, String> params = new HashMap<>();
        params.put("type", order);
        params.put("links", "commenters");
        // A null or empty cursor is left out of the map, so a first sync with no known message
        // sends only type and links.
        if (StringUtils.isNotEmpty(lastMessageId)) {
            params.put("last_message_id", lastMessageId);
        }
        if (StringUtils.isNotEmpty(lastUpdateTime)) {
            params.put("last_update_time", lastUpdateTime);
        }
        sendRequest(getApiService().getParentSocialActivityMessages("~", params),
            new HelperInnerCallback<List<SocialActivityMessage>>() {
                @Override
                public void call(List<SocialActivityMessage> messages) {
                    // Relations are saved before the type split, so commenters and resources are
                    // stored for every returned message, including ones the filter below leaves
                    // out.
                    saveMessageRelation(messages);
                    List<SocialActivityMessage> classroomRecordMessages = new ArrayList<>();
                    List<SocialActivityMessage> homeworkMessages = new ArrayList<>();
                    // A message with commentable type ClazzroomRecord goes only to the classroom
                    // list; otherwise isHomeworkRelatedMessage decides. A message matching neither
                    // test is dispatched only when commentableType is 3 or another value outside 1
                    // and 2.
                    for (SocialActivityMessage messg : messages) {
                        if (StringUtils.equals("ClazzroomRecord", messg.getCommentableType())) {
                            classroomRecordMessages.add(messg);
                        } else if (messg.isHomeworkRelatedMessage()) {
                            homeworkMessages.add(messg);
                        }
                    }

                    // 分开消息
                    if (commentableType == 1) {
                        dispatchMessageSorted(classroomRecordMessages);
                    } else if (commentableType == 2) {
                        dispatchMessageSorted(homeworkMessages);
                    } else {
                        dispatchMessageSorted(messages);
                    }
                }
            });
    }

    /**
     * Does nothing for a null or empty list, or when no ids can be extracted; otherwise the
     * server's reply is written back through createOrUpdateList so local copies take the updated
     * state.
     */
    public void setMessagesAsRead(List<SocialActivityMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            List<String> messageIds = SocialActivityMessageManager.getInstance().extractMessageIds(messages);
            HelperInnerCallback helperInnerCallback = new HelperInnerCallback<List<SocialActivityMessage>>() {
                @Override
                public void call(List<SocialActivityMessage> socialActivityMessages) {
                    SocialActivityMessageManager.getInstance().createOrUpdateList(socialActivityMessages);
                }
            };
            if (CollectionUtils.isNotEmpty(messageIds)) {
                // Both roles share one callback and differ only in which endpoint receives the id
                // list.
                if (AxtApplication.isParentClient()) {
                    sendRequest(getApiService().parentUpdateSocialMessages("~", messageIds), helperInnerCallback);
                } else {
                    sendRequest(getApiService().teacherUpdateSocialMessages("~", messageIds), helperInnerCallback);
                }
            }

        }
    }

    /**
     * 同步教师端消息
     * @param order
     */
    public void syncTeacherUnreadMessages(String order, String lastMessageId, String lastUpdateTime) {
        // Uses the same parameter keys as the parent sync; insertion order has no effect in a
        // HashMap.
        Map<String, String> params = new HashMap<>();
        params.put("type", order);
        if (StringUtils.isNotEmpty(lastUpdateTime)) {
            params.put("last_update_time", lastUpdateTime);
        }
        if (StringUtils.isNotEmpty(lastMessageId)) {
            params.put("last_message_id", lastMessageId);
        }
        params.put("links", "commenters");
        sendRequest(getApiService().getTeacherSocialActivityMessages("~", params),
            new HelperInnerCallback<List<SocialActivityMessage>>() {
                @Override
                public void call(List<SocialActivityMessage> socialActivityMessages) {
                    // On this teacher path the returned messages themselves are stored locally
                    // before their relations. The parent path stores only commenters and
                    // resources.
                    ManagerFactory.getInstance(SocialActivityMessageManager.class)
                                  .createOrUpdateList(socialActivityMessages);
                    saveMessageRelation(socialActivityMessages);
                    dispatchMessageSorted(socialActivityMessages);
                }
            });
    }

    /**
     * 获取教师历史消息 .
     * @param lastMessageId
     * @param lastUpdateTime
     */
    public void syncAllMessageOfTeacher(String lastMessageId, String lastUpdateTime) {
        syncTeacherUnreadMessages(HISTORY, lastMessageId, lastUpdateTime);
    }

    /**
     * Deleted messages are removed through the manager first, so the sort and the dispatch see
     * only the remaining list. Subscribers therefore receive non-deleted messages ordered by
     * creation date.
     */
    public void dispatchMessageSorted(List<SocialActivityMessage> messages) {
        List<SocialActivityMessage> list = SocialActivityMessageManager.getInstance()
                .filterDeletedMessages(messages);
        SocialActivityMessage.sortUnreadMessagesByCreateDate(list);
        dispatch(list);
    }

    /**
     * For each message, stores one commenter and three resources: photo, comment voice and record
     * voice. A list of n messages leads to n commenter writes and 3n resource writes.
     */
    public void saveMessageRelation(List<SocialActivityMessage> messages) {
        ResourceManager resourceManager = ResourceManager.getInstance();
        for (SocialActivityMessage message : messages) {
            CommenterManager.getInstance().createOrUpdate(message.getCommenter());
            resourceManager.createOrUpdate(message.getPhotoResource());
            resourceManager.createOrUpdate(message.getCommentVoiceResource());
            resourceManager.createOrUpdate(message.getRecordVoiceResource());
        }
    }
}
