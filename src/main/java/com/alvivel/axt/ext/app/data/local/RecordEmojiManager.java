/*
 * Keeps a per-record emoji count, read as the first row for a record id and written by replacing
 * that record's row.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.RecordEmoji;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class RecordEmojiManager extends BaseManager<RecordEmoji, String> {

    protected RecordEmojiManager(Class<RecordEmoji> dataClass) throws SQLException {
        super(dataClass);
    }

    public static RecordEmojiManager getInstance() {
        return (RecordEmojiManager) BaseManager.getInstance();
    }

    /**
     * Returns the count of the first matching row, and 0 when the query gives null or no rows.
     */
    public static int getEmojiCountByRecordId(String recordId) {
        List<RecordEmoji> list = getInstance().queryForEq("recordId", recordId);
        if (list != null && list.size() > 0) {
            return list.get(0).getEmojiCount();
        }
        return 0;
    }

    /**
     * The stored value is count plus one, so a caller passing the current count 3 saves 4;
     * createOrUpdate replaces any existing row for the record.
     */
    public static void upateEmojiCount(int count, String recordId) {
        RecordEmoji recordEmoji = new RecordEmoji();
        recordEmoji.setRecordId(recordId);
        recordEmoji.setEmojiCount(++count);
        getInstance().createOrUpdate(recordEmoji);
    }

    /**
     * On a SQLException the trace is printed and an empty list is returned, so callers cannot tell
     * a failure from no matches.
     */
    public List<RecordEmoji> getByRecordIds(List<String> recordIds) {
        try {
            return runtimeDao.queryBuilder().where().in("recordId", recordIds).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }
}
