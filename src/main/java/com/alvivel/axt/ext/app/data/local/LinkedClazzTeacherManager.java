/*
 * Stores LinkedClazzTeacher rows, keeping one row per clazz id and teacher id pair by deleting
 * matches before each write.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.event.kibana.model.CrashKibanaLogEvent;
import com.alvivel.axt.model.LinkedClazzTeacher;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class LinkedClazzTeacherManager extends BaseManager<LinkedClazzTeacher, String> {
    protected LinkedClazzTeacherManager(Class<LinkedClazzTeacher> dataClass) throws SQLException {
        super(dataClass);
    }

    public static LinkedClazzTeacherManager getInstance() {
        return (LinkedClazzTeacherManager) BaseManager.getInstance();
    }

    /**
     * Synchronized so calls on this manager cannot interleave their delete and write. The write
     * still happens if the delete failed.
     */
    @Override
    public synchronized Dao.CreateOrUpdateStatus createOrUpdate(final LinkedClazzTeacher data) {
        deleteByClazzIdAndTeacherId(data.getClazzId(), data.getTeacherId());
        return super.createOrUpdate(data);
    }

    private void deleteByClazzIdAndTeacherId(String clazzId, String teacherId) {
        try {
            DeleteBuilder<LinkedClazzTeacher, String> deleteBuilder = runtimeDao.deleteBuilder();
            Where<LinkedClazzTeacher, String> where = deleteBuilder.where();
            where.eq("clazz_id", clazzId);
            where.and();
            where.eq("teacher_id", teacherId);
            runtimeDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            // A failed delete is reported as a crash log event, not rethrown.
            CrashKibanaLogEvent.create().setStackTrace(e).setName("delete_linked_clazz_teacher");
        }
    }
}
