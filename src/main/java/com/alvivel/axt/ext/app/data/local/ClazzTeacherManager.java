/*
 * Stores and queries the links between classes and teachers, where each ClazzTeacher row holds a
 * clazz_id, a teacher_id and a sort_order, and the key type is Void. Rows are therefore matched by
 * the class and teacher pair, with update and delete overridden to use that pair. Links are built
 * from Clazz objects and their teacher lists, or from one teacher and a list of classes. Some
 * paths first wipe the table or a teacher's rows, and some also save the related Teacher, User,
 * Clazz and LinkedClazzTeacher records through their managers.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzTeacher;
import com.alvivel.axt.model.LinkedClazzTeacher;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.base.Function;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;

public class ClazzTeacherManager extends BaseManager<ClazzTeacher, Void> {
    public static final Logger LOGGER = LoggerFactory.getLogger(ClazzManager.class);

    protected ClazzTeacherManager(Class<ClazzTeacher> dataClass) throws SQLException {
        super(dataClass);
    }

    public static ClazzTeacherManager getInstance() {
        return (ClazzTeacherManager) BaseManager.getInstance();
    }

    /**
     * Returns the teacher's class ids ordered by sort_order. Duplicates are dropped and the first
     * occurrence is kept.
     */
    public List<String> getClazzIds(String teacherId) {
        QueryBuilder<ClazzTeacher, Void> qb = queryBuilder();
        try {
            qb.where().eq("teacher_id", teacherId);
            qb.orderBy("sort_order", true);
            List<ClazzTeacher> clazzTeachers = qb.query();
            List<String> result = Lists.newArrayList();
            for (ClazzTeacher ct : clazzTeachers) {
                result.add(ct.getClazzId());
            }
            return ImmutableSet.copyOf(result).asList();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The table is keyed by class and teacher, so a repeated pair keeps only the last entry. The
     * counter still advances, so that entry's sort order can skip numbers. Sort orders run across
     * all classes: two classes with 2 and 3 teachers give 1–2 and 3–5.
     */
    public List<ClazzTeacher> createOrUpdateFromClazzs(List<Clazz> clazzs) {
        List<String> clazzIds = Lists.newArrayList();
        HashBasedTable<String, String, ClazzTeacher> map = HashBasedTable.create();
        int sortOrder = 1;
        for (Clazz clazz : clazzs) {
            String clazzId = clazz.getId();
            clazzIds.add(clazzId);

            for (Teacher teacher : clazz.getTeachers()) {
                String teacherId = teacher.getId();
                map.put(clazzId, teacherId, new ClazzTeacher(clazzId, teacher.getId(), sortOrder++));
            }
        }
        List<ClazzTeacher> result = Lists.newArrayList(map.values());
        try {
            // Empties the whole ClazzTeacher table, not just the rows of these classes, before
            // inserting the new set.
            TableUtils.clearTable(getConnectionSource(), ClazzTeacher.class);
            createList(Lists.newArrayList(map.values()));
            return result;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The WHERE clause matches the same teacher and class values that are written, so in effect
     * only sort_order changes. Returns the number of rows updated.
     */
    @Override
    public int update(ClazzTeacher data) {
        UpdateBuilder<ClazzTeacher, Void> updateBuilder = updateBuilder();
        try {
            updateBuilder.updateColumnValue("teacher_id", data.getTeacherId());
            updateBuilder.updateColumnValue("clazz_id", data.getClazzId());
            updateBuilder.updateColumnValue("sort_order", data.getSortOrder());
            updateBuilder.where().eq("teacher_id", data.getTeacherId()).and()
                    .eq("clazz_id", data.getClazzId());
            return updateBuilder.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int delete(ClazzTeacher data) {
        return deleteByClazzIdAndTeacherId(data.getClazzId(), data.getTeacherId());
    }

    /**
     * Any exception from the delete, not only SQLException, is rethrown unchecked.
     */
    public int deleteByClazzIdAndTeacherId(String clazzId, String teacherId) {
        try {
            DeleteBuilder<ClazzTeacher, Void> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq("clazz_id", clazzId).and().eq("teacher_id", teacherId);
            return deleteBuilder.delete();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Clears the class's existing links, then recreates them with sort orders 1..n in teacher list
     * order.
     */
    public void createByClazzWithTeachers(Clazz clazz) {
        deleteAllEqualField("clazz_id", clazz.getId());
        List<Teacher> teachers = clazz.getTeachers();
        List<ClazzTeacher> clazzTeachers = new ArrayList<ClazzTeacher>();
        for (int i = 0; i < clazz.getTeachers().size(); i++) {
            ClazzTeacher clazzTeacher = new ClazzTeacher(clazz.getId(), teachers.get(i).getId(), i + 1);
            clazzTeachers.add(clazzTeacher);
        }
        createList(clazzTeachers);
    }

    /**
     * Same numbering as createByClazzWithTeachers, but nothing is deleted, and a null or empty
     * teacher list writes nothing.
     */
    public void createByClazzWithTeachersNoDel(Clazz clazz) {

        List<Teacher> teachers = clazz.getTeachers();
        if (!CollectionUtils.isEmpty(teachers)) {
            List<ClazzTeacher> clazzTeachers = new ArrayList<ClazzTeacher>();
            for (int i = 0; i < teachers.size(); i++) {
                ClazzTeacher clazzTeacher = new ClazzTeacher(clazz.getId(), teachers.get(i).getId(), i + 1);
                clazzTeachers.add(clazzTeacher);
            }
            createList(clazzTeachers);
        }

    }

    /**
     * Each teacher's userId is copied from its embedded user before the teachers are saved, so the
     * stored teacher refers to the user that was just saved.
     */
    public void createClazzTeachersAndTeachersByClazz(Clazz clazz) {
        this.createByClazzWithTeachersNoDel(clazz);
        if (clazz.getTeachers() != null) {
            for (Teacher teacher : clazz.getTeachers()) {
                if (teacher.user != null) {
                    teacher.setUserId(teacher.user.getId());
                    UserManager.getInstance().createOrUpdate(teacher.user);
                }
            }
            TeacherManager.getInstance().createOrUpdateList(clazz.getTeachers());
        }
    }

    /**
     * A HashSet removes duplicate teacher ids, so the returned order is not tied to sort_order.
     */
    public List<String> getTeacherIdsByClazzId(String clazzId) {
        List<ClazzTeacher> clazzTeachers = queryForEq("clazz_id", clazzId);
        Set<String> teacherIds = new HashSet<String>();
        for (ClazzTeacher clazzTeacher : clazzTeachers) {
            teacherIds.add(clazzTeacher.getTeacherId());
        }
        return new ArrayList<String>(teacherIds);
    }

    public List<Clazz> getClazzsByTeacherId(String teacherId) {
        List<String> clazzIds = getClazzIds(teacherId);
        return ClazzManager.getInstance().queryForIds(clazzIds);
    }

    /**
     * The sort order is the first free number among this teacher's links, across all their
     * classes, not among the class's links.
     */
    public ClazzTeacher create(String clazzId, String teacherId) {
        return create(clazzId, teacherId, getCandidateSortOrder(teacherId));
    }

    public ClazzTeacher create(String clazzId, String teacherId, int sortOrder) {
        ClazzTeacher clazzTeacher = new ClazzTeacher(clazzId, teacherId, sortOrder);
        create(new ClazzTeacher(clazzId, teacherId, sortOrder));
        return clazzTeacher;
    }

    /**
     * Returns the smallest of 1..n that this teacher's links leave unused, where n is their count,
     * and otherwise n + 1. For example, 1, 3 gives 2 and an empty list gives 1.
     */
    public int getCandidateSortOrder(String teacherId) {
        List<ClazzTeacher> clazzTeachers = queryAllEqualField("teacher_id", teacherId);

        List<Integer> sortOrders = ModelUtil.listTransform(clazzTeachers, new Function<ClazzTeacher, Integer>() {
            @Override
            public Integer apply(ClazzTeacher input) {
                return input.getSortOrder();
            }
        });
        for (int i = 1; i <= sortOrders.size(); i++) {
            if (!sortOrders.contains(i)) {
                return i;
            }
        }
        return sortOrders.size() + 1;
    }

    /**
     * Replaces all of the teacher's class links, numbered 1..n in list order, and gives each Clazz
     * the same 1..n value as its own sort order.
     */
    public void createClazzTeacherListAndSaveClazzs(String teacherId, List<Clazz> clazzList) {
        List<ClazzTeacher> clazzTeacherList = new ArrayList<ClazzTeacher>();
        getInstance().deleteAllEqualField("teacher_id", teacherId);
        int sortOrder = 1, clazzSortOrder = 1;
        for (Clazz clazz : clazzList) {
            clazzTeacherList.add(new ClazzTeacher(clazz.getId(), teacherId, sortOrder++));
            clazz.setSortOrder(clazzSortOrder++);
            LinkedClazzTeacher linkedClazzTeacher = clazz.getLinkedClazzTeacher();
            // A class without a linked teacher record is skipped here but still gets its link and
            // its sort order.
            if (linkedClazzTeacher != null) {
                LinkedClazzTeacherManager.getInstance().createOrUpdate(linkedClazzTeacher);
            }
        }
        // Links are inserted only after the earlier delete of this teacher's rows, and the classes
        // are saved last with their new sort orders.
        this.createList(clazzTeacherList);
        ClazzManager.getInstance().createOrUpdateList(clazzList);
    }
}
