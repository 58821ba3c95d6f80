/*
 * Stores commenters, the authors attached to comments, in the local database through the shared
 * BaseManager storage methods.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Commenter;

import java.sql.SQLException;

public class CommenterManager extends BaseManager<Commenter, String>{
    public CommenterManager(Class<Commenter> dataClass) throws SQLException {
        super(dataClass);
    }

    public static CommenterManager getInstance() {
        return (CommenterManager) BaseManager.getInstance();
    }
}
