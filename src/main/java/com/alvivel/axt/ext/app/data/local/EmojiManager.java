/*
 * Local store of Emoji rows, with a typed accessor to the shared manager and no queries of its
 * own.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Emoji;

import java.sql.SQLException;

public class EmojiManager extends BaseManager<Emoji, String> {

    protected EmojiManager(Class<Emoji> dataClass) throws SQLException {
        super(dataClass);
    }

    public static EmojiManager getInstance () {
        return (EmojiManager)BaseManager.getInstance();
    }

}
