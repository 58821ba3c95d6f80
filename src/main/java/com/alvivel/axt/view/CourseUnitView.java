/*
 * Shows a course's units as rows of name, finish rate and correct rate. setData merges the course
 * units with their homework results into small value objects. updateUI sorts these by name, puts
 * the first in a fixed row and the rest in a collapsible container. The expand switch flips
 * isExpanded and invalidates, and onDraw applies the flag to the container's visibility and the
 * arrow icon. ButterKnife binds the views in the constructor, so they exist before any setter
 * runs.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CourseUnitView extends LinearLayout {

    /**
     * Starts collapsed, so the extra rows stay hidden until the switch is used.
     */
    private boolean isExpanded = false;

    @BindView(R.id.expand_switch)
    RelativeLayout expandSwitch;

    @BindView(R.id.expand_switch_icon)
    ImageView expandSwitchIcon;

    @BindView(R.id.first_course_unit_view)
    RelativeLayout firstCourseUnitView;

    @BindView(R.id.course_unit_view_container)
    LinearLayout courseUnitViewContainer;

    @BindView(R.id.course_name_sub)
    TextView courseName;

    public CourseUnitView(Context context) {
        this(context, null);
    }

    public CourseUnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.course_unit_view, this, true);
        ButterKnife.bind(this);
        // A layout group skips onDraw unless told otherwise, and onDraw applies the expanded state.
        setWillNotDraw(false);
    }

    /**
     * This is where the expand switch gets its click listener. A CourseUnitView built with new, or
     * inflated through the constructor's own inflate, may not reach this, so it can end up with no
     * listener on the switch. Callers can then use the expand methods directly.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        expandSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchExpandedState();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Visibility and arrow follow the flag on each draw, so changing isExpanded without
        // invalidate shows nothing until something else redraws.
        if (this.isExpanded) {
            courseUnitViewContainer.setVisibility(View.VISIBLE);
            expandSwitchIcon.setImageResource(R.drawable.arrow_grey_up);
        } else {
            courseUnitViewContainer.setVisibility(View.GONE);
            expandSwitchIcon.setImageResource(R.drawable.arrow_grey_down);
        }
    }

    /**
     * Called by the expand switch; flips between the two states below.
     */
    public void switchExpandedState() {
        if (this.isExpanded) {
            this.setUnExpanded();
        } else {
            this.setExpanded();
        }
    }

    public void setExpanded() {
        this.isExpanded = true;
        invalidate();
    }

    public void setUnExpanded() {
        this.isExpanded = false;
        invalidate();
    }

    public void setCourseNameOfCourseUnitView(String courseName) {
        // Wraps the name in parentheses; for example, "Math" becomes "(Math)".
        this.courseName.setText("(" + courseName + ")");
    }

    /**
     * Either list may be null or empty. With no results, every unit still gets a row with 0%
     * rates.
     */
    public void setData(List<CourseUnit> courseUnits, List<HomeworkPackageGroupResult> unitResults) {
        List<CourseUnitVO> courseUnitVOs = this.transformToVO(unitResults, courseUnits);
        this.updateUI(courseUnitVOs);
    }

    /**
     * There are three cases. No results gives a name-only row per unit. Units plus results give
     * one row per unit, filled from the first result with the same unit id. Results without units
     * give one row per result. For example, units A and B with a result only for B yield A at 0%
     * and 0%, and B with its result's rates.
     */
    private List<CourseUnitVO> transformToVO(List<HomeworkPackageGroupResult> unitResults, List<CourseUnit> courseUnits) {
        List<CourseUnitVO> res = Lists.newArrayList();

        if (CollectionUtils.isEmpty(unitResults)) {
            if (CollectionUtils.isNotEmpty(courseUnits)) {
                for (CourseUnit courseUnit : courseUnits) {
                    CourseUnitVO courseUnitVO = new CourseUnitVO();
                    courseUnitVO.setCourseUnitName(courseUnit.getUnitFullName());
                    res.add(courseUnitVO);
                }
            }
            return res;
        }
        if (CollectionUtils.isNotEmpty(courseUnits)) {
            for (CourseUnit courseUnit : courseUnits) {
                CourseUnitVO courseUnitVO = new CourseUnitVO();
                boolean matched = false;
                for (HomeworkPackageGroupResult unitResult : unitResults) {
                    // StringUtils.equals treats two null ids as equal and a single null as
                    // different. The break means a later result for the same unit is ignored.
                    if (StringUtils.equals(courseUnit.getId(), unitResult.getUnitId())) {
                        courseUnitVO.setCourseUnitVOByUnitResult(unitResult, courseUnits);
                        matched = true;
                        break;
                    }
                }
                // units without a result only show their name
                if (!matched) {
                    courseUnitVO.setCourseUnitName(courseUnit.getUnitFullName());
                }
                res.add(courseUnitVO);
            }
        } else {
            for (HomeworkPackageGroupResult unitResult : unitResults) {
                CourseUnitVO courseUnitVO = new CourseUnitVO();
                // With no units, the result builds its own name from the null or empty units list.
                courseUnitVO.setCourseUnitVOByUnitResult(unitResult, courseUnits);
                res.add(courseUnitVO);
            }
        }
        return res;
    }

    private void setRowView(RelativeLayout courseUnitRowViewLayout, CourseUnitVO courseUnitVO) {
        TextView unitName = ButterKnife.findById(courseUnitRowViewLayout, R.id.course_unit_name);
        unitName.setText(courseUnitVO.getCourseUnitName());
        TextView finishRate = ButterKnife.findById(courseUnitRowViewLayout, R.id.finish_rate);
        // Rates are whole numbers shown with a percent sign; for example, 85 becomes "85%".
        finishRate.setText(courseUnitVO.getFinishRate()+ "%");
        TextView correctRate = ButterKnife.findById(courseUnitRowViewLayout, R.id.correct_rate);
        correctRate.setText(courseUnitVO.getCorrectRate() + "%");
    }

    public void updateUI(List<CourseUnitVO> courseUnitVOs) {
        // Empty input returns early and leaves any rows from an earlier call in place.
        if (CollectionUtils.isEmpty(courseUnitVOs)) {
            return;
        }

        // Sorted ascending by String.compareTo on the names, so every name must be non-null or the
        // comparison throws.
        List<CourseUnitVO> sortedCourseUnitVOs = LambdaUtil.toSortedList(courseUnitVOs, new Comparator<CourseUnitVO>() {
            @Override
            public int compare(CourseUnitVO courseUnitVO, CourseUnitVO t1) {
                return courseUnitVO.getCourseUnitName().compareTo(t1.getCourseUnitName());
            }
        });


        // The first name in sort order always fills the fixed first row, which stays visible
        // whether the view is expanded or not.
        setRowView(firstCourseUnitView, sortedCourseUnitVOs.get(0));

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With one unit there is nothing to expand, so the switch is hidden.
        expandSwitch.setVisibility(sortedCourseUnitVOs.size() <= 1 ? GONE : VISIBLE);
        // Cleared first so that repeated calls replace the rows instead of appending to them.
        courseUnitViewContainer.removeAllViews();
        for (int i = 1; i < sortedCourseUnitVOs.size(); i++) {
            // Inflated without a parent, so the row root's layout_ attributes are dropped and
            // addView gives it the container's default parameters.
            RelativeLayout courseUnitRowViewLayout = (RelativeLayout) inflater.inflate(R.layout.course_unit_row_view, null);
            setRowView(courseUnitRowViewLayout, sortedCourseUnitVOs.get(i));
            courseUnitViewContainer.addView(courseUnitRowViewLayout);
        }

    }

    /**
     * Row value object. The rates default to 0, so units without a result display "0%".
     */
    private static class CourseUnitVO {
        String courseUnitName;
        int finishRate = 0;
        int correctRate = 0;

        public CourseUnitVO() {

        }
        private void setCourseUnitVOByUnitResult(HomeworkPackageGroupResult unitResult, List<CourseUnit> units) {
            this.finishRate = unitResult.getFinishRate();
            // The correct-rate column shows the result's score.
            this.correctRate = unitResult.getScore();
            this.courseUnitName = unitResult.getUnitFullName(units);
        }
        public int getFinishRate() {
            return finishRate;
        }

        public int getCorrectRate() {
            return correctRate;
        }

        public String getCourseUnitName() {
            return this.courseUnitName;
        }

        public void setCourseUnitName(String name) {
            this.courseUnitName = name;
        }

    }


}
