/*
 * Maintains parent-to-student relation rows, each with a per-parent sort order. Single creates
 * skip a duplicate parent and passport pair, and their default order fills the smallest free slot
 * starting at 1. Batch creates number students 1 to n in list order, and a rebuild deletes all of
 * a parent's rows first. Lookups return relations by ascending sort_order, or resolve them to
 * students through StudentManager.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ParentStudentManager extends BaseManager<ParentStudent, String> {
    protected ParentStudentManager(Class<ParentStudent> dataClass) throws SQLException {
        super(dataClass);
    }

    public static ParentStudentManager getInstance() {
        return (ParentStudentManager) BaseManager.getInstance();
    }

    public void createOrUpdateChildInfo(Student studentNew, String userId) {
        StudentManager.getInstance().createOrUpdate(studentNew);
        // Only the first parent with this user id is used; with none, the student is saved but no
        // relation is created.
        List<Parent> parents =  ParentManager.getInstance().queryAllEqualField("user_id", userId);
        String parentId = null;
        if (parents != null && parents.size() > 0) {
            parentId = parents.get(0).getId();
        }

        if (parentId != null) {
            create(parentId, studentNew.getPassportId());
        }
    }

    public List<ParentStudent> getByParentId(String parentId) {
        List<ParentStudent> list;

        // A null parent id returns an empty list without touching the database.
        if (parentId == null) {
            list = new ArrayList<>();
        } else {
            QueryBuilder<ParentStudent, String> qb = queryBuilder();
            try {
                qb.where().eq("parent_id", parentId);
                qb.orderBy("sort_order", true);
                list = qb.query();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return list;
    }

    public List<String> getPidsByParentId(String parentId) {
        List<String> pids = new ArrayList<String>();
        for (ParentStudent parentStudent : getByParentId(parentId)) {
            pids.add(parentStudent.getPassportId());
        }
        return pids;
    }

    public int deleteByParentIdByPassportId(String parentId, String passportId) {
        try {
            DeleteBuilder<ParentStudent, String> deleteBuilder = runtimeDao.deleteBuilder();

            // Both ids must match; the return value is the number of rows deleted.
            deleteBuilder.where().eq("parent_id", parentId).and().eq("passport_id", passportId);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<ParentStudent> createForParentStudentsNoDel(String parentId, List<Student> students) {
        // Numbering always starts at 1, whatever rows already exist, so three students get 1, 2
        // and 3, and any pair that is already stored is skipped and keeps its old order.
        int i = 1;
        List<ParentStudent> result = Lists.newArrayList();
        for (Student student : students) {
            ParentStudent ps = create(parentId, student.getPassportId(), i++);
            result.add(ps);
        }
        return result;
    }

    /*DO NOT call this method when the same relation of parent and students already create*/
    public void createParentStudentsAndStudents(String parentId, List<Student> students) {
        // Students are saved before the relations, and no old relations are removed.
        StudentManager.getInstance().createOrUpdateList(students);
        createForParentStudentsNoDel(parentId, students);
    }

    public ParentStudent create(String parentId, String passportId) {
        // The sort order is computed before the duplicate check, so it is computed even when
        // nothing is inserted.
        return create(parentId, passportId, getCandidateSortOrder(parentId));
    }

    public ParentStudent create(String parentId, String passportId, int sortOrder) {
        ParentStudent parentStudent = new ParentStudent(parentId, passportId, sortOrder);

        // The duplicate check loads the whole table and scans it in memory; the returned object is
        // the new one even when it was not inserted, so its sort order may differ from the stored
        // row.
        List<ParentStudent> dbData = queryForAll();
        boolean needInsert = true;
        for (ParentStudent student : dbData) {
            if (passportId.equals(student.getPassportId()) && parentId.equals(student.getParentId())) {
                needInsert = false;
                break;
            }
        }
        if (needInsert) {
            create(parentStudent);
        }
        return parentStudent;
    }

    public int getCandidateSortOrder(String parentId) {
        List<ParentStudent> parentStudents = queryAllEqualField("parent_id", parentId);
        List<Integer> sortOrders = ModelUtil.listTransform(parentStudents,
                new Function<ParentStudent, Integer>() {
                    @Override
                    public Integer apply(ParentStudent input) {
                        return input.getSortOrder();
                    }
                });
        // Returns the smallest missing order starting at 1: {1, 2, 4} gives 3, {1, 2, 3} runs past
        // the list size and gives 4, and no rows gives 1.
        int i = 1;
        for (; i <= sortOrders.size(); i++) {
            if (!sortOrders.contains(i)) {
                return i;
            }
        }
        return i;
    }


    public List<Student> getStudentsByParentId(String parentId) {
        // The students come back in whatever order getByPids returns, not re-sorted by sort_order
        // as in ParentManager.getChildren.
        List<String> pids = getPidsByParentId(parentId);
        return StudentManager.getInstance().getByPids(pids);
    }

    public void rebuildParentStudentsRelation(String parentId, List<Student> students) { // 删除表中这个parent id以下所有的关系， 加入新的关系
        // After the delete, the new relations are numbered 1 to n in the order of the given list.
        deleteAllEqualField("parent_id", parentId);
        createForParentStudentsNoDel(parentId, students);
    }
}
