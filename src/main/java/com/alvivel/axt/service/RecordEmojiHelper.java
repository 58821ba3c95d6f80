/*
 * Looks up the emoji rows whose recordId is in the given list and dispatches them synchronously on
 * the calling thread, through the helper's manager cast to RecordEmojiManager.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.local.RecordEmojiManager;
import com.alvivel.axt.model.RecordEmoji;

import java.util.List;

public class RecordEmojiHelper extends BaseHelper<RecordEmoji> {

    public void getEmojiCountByRecordIds(List<String> recordIds) {
        List<RecordEmoji> recordEmojiList = ((RecordEmojiManager) getManager()).queryForFieldInValues("recordId", recordIds);
        dispatch(recordEmojiList);
    }
}
