/*
 * Collects a course id and two id lists that Gson writes under the keys course_id,
 * package_group_ids and extend_unit_ids, as the payload for assigning homework. Both lists start
 * empty, so the add methods work on a new instance. A setter swaps in the caller's list, and later
 * adds go into that list.
 */
package com.alvivel.axt.model.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataToAssignHomeworkForRemote implements Serializable {

    @SerializedName("course_id")
    protected String courseId;

    @SerializedName("package_group_ids")
    protected List<String> packageGroupIds = new ArrayList<>();

    @SerializedName("extend_unit_ids")
    protected List<String> extendUnitIds = new ArrayList<>();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<String> getPackageGroupIds() {
        return packageGroupIds;
    }

    public void setPackageGroupIds(List<String> packageGroupIds) {
        this.packageGroupIds = packageGroupIds;
    }

    public List<String> getExtendUnitIds() {
        return extendUnitIds;
    }

    public void setExtendUnitIds(List<String> extendUnitIds) {
        this.extendUnitIds = extendUnitIds;
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice leaves it in the list
     * twice.
     */
    public void addPackageGroupIds(String packageGroupId) {
        packageGroupIds.add(packageGroupId);
    }

    public void addExtendUnitIds(String extendUnitId) {
        extendUnitIds.add(extendUnitId);
    }
}
