/*
 * Manages the locally stored class records on top of BaseManager's DAO, which is keyed by a String
 * id. Each load reads a class by id and then attaches related objects (students, teachers, course,
 * school, icon, activity) fetched from other managers' singletons. Each save writes a class's
 * relationships after a sync, using an "embedded" string to decide which student and teacher link
 * rows are cleared first. Other methods filter and sort class lists in memory or update single
 * columns through ORMLite update builders. Methods share no fields; their shared state is the
 * local database, reached through the getInstance singletons.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzActivity;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.IPassportIdModel;
import com.alvivel.axt.model.ISortableByLinkedClazzTeacher;
import com.alvivel.axt.model.LinkedClazzTeacher;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.util.ModelUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class ClazzManager extends BaseManager<Clazz, String> {

    public static final Logger LOGGER = LoggerFactory.getLogger(ClazzManager.class);

    /**
     * Protected, so instances come from BaseManager's own creation path; the data class is handed
     * straight to the DAO setup, whose SQLException propagates.
     */
    protected ClazzManager(Class<Clazz> dataClass) throws SQLException {
        super(dataClass);
    }

    /**
     * The cast throws ClassCastException if the instance BaseManager returns is not a
     * ClazzManager.
     */
    public static ClazzManager getInstance() {
        return (ClazzManager) BaseManager.getInstance();
    }

    /**
     * Sorts in place; a null or empty list is left untouched. Items whose link is null go last,
     * and the rest run from the highest link id to the lowest.
     */
    public static <T extends ISortableByLinkedClazzTeacher> void sortByTeacherJoinTimeInMemory(List<T> sortables) {
        if (CollectionUtils.isNotEmpty(sortables)) {
            Collections.sort(sortables, new Comparator<T>() {
                @Override
                public int compare(T clazz1, T clazz2) {
                    // For link ids 5 and 12 with clazz1 holding 5, this returns 12 compared to 5,
                    // which is positive, so the 12 item is placed first.
                    return
                        clazz1.getClazzTeacherForSort() == null && clazz2.getClazzTeacherForSort() == null ? 0 :
                        clazz1.getClazzTeacherForSort() == null ? 1 :
                        clazz2.getClazzTeacherForSort() == null ? -1 :
                        Integer.valueOf(clazz2.getClazzTeacherForSort().getId()).compareTo(Integer.valueOf(clazz1.getClazzTeacherForSort().getId()));
                }
            });
        }
    }

    /**
     * 包含了班级的学生。
     *
     * @param clazzId
     * @return
     */
    public Clazz getWithStudents(String clazzId) {
        // If no row matches clazzId, queryClazzWithStudents dereferences null and the catch below
        // swallows the exception, so callers receive null rather than an exception.
        Clazz result = null;
        try {
            result = queryForId(clazzId);
            // The class is read a second time by id inside queryClazzWithStudents; only the id of
            // the first result is used.
            result = queryClazzWithStudents(result);

        } catch (Exception e) {
            LOGGER.error("error happended" + e.getMessage() + e.getCause());
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 返回班级的全部信息，包含关联对象。
     */
    public Clazz getFullInfo(Clazz clazz) {
        // Mutates and returns the same object. Each relation is loaded only when its foreign id is
        // non-null, so a class without a course, school or icon keeps whatever value that field
        // already had.
        if (clazz == null) {
            clazz = null;
        } else {
            if (clazz.getCourseId() != null) {
                clazz.setCourse(CourseManager.getInstance().getCourseWithCategory(clazz.getCourseId()));
            }
            if (clazz.getSchoolId() != null) {
                clazz.setSchool(SchoolManager.getInstance().getWithArea(clazz.getSchoolId()));
            }
            if (clazz.getIconId() != null) {
                clazz.setIcon(ResourceManager.getInstance().queryForId(clazz.getIconId()));
            }
        }
        return clazz;

    }

    public Clazz getFullInfo(String clazzId) {
        // A missing row gives null, which getFullInfo passes straight back.
        Clazz result = queryForId(clazzId);
        return getFullInfo(result);
    }

    public List<Student> sortStudents(String clazzId, List<Student> students) {
        return sortInClazz(clazzId, students);
    }

    /**
     * Sorts the given list in place and returns it. The position of each model comes from the
     * sortOrder of its ClazzStudent link in this class, looked up by passport id. For example, A
     * with order 2, B with order 1 and C with no link end up as B, A, C.
     */
    public <M extends IPassportIdModel> List<M> sortInClazz(String clazzId, List<M> models) {
        // 查询班级学生关系。
        List<ClazzStudent> clazzStudents = ClazzStudentManager.getInstance().getByClazzId(clazzId);

        // 把班级学生关系做成map
        final Map<String, ClazzStudent> map = list2Map(clazzStudents);

        Collections.sort(models, new Comparator<IPassportIdModel>() {
            @Override
            public int compare(IPassportIdModel s, IPassportIdModel t) {
                int result = 0;
                ClazzStudent cs = map.get(s.getPassportId());
                ClazzStudent cs2 = map.get(t.getPassportId());
                // Models without a link sort after linked ones. Two unlinked models, or two with
                // equal sortOrder, compare as 0, and Collections.sort is stable, so such models
                // keep their input order.
                if (cs != null) {
                    if (cs2 == null) {
                        result = -1;
                    } else if (cs.getSortOrder() < cs2.getSortOrder()) {
                        result = -1;
                    } else if (cs.getSortOrder() > cs2.getSortOrder()) {
                        result = 1;
                    }
                } else if (cs2 != null) {
                    result = 1;
                }
                return result;
            }

        });
        return models;
    }

    public Clazz queryClazzWithStudents(Clazz aClazz) {
        // aClazz must be non-null and still stored locally; otherwise getId or setStudents throws
        // a NullPointerException.
        Clazz clazz = ClazzManager.getInstance().queryForId(aClazz.getId());
        clazz.setStudents(StudentManager.getInstance().queryAllByClazzID(clazz.getId()));
        return clazz;
    }

    /**
     * 包含了班级的学生及教师的信息。
     *
     * @param clazzId
     * @return
     */
    public Clazz getWithStudentsAndTeachers(String clazzId) {
        Clazz result = getWithStudents(clazzId);
        // Teachers are attached only when the student load produced a class, so a failed or
        // missing class yields null with no teacher query.
        if (result != null) {
            result.setTeachers(TeacherManager.getInstance().getTeachersWithUserOfClazz(clazzId));
        }
        return result;
    }

    /**
     * 获取班级下的学生pid
     *
     * @param classId
     * @return
     */
    public List<String> getPassportIdsByClazzId(String classId) {
        return ClazzStudentManager.getInstance().getPassportIdsByClazzId(classId);
    }

    public List<Clazz> queryClazzsByStudent(Student student) {
        List<Clazz> clazzs = new ArrayList<Clazz>();
        // A null student or a null passport id gives an empty, non-null list without touching the
        // database.
        if (student != null && student.getPassportId() != null) {
            clazzs.addAll(queryClazzsByStudent(student.getPassportId()));
        }
        return clazzs;
    }

    public List<Clazz> queryClazzsByStudent(String passportId) {
        List<Clazz> clazzs = new ArrayList<Clazz>();
        // One class query is made per link row, so the result has the same count and order as this
        // student's ClazzStudent rows.
        List<ClazzStudent> clazzStudents = ClazzStudentManager.getInstance().queryForEq("passport_id", passportId);
        ClazzManager clazzManager = ClazzManager.getInstance();
        if (CollectionUtils.isNotEmpty(clazzStudents)) {
            for (ClazzStudent clazzStudent : clazzStudents) {
                clazzs.add(clazzManager.queryForId(clazzStudent.getClazzId()));
            }
        }
        return clazzs;
    }

    public boolean isStudentInClazz(String passportId, String clazzId) {
        List<Clazz> clazzs = queryClazzsByStudent(passportId);
        // Membership is derived from the student's link rows, then checked against the ids of the
        // classes those rows point to.
        return ModelUtil.containsId(clazzs, clazzId);
    }

    public boolean isTeacherInClazz(String teacherId, String clazzId) {
        // Uses the teacher list that carries user data; hasTeacher below checks against
        // queryTeachersOfClazz instead.
        List<Teacher> clazzs = TeacherManager.getInstance().getTeachersWithUserOfClazz(clazzId);
        return ModelUtil.containsId(clazzs, teacherId);
    }

    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<Clazz> clazzs) {
        // Returns exactly two lists, courses first and schools second. Each list holds only the
        // non-null course or school of each class and may be empty.
        List<List<? extends Persistable>> res = Lists.newArrayList();

        List<Course> courses = Lists.newArrayList();
        List<School> schools = Lists.newArrayList();
        for (Clazz clazz : clazzs) {
            if (clazz.getCourse() != null) {
                courses.add(clazz.getCourse());
            }
            if (clazz.getSchool() != null) {
                schools.add(clazz.getSchool());
            }
        }

        res.add(courses);
        res.add(schools);
        return res;
    }

    @Override
    protected void updateRelated(Clazz clazz) {
        CourseManager.getInstance();
        ManagerCenter.getManager(Course.class);
        // Course and teachers go through the inherited updateRelated first. Student link rows are
        // created only when the student list is non-null.
        updateRelated(clazz.getCourse());
        updateRelated(clazz.getTeachers());

        List<Student> students = clazz.getStudents();
        updateRelated(students);
        if (students != null) {
            ClazzStudentManager.getInstance().createForClazzStudents(clazz.getId(), students);
        }
    }

    public Clazz getClazzById(String id) {
        // The school is looked up with the class's schoolId even when that id is null, and the
        // result replaces the class's current school.
        Clazz clazz = queryForId(id);
        if (clazz == null) {
            clazz = null;
        } else {
            School school = SchoolManager.getInstance().queryForId(clazz.getSchoolId());
            clazz.setSchool(school);
        }

        return clazz;
    }

    public boolean hasTeacher(String clazzId, String teacherId) {
        List<Teacher> teachers = TeacherManager.getInstance().queryTeachersOfClazz(clazzId);
        return ModelUtil.containsId(teachers, teacherId);
    }

    public Clazz setClazzCourseId(Clazz clazz) {
        // Copies the stored courseId onto the passed object and returns that same object; if no
        // local row exists, the argument comes back unchanged.
        Clazz clazz1 = queryForId(clazz.getId());
        if (clazz1 != null) {
            clazz.setCourseId(clazz1.getCourseId());
        }
        return clazz;
    }

    public boolean hasAnyGradeUpgradeClazz(String teacherId) {
        // Loads every class linked to the teacher through ClazzTeacher rows and reports whether
        // any of them allows a grade upgrade.
        return LambdaUtil.anyMatch(queryForIds(ClazzTeacherManager.getInstance().getClazzIds(teacherId)), new Predicate<Clazz>() {
            @Override
            public boolean apply(Clazz clazz) {
                return clazz.gradeCanBeUpgrade();
            }
        });
    }

    public boolean hasAnyGradeUpgradeClazzRelatedCurrentTeacher() {
        // Same check as above, using the current user's role id as the teacher id.
        return hasAnyGradeUpgradeClazz(AxtApplication.getCurrentUserRoleId());
    }

    /**
     * 保存前保留本地的排序和商标显示状态。
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(Clazz clazz) {

        Clazz localClazz = queryForId(clazz.getId());
        // A server copy must not reset local-only state. sortOrder always comes from the stored
        // row, and a stored showTradeMark of true wins over an incoming false. Incoming true with
        // stored false stays true.
        if (localClazz != null) {
            clazz.setSortOrder(localClazz.getSortOrder());

            if (localClazz.isShowTradeMark()) {
                clazz.setShowTradeMark(true);
            }
        }

        return super.createOrUpdate(clazz);
    }

    public void saveClazzRelationAfterDisConnection(Clazz clazz, String embedded) {
        if (clazz == null) {
            return;
        }

        // The checks are plain substring tests: "students,teachers" clears both kinds of link
        // rows, and a null embedded clears neither before the save.
        if (embedded != null && embedded.contains("students")) {
            ClazzStudentManager.getInstance().deleteAllByClazzId(clazz.getId());
        }

        if (embedded != null && embedded.contains("teachers")) {
            ClazzTeacherManager.getInstance().deleteAllEqualField("clazz_id", clazz.getId());
        }

        saveClazzRelation(clazz);
    }

    /**
     * 按embedded清除班级的学生、教师关系后，重新保存班级的关联信息，保留学生本地已有的信息。
     *
     * @param clazz
     */
    public void restoreClazzRelatedInfoAndKeepChildClazzIds(Clazz clazz, String embedded) {
        // Differs from saveClazzRelationAfterDisConnection only in the save that follows, which
        // leaves locally saved students that already have a join date untouched.
        if (clazz == null) {
            return;
        }

        if (embedded != null && embedded.contains("students")) {
            ClazzStudentManager.getInstance().deleteAllByClazzId(clazz.getId());
        }

        if (embedded != null && embedded.contains("teachers")) {
            ClazzTeacherManager.getInstance().deleteAllEqualField("clazz_id", clazz.getId());
        }

        saveClazzRelationAndKeepChildClazzIds(clazz);
    }

    public void saveClazzRelation(Clazz clazz) {

        // A non-empty course list takes precedence; otherwise only the single course and its
        // category are saved.
        if (CollectionUtils.isNotEmpty(clazz.getCourses())) {
            CourseManager.getInstance().createOrUpdateList(clazz.getCourses());
        } else {
            CourseManager.getInstance().saveCourseAndCategory(clazz.getCourse());
        }

        if (CollectionUtils.isNotEmpty(clazz.getStudents())) {

            // Link rows and students are written together, and each student's parents are then
            // saved one student at a time.
            ClazzStudentManager.getInstance().createClazzStudentsAndStudensByClazzIdAndStudens(clazz.getId(), clazz.getStudents());

            for (Student student : clazz.getStudents()) {
                ParentManager.getInstance().createOrUpdateList(student.getParents());
            }
        }

        if (CollectionUtils.isNotEmpty(clazz.getTeachers())) {

            ClazzTeacherManager.getInstance().createClazzTeachersAndTeachersByClazz(clazz);
        }
    }

    public void saveClazzRelationAndKeepChildClazzIds(Clazz clazz) {
        if (CollectionUtils.isNotEmpty(clazz.getCourses())) {
            CourseManager.getInstance().createOrUpdateList(clazz.getCourses());
        } else {
            CourseManager.getInstance().saveCourseAndCategory(clazz.getCourse());
        }

        if (CollectionUtils.isNotEmpty(clazz.getStudents())) {
            // The "NoDel" variant of the link-row creation is used here, whereas saveClazzRelation
            // uses a different creator for the links.
            ClazzStudentManager.getInstance().createForClazzStudentsNoDel(clazz.getId(), clazz.getStudents());

            StudentManager studentManager = StudentManager.getInstance();

            for (Student child : clazz.getStudents()) {
                Student localChild = studentManager.getByPid(child.getPassportId());
                // A local student with a non-empty join date is kept as stored, so its locally
                // held fields survive the sync. Students missing locally, or stored without a join
                // date, are written.
                if (localChild != null && !StringUtils.isEmpty(localChild.getJoinDate())) {
                    continue;
                }
                studentManager.createOrUpdate(child);
            }
        }

        if (CollectionUtils.isNotEmpty(clazz.getTeachers())) {

            ClazzTeacherManager.getInstance().createClazzTeachersAndTeachersByClazz(clazz);
        }

        // Unlike saveClazzRelation, this variant also persists the embedded school.
        if (clazz.getSchool() != null) {
            SchoolManager.getInstance().createOrUpdate(clazz.getSchool());
        }
    }

    /**
     * Single pass that keeps all unfinished classes tied for the highest student count. Counts 3,
     * 5 and 5 (unfinished) plus 7 (finished) give [3], then [5], then [5, 5]; the finished 7 fails
     * both branches. A null or empty input gives an empty list.
     */
    public List<Clazz> getUnfinishedHaveMostStudentsClazzs(List<Clazz> clazzs) {
        List<Clazz> result = new ArrayList<>();

        Clazz currentMaxResultClazz = null;
        if (CollectionUtils.isNotEmpty(clazzs)) {
            for (Clazz clazz : clazzs) {
                if (clazz.isUnfinishedByNow() && (currentMaxResultClazz == null
                        || clazz.getStudentsCount() > currentMaxResultClazz.getStudentsCount())) {
                    currentMaxResultClazz = clazz;
                    result.clear();
                    result.add(clazz);
                } else if (currentMaxResultClazz != null) {
                    // Only the tie case reaches here: a larger count from a finished class is
                    // rejected by the first branch and fails the equality test too.
                    if (clazz.getStudentsCount() == currentMaxResultClazz.getStudentsCount() && clazz.isUnfinishedByNow()) {
                        result.add(clazz);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 去除已完结的班级后，取学生最多的。如果两个班级的学生最多，则都取出来。
     */
    public List<Clazz> getUnfinishedHaveMostStudentsClazzs() {
        List<Clazz> clazzs = queryForAll();

        return getUnfinishedHaveMostStudentsClazzs(clazzs);
    }

    public List<Clazz> getUnfinishedClazzs() {
        List<Clazz> clazzs = queryForAll();
        List<Clazz> result = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(clazzs)) {
            for (Clazz clazz : clazzs) {
                // Filters on endTime being after now directly, rather than through
                // isUnfinishedByNow as the methods above do.
                if (AxtDateTimeUtils.isAfterNow(clazz.getEndTime())) {
                    result.add(clazz);
                }
            }
        }
        return result;
    }

    public void updateCourseIds(String clazzId, List<String> courseIds) {
        try {
            // Rewrites only the homework_course_ids column of the single row whose id matches; an
            // unknown id updates nothing. SQLException is rethrown unchecked.
            UpdateBuilder<Clazz, String> updateBuilder = updateBuilder();
            updateBuilder.where().eq("id", clazzId);
            updateBuilder.updateColumnValue("homework_course_ids", courseIds);
            updateBuilder.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void updateClazzCourseIdsAfterRemoveCourse(String clazzId, String removedId) {
        // The class must exist locally; a null row or null course-id list throws a
        // NullPointerException.
        Clazz localClazz = queryForId(clazzId);

        List<String> courseIds = localClazz.getCourseIds();

        for (Iterator<String> iterator = courseIds.listIterator(); iterator.hasNext(); ) {
            String courseId = iterator.next();
            // Every occurrence of removedId is dropped, not just the first, and the trimmed list
            // is then written back as a whole.
            if (removedId.equals(courseId)) {
                iterator.remove();
            }
        }

        updateCourseIds(clazzId, courseIds);
    }

    public void updateClazzCourseRelatedInfo(String clazzId, Clazz clazz) {
        try {
            UpdateBuilder<Clazz, String> updateBuilder = updateBuilder();
            updateBuilder.where().eq("id", clazzId);
            // Course ids are always overwritten, even when null or empty.
            updateBuilder.updateColumnValue("homework_course_ids", clazz.getCourseIds());

            // A blank lastNoHomeworkDate leaves the stored value as it is rather than clearing it.
            if (StringUtils.isNotBlank(clazz.getLastNoHomeworkDate())) {
                updateBuilder.updateColumnValue("last_no_homework_date", clazz.getLastNoHomeworkDate());
            }

            updateBuilder.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Clazz> linkMatchingClazzActivities(List<Clazz> clazzs, List<ClazzActivity> clazzActivities) {
        if (CollectionUtils.isNotEmpty(clazzs) && CollectionUtils.isNotEmpty(clazzActivities)) {
            for (Clazz clazz : clazzs) {
                for (ClazzActivity clazzActivity : clazzActivities) {
                    // An activity matches a class when their ids are equal. If several activities
                    // share an id, the last one in the list is attached.
                    if (StringUtils.equals(clazz.getId(), clazzActivity.getId())) {
                        clazz.setClazzActivity(clazzActivity);
                    }
                }
            }
        }

        return clazzs;
    }

    public List<Clazz> getClazzSortedByTeacherJoinTime() {
        List<Clazz> result = ClazzManager.getInstance().queryForAll();
        // Despite the method name, ordering comes from Clazz.getSortedByEndClazzTime over all
        // stored classes.
        return Clazz.getSortedByEndClazzTime(result);
    }

    public List<Clazz> queryByKeywordFromDisplayNameAndSortedByEndClazzTime(String keyword, List<Clazz> clazzList) {
        List<Clazz> resultClazzList = Lists.newArrayList();
        for (Clazz clazz : clazzList) {
            // The keyword must be a case-sensitive substring of the display name; a null display
            // name or keyword throws.
            if (clazz.getDisplayName().contains(keyword)) {
                resultClazzList.add(clazz);
            }
        }

        return Clazz.getSortedByEndClazzTime(resultClazzList);
    }

    public List<Clazz> getClazzSortedByTeacherJoinTime(List<Clazz> clazzList) {
        List<Clazz> sortedClazzs = Lists.newArrayList();
        // Only the current user's LinkedClazzTeacher rows count. With none, the result is an empty
        // list, even when clazzList has entries.
        List<LinkedClazzTeacher> linkedClazzTeachers = LinkedClazzTeacherManager.getInstance().queryForEq("teacher_id", AxtApplication
                .getCurrentUserRoleId());

        if (CollectionUtils.isNotEmpty(linkedClazzTeachers)) {
            ClazzActivityManager clazzActivityManager = ClazzActivityManager.getInstance();
            // Schools for the whole list are loaded in one query and resolved through a map,
            // rather than one query per class.
            Map<String, School> schoolMap = SchoolManager.list2Map(SchoolManager.getInstance().queryForIds(Clazz.getSchoolIds(clazzList)));
            for (Clazz clazz : clazzList) {
                // Links are attached to every class in the list, including finished ones, but only
                // unfinished classes reach the result.
                for (LinkedClazzTeacher linkedClazzTeacher : linkedClazzTeachers) {
                    if (StringUtils.equals(clazz.getId(), linkedClazzTeacher.getClazzId())) {
                        clazz.setLinkedClazzTeacher(linkedClazzTeacher);
                    }
                }
            }

            CourseManager courseManager = CourseManager.getInstance();
            for (Clazz clazz : clazzList) {
                if (clazz.isUnfinishedByNow()) {
                    clazz.setSchool(schoolMap.get(clazz.getSchoolId()));
                    clazz.setCourse(courseManager.getCourseWithCategory(clazz.getCourseId()));
                    clazz.setClazzActivity(getMatchingClazzActivity(clazz, clazzActivityManager));

                    sortedClazzs.add(clazz);
                }
            }

            // Unfinished classes without a link sort last; linked ones run from the highest link
            // id to the lowest.
            sortByTeacherJoinTimeInMemory(sortedClazzs);
        } else {
            sortedClazzs = Lists.newArrayList();
        }

        return sortedClazzs;
    }

    public List<Clazz> setMatchingSchoolAndActivity(List<Clazz> clazzs) {
        if (CollectionUtils.isNotEmpty(clazzs)) {
            SchoolManager schoolManager = SchoolManager.getInstance();
            ClazzActivityManager clazzActivityManager = ClazzActivityManager.getInstance();

            for (Clazz clazz : clazzs) {
                // One school query and one activity query are made per class; a null or empty list
                // is returned as is.
                clazz.setSchool(getMatchingSchool(clazz, schoolManager));
                clazz.setClazzActivity(getMatchingClazzActivity(clazz, clazzActivityManager));
            }
        }

        return clazzs;
    }

    private School getMatchingSchool(Clazz clazz, SchoolManager schoolManager) {
        return schoolManager.queryForId(clazz.getSchoolId());
    }

    private ClazzActivity getMatchingClazzActivity(Clazz clazz, ClazzActivityManager clazzActivityManager) {
        // The activity row shares the class's id as its key.
        return clazzActivityManager.queryForId(clazz.getId());
    }

    /**
     * Returns null unless the session user has a local Teacher row; only the first such row is
     * checked. embedded must be non-null because it is tested with contains directly.
     */
    public Clazz getClazzWithEmbaded(String clazzId, String embedded) {
        AxtSession session = AxtApplication.getCurrentSession();
        Clazz clazz = null;

        List<Teacher> teachers = TeacherManager.getInstance().queryForEq("user_id", session.getUser().getId());
        String teacherId = null;
        if (teachers != null && teachers.size() > 0) {
            teacherId = teachers.get(0).getId();
        }

        if (teacherId != null) {
            clazz = getInstance().queryForId(clazzId);
            if (clazz == null) {
                return null;
            }

            if (embedded.contains("students")) {
                clazz.setStudents(StudentManager.getInstance().queryAllByClazzID(clazz.getId()));
            }
            if (embedded.contains("teachers")) {
                clazz.setTeachers(TeacherManager.getInstance().setUserToTeachersByClazz(clazz));
            }
            if (embedded.contains("course")) {
                if (clazz.getCourseId() != null) {
                    clazz.setCourse(CourseManager.getInstance().setCourseCategoryByClazz(clazz));
                }
            }

            // School and icon are loaded whatever embedded says. oldIconUrl is set only when the
            // icon resource exists and has files.
            School school = SchoolManager.getInstance().queryForId(clazz.getSchoolId());
            clazz.setSchool(school);

            Resource resource = ResourceManager.getInstance().queryForId(clazz.getIconId());
            if (resource != null && resource.getFiles() != null) {
                clazz.oldIconUrl = resource.getMinPhotoAvatar();
            }
        }

        return clazz;
    }
}
