/*
 * A checkbox row for the teacher's assign-homework screen that lets the teacher choose "no
 * homework" instead of picking packages. Construction casts the context to
 * TeacherAssignClazzHomeworkActivity and restyles the inherited label. When the activity has a
 * current class, it also shows how many days ago that class last had a no-homework date. One of
 * the three listener setters then installs the checked-change handler on the inherited checkBox; a
 * later setter replaces an earlier one, since a CompoundButton keeps a single listener. Checking
 * makes the activity record the flag, clear chosen data, disable the other checkboxes and enable
 * its right button; unchecking reloads book data and disables that button.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.homework.TeacherAssignClazzHomeworkActivity;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NoHomeworkThisWeekItem extends AssignTaskPackageGroupItem {

    private TeacherAssignClazzHomeworkActivity activity;

    public NoHomeworkThisWeekItem(Context context) {
        super(context);
        initBaseInformation();
    }

    public NoHomeworkThisWeekItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseInformation();
    }

    public NoHomeworkThisWeekItem(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseInformation();
    }

    /**
     * Handler for a single group: every toggle, checked or not, goes through setCheckBoxesStatus
     * with the viewGroup captured here.
     */
    public void setCheckBoxClickListener(final ViewGroup viewGroup) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                ViewUtil.preventViewMultipleClick(buttonView,500);
                setCheckBoxesStatus(viewGroup, isChecked);
            }
        });
    }

    /**
     * Handler for a list of groups plus two extra groups. The list is handled only when it is
     * non-empty, then both single groups are handled. Each call repeats the activity updates, so
     * one uncheck calls loadBookData two or three times.
     */
    public void setCheckBoxClickListenerForMoreTwoGroup(final List<ViewGroup> viewGroups,final ViewGroup viewGroup, final ViewGroup viewGroupExtend) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                ViewUtil.preventViewMultipleClick(buttonView,500);
                if (CollectionUtils.isNotEmpty(viewGroups)) {
                    setCheckedAction(viewGroups, isChecked);
                }
                setCheckBoxesStatus(viewGroup, isChecked);
                setCheckBoxesStatus(viewGroupExtend, isChecked);
            }
        });

    }

    /**
     * Handler for a list of groups only; unlike the overload above, it makes no emptiness check
     * before setCheckedAction.
     */
    public void setCheckBoxClickListener(final List<ViewGroup> viewGroups) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                ViewUtil.preventViewMultipleClick(buttonView,500);
                setCheckedAction(viewGroups, isChecked);
            }
        });
    }

    /**
     * List counterpart of setCheckBoxesStatus. The flag is set first; then the activity either
     * clears choices and disables the list's checkboxes, or reloads book data. The right button
     * ends up enabled exactly when the row is checked.
     */
    private void setCheckedAction(List<ViewGroup> viewGroups, boolean isChecked) {
        activity.setNoHomeworkThisWeek(isChecked);
        if (isChecked) {
            activity.cleanChosenData();
            activity.disableAllCheckBoxes(viewGroups);
        } else {
            activity.loadBookData();
        }
        activity.setRightButtonEnabled(isChecked);

    }

    private void initBaseInformation() {
        // Uses the inherited context and unit_name, so the superclass constructor must have set
        // them; a context of any other class throws ClassCastException here.
        activity = (TeacherAssignClazzHomeworkActivity) this.context;
        goneArrow();
        goneIcon();
        setTag("-1");
        unit_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        unit_name.setTextColor(activity.getResources().getColor(R.color.blue_text));
        unit_name.setText(context.getString(R.string.no_homework_this_time));
        // Without a current class, the published label and expend_time keep whatever state the
        // superclass gave them.
        if (activity.getCurrentClazz() != null) {
            String publishedDaysAgo = getPublishedDaysAgo(activity.getCurrentClazz().getLastNoHomeworkDate());
            // Blank means the class has no last no-homework date, so the published label is
            // hidden.
            if (StringUtils.isNotBlank(publishedDaysAgo)) {
                setPublishedDaysAgo(publishedDaysAgo);
                visiblePublished();
            } else {
                gonePublished();
            }
            ViewUtil.setGone(expend_time);
        }
    }

    /**
     * Returns the label for the last no-homework date, or an empty string when the date is blank.
     * As a side effect, a date that falls today disables the checkbox.
     */
    private String getPublishedDaysAgo(String lastNoHomeworkDate) {
        String publishedDaysAgo = "";
        if (StringUtils.isNotBlank(lastNoHomeworkDate)) {
            long publishedTime = AxtDateTimeUtils.getDateWithTime(lastNoHomeworkDate).getMillis();
            long nowTime = AxtDateTimeUtils.getNow().getMillis();
            // whole days between the publish time and now
            int days = (int) (((nowTime + 8 * AxtDateTimeUtils.MILLIS_PER_HOUR) / AxtDateTimeUtils.MILLIS_PER_DAY) - ((publishedTime + 8 * AxtDateTimeUtils.MILLIS_PER_HOUR) / AxtDateTimeUtils.MILLIS_PER_DAY));
            // Today is tested before the day count. A publish earlier today shows "today" and
            // disables the checkbox, so the row cannot be checked. Days split at midnight UTC+8,
            // as in isToday. Example: published 86,400,000 ms and now 259,200,000 ms give
            // (288,000,000 / 86,400,000) - (115,200,000 / 86,400,000) = 3 - 1 = 2, shown as two
            // days ago.
            if (AxtDateTimeUtils.isToday(publishedTime)) {
                publishedDaysAgo = activity.getString(R.string.today_has_published);
                disableCheckBox();
            } else if (days == 1) {
                publishedDaysAgo = activity.getString(R.string.yesterday_has_published);
            } else if (days == 2) {
                publishedDaysAgo = activity.getString(R.string.two_days_ago_has_published);
            } else {
                // Any other day count reaches this format, including 0, or a negative value when
                // the date lies after now but is not judged today.
                publishedDaysAgo = String.format(activity.getString(R.string.x_days_ago_published), days);
            }
        }
        return publishedDaysAgo;
    }

    /**
     * Single-group form of setCheckedAction, with the same order of activity calls.
     */
    private void setCheckBoxesStatus(ViewGroup viewGroup, boolean isChecked) {
        activity.setNoHomeworkThisWeek(isChecked);
        if (isChecked) {
            activity.cleanChosenData();
            activity.disableAllCheckBoxes(viewGroup);
        } else {
            activity.loadBookData();
        }
        activity.setRightButtonEnabled(isChecked);
    }
}
