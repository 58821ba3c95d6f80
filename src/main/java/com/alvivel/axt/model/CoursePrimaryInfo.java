/*
 * A summary of one class session, exposing its times, state icon, unit name and display fields
 * through getters only. Start and end times are parsed from ISO 8601 strings on each call. The
 * unit name and the state icon follow the same rules as CourseDetailInfo.CourseInfo, while a
 * missing end time is handled differently.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.util.List;

import org.joda.time.DateTime;

public class CoursePrimaryInfo {

    private int id;

    private String name;

    private int duration;

    private boolean hasEnded;

    private String startDateTime;

    private String endDateTime;

    private String courseClassState;

    private Unit unit;

    /**
     * Uses the package-private CourseDetailInfo.BookItem, reachable because both classes share the
     * package.
     */
    private List<CourseDetailInfo.BookItem> textBooks;

    private long courseId;

    private String displayUnitName;

    private String displayCourseName;

    private String displayUnitCoverUrl;

    public long getCourseId() {
        return courseId;
    }

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public String getDisplayCourseName() {
        return displayCourseName;
    }

    public String getDisplayUnitCoverUrl() {
        return displayUnitCoverUrl;
    }

    /**
     * Counts book items, not distinct units or courses; a null or empty list gives 0.
     */
    public int getUnitCount() {
        if (CollectionUtils.isEmpty(textBooks)) {
            return 0;
        } else {
            return textBooks.size();
        }
    }

    public DateTime getStartTime() {
        return AxtDateTimeUtils.getDateByISO8601Format(startDateTime);
    }

    /**
     * A null end time gives null, whereas CourseDetailInfo.CourseInfo.getEndTime gives the current
     * time instead.
     */
    public DateTime getEndTime() {
        return endDateTime == null ? null : AxtDateTimeUtils.getDateByISO8601Format(endDateTime);
    }

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return name;
    }

    /**
     * Lesson name first, then the unit's own name, else ""; unit must be non-null.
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

    public int getCourseDuration() {
        return duration;
    }

    public boolean isFinished() {
        return hasEnded;
    }

    public boolean isHidden() {
        return "HIDDEN".equals(courseClassState);
    }

    /**
     * Hidden wins over ended, so a hidden, finished session returns ic_hide.
     */
    public int getStateRes() {
        if ("HIDDEN".equals(courseClassState)) {
            return R.drawable.ic_hide;
        } else {
            return hasEnded ? R.drawable.ic_finished : R.drawable.ic_in_progress;
        }
    }
}
