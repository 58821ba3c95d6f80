/*
 * Immutable pair that can only be built through its constructor, so neither value can change
 * afterwards. Nothing checks the group for null.
 */
package com.alvivel.axt.model;

import java.io.Serializable;

/**
 * A package group of a homework with how many students finished it.
 */
public class HomeworkPackageGroupWithFinishCount implements Serializable {

    private HomeworkPackageGroup homeworkPackageGroup;

    /**
     * The count is taken as given; nothing here checks it against the group.
     */
    private int finishCount;

    public HomeworkPackageGroupWithFinishCount(HomeworkPackageGroup homeworkPackageGroup, int finishCount) {
        this.homeworkPackageGroup = homeworkPackageGroup;
        this.finishCount = finishCount;
    }

    public HomeworkPackageGroup getHomeworkPackageGroup() {
        return homeworkPackageGroup;
    }

    public int getFinishCount() {
        return finishCount;
    }
}
