/*
 * Loads emoji reactions on class records, and adds new ones, for teachers and for parents, keeping
 * a local copy. Each method without a callback wraps its overload with one that persists the
 * result and dispatches it. The overloads build the request, set a network-error handler on the
 * helper, then dispatch with the given callback. On a network error, loads fall back to locally
 * stored emojis for the record, while adds store a placeholder emoji with id "0", which the next
 * successful load deletes.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.EmojiManager;
import com.alvivel.axt.ext.app.data.local.RecordEmojiManager;
import com.alvivel.axt.ext.app.data.remote.ClazzRecordRemoteManager;
import com.alvivel.axt.model.Emoji;
import com.alvivel.axt.model.RecordEmoji;

import java.util.List;

public class EmojiHelper extends BaseHelper<Emoji> {
  /**
   * One remote manager per helper, built at field initialisation with this helper and reused by
   * every request below.
   */
  private ClazzRecordRemoteManager clazzRecordRemoteManager = new ClazzRecordRemoteManager(this);

  public void getEmojisByClazzRecord(final String clazzRecordId) {
    getEmojisByClazzRecord(
        clazzRecordId,
        new HelperInnerCallback<List<Emoji>>() {

          @Override
          public void call(List<Emoji> data) {
            // A null response skips all storage but is still dispatched as null.
            if (data != null) {
              RecordEmoji recordEmoji = new RecordEmoji();
              recordEmoji.setRecordId(clazzRecordId);
              // The record's count is the size of the fetched list; for example, three emojis
              // store a count of 3.
              recordEmoji.setEmojiCount(data.size());
              RecordEmojiManager.getInstance().createOrUpdate(recordEmoji);
              // Removes the offline placeholder before the server's emojis are stored, so it does
              // not remain beside the real list.
              EmojiManager.getInstance().deleteById("0"); // clean so called temp give emoji
              for (Emoji emoji : data) {
                EmojiManager.getInstance().createOrUpdate(emoji);
              }
            }
            EmojiHelper.this.dispatch(data);
          }
        });
  }

  public void getEmojisByClazzRecord(final String clazzRecordId,  HelperInnerCallback callback) {
    RequestObject<Emoji> request =
        clazzRecordRemoteManager.createRequestObject2GetEmotionsByClazzRecordId(clazzRecordId)
            .skipSyncDB();
    // The handler is set before the request is dispatched so that a failure of this request
    // reaches it.
    setNetworkErrorHandler(
        new HelperInnerCallback<HelperError>() {
          @Override
          public void call(HelperError data) {
            // Fallback dispatches the emojis stored under this record's clazzroom_record_id column
            // directly. It does not pass through the caller's callback, so no counts or rows are
            // rewritten.
            dispatch(EmojiManager.getInstance().queryForEq("clazzroom_record_id", clazzRecordId));
          }
        });
    dispatchRemoteEvent(request, callback);
  }

  public void getEmojisByClazzRecordOfParent(final String clazzRecordId, final String passportId) {
    // Same storage and dispatch as the teacher variant; passportId only affects which request is
    // built.
    getEmojisByClazzRecordOfParent(
        clazzRecordId,
        passportId,
        new HelperInnerCallback<List<Emoji>>() {

          @Override
          public void call(List<Emoji> data) {
            if (data != null) {
              RecordEmoji recordEmoji = new RecordEmoji();
              recordEmoji.setRecordId(clazzRecordId);
              recordEmoji.setEmojiCount(data.size());
              RecordEmojiManager.getInstance().createOrUpdate(recordEmoji);
              EmojiManager.getInstance().deleteById("0"); // clean so called temp give emoji
              for (Emoji emoji : data) {
                EmojiManager.getInstance().createOrUpdate(emoji);
              }
            }
            EmojiHelper.this.dispatch(data);
          }
        });
  }

  public void getEmojisByClazzRecordOfParent(
      final String clazzRecordId, final String passportId, HelperInnerCallback callback) {
    RequestObject<Emoji> request =
        clazzRecordRemoteManager
            .createRequestObject2GetEmotionsByClazzRecordIdOfParent(clazzRecordId, passportId)
            .skipSyncDB();
    setNetworkErrorHandler(
        new HelperInnerCallback<HelperError>() {
          @Override
          public void call(HelperError data) {
            // Same local fallback as the teacher load, keyed only by record id, not by passport.
            dispatch(EmojiManager.getInstance().queryForEq("clazzroom_record_id", clazzRecordId));
          }
        });
    dispatchRemoteEvent(request, callback);
  }

  public void addEmojiToClazzRecord(
      String clazzRecordId,
      String teacherId,
      final String emotion_id,
      final int emojiCount,
      HelperInnerCallback callback) {
    final String recordId = clazzRecordId;
    RequestObject<Emoji> request =
        clazzRecordRemoteManager.emojiToClazzRecord(clazzRecordId, emotion_id);
    setNetworkErrorHandler(
        new HelperInnerCallback<HelperError>() {
          @Override
          public void call(HelperError data) {
            // offline: store a temporary local emoji with id "0"
            Emoji emoji = new Emoji();
            // The id "0" matches the id that successful loads delete, so this placeholder lasts
            // only until the next successful fetch.
            emoji.setModelId("0");
            emoji.setClazzroomRecordId(recordId);
            // The owner name comes from the app's "me" string resource, read through the
            // application context.
            emoji.setOwnerName(AxtApplication.getContext().getString(com.alvivel.axt.R.string.me));
            emoji.setOwnerType("teacher");
            emoji.setOwnerId(teacherId);
            emoji.setEmotionId(emotion_id);
            EmojiManager.getInstance().createOrUpdate(emoji);
            // The placeholder is dispatched directly. The count update lives only in the success
            // callbacks below, so it does not run on this path.
            dispatch(emoji);
          }
        });
    dispatchRemoteEvent(request, callback);
  }

  public void addEmojiToClazzRecordOfParent(
      String clazzRecordId,
      String passportId,
      String parentId,
      final String emotion_id,
      final int emojiCount,
      HelperInnerCallback callback) {
    final String recordId = clazzRecordId;
    RequestObject<Emoji> request =
        clazzRecordRemoteManager.emojiToClazzRecordOfParent(clazzRecordId, passportId, emotion_id);
    setNetworkErrorHandler(
        new HelperInnerCallback<HelperError>() {
          @Override
          public void call(HelperError data) {
            // offline: store a temporary local emoji with id "0"
            Emoji emoji = new Emoji();
            emoji.setModelId("0");
            emoji.setClazzroomRecordId(recordId);
            emoji.setOwnerName(AxtApplication.getContext().getString(com.alvivel.axt.R.string.me));
            // Same placeholder as the teacher add, but owned by the parent id with owner type
            // "parent".
            emoji.setOwnerType("parent");
            emoji.setOwnerId(parentId);
            emoji.setEmotionId(emotion_id);
            EmojiManager.getInstance().createOrUpdate(emoji);
            dispatch(emoji);
          }
        });
    dispatchRemoteEvent(request, callback);
  }

  public void addEmojiToClazzRecordOfParent(
      String clazzRecordId,
      String passportId,
      String parentId,
      final String emotion_id,
      final int emojiCount) {
    addEmojiToClazzRecordOfParent(
        clazzRecordId,
        passportId,
        parentId,
        emotion_id,
        emojiCount,
        new HelperInnerCallback<Emoji>() {
          @Override
          public void call(Emoji emoji) {
            // The stored count is set to the emojiCount the caller passed, not a value derived
            // from the response, and only after the server accepted the emoji.
            RecordEmojiManager.upateEmojiCount(emojiCount, clazzRecordId);
            EmojiHelper.this.dispatch(emoji);
          }
        });
  }

  public void addEmojiToClazzRecord(
      String clazzRecordId, String teacherId, final String emotion_id, final int emojiCount) {
    addEmojiToClazzRecord(
        clazzRecordId,
        teacherId,
        emotion_id,
        emojiCount,
        new HelperInnerCallback<Emoji>() {
          @Override
          public void call(Emoji emoji) {
            // Teacher counterpart: on success the caller-supplied count is written for the record,
            // then the returned emoji is dispatched.
            RecordEmojiManager.upateEmojiCount(emojiCount, clazzRecordId);
            EmojiHelper.this.dispatch(emoji);
          }
        });
  }
}
