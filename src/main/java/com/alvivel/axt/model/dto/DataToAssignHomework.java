/*
 * Groups a selection of package groups and units by course into one entry per course, and converts
 * those entries to the remote form, which carries only the course id, the package group ids and
 * the extend unit ids. changeDataToList builds entries from a package-group-to-course map and a
 * list of selected units, changeDataToListByHomework builds a single entry from an existing
 * homework, and changeDataForRemote drops the unit group set. changeDataToList never gives one
 * course two entries.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.activity.teacher.homework.TeacherAssignClazzHomeworkActivity;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkUnitGroup;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataToAssignHomework extends DataToAssignHomeworkForRemote {
    /**
     * Unit groups chosen for this course. The HashSet drops duplicates as HomeworkUnitGroup
     * equality defines them, and changeDataForRemote does not carry them over.
     */
    private Set<HomeworkUnitGroup> unitGroups = new HashSet<HomeworkUnitGroup>();

    /**
     * Builds one remote object per entry, in the same order, copying only the course id, the
     * extend unit ids and the package group ids, so unitGroups is left behind.
     */
    public static List<DataToAssignHomeworkForRemote> changeDataForRemote(
            List<DataToAssignHomework> data) {
        List<DataToAssignHomeworkForRemote> dataToAssignHomeworkForRemote = new ArrayList<DataToAssignHomeworkForRemote>();
        for (DataToAssignHomework d : data) {
            DataToAssignHomeworkForRemote da = new DataToAssignHomeworkForRemote();
            da.setCourseId(d.getCourseId());
            da.setExtendUnitIds(d.getExtendUnitIds());
            da.setPackageGroupIds(d.getPackageGroupIds());
            dataToAssignHomeworkForRemote.add(da);
        }
        return dataToAssignHomeworkForRemote;

    }

    /**
     * courseList records which course ids already have an entry, so a later package group or unit
     * of the same course joins that entry. Example: {g1→c1, g2→c1, g3→c2} gives two entries, c1
     * with g1 and g2 and c2 with g3; a selected unit of c1 then adds its extend unit id and unit
     * group to the c1 entry, while a unit of c3 adds a third entry. Entries follow the map's key
     * order, then the order of the unit list.
     */
    public static List<DataToAssignHomework> changeDataToList(
            Map<String, String> packageGroups,
            List<TeacherAssignClazzHomeworkActivity.UnitForCompare> unitGroups) {
        List<DataToAssignHomework> result = new ArrayList<DataToAssignHomework>();
        List<String> courseList = new ArrayList<String>();
        for (String packageGroupId : packageGroups.keySet()) {
            String courseId = packageGroups.get(packageGroupId);
            if (courseList.contains(courseId)) {
                for (DataToAssignHomework d : result) {
                    if (courseId.equals(d.getCourseId())) {
                        d.addPackageGroupIds(packageGroupId);
                    }
                }
            } else {
                courseList.add(courseId);
                DataToAssignHomework dataToAssignHomework = new DataToAssignHomework();
                dataToAssignHomework.setCourseId(courseId);
                dataToAssignHomework.addPackageGroupIds(packageGroupId);
                result.add(dataToAssignHomework);
            }
        }

        for (TeacherAssignClazzHomeworkActivity.UnitForCompare unitGroup : unitGroups) {
            if (courseList.contains(unitGroup.getCourseId())) {
                for (DataToAssignHomework d : result) {
                    if (unitGroup.getCourseId().equals(d.getCourseId())) {
                        addData(d, unitGroup);
                    }
                }
            } else {
                courseList.add(unitGroup.getCourseId());
                DataToAssignHomework dataToAssignHomework = new DataToAssignHomework();
                dataToAssignHomework.setCourseId(unitGroup.getCourseId());
                addData(dataToAssignHomework, unitGroup);
                result.add(dataToAssignHomework);
            }
        }
        return result;
    }

    /**
     * Wraps one entry that holds the homework's course id, package group ids and extend unit ids,
     * and leaves unitGroups empty.
     */
    public static List<DataToAssignHomework> changeDataToListByHomework(
            HomeWork homeWork) {
        DataToAssignHomework dataToAssignHomework = new DataToAssignHomework();
        dataToAssignHomework.setCourseId(homeWork.getCourseId());
        dataToAssignHomework.setPackageGroupIds(homeWork.getHomeworkPackageGroupIds());
        dataToAssignHomework.setExtendUnitIds(homeWork.getHomeworkExtendUnitIds());
        return Lists.newArrayList(dataToAssignHomework);
    }

    /**
     * Adds the unit's extend unit id and its unit group to the given entry.
     */
    private static void addData(DataToAssignHomework d,
                                TeacherAssignClazzHomeworkActivity.UnitForCompare unitGroup) {
        d.addExtendUnitIds(unitGroup.getExtendUnitId());
        d.putUgIdAndUnitId(unitGroup.getHomeworkUnitGroup());
    }

    public Set<HomeworkUnitGroup> getUnitGroups() {
        return unitGroups;
    }

    public void setUnitGroups(Set<HomeworkUnitGroup> unitGroups) {
        this.unitGroups = unitGroups;
    }

    public void putUgIdAndUnitId(HomeworkUnitGroup homeworkUnitGroup) {
        unitGroups.add(homeworkUnitGroup);
    }
}
