/*
 * Models the detail of one class session as plain nested objects. They carry no persistence or
 * JSON annotations and are read mostly through getters. The outer object wraps a CourseInfo and a
 * ClassMember roster and exposes the students and the hidden state from them. CourseInfo holds
 * BookItems, each pairing a nested Course with a Unit; getUnits, getUnitsName and getCourses
 * derive per-course views from that list. StudentInfo gives a numeric rank for its association
 * status and picks a display name from an app-wide setting.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;

public class CourseDetailInfo {

    /**
     * The state value isCourseHidden compares against; CourseInfo.getStateRes tests the same
     * literal directly.
     */
    public static final String COURSE_STATE_HIDDEN = "HIDDEN";

    private CourseInfo courseClassDetail;

    private ClassMember classMembers;

    private boolean isAllStuVideoReady;

    private boolean isAllPresentedStuVideoReady;

    public boolean isAllPresentedStuVideoReady() {
        return isAllPresentedStuVideoReady;
    }

    public CourseInfo getCourseInfo() {
        return courseClassDetail;
    }

    /**
     * Returns null when no roster object is present; otherwise returns the roster's own list,
     * which may itself be null.
     */
    public List<StudentInfo> getClassMembers() {
        return classMembers == null ? null : classMembers.students;
    }

    /**
     * A missing course detail counts as not hidden; the private courseClassState is reachable
     * because CourseInfo is nested in this class.
     */
    public boolean isCourseHidden() {
        return courseClassDetail != null ? COURSE_STATE_HIDDEN.equals(courseClassDetail.courseClassState) : false;
    }

    public boolean isAllStuVideoReady() {
        return isAllStuVideoReady;
    }

    public static class ClassMember {

        List<StudentInfo> students;

    }

    public static class StudentInfo {

        long id;
        String avatarUrl;
        String studentName;
        String englishName;
        boolean hasAttendedClass;
        String aiReportUrl;
        long studentId;
        String studentAssociatedStatus; //ASSOCIATED|UNASSOCIATED|UNRECOGNIZED|ABSENT

        public String getAvatarUrl() {
            return avatarUrl;
        }

        /**
         * Returns the English name whenever the app-wide setting asks for it, with no fallback to
         * studentName if englishName is null.
         */
        public String getStudentName() {
            if (AxtApplication.isDisplayStudentEnglishName()) {
                return englishName;
            } else {
                return studentName;
            }
        }

        public boolean isHasAttendedClass() {
            return hasAttendedClass;
        }

        public String getAiReportUrl() {
            return aiReportUrl;
        }

        public long getStudentId() {
            return studentId;
        }

        public String getStudentAssociatedStatus() {
            return studentAssociatedStatus;
        }

        /**
         * Ranks by status: ASSOCIATED 2, ABSENT 3, UNRECOGNIZED 4, UNASSOCIATED 5, and any other
         * value 0. String.valueOf turns a null status into "null", so the switch does not throw
         * and yields 0.
         */
        public int getOrder() {
            int order = 0;
            switch (String.valueOf(getStudentAssociatedStatus())) {
                case "ASSOCIATED":
                    order = 2;
                    break;
                case "ABSENT":
                    order = 3;
                    break;
                case "UNRECOGNIZED":
                    order = 4;
                    break;
                case "UNASSOCIATED":
                    order = 5;
                    break;
            }
            return order;
        }
    }

    /**
     * Session details; textBooks must be non-null before getUnits, getUnitsName or getCourses are
     * called, since they iterate it without a null check.
     */
    public static class CourseInfo {
        private int id;
        private String name;
        private int duration;
        private String startDateTime;
        private String endDateTime;
        private boolean offline;
        private boolean hasEnded;
        private Unit unit;
        private List<BookItem> textBooks;
        private List<StudentInfo> courseClassAttendanceList;
        private String courseClassState;

        private int classId;
        private int courseId;
        private CourseSummary courseClassReview;

        private boolean hasAIReportShared;

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public boolean hasAIReportShared() {
            return hasAIReportShared;
        }

        public int getDuration() {
            return duration;
        }

        public CourseSummary getCourseSummary() {
            return courseClassReview;
        }

        public List<StudentInfo> getStudentList() {
            return courseClassAttendanceList;
        }

        public int getClassId() {
            return classId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setEndDateTime(String endDateTime) {
            this.endDateTime = endDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLessonName() {
            return name;
        }

        /**
         * Prefers the unit's lesson name, then the unit's own name, else ""; unit itself must be
         * non-null.
         */
        public String getUnitName() {
            if (unit.lesson != null) {
                return unit.lesson.name;
            } else if (unit.name != null) {
                return unit.name;
            } else {
                return "";
            }
        }

        /**
         * Hidden takes precedence over ended, so a session that is both hidden and ended still
         * shows ic_hide.
         */
        public int getStateRes() {
            if ("HIDDEN".equals(courseClassState)) {
                return R.drawable.ic_hide;
            } else {
                return hasEnded ? R.drawable.ic_finished : R.drawable.ic_in_progress;
            }
        }

        public DateTime getStartTime() {
            return AxtDateTimeUtils.getDateByISO8601Format(startDateTime);
        }

        /**
         * A null end time reads as the moment of the call, unlike CoursePrimaryInfo.getEndTime,
         * which returns null in that case.
         */
        public DateTime getEndTime() {
            return endDateTime == null ? DateTime.now() : AxtDateTimeUtils.getDateByISO8601Format(endDateTime);
        }

        public boolean isFinished() {
            return hasEnded;
        }

        public void setOffline(boolean offline) {
            this.offline = offline;
        }

        public boolean getOffline() {
            return offline;
        }

        public void setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        /**
         * Collects the unit of every book item whose nested course id equals courseId, in
         * textBooks order, keeping duplicates.
         */
        public List<Unit> getUnits(long courseId) {
            List<Unit> units = new ArrayList<>();
            for (BookItem item : textBooks) {
                if (item.course.id == courseId) {
                    units.add(item.unit);
                }
            }
            return units;
        }

        /**
         * Joins combination names with a newline between entries and none after the last; for
         * units A and B, i=0 appends '\n' and i=1 (equal to size - 1) appends "", giving "A\nB".
         * An empty result gives "".
         */
        public String getUnitsName(long courseId) {
            List<Unit> units = getUnits(courseId);
            if (CollectionUtils.isEmpty(units)) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0, size = units.size(); i < size; i++) {
                builder.append(units.get(i).getCombinationName());
                int index = size - 1;
                builder.append(index == i ? "" : '\n');
            }
            return builder.toString();
        }

        /**
         * Keeps the first course seen for each id, in textBooks order; the TreeSet only records
         * ids already taken. For ids 7, 3, 7 the list is the course for 7, then the course for 3.
         */
        public List<Course> getCourses() {
            List<Course> courses = new ArrayList<>();
            Set<Long> courseIds = new TreeSet<>();

            for (BookItem item : textBooks) {
                if (!courseIds.contains(item.course.id)) {
                    courses.add(item.course);
                }
                courseIds.add(item.course.id);
            }
            return courses;
        }
    }

    /**
     * Package-private pairing of a textbook course with one of its units; CoursePrimaryInfo also
     * holds a list of these.
     */
    static class BookItem {
        Course course;
        Unit unit;
    }

    /**
     * A textbook course with a numeric id, separate from the model Course with its string id.
     */
    public static class Course {
        long id;
        String coverUrl;
        String name;
        String textbookType;

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }


        /**
         * True only for the exact string "THIRD_PARTY"; a null textbookType gives false.
         */
        public boolean isThirdCourse() {
            return "THIRD_PARTY".equals(textbookType);
        }
    }

    public static class CourseSummary {
        int newWordCount;
        int newPhonicCount;
        int newAlphabetCount;
        int newSentenceCount;
        String reviewUrl;

        public int getNewAlphabetCount() {
            return newAlphabetCount;
        }

        public int getNewPhonicCount() {
            return newPhonicCount;
        }

        public int getNewSentenceCount() {
            return newSentenceCount;
        }

        public int getNewWordCount() {
            return newWordCount;
        }

        public String getReviewUrl() {
            return reviewUrl;
        }
    }
}
