/*
 * Manages the local ClazzActivity table keyed by String id with only the inherited BaseManager
 * operations, obtained through the shared per-class cache.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.ClazzActivity;

import java.sql.SQLException;

public class ClazzActivityManager extends BaseManager<ClazzActivity, String> {
    protected ClazzActivityManager(Class<ClazzActivity> clazz) throws SQLException {
        super(clazz);
    }

    /**
     * Calls BaseManager.getInstance directly so its stack lookup resolves to this class and caches
     * the manager under its name.
     */
    public static ClazzActivityManager getInstance() {
        ClazzActivityManager manager = BaseManager.getInstance();

        return manager;
    }
}
