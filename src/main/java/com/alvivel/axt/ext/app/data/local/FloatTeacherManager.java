/*
 * Local store of FloatTeacher rows, with a typed accessor to the shared manager and no queries of
 * its own.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.FloatTeacher;

import java.sql.SQLException;

public class FloatTeacherManager extends BaseManager<FloatTeacher, String> {

    protected FloatTeacherManager(Class<FloatTeacher> dataClass) throws SQLException {
        super(dataClass);
    }

    public static FloatTeacherManager getInstance () {
        return (FloatTeacherManager)BaseManager.getInstance();
    }
}
