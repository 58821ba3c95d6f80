/*
 * Keeps TeacherClazz join rows that link teachers to classes, and reads them in either direction:
 * by teacher_id to get classes, or by clazz_id to get teachers. Reads map each matching join row
 * to its referenced object through a lazy Guava view. Writes change one teacher's links inside a
 * callable passed to AXT.databaseSilentTransaction: the links listed for removal are deleted
 * first, and then rows are created for the newly listed class ids.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.model.Teacher;
import com.alvivel.axt.ext.app.model.TeacherClazz;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Clazz;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class TeacherClazzManager extends BaseManager<TeacherClazz, Integer> {
    protected TeacherClazzManager(Class<TeacherClazz> dataClass) throws SQLException {
        super(dataClass);
    }

    public static TeacherClazzManager getInstance() {
        return (TeacherClazzManager) BaseManager.getInstance();
    }

    public void refreshTeacherClazzRelations(final int teacherId, List<ClazzOfTeacher> clazzs) {
        boolean isLegalParams = teacherId > 0 && clazzs != null;
        if (isLegalParams) {
            Set<String> clazzIds = new HashSet<String>();
            Set<String> currentClazzIds = getEntityIds(getClazzList(teacherId));
            final Sets.SetView<String> deleteClazzIds = Sets.difference(currentClazzIds, clazzIds);
            final Sets.SetView<String> newClazzIds = Sets.difference(clazzIds, currentClazzIds);
            updateTeacherClazzRelations(teacherId, deleteClazzIds, newClazzIds);
        }
        throw new RuntimeException("the method should not be used");
    }


    public List<Clazz> getClazzList(Integer teacherId) {
        return getRefList("teacher_id", teacherId, new Function<TeacherClazz, Clazz>() {
            @Override
            public Clazz apply(TeacherClazz input) {
                return input.clazz;
            }
        });
    }

    public List<Teacher> getTeacherList(String clazzId) {
        return getRefList("clazz_id", clazzId, new Function<TeacherClazz, Teacher>() {
            @Override
            public Teacher apply(TeacherClazz input) {
                return input.teacher;
            }
        });
    }

    /**
     * Does the lookup for both directions: it queries the join rows whose column equals the value
     * and maps each one through function. Lists.transform returns a lazy view, so function runs on
     * every get. The result stays null, not an empty list, when queryForEq returns null.
     */
    private <T, E> List<T> getRefList(String fieldName, E fieldValue, Function<TeacherClazz, T> function) {
        List<T> result = null;
        List<TeacherClazz> list = queryForEq(fieldName, fieldValue);
        if (list != null) {
            result = Lists.transform(list, function);
        }
        return result;
    }

    /**
     * The delete and the inserts are put in one callable, so they run together as a single unit of
     * work under AXT.databaseSilentTransaction.
     */
    private void updateTeacherClazzRelations(final Integer teacherId, final Iterable<String> deleteClazzIds,
                                             final Iterable<String> newClazzIds) {
        // Inside the anonymous Callable, this refers to the callable and not to the manager, so
        // the outer instance is kept here for the create calls.
        final TeacherClazzManager manager = this;
        AXT.databaseSilentTransaction(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Deletes only the rows for this teacher whose clazz_id is in deleteClazzIds.
                // Links that other teachers have to the same classes are kept.
                PreparedDelete<TeacherClazz> preparedDelete = (PreparedDelete<TeacherClazz>) deleteBuilder().where().eq
                        ("teacher_id", teacherId)
                        .and()
                        .in("clazz_id", deleteClazzIds).prepare();
                delete(preparedDelete);
                TeacherClazz teacherClazz = null;
                // Each id in newClazzIds gets one new join row. This loop does not check whether
                // that link already exists.
                for (String clazzId : newClazzIds) {
                    teacherClazz = new TeacherClazz(teacherId, clazzId);
                    manager.create(teacherClazz);
                }
                return null;
            }
        });
    }

}
