/*
 * Persists homework package groups and fills each group with its packages and its course unit. The
 * two managers it needs are fetched once at construction. getPackageGroupWithAllRelated loads both
 * relations and then sorts the packages, and the list variant applies it to each group in place.
 * getRelatedEntities reports the packages and course units of the given groups.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.List;

public class HomeworkPackageGroupManager extends BaseManager<HomeworkPackageGroup, String> {

    private CourseUnitManager courseUnitManager;
    private HomeworkPackageManager homeworkPackageManager;

    protected HomeworkPackageGroupManager(Class<HomeworkPackageGroup> dataClass) throws SQLException {
        super(dataClass);
        courseUnitManager = CourseUnitManager.getInstance();
        homeworkPackageManager = HomeworkPackageManager.getInstance();
    }

    public static HomeworkPackageGroupManager getInstance() {
        return (HomeworkPackageGroupManager) BaseManager.getInstance();
    }

    /**
     * Returns packages first and course units second, each flattened across the given groups.
     * Groups without packages or a unit add nothing, and duplicates are kept.
     */
    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<HomeworkPackageGroup> list) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<HomeworkPackage> homeworkPackages = Lists.newArrayList();
        List<CourseUnit> courseUnits = Lists.newArrayList();
        for (HomeworkPackageGroup homeworkPackageGroup : list) {
            List<HomeworkPackage> packages = homeworkPackageGroup.getHomeworkPackages();
            if (CollectionUtils.isNotEmpty(packages)) {
                homeworkPackages.addAll(packages);
            }
            if (homeworkPackageGroup.getCourseUnit() != null) {
                courseUnits.add(homeworkPackageGroup.getCourseUnit());
            }
        }
        res.add(homeworkPackages);
        res.add(courseUnits);
        return res;
    }

    /**
     * Updates each group in place and returns the same list; null or empty input is returned as
     * is.
     */
    public List<HomeworkPackageGroup> getPackageGroupsWithAllRelated(List<HomeworkPackageGroup> packageGroups) {
        if (CollectionUtils.isNotEmpty(packageGroups)) {
            for (HomeworkPackageGroup packageGroup : packageGroups) {
                getPackageGroupWithAllRelated(packageGroup);
            }
        }

        return packageGroups;
    }


    /**
     * Replaces the group's packages and course unit with whatever the lookups return, then sorts.
     * Sorting must follow setHomeworkPackages so that it orders the freshly loaded packages. A
     * null group returns null.
     */
    public HomeworkPackageGroup getPackageGroupWithAllRelated(HomeworkPackageGroup packageGroup) {
        if (packageGroup != null) {
            List<HomeworkPackage> packages = homeworkPackageManager.getPackagesForPackageGroup(packageGroup.getId());
            CourseUnit unit = courseUnitManager.getCourseUnitForPackageGroup(packageGroup);

            packageGroup.setHomeworkPackages(packages);
            packageGroup.setCourseUnit(unit);

            packageGroup.sortHomeworkPackage();

        }
        return packageGroup;
    }

}
