package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageInfo;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Helpers that turn id references in a response into the linked objects sent alongside them.
 * Several of them write into the objects they are given.
 */
public class BaseHomeworkDTO extends BaseJsonDTO {

    /**
     * Set the category linked by the course's category id.
     * @param categories the category list.
     * @param course the course.
     */
    protected Course setCategoryForCourse(List<Category> categories, Course course) {
        // Returns the same course. A null course or a null category id leaves it unchanged.
        if (course != null && course.getCategoryId() != null) {
            course.setCategory(DeserializeUtil.getLinkedForHost(categories, course.getCategoryId()));
        }
        return course;
    }

    /**
     * Get package group by package group ids in course unit.
     * @param packageGroups the package group list.
     * @param courseUnit the course unit.
     */
    protected List<HomeworkPackageGroup> getHomeworkUnitLinkedPackageGroups(List<HomeworkPackageGroup> packageGroups,
                                                                            CourseUnit courseUnit) {
        // courseUnit must be non-null. Every group that is found gets this unit set as its parent.
        return setParentCourseUnitToPackageGroupForDisplay(DeserializeUtil.getLinkedForHost(packageGroups,
            courseUnit.getHomeworkPackageGroupIds()), courseUnit);
    }

    /**
     * Set package groups for course unit's package group linked.
     * @param packageGroups the package group list.
     * @param courseUnits the course unit.
     */
    protected List<CourseUnit> setLinkedPackageGroupsForCourseUnits(List<HomeworkPackageGroup> packageGroups,
                                                                    List<CourseUnit> courseUnits) {
        // Each unit is updated in place. A null or empty list is returned unchanged.
        if (CollectionUtils.isNotEmpty(courseUnits)) {
            for (CourseUnit courseUnit : courseUnits) {
                courseUnit.setHomeworkPackageGroups(getHomeworkUnitLinkedPackageGroups(packageGroups, courseUnit));
            }
        }
        return courseUnits;
    }

    /**
     * Set course unit for package group linked.
     * @param packageGroups the package group list.
     * @param courseUnit the course unit.
     */
    private List<HomeworkPackageGroup> setParentCourseUnitToPackageGroupForDisplay
        (List<HomeworkPackageGroup> packageGroups, CourseUnit courseUnit) {
        // Each matched group is modified in place. A null or empty list is returned as is.
        if (CollectionUtils.isNotEmpty(packageGroups)) {
            for (HomeworkPackageGroup homeworkPackageGroup : packageGroups) {
                homeworkPackageGroup.setCourseUnit(courseUnit);
            }
        }
        return packageGroups;
    }

