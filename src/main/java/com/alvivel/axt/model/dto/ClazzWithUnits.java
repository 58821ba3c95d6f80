/*
 * Holds a response that describes a class and its courses, with their units, unit groups, package
 * groups, packages and extend units as flat lists, and links them into a tree. afterDeserialize
 * first fills each package group with its packages, then chooses the course that becomes the
 * class's current course and builds that course's unit tree through setCourseToClazz. Units,
 * groups and packages are resolved by id with DeserializeUtil.getLinkedForHost, and units receive
 * their package groups through setLinkedPackageGroupsForCourseUnits. Building the course also
 * passes all extend units of the response to ExtendUnitManager.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.ExtendUnitManager;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.AccessibleVisaInfo;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkArrangedAt;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkUnitGroup;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClazzWithUnits extends BaseHomeworkDTO implements Routeable<String> {
    @SerializedName("course_units")
    private List<CourseUnit> homeworkUnits;
    private List<Category> categories;
    private List<Course> courses;
    /**
     * The class being described; afterDeserialize creates an empty one when the response has none.
     */
    private Clazz clazz;
    @SerializedName("packages")
    private List<HomeworkPackage> homeworkPackages;
    /**
     * Single course that becomes the class's current course when the response has no class or no
     * course list.
     */
    private Course course;
    @SerializedName("extend_units")
    private List<ExtendUnit> extendUnits;
    @SerializedName("package_groups")
    private List<HomeworkPackageGroup> homeworkPackageGroups;
    @SerializedName("homework_arranged_ats")
    private List<HomeworkArrangedAt> homeworkArrangedAts;
    @SerializedName("accessible_visa_infos")
    private List<AccessibleVisaInfo> accessibleVisaInfos;
    @SerializedName("unit_groups")
    private List<HomeworkUnitGroup> homeworkUnitGroups;

    public Clazz getClazz() {
        return clazz;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public List<HomeworkPackageGroup> getHomeworkPackageGroups() {
        return homeworkPackageGroups;
    }

    public void setHomeworkPackageGroups(List<HomeworkPackageGroup> homeworkPackageGroups) {
        this.homeworkPackageGroups = homeworkPackageGroups;
    }

    public List<HomeworkUnitGroup> getHomeworkUnitGroups() {
        return homeworkUnitGroups;
    }

    public void setHomeworkUnitGroups(List<HomeworkUnitGroup> homeworkUnitGroups) {
        this.homeworkUnitGroups = homeworkUnitGroups;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<CourseUnit> getHomeworkUnits() {
        return homeworkUnits;
    }

    public void setHomeworkUnits(List<CourseUnit> homeworkUnits) {
        this.homeworkUnits = homeworkUnits;
    }

    public List<HomeworkPackage> getHomeworkPackages() {
        return homeworkPackages;
    }

    public void setHomeworkPackages(List<HomeworkPackage> homeworkPackages) {
        this.homeworkPackages = homeworkPackages;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public List<HomeworkArrangedAt> getHomeworkArrangedAts() {
        return homeworkArrangedAts;
    }

    public void setHomeworkArrangedAts(List<HomeworkArrangedAt> homeworkArrangedAts) {
        this.homeworkArrangedAts = homeworkArrangedAts;
    }

    /**
     * Package groups are filled with their packages before any course is built. Three cases choose
     * the course: with no clazz, a new empty Clazz gets course; with a clazz but no courses list,
     * clazz gets course; otherwise the class's course ids select courseList, and its current
     * course id picks the one course whose tree is built.
     */
    @Override
    public Object afterDeserialize() {
        setHomeworkPackagesToHomeworkPackageGroups();

        if (clazz == null) {
            // clazz has to be non-null before setCourseToClazz runs, because that method calls
            // clazz.setCourse.
            clazz = new Clazz();
            setCourseToClazz(course);
        } else if (courses == null) {
            setCourseToClazz(course);
        } else {
            // The courses in courseList other than the current one are stored with setCourses
            // without having their unit tree built here.
            List<Course> courseList = DeserializeUtil.getLinkedForHost(courses, clazz.getCourseIds());
            setCourseToClazz(DeserializeUtil.getLinkedForHost(courseList, clazz.getCourseId()));
            clazz.setCourses(courseList);
        }
        return this;
    }

    /**
     * Builds the unit tree, sets the category from categories, and then stores the course on clazz
     * as its current course.
     */
    private void setCourseToClazz(Course outSideCourse) {
        outSideCourse = setLinkedHomeworkUnitsForCourse(outSideCourse);
        setCategoryForCourse(categories, outSideCourse);
        clazz.setCourse(outSideCourse);
    }

    /**
     * Handles two layouts. A course that lists unit group ids gets those groups, each with its
     * units, its sorted extend units and its classified package groups, and the groups are then
     * sorted by position. A course without unit group ids gets its units straight from its course
     * unit ids. A null course skips both.
     */
    private Course setLinkedHomeworkUnitsForCourse(Course course) {
        if (course != null) {
            if (CollectionUtils.isNotEmpty(course.getUnitGroupIds())) {
                List<HomeworkUnitGroup> unitGroups = DeserializeUtil.getLinkedForHost(homeworkUnitGroups, course.getUnitGroupIds());
                // When none of the group ids resolve, the course gets no groups, and its plain
                // course unit ids are not used either.
                if (CollectionUtils.isNotEmpty(unitGroups)) {
                    for (HomeworkUnitGroup unitGroup : unitGroups) {
                        List<CourseUnit> homeworkUnits = DeserializeUtil.getLinkedForHost(this.homeworkUnits, unitGroup.getUnitIds());
                        List<ExtendUnit> extendUnits = HomeWork.getSortedExtendUnits(DeserializeUtil.getLinkedForHost(this.extendUnits, unitGroup.getExtendUnitIds()));

                        // Package groups are attached to the units before the group classifies
                        // them.
                        setLinkedPackageGroupsForCourseUnits(homeworkPackageGroups, homeworkUnits);
                        unitGroup.setHomeworkUnits(homeworkUnits);
                        unitGroup.setExtendUnits(extendUnits);
                        unitGroup.classifyPackageGroups(homeworkUnits);
                    }
                    course.setHomeworkUnitGroups(unitGroups);
                    course.sortUnitGroupByPosition();
                }
            } else {
                List<CourseUnit> homeworkUnits = DeserializeUtil.getLinkedForHost(this.homeworkUnits, course.getCourseUnitIds());
                setLinkedPackageGroupsForCourseUnits(homeworkPackageGroups, homeworkUnits);
                course.setCourseUnits(homeworkUnits);
                course.classifyPackageGroups(homeworkUnits);
            }
        }

        // Runs even when course is null and hands every extend unit of the response to
        // ExtendUnitManager.
        ExtendUnitManager.getInstance().createOrUpdateList(extendUnits);
        return course;
    }

    /**
     * Gives each package group the packages named by its package ids and does nothing when there
     * are no groups. afterDeserialize ignores the returned list.
     */
    private List<HomeworkPackageGroup> setHomeworkPackagesToHomeworkPackageGroups() {
        if (CollectionUtils.isNotEmpty(homeworkPackageGroups)) {
            for (HomeworkPackageGroup homeworkPackageGroup : homeworkPackageGroups) {
                List<HomeworkPackage> homeworkPackages = DeserializeUtil.getLinkedForHost(this.homeworkPackages, homeworkPackageGroup.getHomeworkPackageIds());
                homeworkPackageGroup.setHomeworkPackages(homeworkPackages);
            }
        }

        return homeworkPackageGroups;
    }

    public List<ExtendUnit> getExtendUnits() {
        return extendUnits;
    }

    public void setExtendUnits(List<ExtendUnit> extendUnits) {
        this.extendUnits = extendUnits;
    }

    public List<AccessibleVisaInfo> getAccessibleVisaInfos() {
        return accessibleVisaInfos;
    }

    public void setAccessibleVisaInfos(List<AccessibleVisaInfo> accessibleVisaInfos) {
        this.accessibleVisaInfos = accessibleVisaInfos;
    }

    @Override
    public String getId() {
        return null;
    }
}
