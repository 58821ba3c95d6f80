/*
 * Syncs social activity messages for parents and teachers. Remote managers fetch unread or history
 * pages, and callbacks store the related commenters and resources, drop deleted messages, sort by
 * creation date and dispatch to listeners. Parent sync can narrow results to classroom-record or
 * homework messages, while teacher class sync rereads the class's messages from the local store
 * once the remote call answers. Read marking sends message ids to the remote manager that matches
 * the current client type. Most work runs inside exec runnables, with each callback set before its
 * fetch is issued.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.CommenterManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.remote.ParentRemoteManager;
import com.alvivel.axt.ext.app.data.remote.TeacherRemoteManager;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.helper.StringUtil;

public class SocialActivityMessageHelper extends BaseHelper<SocialActivityMessage> {

  /**
   * Marker for Unread messages
   */
  public static final String UNREAD = "newer";
  /**
   * Marker for History messages
   */
  public static final String HISTORY = "older";

  public void syncAllTypeMessage(String maxResourceId, String createdAt) {
    // Pulls older messages of every kind: flag 3 falls to the final else branch below, so nothing
    // is filtered by type.
    syncUnreadMessagesByStudent(HISTORY, 3, maxResourceId, createdAt);
  }

  /**
   * 家长端同步孩子未读消息
   * 
   * @param readType UNREAD:未读 HISTORY:历史
   * @param flag 1:直播消息 2:点评消息 3:全部消息
   */
  public void syncUnreadMessagesByStudent(final String readType, final int flag,
      final String lastMessageId, final String createdAt) {
    exec(new Runnable() {
      @Override
      public void run() {
        ParentRemoteManager parentRemoteManager = new ParentRemoteManager(
            SocialActivityMessageHelper.this);
        parentRemoteManager
            .setCallback(new HelperInnerCallback<List<SocialActivityMessage>>() {
              @Override
              public void call(List<SocialActivityMessage> newUnreadMessages) {
                // Stores the commenter and resources of every fetched message first, whatever the
                // flag, so the type filtering below never skips them.
                saveMessageRelation(newUnreadMessages);
                List<SocialActivityMessage> recordSocialMessageList =
                    new ArrayList<SocialActivityMessage>();
                List<SocialActivityMessage> homeworkSocialMessageList =
                    new ArrayList<SocialActivityMessage>();
                // A message whose commentable type is "ClazzroomRecord" goes only to the record
                // list, even if it is also homework related. Messages matching neither list appear
                // only when flag is neither 1 nor 2.
                for (SocialActivityMessage newUnreadMessage : newUnreadMessages) {
                  if (StringUtils.equals("ClazzroomRecord",
                      newUnreadMessage.getCommentableType())) {
                    recordSocialMessageList.add(newUnreadMessage);
                  } else if (newUnreadMessage.isHomeworkRelatedMessage()) {
                    homeworkSocialMessageList.add(newUnreadMessage);
                  }
                }
                // Example: flag 2 with three messages, one record and two homework, dispatches
                // only the two homework messages, minus any deleted ones.
                if (flag == 1) {
                  dispatchMessageSorted(recordSocialMessageList);
                } else if (flag == 2) {
                  dispatchMessageSorted(homeworkSocialMessageList);
                } else {
                  dispatchMessageSorted(newUnreadMessages);
                }
              }
            });
        parentRemoteManager.getUnreadMessage(readType, lastMessageId, createdAt);
      }
    });
  }

  public void dispatchMessageSorted(List<SocialActivityMessage> messageList) {
    // Removes messages the local store reports as deleted, then sorts the rest by creation date in
    // place before dispatching; both the parent and teacher sync callbacks end here.
    List<SocialActivityMessage> filteredMessages =
        SocialActivityMessageManager.getInstance().filterDeletedMessages(messageList);
    SocialActivityMessage.sortUnreadMessagesByCreateDate(filteredMessages);
    dispatch(filteredMessages);
  }

  public void syncUnreadMessagesByClazz(final String clazzID, final String lastMessageId) {
    exec(new Runnable() {
      @Override
      public void run() {
        TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(
            SocialActivityMessageHelper.this);
        teacherRemoteManager
            .setCallback(new HelperInnerCallback<List<SocialActivityMessage>>() {
              @Override
              public void call(List<SocialActivityMessage> newUnreadMessages) {
                // The callback's own list is not used: the class's messages are reread from the
                // local store, with false as the second query argument.
                List<SocialActivityMessage> clazzMessages =
                    SocialActivityMessageManager.getInstance().queryMessagesByClazz(clazzID,
                        false);
                SocialActivityMessage
                    .sortUnreadMessagesByCreateDate(clazzMessages);
                dispatch(clazzMessages);
              }
            });
        teacherRemoteManager.getUnreadMessage(false, lastMessageId, null);
      }
    });
  }

  public void syncUnreadMessageByClazzAndType(final String clazzID, final String lastMessageId,
      final String messageType) {
    exec(new Runnable() {
      @Override
      public void run() {
        TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(
            SocialActivityMessageHelper.this);
        teacherRemoteManager
            .setCallback(new HelperInnerCallback<List<SocialActivityMessage>>() {
              @Override
              public void call(List<SocialActivityMessage> newUnreadMessages) {
                List<SocialActivityMessage> clazzMessages =
                    SocialActivityMessageManager.getInstance().queryMessagesByClazz(clazzID,
                        false);
                List<SocialActivityMessage> results = new ArrayList<SocialActivityMessage>();
                // Walks the list backwards, but the order does not matter because the results are
                // sorted again below.
                for (int i = clazzMessages.size() - 1; i >= 0; i--) {
                  // A blank messageType matches every message, so the call then dispatches the
                  // same set as the plain class sync.
                  if (StringUtils.equals(clazzMessages.get(i).getCommentableType(), messageType)
                      || StringUtil.isBlank(messageType)) {
                    results.add(clazzMessages.get(i));
                  }
                }
                SocialActivityMessage.sortUnreadMessagesByCreateDate(results);
                dispatch(results);
              }
            });
        teacherRemoteManager.getUnreadMessage(false, lastMessageId, null);
      }
    });
  }

  public void syncUnreadMessagesByClazz(String clazzID) {
    List<SocialActivityMessage> unreadMessagesFromLocal =
        SocialActivityMessageManager.getInstance().queryForAll();
    // The cursor is chosen by getLastMessageId from every locally stored message, not only the
    // messages of this class.
    String maxID = SocialActivityMessage.getLastMessageId(unreadMessagesFromLocal);
    syncUnreadMessagesByClazz(clazzID, maxID);
  }

  public void countUnreadMessage(final List<Student> children) {
    exec(new Runnable() {

      @Override
      public void run() {
        // Unread counts are looked up by ids taken from the children, and the original children
        // list is dispatched together with the counts.
        List<String> pids = SocialActivityMessageManager.listModel2Id(children);
        Map<String, Integer> counts =
            SocialActivityMessageManager.getInstance().countUnreadByChild(pids);
        dispatch(children, counts);
      }
    });
  }

  public void setMessagesAsRead(List<SocialActivityMessage> messages) {
    // An empty list sends nothing. Ids are extracted on the calling thread, and only the remote
    // update runs inside exec.
    if (CollectionUtils.isNotEmpty(messages)) {
      final List<String> ids = SocialActivityMessageManager.getInstance().extractMessageIds(messages);
      exec(new Runnable() {
        @Override
        public void run() {
          updateMessagesToRemote(ids, false);
        }
      });
    }
  }

  public void pickReadMessagesAndSetRead(final List<SocialActivityMessage> messages) {
    exec(new Runnable() {
      @Override
      public void run() {
        SocialActivityMessageManager socialActivityMessageManager = SocialActivityMessageManager
            .getInstance();
        if (CollectionUtils.isNotEmpty(messages)) {
          // Only the messages the manager reports as read are saved locally and sent to the
          // server; the rest of the input is left untouched.
          List<SocialActivityMessage> readMessages = socialActivityMessageManager
              .getReadMessages(messages);
          socialActivityMessageManager.createOrUpdateList(readMessages);
          List<String> ids = socialActivityMessageManager.extractMessageIds(readMessages);
          updateMessagesToRemote(ids);
        }
      }
    });
  }

  /**
   * Nothing is sent for an empty id list. The parent client reports through the parent remote
   * manager, and any other client through the teacher one.
   */
  private void updateMessagesToRemote(List<String> messageIds, boolean skipSyncDB) {
    if (CollectionUtils.isNotEmpty(messageIds)) {
      if (AxtApplication.isParentClient()) {
        ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);
        parentRemoteManager.updateMessage(messageIds, skipSyncDB);
      } else {
        TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(this);
        teacherRemoteManager.updateMessage(messageIds, skipSyncDB);
      }
    }
  }

  private void updateMessagesToRemote(List<String> messageIds) {
    updateMessagesToRemote(messageIds, false);
  }

  public void syncUnreadMessages(final String type, final String lastMessageId,
      final String createdAt) {
    exec(new Runnable() {
      @Override
      public void run() {
        TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(
            SocialActivityMessageHelper.this);
        teacherRemoteManager
            .setCallback(new HelperInnerCallback<List<SocialActivityMessage>>() {
              @Override
              public void call(List<SocialActivityMessage> messageList) {
                // Teacher sync stores the related records, then filters and sorts like the parent
                // path, with no type filtering.
                saveMessageRelation(messageList);
                dispatchMessageSorted(messageList);
              }
            });
        teacherRemoteManager.getUnreadMessage(type, false, lastMessageId, createdAt);
      }
    });

  }

  public void saveMessageRelation(List<SocialActivityMessage> messageList) {
    ResourceManager resourceManager = ResourceManager.getInstance();
    // For every message, saves its commenter and its photo, comment voice and record voice
    // resources.
    for (SocialActivityMessage message : messageList) {
      CommenterManager.getInstance().createOrUpdate(message.getCommenter());
      resourceManager.createOrUpdate(message.getPhotoResource());
      resourceManager.createOrUpdate(message.getCommentVoiceResource());
      resourceManager.createOrUpdate(message.getRecordVoiceResource());
    }
  }

  public void syncAllMessageOfTeacher(String lastMessageId, String createdAt) {
    // History sync for teachers passes HISTORY as the request type.
    syncUnreadMessages(HISTORY, lastMessageId, createdAt);
  }
}