    /**
     * Get package group by package group ids in homework.
     * @param packageGroups the package group list.
     * @param homework the homework.
     */
    protected List<HomeworkPackageGroup> getHomeworkLinkedPackageGroups(List<HomeworkPackageGroup> packageGroups,
                                                                        HomeWork homework) {
        // homework must be non-null. With no group ids the result is a new empty list and
        // packageGroups is not consulted.
        List<HomeworkPackageGroup> packagesGroups = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(homework.getHomeworkPackageGroupIds())) {
            packagesGroups = DeserializeUtil.getLinkedForHost(packageGroups, homework.getHomeworkPackageGroupIds());
        }
        return packagesGroups;
    }

    /**
     * Get result by result id in homework.
     * @param results the result list.
     * @param homework the homework.
     */
    protected List<HomeWorkResult> getHomeworkLinkedResult(List<HomeWorkResult> results, HomeWork homework) {
        // homework must be non-null. With no result ids the result is a new empty list.
        List<HomeWorkResult> resultList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(homework.getHomeworkResultIds())) {
            resultList = DeserializeUtil.getLinkedForHost(results, homework.getHomeworkResultIds());
        }
        return resultList;
    }

    /**
     * Get course unit by course unit id in package group.
     * @param courseUnits the course unit list.
     * @param homeworkPackageGroup the package group.
     */
    protected CourseUnit getPackageGroupLinkedHomeworkUnit(List<CourseUnit> courseUnits,
                                                           HomeworkPackageGroup homeworkPackageGroup) {
        // Returns null when the group or its unit id is missing, without a lookup.
        if (homeworkPackageGroup == null || homeworkPackageGroup.getHomeworkUnitId() == null) {
            return null;
        }
        return DeserializeUtil.getLinkedForHost(courseUnits, homeworkPackageGroup.getHomeworkUnitId());
    }

    /**
     * Get course by course id in course unit.
     * @param courses the course list.
     * @param courseUnit the course unit.
     */
    protected Course getHomeworkUnitLinkedCourse(List<Course> courses, CourseUnit courseUnit) {
        if (courseUnit == null || courseUnit.getCourseId() == null) {
            return null;
        }
        return DeserializeUtil.getLinkedForHost(courses, courseUnit.getCourseId());
    }

    /**
     * Get category by category id in course.
     * @param categories the category list.
     * @param course the course.
     */
    protected Category getCourseLinkedCategory(List<Category> categories, Course course) {
        if (course == null || course.getCategoryId() == null) {
            return null;
        }
        return DeserializeUtil.getLinkedForHost(categories, course.getCategoryId());
    }

    /**
     * Get my result by myResultIds in homework.
     * @param results the result list.
     * @param homework the homework.
     */
    protected List<HomeWorkResult> getMyHomeworkResults(List<HomeWorkResult> results, HomeWork homework) {
        List<HomeWorkResult> resultList = new ArrayList<>();
        // A null homework or empty myHomeWorkResultIds gives a new empty list, not null.
        if (homework == null || !CollectionUtils.isNotEmpty(homework.getMyHomeWorkResultIds())) {
            return resultList;
        }
        return DeserializeUtil.getLinkedForHost(results, homework.getMyHomeWorkResultIds());
    }

    /**
     * Get result by all result ids in homework.
     * @param results the result list.
     * @param homework the homework.
     */
    protected List<HomeWorkResult> getHomeworkResults(List<HomeWorkResult> results, HomeWork homework) {
        // No guard here: homework must be non-null.
        return DeserializeUtil.getLinkedForHost(results, homework.getHomeworkResultIds());
    }

    /**
     * Get packages by packageId in package group.
     * @param packages the package list.
     * @param packageGroup the package group.
     */
    protected List<HomeworkPackage> getHomeworkPackages(List<HomeworkPackage> packages,
                                                        HomeworkPackageGroup packageGroup) {
        List<HomeworkPackage> packagesList = new ArrayList<>();
        // A null or empty package list gives a new empty list. Otherwise packageGroup must be
        // non-null.
        if (packages == null || !CollectionUtils.isNotEmpty(packages)) {
            return packagesList;
        }
        return DeserializeUtil.getLinkedForHost(packages, packageGroup.getHomeworkPackageIds());
    }

    /**
     * Get packageInfo by package in package group.
     * @param packageInfos the packageInfo list.
     * @param hp the package.
     */
    protected HomeworkPackageInfo getHomeworkPackageInfoByHomeworkAndPackage(List<HomeworkPackageInfo> packageInfos,
                                                                             HomeworkPackage hp) {
        if (!CollectionUtils.isNotEmpty(packageInfos) || hp == null) {
            return null;
        }
        // The first entry whose package id matches wins. setId() is called on that shared list
        // element on every matching lookup before it is returned.
        for (HomeworkPackageInfo packageInfo : packageInfos) {
            if (StringUtils.equals(packageInfo.getHomeworkPackageId(), hp.getId())) {
                packageInfo.setId();
                return packageInfo;
            }
        }
        return null;
    }

    /**
     * Get packageResult by package in package group.
     * @param packageResults the packageResult list.
     * @param hp the package.
     */
    protected HomeworkPackageResult getHomeworkPackageResultByHomeworkPackage(List
                                                                                  <HomeworkPackageResult>
                                                                                  packageResults, HomeworkPackage hp) {
        if (!CollectionUtils.isNotEmpty(packageResults) || hp == null) {
            return null;
        }
        // The first entry whose package id matches wins. Returns null when the list is empty, hp
        // is null, or nothing matches.
        for (HomeworkPackageResult packageResult : packageResults) {
            if (StringUtils.equals(packageResult.getHomeworkPackageId(), hp.getId())) {
                return packageResult;
            }
        }
        return null;
    }

    /**
     * Get exerciseResults by exerciseResultId in packageResult.
     * @param results the exerciseResult list.
     * @param packageResult the packageResult.
     */
    protected List<HomeworkExerciseResult> getHomeworkExerciseResultsByHomeworkPackageResult(List<HomeworkExerciseResult>
                                                                                                 results,
                                                                                             HomeworkPackageResult
                                                                                                 packageResult) {
        // An empty input gives a new list. Otherwise packageResult must be non-null.
        if (!CollectionUtils.isNotEmpty(results)) {
            return Lists.newArrayList();
        }
        return DeserializeUtil.getLinkedForHost(results, packageResult.getHomeworkExerciseResultIds());
    }

    /**
     * Get exerciseResult by exerciseId of the exercise.
     * @param results  the exerciseResult list.
     * @param exercise the exercise.
     */
    protected HomeworkExerciseResult getHomeworkExerciseResultForExercise(List<HomeworkExerciseResult> results,
                                                                          HomeworkExercise exercise) {
        if (!CollectionUtils.isNotEmpty(results)) {
            return null;
        }
        // The first result with a matching exercise id wins. exercise must be non-null once
        // results is non-empty.
        for (HomeworkExerciseResult homeworkExerciseResult : results) {
            if (StringUtils.equals(homeworkExerciseResult.getExerciseId(), exercise.getId())) {
                return homeworkExerciseResult;
            }
        }
        return null;
    }

    /**
     * Get extend units by extend unit ids in homework.
     * @param extendUnits the extendunit list.
     * @param homeWork the homework.
     */
    protected List<ExtendUnit> getHomeworkLinkedExtendUnits(List<ExtendUnit> extendUnits, HomeWork homeWork) {
        // An empty input gives a new list. Otherwise homeWork must be non-null.
        if (!CollectionUtils.isNotEmpty(extendUnits)) {
            return Lists.newArrayList();
        }
        return DeserializeUtil.getLinkedForHost(extendUnits, homeWork.getHomeworkExtendUnitIds());
    }

}
