/*
 * Mutable request holder for a teacher's class-status fetch, read by
 * ClazzStatusHelper.getTeacherClazzStatuses and passed to getClazzStatusForTeacher; every setter
 * returns this, so calls can be chained after getInstance.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.model.ClazzStatus;

public class ClazzStatusParam {
    /**
     * Nothing in this class stores or reads these two values.
     */
    public static int REQUEST_TYPE_NEW = 0;
    public static int REQUEST_TYPE_OLD = 1;
    /**
     * Boundary statuses of the list already held; both stay null until set.
     */
    private ClazzStatus topClazzStatus, lastClazzStatus;
    private String clazzId;
    /**
     * Boxed, so it stays null when never set, unlike isIncreasingFetch, which defaults to false.
     */
    private Integer perpage;
    private String statusType;
    private String links;
    private boolean isIncreasingFetch;

    /**
     * Returns a new object on every call, not a shared one.
     */
    public static ClazzStatusParam getInstance() {
        return new ClazzStatusParam();
    }

    public ClazzStatus getTopClazzStatus() {
        return topClazzStatus;
    }

    public ClazzStatusParam setTopClazzStatus(ClazzStatus topClazzStatus) {
        this.topClazzStatus = topClazzStatus;
        return this;
    }

    public ClazzStatus getLastClazzStatus() {
        return lastClazzStatus;
    }

    public ClazzStatusParam setLastClazzStatus(ClazzStatus lastClazzStatus) {
        this.lastClazzStatus = lastClazzStatus;
        return this;
    }

    public String getClazzId() {
        return clazzId;
    }

    public ClazzStatusParam setClazzId(String clazzId) {
        this.clazzId = clazzId;
        return this;
    }

    public Integer getPerpage() {
        return perpage;
    }

    public ClazzStatusParam setPerpage(Integer perpage) {
        this.perpage = perpage;
        return this;
    }

    public String getStatusType() {
        return statusType;
    }

    public ClazzStatusParam setStatusType(String statusType) {
        this.statusType = statusType;
        return this;
    }

    public String getLinks() {
        return links;
    }

    public ClazzStatusParam setLinks(String links) {
        this.links = links;
        return this;
    }

    public boolean isIncreasingFetch() {
        return isIncreasingFetch;
    }

    public ClazzStatusParam setIncreasingFetch(boolean isIncreasingFetch) {
        this.isIncreasingFetch = isIncreasingFetch;
        return this;
    }
}
