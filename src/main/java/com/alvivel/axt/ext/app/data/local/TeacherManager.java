/*
 * Reads and writes Teacher records and joins them to their users and classes. Class membership
 * comes from ClazzTeacher rows read through ClazzTeacherManager, and each row is turned into a
 * Teacher by looking up its teacher id. User details come from UserManager, either in one batch
 * keyed by user id or with one query per teacher. When a teacher is saved without a LeanCloud uid,
 * the uid already stored for that teacher is kept.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzTeacher;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.base.Function;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherManager extends BaseManager<Teacher, String> {
    private static final String USER_ID = "user_id";

    protected TeacherManager(Class<Teacher> dataClass) throws SQLException {
        super(dataClass);
    }

    public static TeacherManager getInstance() {
        return (TeacherManager) BaseManager.getInstance();
    }

    public Teacher getByUserId(String id) {
        return queryFirstEq(USER_ID, id);
    }

    /**
     * Passes the teacher's user, classes and schools on to the inherited updateRelated overloads.
     */
    @Override
    protected void updateRelated(Teacher teacher) {
        updateRelated(teacher.getUser());
        updateRelated(teacher.getClazzs());
        updateRelated(teacher.getSchools());
    }

    /**
     * Does one teacher lookup per ClazzTeacher row for the class. A teacher id with no Teacher
     * record adds a null entry, so the list has one entry per join row.
     */
    public List<Teacher> queryTeachersOfClazz(String clazzId) {
        List<Teacher> teachers = new ArrayList<Teacher>();
        List<ClazzTeacher> clazzTeachers = ClazzTeacherManager.getInstance().queryForEq("clazz_id", clazzId);
        for(ClazzTeacher clazzTeacher: clazzTeachers) {
            teachers.add(queryForId(clazzTeacher.getTeacherId()));
        }
        return teachers;
    }

    /**
     * Loads all needed users with a single queryForIds call instead of one query per teacher, then
     * attaches each user by user id. A teacher whose user is not found keeps the teacher user it
     * already had.
     */
    public List<Teacher> getTeachersWithUserOfClazz(String clazzId) {
        List<Teacher> teachers = queryTeachersOfClazz(clazzId);

        List<String> userIds = ModelUtil.listTransform(teachers, new Function<Teacher, String>() {
            @Override
            public String apply(Teacher input) {
                return input.getUserId();
            }
        });

        final Map<String, User> usermap = ModelUtil.list2Map(UserManager.getInstance().queryForIds(userIds));

        return ModelUtil.listTransform(teachers, new Function<Teacher, Teacher>() {
            @Override
            public Teacher apply(Teacher input) {
                if (usermap.containsKey(input.getUserId())) {
                    input.setTeacherUser(usermap.get(input.getUserId()));
                }
                return input;
            }
        });
    }

    /**
     * True when the class has at least one ClazzTeacher row, because queryTeachersOfClazz adds one
     * entry per row.
     */
    public boolean clazzHasTeacher(String clazzId) {
        return !queryTeachersOfClazz(clazzId).isEmpty();
    }

    public String getIdByUserId(String userId) {
        return getByUserId(userId) != null ? getByUserId(userId).getId() : null;
    }

    /**
     * Returns an empty string, not null, when no teacher has this id; getIdByUserId returns null
     * in the same case.
     */
    public String getUserIdById(String id) {
        String userId = "";
        Teacher teacher = queryFirstEq("id", id);
        if (teacher != null) {
            userId = teacher.getUserId();
        }
        return userId;
    }

    /**
     * Replaces the class's teacher list with the result of a fresh query, then loads each
     * teacher's user with a separate query and writes it into the public user field. The returned
     * list is the same one set on the clazz.
     */
    public List<Teacher> setUserToTeachersByClazz(Clazz clazz) {
        clazz.setTeachers(getInstance().queryTeachersOfClazz(clazz.getId()));
        if (clazz.getTeachers() != null && clazz.getTeachers().size() > 0) {
            for (Teacher axtTeacher : clazz.getTeachers()) {
                axtTeacher.user = UserManager.getInstance().queryForId(axtTeacher.getUserId());
            }
        }
        return clazz.getTeachers();
    }

    /**
     * If the incoming teacher has no LeanCloud uid, the stored row's uid is copied onto it before
     * saving, so saving an object without that field does not erase it. For example, a stored uid
     * u1 and an incoming null are saved as u1.
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(Teacher teacher) {
        if (null == teacher.getLeanCloudUid()) {
            Teacher oldTeacher = queryForId(teacher.getId());
            if (oldTeacher != null && null != oldTeacher.getLeanCloudUid()) {
                teacher.setLeanCloudUid(oldTeacher.getLeanCloudUid());
            }
        }
        return super.createOrUpdate(teacher);
    }

}
