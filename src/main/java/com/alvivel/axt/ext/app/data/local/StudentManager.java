/*
 * Reads and updates locally stored students and keeps class membership in step between
 * ClazzStudentManager rows and each student's own class id list. Lookups go by passport id, parent
 * id or class id, and several helpers sort or filter student lists in memory. createOrUpdate is
 * overridden so that a student saved with null visa ids, class ids or join date keeps the stored
 * values, and the class join and quit handlers save through it. getRelatedEntities gathers the
 * add-on visas of all students into one related list.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.common.SortOrder;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.AddOnVisa;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.util.ModelUtil;
import com.alvivel.axt.utils.AxtCollectionUtil;
import com.alvivel.axt.utils.AxtLinkedHashMap;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class StudentManager extends BaseManager<Student, String> {

    protected StudentManager(Class<Student> dataClass) throws SQLException {
        super(dataClass);
    }

    public static StudentManager getInstance() {
        return (StudentManager) BaseManager.getInstance();
    }

    /**
     * Skips pids with no stored student and keeps input order; a pid listed twice yields that
     * student twice.
     */
    public List<Student> getByPids(List<String> pids) {
        List<Student> studentList = new ArrayList<Student>();
        for (String pid : pids) {
            if (this.queryForId(pid) != null) {
                studentList.add(this.queryForId(pid));
            }
        }
        return studentList;
    }

    @Override
    public List<Student> queryForIds(List<String> pids) {
        // The inherited id lookup is routed through getByPids, so ids without a stored student are
        // dropped from the result.
        return getByPids(pids);
    }

    public Student getByPid(String pid) {
        return this.queryForId(pid);
    }

    public void sortById(List<Student> students, final SortOrder sortOrder) {
        Collections.sort(students, new Comparator<Student>() {
            @Override
            public int compare(Student student1, Student student2) {
                // Compares ids as strings, so "10" sorts before "9"; DESC negates the result, and
                // any other sortOrder, null included, sorts ascending.
                int compareRes = student1.getId().compareTo(student2.getId());
                if (SortOrder.DESC.equals(sortOrder)) {
                    compareRes *= -1;
                }
                return compareRes;
            }
        });
    }

    public List<Student> queryAllByClazzID(String clazzId) {
        // Follows the order of the set returned by getAllSortedByClazzId; a ClazzStudent with no
        // stored student adds null to the list.
        Set<ClazzStudent> clazzStudents = ClazzStudentManager.getInstance().getAllSortedByClazzId(clazzId);
        List<Student> students = Lists.newArrayList();
        for (ClazzStudent cs : clazzStudents) {
            students.add(this.queryForId(cs.getPassportId()));
        }
        return students;
    }

    public List<Student> getChildrenRelatedCurrentParent() {
        return getChildrenByParentId(AxtApplication.getCurrentUserRoleId());
    }

    public List<Student> getChildrenByParentId(String parentId) {
        return getByPids(ParentStudentManager.getInstance().getPidsByParentId(parentId));
    }

    public List<Student> getChildrenSortedByJoinDate(String parentId) {
        List<Student> students = getChildrenByParentId(parentId);

        sorChildrenByJoinDate(students);
        return students;
    }

    public void sorChildrenByJoinDate(List<Student> students) {
        // Newest join date first by string comparison, so join dates must be stored in a form
        // whose text order is date order; blank dates go last, and two blanks compare equal.
        if (CollectionUtils.isNotEmpty(students) && students.size() > 1) {
            Collections.sort(students, new Comparator<Student>() {
                @Override
                public int compare(Student lhs, Student rhs) {
                    return StringUtils.isBlank(lhs.getJoinDate()) ? (StringUtils.isBlank(rhs.getJoinDate()) ? 0 : 1)
                            : (StringUtils.isBlank(rhs.getJoinDate()) ? -1 : rhs.getJoinDate().compareTo(lhs.getJoinDate()));
                }
            });
        }
    }

    /**
     * Makes the stored ClazzStudent rows match clazzs: rows for classes not listed are deleted,
     * existing ones are kept and missing ones are created. Example: stored classes 1 and 2 with
     * requested 2 and 3 deletes 1, keeps 2 and creates 3, returning the rows for 2 and 3. The
     * student's own clazzIds field is not changed.
     */
    public List<ClazzStudent> resetClazzRelation(Student student, List<Clazz> clazzs) {
        ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
        List<ClazzStudent> clazzStudents = clazzStudentManager.getByPassportId(student.getPassportId());
        Set<String> clazzIds = ModelUtil.getEntityIds(clazzs);
        List<String> alreadyHad = Lists.newArrayList();
        List<ClazzStudent> result = Lists.newArrayList();
        for (ClazzStudent clazzStudent : clazzStudents) {
            String clazzId = clazzStudent.getClazzId();
            if (clazzIds.contains(clazzId)) {
                alreadyHad.add(clazzId);
                result.add(clazzStudent);
            } else {
                clazzStudentManager.delete(clazzStudent);
            }
        }

        for (Clazz clazz : clazzs) {
            if (!alreadyHad.contains(clazz.getId())) {
                result.add(clazzStudentManager.create(clazz.getId(), student.getPassportId()));
            }
        }
        return result;
    }

    public Student getStudentWithInitPassword(Student student) {
        // Copies only a non-blank stored initial password onto the given student, which is
        // returned without saving.
        Student localStudent = this.queryForId(student.getPassportId());
        if (localStudent != null && StringUtils.isNotBlank(localStudent.getInitPassword())) {
            student.setInitPassword(localStudent.getInitPassword());
        }
        return student;
    }

    public Student getFirstChild() {
        Student student = null;
        // Takes the first ParentStudent row with sort_order 1 without filtering by parent; the
        // result is null when there is no such row.
        List<ParentStudent> parentStudents = ParentStudentManager.getInstance().queryForEq(
                "sort_order", 1);
        if (CollectionUtils.isNotEmpty(parentStudents)) {
            student = this.queryForId(parentStudents.get(0).getPassportId());
        }
        return student;
    }

    public List<Student> filterByIds(List<Student> students, List<String> pids) {
        List<Student> filteredStudents = Lists.newArrayList();
        // Keeps students whose id is in pids, in student order; the break stops a duplicated pid
        // from adding a student twice. A null or empty input on either side gives an empty list.
        if (CollectionUtils.isNotEmpty(students) && CollectionUtils.isNotEmpty(pids)) {
            for (Student student : students) {
                for (String pid : pids) {
                    if (StringUtils.equals(pid, student.getId())) {
                        filteredStudents.add(student);
                        break;
                    }
                }
            }
        }
        return filteredStudents;
    }

    public List<Student> getNoClazzChildren(List<Student> students) {
        List<Student> noClazzStudents = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                // A null or empty class id list counts as having no class.
                if (CollectionUtils.isEmpty(student.getClazzIds())) {
                    noClazzStudents.add(student);
                }
            }
        }

        return noClazzStudents;
    }

    public void handleStudentQuitClazz(Student student, String quitClazzId) {
        // If the list is null, setClazzIds(null) follows, and createOrUpdate then restores the
        // stored list.
        List<String> clazzIds = student.getClazzIds();
        if (CollectionUtils.isNotEmpty(clazzIds)) {
            clazzIds.remove(quitClazzId);
        }

        ClazzStudentManager.getInstance().deleteByClazzIdByPassportId(quitClazzId, student.getPassportId());

        student.setClazzIds(clazzIds);
        createOrUpdate(student);
    }

    /**
     * Does nothing when no student is stored for this passport id.
     */
    public void handleStudentQuitClazz(String passportId, String quitClazzId) {
        Student student = queryForId(passportId);

        if (student != null) {
            handleStudentQuitClazz(student, quitClazzId);
        }
    }

    public void handleStudentJoinClazz(String clazzId, String passportId) {
        // The ClazzStudent row is created even when no student is stored for the passport id.
        ClazzStudentManager.getInstance().create(String.valueOf(clazzId), passportId);

        Student student = getByPid(passportId);

        if (student != null) {
            if (CollectionUtils.isNotEmpty(student.getClazzIds())) {
                // Going through a set stops the class id from appearing twice, though the list
                // order may change.
                Set<String> clazzIds = new HashSet<String>(student.getClazzIds());
                clazzIds.add(clazzId);
                student.setClazzIds(Lists.newArrayList(clazzIds));
            } else {
                student.setClazzIds(Lists.newArrayList(clazzId));
            }
            createOrUpdate(student);
        }
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(Student student) {
        // Each null field on the incoming student is filled from the stored row with the same
        // passport id, so partial data does not wipe visas, class ids or join date; an empty but
        // non-null list is saved as given.
        Student oldStudent = queryForId(student.getPassportId());
        if (student.getAddOnVisaIds() == null && oldStudent != null && oldStudent.getAddOnVisaIds() != null) {
            student.setAddOnVisaIds(oldStudent.getAddOnVisaIds());
        }
        if (student.getClazzIds() == null && oldStudent != null && oldStudent.getClazzIds() != null) {
            student.setClazzIds(oldStudent.getClazzIds());
        }
        if (student.getJoinDate() == null && oldStudent != null && oldStudent.getJoinDate() != null) {
            student.setJoinDate(oldStudent.getJoinDate());
        }
        return super.createOrUpdate(student);
    }

    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<Student> entities) {
        // Always returns exactly one list, holding the add-on visas of all students, which may be
        // empty.
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<AddOnVisa> addOnVisas = Lists.newArrayList();
        for (Student student : entities) {
            if (CollectionUtils.isNotEmpty(student.getAddOnVisas())) {
                addOnVisas.addAll(student.getAddOnVisas());
            }
        }
        res.add(addOnVisas);
        return res;
    }

	/**
	 * 方法说明：根据维度的评价状态，排序学生集合
	 * @param students 学生集合
	 * @param dataMap 评价数据集合
	 * @return   依次为部分评价、未评价、全部评价的学生，各组内按学生名字首字母排序
	 */
	public List<Student> sortStudentsByEvaluationDimensionState(List<Student> students, AxtLinkedHashMap<String, Map<Integer, Integer>> dataMap) {
		// Sorting by name abbreviation first means each group keeps that order once students are
		// split.
		AxtCollectionUtil.sortByNameAbbr(students);
		List<Student> resultStudents = Lists.newArrayList();
		List<Student> partEvaluateStudents = Lists.newArrayList();
		List<Student> noEvaluateStudents = Lists.newArrayList();
		List<Student> completeEvaluateStudents = Lists.newArrayList();
		
		for (Student student : students) {
			String passportId = student.getPassportId();
			Map<Integer, Integer> map = dataMap.get(passportId);
			// Students with no entry in dataMap are left out of the result, and an empty map
			// counts as not evaluated.
			if (map != null) {
				int flag = 0;  //学生评价的总分值
				boolean isHaveZero = false; //是否有零星的维度未评估,在学生有评价的情况下有0则说明学生评估评价没完成
				Collection<Integer> values = map.values();
				// Positive values add to flag, and zero or negative ones mark a gap. Example:
				// {1=2, 2=0} gives flag 2 with a gap, so partly evaluated; {1=0} gives flag 0, so
				// not evaluated; {1=2, 2=3} has no gap, so complete.
				for (Integer value : values) {
					if (value > 0) {
						flag += value;
					} else {
						isHaveZero = true;
					}
				}
				if (flag > 0) {
					/*学生已经有被评价过*/
					if (isHaveZero) {
						/*学生部分维度被评价*/
						partEvaluateStudents.add(student);
					} else {
						completeEvaluateStudents.add(student);
					}
				} else {
					noEvaluateStudents.add(student);
				}
			}
		}
		resultStudents.addAll(partEvaluateStudents);
		resultStudents.addAll(noEvaluateStudents);
		resultStudents.addAll(completeEvaluateStudents);
		return resultStudents;
	}
}
