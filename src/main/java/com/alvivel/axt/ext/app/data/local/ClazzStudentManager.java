/*
 * Stores and queries the links between classes and students: each ClazzStudent row pairs a
 * clazz_id with a passport_id and carries a sort_order. Callers can replace one side of the
 * relation, which deletes every link for a class or a student and then recreates them numbered 1,
 * 2, 3 in list order. They can also add links without deleting anything, or add a single link at
 * the next free sort order found by getCandidateSortOrder. Some methods also save the linked Clazz
 * or Student records through ClazzManager and StudentManager. SQL errors from the builders are
 * rethrown unchecked.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.util.ModelUtil;
import com.alvivel.axt.utils.AxtCollectionUtil;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public class ClazzStudentManager extends BaseManager<ClazzStudent, String> {
    public static final Logger LOGGER = LoggerFactory.getLogger(ClazzStudentManager.class);

    /**
     * Both managers are fetched once, when this instance is created, and used by
     * saveClazzWithStudent.
     */
    private ClazzManager clazzManager = ClazzManager.getInstance();
    private StudentManager studentManager = StudentManager.getInstance();

    protected ClazzStudentManager(Class<ClazzStudent> dataClass) throws SQLException {
        super(dataClass);
    }

    public static ClazzStudentManager getInstance() {
        return (ClazzStudentManager) BaseManager.getInstance();
    }

    public static List<String> extractClazzIds(List<ClazzStudent> clazzStudents) {
        List<String> result = Lists.newArrayList();
        for (ClazzStudent clazzStudent : clazzStudents) {
            result.add(clazzStudent.getClazzId());
        }
        return result;
    }

    /**
     * Returns the student's class ids ordered by sort_order, ascending.
     */
    public List<String> getClazzIds(String passportId) {
        QueryBuilder<ClazzStudent, String> qb = queryBuilder();
        try {
            qb.where().eq("passport_id", passportId);
            qb.orderBy("sort_order", true);
            List<ClazzStudent> clazzStudents = qb.query();
            List<String> result = Lists.newArrayList();
            for (ClazzStudent ct : clazzStudents) {
                result.add(ct.getClazzId());
            }
            // ImmutableSet drops repeated class ids and keeps the first one seen, so the
            // sort_order ordering survives.
            return ImmutableSet.copyOf(result).asList();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public int deleteAllByClazzId(String clazzId) {
        try {
            DeleteBuilder<ClazzStudent, String> deleteBuilder = runtimeDao.deleteBuilder();
            deleteBuilder.where().eq("clazz_id", clazzId);
            return runtimeDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<ClazzStudent> getByClazzId(String clazzId) {
        return runtimeDao.queryForEq("clazz_id", clazzId);
    }

    /**
     * Removes every row with this class and passport pair and returns how many were deleted.
     */
    public int deleteByClazzIdByPassportId(String clazzId, String passportId) {
        try {
            DeleteBuilder<ClazzStudent, String> deleteBuilder = runtimeDao.deleteBuilder();
            deleteBuilder.where().eq("clazz_id", clazzId).and().eq("passport_id", passportId);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes by the class and passport pair instead of the primary key, so every duplicate row
     * for that pair goes too.
     */
    @Override
    public int delete(ClazzStudent data) {
        return deleteByClazzIdByPassportId(data.getClazzId(), data.getPassportId());
    }

    /**
     * Replaces all links of the class. Students get sort orders 1..n in list order, and an empty
     * list leaves the class with no links.
     */
    public List<ClazzStudent> createForClazzStudents(String clazzId, List<Student> students) {
        deleteAllByClazzId(clazzId);
        int i = 1;
        List<ClazzStudent> result = Lists.newArrayList();
        for (Student student : students) {
            ClazzStudent cs = create(clazzId, student.getPassportId(), i++);
            result.add(cs);
        }
        return result;
    }

    // 不做删除，只做创建
    public List<ClazzStudent> createForClazzStudentsNoDel(String clazzId, List<Student> students) {
        int i = 1;
        List<ClazzStudent> result = Lists.newArrayList();
        for (Student student : students) {
            ClazzStudent cs = new ClazzStudent(clazzId, student.getPassportId(), i++);
            result.add(cs);
            this.create(cs);
        }
        return result;
    }

    // 增量创建关联关系
    public void createClazzStudentsAndStudensByClazzIdAndStudens(String clazzId, List<Student> students) {
        this.createForClazzStudentsNoDel(clazzId, students);
        StudentManager.getInstance().createOrUpdateList(students);
    }

    /**
     * The class and the student are saved first, and then one link is added at the next free sort
     * order in that class.
     */
    public void saveClazzWithStudent(Clazz clazz, Student student) {
        clazzManager.createOrUpdate(clazz);
        studentManager.createOrUpdate(student);
        create(clazz.getId(), student.getPassportId());
    }

    /**
     * Relies on ClazzStudent's natural ordering. Rows that compare as equal collapse into one.
     */
    public Set<ClazzStudent> getAllSortedByClazzId(String clazzId) {
        return ImmutableSortedSet.copyOf(this.getAllByClazzId(clazzId));
    }

    public List<ClazzStudent> getAllByClazzId(String clazzId) {
        return queryAllEqualField("clazz_id", clazzId);
    }

    public List<ClazzStudent> getAllByPassportId(String passportId) {
        return queryAllEqualField("passport_id", passportId);
    }

    /**
     * Delegates straight to getAllByPassportId and applies no sorting of its own.
     */
    public List<ClazzStudent> getAllSortedByPassportId(String passportId) {
        return getAllByPassportId(passportId);
    }

    /**
     * Looks up each linked class by id, one query per link, and skips links whose class row no
     * longer exists.
     */
    public List<Clazz> getClazzsByPassportId(String passportId) {
        List<ClazzStudent> clazzStudents = getAllSortedByPassportId(passportId);
        List<Clazz> clazzs = new ArrayList<Clazz>();
        for (ClazzStudent clazzStudent : clazzStudents) {
            Clazz clazz = ClazzManager.getInstance().queryForId(clazzStudent.getClazzId());
            if (clazz != null) {
                clazzs.add(clazz);
            }
        }
        return clazzs;
    }

    /**
     * If a passport id appears in more than one row, the sort order of the last row read wins.
     */
    public Map<String, Integer> getPidToSortOrderByClazzId(String clazzId) {
        List<ClazzStudent> clazzStudentSet = getAllByClazzId(clazzId);
        Map<String, Integer> pidToSortOrder = Maps.newHashMap();
        for (ClazzStudent clazzStudent : clazzStudentSet) {
            pidToSortOrder.put(clazzStudent.getPassportId(), clazzStudent.getSortOrder());
        }
        return pidToSortOrder;
    }

    /**
     * True as soon as one row matches both the passport and the class.
     */
    public boolean isStudentInClazz(String passportId, String clazzId) {
        return queryFirstForFieldValues(ImmutableMap.of("passport_id", passportId, "clazz_id", clazzId)) != null;
    }

    /**
     * Passport ids come out in the natural order of ClazzStudent, as given by
     * getAllSortedByClazzId.
     */
    public List<String> getPassportIdsByClazzId(String clazzId) {
        Set<ClazzStudent> clazzStudents = getAllSortedByClazzId(clazzId);
        List<String> passportIds = new ArrayList<String>();
        for (ClazzStudent clazzStudent : clazzStudents) {
            passportIds.add(clazzStudent.getPassportId());
        }
        return passportIds;
    }

    /**
     * Replaces the class's links like createForClazzStudents, but keys each row by the student's
     * getId() and writes all rows in one createList call.
     */
    public void createByClazzWithStudents(String clazzId, List<Student> students) {
        deleteAllEqualField("clazz_id", clazzId);
        List<ClazzStudent> clazzStudents = new ArrayList<ClazzStudent>();
        for (int i = 0; i < students.size(); i++) {
            ClazzStudent clazzStudent = new ClazzStudent(clazzId, students.get(i).getId(), i + 1);
            clazzStudents.add(clazzStudent);
        }
        createList(clazzStudents);
    }

    // 不做删除，只做创建
    public List<ClazzStudent> createForClazzsStudentNoDel(String passportId, List<Clazz> clazzs) {
        int i = 1;
        List<ClazzStudent> result = Lists.newArrayList();
        for (Clazz clazz : clazzs) {
            ClazzStudent cs = new ClazzStudent(clazz.getId(), passportId, i++);
            result.add(cs);
            this.create(cs);
        }
        return result;
    }

    // 增量创建关联关系
    public void createClazzsStudentAndClazzsbyPidAndClazzs(String passportId, List<Clazz> clazzs) {
        this.createForClazzsStudentNoDel(passportId, clazzs);
        ClazzManager.getInstance().createOrUpdateList(clazzs);
    }

    /**
     * Only a student with at least one class has its links replaced, so an empty or null class
     * list leaves the existing links untouched.
     */
    public void createClazzStudentByStudent(Student student) {
        if (CollectionUtils.isNotEmpty(student.getClazzs())) {
            deleteAllEqualField("passport_id", student.getPassportId());
            this.createClazzsStudentAndClazzsbyPidAndClazzs(student.getPassportId(), student.getClazzs());
        }
    }

    public List<ClazzStudent> getByPassportId(String passportId) {
        return runtimeDao.queryForEq("passport_id", passportId);
    }

    /**
     * Example: with sort orders 1, 2, 4 in the class the new link gets 3, and with 1, 2, 3 it gets
     * 4.
     */
    public ClazzStudent create(String clazzId, String studentId) {
        return create(clazzId, studentId, getCandidateSortOrder(clazzId));
    }

    /**
     * Delete comes before create so the recomputed sort order can reuse the freed slot. A student
     * at 2 among 1, 2, 3 leaves 1, 3, and 2 is found free again.
     */
    public void createOrUpdate(String clazzId, String passportId) {
        this.deleteByClazzIdByPassportId(clazzId, passportId);
        this.create(clazzId, passportId);
    }

    /**
     * The returned object is a separate instance built from the same values as the one handed to
     * create.
     */
    public ClazzStudent create(String clazzId, String studentId, int sortOrder) {
        ClazzStudent clazzStudent = new ClazzStudent(clazzId, studentId, sortOrder);
        create(new ClazzStudent(clazzId, studentId, sortOrder));
        return clazzStudent;
    }

    /**
     * Finds the smallest of 1..n that no link in the class uses, where n is the number of links,
     * and otherwise returns n + 1. An empty class yields 1. Duplicates such as 1, 1 give n = 2,
     * and since 2 is unused the result is 2.
     */
    public int getCandidateSortOrder(String clazzId) {
        List<ClazzStudent> clazzStudents = getAllByClazzId(clazzId);
        List<Integer> sortOrders = ModelUtil.listTransform(clazzStudents, new Function<ClazzStudent, Integer>() {
            @Override
            public Integer apply(ClazzStudent input) {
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

    public List<Student> getStudentsByClazzId(String clazzId) {
        List<String> pids = getPassportIdsByClazzId(clazzId);
        return StudentManager.getInstance().getByPids(pids);
    }

    /**
     * The list from StudentManager is sorted in place by name abbreviation before it is returned.
     */
    public List<Student> getStudentsSortedByDisplayNameAbbr(String clazzId) {
        List<Student> students = getStudentsByClazzId(clazzId);
        AxtCollectionUtil.sortByNameAbbr(students);
        return students;
    }

    public void rebuildClazzStudentRelation(String embedded, Student student) {

        // Existing links are cleared only when the embedded string mentions "clazzs". Otherwise
        // the new links are added on top of the old ones.
        if (embedded != null && embedded.contains("clazzs")) {
            getInstance().deleteAllEqualField("passport_id", student.getPassportId());

        }

        if (student.getClazzs() != null && student.getClazzs().size() > 0) {
            getInstance().createClazzsStudentAndClazzsbyPidAndClazzs(student.getPassportId(), student.getClazzs());
        }

    }

    /**
     * 重新设置某个学生和班级的关联关系，根据提交的班级ID列表，逐个设置到该学生名下
     *
     * @param passportId
     * @param clazzIds
     */
    public void resetStudentAndClazzsRelationship(String passportId, List<String> clazzIds) {
        // Deleting first makes the given list the student's complete set of classes, numbered
        // 1..n. An empty list removes them all.
        deleteAllEqualField("passport_id", passportId);
        int order = 1;
        for (String clazzId : clazzIds) {
            create(clazzId, passportId, order++);
        }
    }
}
