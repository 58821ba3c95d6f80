/*
 * Reads and writes homework rows through BaseManager and fills each homework's related objects
 * when asked. Loading goes through getCascadeHomework, which pulls ranked students, results,
 * package groups, the course with its category and the extend units from their own managers and
 * attaches them to the homework object it was given. The query methods call getCascadeHomework or
 * build on what it returns. On the write side, createOrUpdate copies the course id into the
 * homework before saving, and getRelatedEntities collects the nested objects in a fixed list
 * order. A StudentManager fetched at construction serves the ranked-student loads.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HomeWorkManager extends BaseManager<HomeWork, String> {

    /**
     * Fetched once in the constructor and used only by getCascadeHomework to load ranked students
     * by their ids.
     */
    private StudentManager studentManager;

    protected HomeWorkManager(Class<HomeWork> dataClass) throws SQLException {
        super(dataClass);
        studentManager = StudentManager.getInstance();
    }

    public static HomeWorkManager getInstance() {
        return (HomeWorkManager) BaseManager.getInstance();
    }

    /**
     * Sorts the given list in place, earliest first, keyed on the publish time (getPublishedAt)
     * parsed through AxtDateTimeUtils. Guava's natural ordering does not accept null keys, so
     * every parsed date must be non-null.
     */
    public static void sortHomeWorksByCreated(List<HomeWork> homeWorks) {
        Collections.sort(homeWorks, Ordering.natural().onResultOf(new Function<HomeWork, Comparable>() {
            @Override
            public Comparable apply(HomeWork homeWork) {
                return AxtDateTimeUtils.getDateWithTime(homeWork.getPublishedAt());
            }
        }));
    }

    /**
     * Passes only the homework's results list and its course to the updateRelated overloads;
     * package groups, teachers, ranked students and extend units are not passed here.
     */
    @Override
    protected void updateRelated(HomeWork entity) {
        updateRelated(entity.getHomeworkResults());
        updateRelated(entity.getCourse());
    }

    /**
     * Flattens the nested objects of all given homeworks into seven lists, always added in this
     * order: results, package groups, ranked students, courses, own results, teachers, extend
     * units. Anything that reads them by position depends on that order. Each list is always
     * present but may be empty. Duplicates are kept, so a course shared by two homeworks appears
     * twice.
     */
    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<HomeWork> list) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<HomeWorkResult> homeWorkResults = Lists.newArrayList();
        List<HomeworkPackageGroup> homeworkPackageGroups = Lists.newArrayList();
        List<HomeWorkResult> myHomeworkResults = Lists.newArrayList();
        List<Student> rankedStudents = Lists.newArrayList();
        List<Course> courses = Lists.newArrayList();
        List<Teacher> teachers = Lists.newArrayList();
        List<ExtendUnit> extendUnits = Lists.newArrayList();
        for (HomeWork homeWork : list) {
            if (CollectionUtils.isNotEmpty(homeWork.getHomeworkResults())) {
                homeWorkResults.addAll(homeWork.getHomeworkResults());
            }
            if (CollectionUtils.isNotEmpty(homeWork.getHomeworkPackageGroups())) {
                homeworkPackageGroups.addAll(homeWork.getHomeworkPackageGroups());
            }
            if (CollectionUtils.isNotEmpty(homeWork.getHomeworkExtendUnits())) {
                extendUnits.addAll(homeWork.getHomeworkExtendUnits());
            }
            if (CollectionUtils.isNotEmpty(homeWork.getRankedStudents())) {
                // In the parent client, ranked students who are the current parent's own children
                // are left out, matched by passport id against the parent's child map. For
                // example, ranked students A and B, with B one of the parent's children, add only
                // A.
                if (AxtApplication.isParentClient()) {
                    Map<String, Student> selfStudents = ParentManager.getInstance().getSelfChildrenMap(AxtApplication.getCurrentUserRoleId());
                    for(Student student : homeWork.getRankedStudents()) {
                        Student matchingStudent = selfStudents.get(student.getPassportId());
                        if(matchingStudent == null) {
                            rankedStudents.add(student);
                        }
                    }
                } else {
                    rankedStudents.addAll(homeWork.getRankedStudents());
                }
            }
            if (homeWork.getCourse() != null) {
                courses.add(homeWork.getCourse());
            }
            if (CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
                myHomeworkResults.addAll(homeWork.getMyHomeWorkResults());
            }
            if(homeWork.getTeacher() != null) {
                teachers.add(homeWork.getTeacher());
            }
        }
        res.add(homeWorkResults);
        res.add(homeworkPackageGroups);
        res.add(rankedStudents);
        res.add(courses);
        res.add(myHomeworkResults);
        res.add(teachers);
        res.add(extendUnits);
        return res;
    }

    /**
     * Copies the attached course's id into the course id field before saving, so a homework whose
     * course object was set or replaced stores the matching id. With no course attached, the
     * stored id is left as it was.
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(HomeWork data) {
        if (data.getCourse() != null) {
            data.setCourseId(data.getCourse().getId());
        }
        return super.createOrUpdate(data);
    }

    /**
     * Returns the fully cascaded homework, or null when no row has this id.
     */
    @Override
    public HomeWork queryForId(String id) {
        HomeWork homeWork = super.queryForId(id);
        return homeWork != null ? getCascadeHomework(homeWork) : null;
    }

    /**
     * Cascades the homework, then narrows its results to one student's through
     * queryHomeWorkWithHomeworkResult. getCascadeHomework passes null through, so a missing id
     * yields null.
     */
    public HomeWork querySampleForId(String passportId, String id) {
        HomeWork homeWork = super.queryForId(id);
        homeWork = getCascadeHomework(homeWork);
        return homeWork != null ? queryHomeWorkWithHomeworkResult(passportId, homeWork) : null;
    }

    /**
     * Requires a non-null homework. When a course id is set, the course is reloaded with its
     * category. The student's results for this homework are then fetched and cascaded, and that
     * same list is assigned as both the homework's results and its own results.
     */
    public HomeWork queryHomeWorkWithHomeworkResult(String passportId, HomeWork homeWork) {
        if (homeWork.getCourseId() != null) {
            Course course = CourseManager.getInstance().getCourseWithCategory(homeWork.getCourseId());
            homeWork.setCourse(course);
        }
        HomeworkResultManager homeworkResultManager = HomeworkResultManager.getInstance();
        List<HomeWorkResult> homeWorkResults = homeworkResultManager.getHomeWorkResultListByHomeWorkIdAndStudentId(passportId, homeWork.getId());
        homeWorkResults = homeworkResultManager.queryCascadeHomeworkResults(homeWorkResults);
        homeWork.setHomeworkResults(homeWorkResults);
        homeWork.setMyHomeWorkResults(homeWorkResults);
        return homeWork;
    }

    /**
     * Saves the homework, then its course and category, then its results, each through its own
     * manager. A null homework is ignored. A non-null one must carry a course, because the course
     * field is dereferenced without a check.
     */
    public void saveWithCourseAndUnit(HomeWork homeWork) {

        if (homeWork != null) {
            HomeWorkManager.getInstance().createOrUpdate(homeWork);
            homeWork.course.setCategoryId(homeWork.course.getCategoryId());
            CourseManager.getInstance().saveCourseAndCategory(homeWork.course);
            HomeworkResultManager.getInstance().saveList(homeWork.homeworkResults);
        }

    }

    /**
     * A null list is ignored; null elements are skipped inside saveWithCourseAndUnit.
     */
    public void saveList(List<HomeWork> homeWorks) {
        if (homeWorks != null) {
            for (HomeWork homeWork : homeWorks) {
                saveWithCourseAndUnit(homeWork);
            }
        }
    }

    /**
     * Returns null when either id is empty or no homework has that id. The class id takes part
     * only in the emptiness check; the lookup uses the homework id alone.
     */
    public HomeWork getClazzHomeWorkByClazzIdAndHomeworkId(String clazzId, String homeworkId) {

        if (Validator.isEmpty(clazzId) || Validator.isEmpty(homeworkId)) {

            return null;
        } else {
            // queryForId already cascades the homework. After that, the course is loaded again
            // with its category, and the results are replaced by the list that includes unit
            // results.
            HomeWork homeWork = HomeWorkManager.getInstance().queryForId(homeworkId);
            if (homeWork == null) {
                return null;
            } else {
                if (!Validator.isEmpty(homeWork.getCourseId())) {
                    homeWork.course = CourseManager.getInstance().queryForId(homeWork.getCourseId());
                    if (homeWork.course != null && homeWork.course.getCategoryId() != null) {
                        homeWork.course.category = CategoryManager.getInstance().queryForId(homeWork.course.getCategoryId());
                    }
                }
                homeWork.setHomeworkResults(HomeworkResultManager.getInstance().getHomeWorkResultWithUnitResultListByHomeWorkId(homeWork.getId()));
                return homeWork;
            }
        }

    }

    /**
     * Loads every homework of the class and returns a new list of the same objects, each cascaded.
     */
    public List<HomeWork> getListByClazzId(String clazzId) {
        List<HomeWork> homeWorks = getInstance().queryForEq("clazz_id", clazzId);
        List<HomeWork> homeWorksWithAllInfo = new ArrayList<HomeWork>(homeWorks.size());
        for (int i = 0; i < homeWorks.size(); i++) {
            homeWorksWithAllInfo.add(getCascadeHomework(homeWorks.get(i)));
        }
        return homeWorksWithAllInfo;

    }

    /**
     * Gives the same content as getListByClazzId, but cascades the queried list in place and
     * returns that list.
     */
    public List<HomeWork> getHomeworkListInClazz(String clazzId) {
        List<HomeWork> homeworks = getInstance().queryForEq("clazz_id", clazzId);
        getCascadeHomeworks(homeworks);
        return homeworks;
    }

    /**
     * Cascades each homework in place and returns the same list; null or empty input is returned
     * unchanged.
     */
    public List<HomeWork> getCascadeHomeworks(List<HomeWork> homeworks) {
        if (CollectionUtils.isNotEmpty(homeworks)) {
            for (HomeWork homework : homeworks) {
                getCascadeHomework(homework);
            }
        }
        return homeworks;
    }

    /**
     * Fills related objects on the given homework and returns it; null returns null. Results are
     * always replaced, even by an empty query result. Ranked students, package groups, course and
     * extend units are set only when the homework carries their ids or rank info; otherwise any
     * earlier values stay.
     */
    public HomeWork getCascadeHomework(HomeWork homework) {
        if (homework != null) {
            HomeworkResultManager homeworkResultManager = HomeworkResultManager.getInstance();
            HomeworkPackageGroupManager homeworkPackageGroupManager = HomeworkPackageGroupManager.getInstance();
            CourseManager courseManager = CourseManager.getInstance();
            ExtendUnitManager extendUnitManager = ExtendUnitManager.getInstance();

            if (CollectionUtils.isNotEmpty(homework.getRankMetaInfos())) {
                // The ids of the ranked students are derived from the rank meta info, not read
                // from a stored list.
                List<String> studentIds = homework.getRankedStudentIdsByRankedInfo();
                homework.setRankedStudents(studentManager.queryForIds(studentIds));
            }
            List<HomeWorkResult> homeworkResults = homeworkResultManager.queryHomeworkResultByHomeworkId(homework.getId());
            homework.setHomeworkResults(homeworkResultManager.queryCascadeHomeworkResults(homeworkResults));

            if (CollectionUtils.isNotEmpty(homework.getHomeworkPackageGroupIds())) {
                List<HomeworkPackageGroup> homeworkPackageGroups = homeworkPackageGroupManager.queryForIds(homework.getHomeworkPackageGroupIds());
                homework.setHomeworkPackageGroups(homeworkPackageGroupManager.getPackageGroupsWithAllRelated(homeworkPackageGroups));
            }

            if (homework.getCourseId() != null) {
                Course course = courseManager.queryForId(homework.getCourseId());
                course = courseManager.setCourseCategory(course);
                homework.setCourse(course);
            }

            if (CollectionUtils.isNotEmpty(homework.getHomeworkExtendUnitIds())) {
                List<ExtendUnit> extendUnits = extendUnitManager.queryForIds(homework.getHomeworkExtendUnitIds());
                homework.setHomeworkExtendUnits(extendUnits);
            }

            // Sorting runs last so that the package groups loaded above are put in position order.
            homework.sortHomeworkPackageGroupsByPosition();
        }

        return homework;
    }

    /**
     * Concatenates the homeworks of each class in the order the classes are given, without
     * cascading them or removing duplicates. Null or empty input gives an empty list.
     */
    public List<HomeWork> getAllHomeworksOfClazzs(List<Clazz> clazzs) {
        List<HomeWork> homeworks = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(clazzs)) {
            for (Clazz clazz : clazzs) {
                List<HomeWork> homeworksOfCurrentClazz = queryAllEqualField("clazz_id", clazz.getId());
                if (CollectionUtils.isNotEmpty(homeworksOfCurrentClazz)) {
                    homeworks.addAll(homeworksOfCurrentClazz);
                }
            }
        }
        return homeworks;
    }

    /**
     * Sorts the caller's list in place, newest createdAt first, and returns its first element, or
     * null for a null or empty list. A pair where either createdAt is null compares as equal. For
     * example, with dates 3, null and 5, the null entry gets no defined place, so the result is
     * certain only when every homework has a date.
     */
    public HomeWork getLatestHomework(List<HomeWork> homeworks) {
        if (CollectionUtils.isNotEmpty(homeworks)) {
            Collections.sort(homeworks, new Comparator<HomeWork>() {
                public int compare(HomeWork lhs, HomeWork rhs) {
                    if (lhs.getCreatedAt() != null && rhs != null && rhs.getCreatedAt() != null) {
                        return rhs.getCreatedAt().compareTo(lhs.getCreatedAt());
                    }
                    return 0;
                }
            });
            return homeworks.get(0);
        }
        return null;
    }

    /**
     * 删除作业对象。
     * @param id 作业id
     */
    public void deleteHomeworkWithClazzStatus(String id){
        // The homework row is removed first, then the class status entry recorded under type
        // "Homework" for the same id.
        deleteById(id);
        ClazzStatusManager.getInstance().deleteClazzStatus("Homework", id);
    }

}
