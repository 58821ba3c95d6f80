package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group of units of a course (with its extend units) that homework is assigned from; its package
 * groups are classified by unit type and group type.
 */
public class HomeworkUnitGroup extends ParentOfPackageGroup implements Serializable {

    private String id;

    private String name;

    private int position;

    @SerializedName("unit_ids")
    private List<String> unitIds;

    @SerializedName("extend_unit_ids")
    private List<String> extendUnitIds;

    private List<CourseUnit> homeworkUnits;

    private List<ExtendUnit> extendUnits;

    /**
     * The group of the set whose extend units include the given one, or null.
     */
    public static HomeworkUnitGroup getUnitGroupByGroupListAndUnitId(Set<HomeworkUnitGroup> unitGroups, String extendUnitId) {
        if (unitGroups != null) {
            for (HomeworkUnitGroup unitGroup : unitGroups) {
                if (unitGroup.getExtendUnitIds() != null && unitGroup.getExtendUnitIds().contains(extendUnitId)) {
                    return unitGroup;
                }
            }
        }
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getUnitIds() {
        return unitIds;
    }

    public List<String> getExtendUnitIds() {
        return extendUnitIds;
    }

    public List<CourseUnit> getHomeworkUnits() {
        return homeworkUnits;
    }

    public void setHomeworkUnits(List<CourseUnit> homeworkUnits) {
        this.homeworkUnits = homeworkUnits;
    }

    public List<ExtendUnit> getExtendUnits() {
        return extendUnits;
    }

    public void setExtendUnits(List<ExtendUnit> extendUnits) {
        this.extendUnits = extendUnits;
    }

    /**
     * The package groups of the normal units.
     */
    public Map<Integer, PackageGroupsInUnit> getPackageGroupsMap() {
        return getPackageGroupsMap("normal");
    }
}
