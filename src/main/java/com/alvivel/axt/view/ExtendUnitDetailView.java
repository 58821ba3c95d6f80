/*
 * A compound view that lists a homework's extend units, one inflated row per unit showing a type
 * icon, the display name and how many results reached a 100 finish rate. configureWithData
 * rebuilds the list on every call: it collects the extend-unit results from all homework results
 * into one list and passes them with the sorted units to ExtendUnitManager. Only after that does
 * it build the rows, which read each unit's own result list. The type icon comes from the unit's
 * own visa info when present, otherwise from AccessibleVisaInfoManager by course and unit id.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.ext.app.data.local.ExtendUnitManager;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkExtendUnitResult;

import java.util.ArrayList;
import java.util.List;

public class ExtendUnitDetailView extends AxtLinearLayout {

    /**
     * Container that receives one row per extend unit.
     */
    @BindView(R.id.main_list)
    LinearLayout extendUnitsLayout;

    public ExtendUnitDetailView(Context context) {
        this(context, null);
    }

    public ExtendUnitDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendUnitDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true returns this view, so ButterKnife.bind(contentView)
        // fills this view's own fields.
        View contentView = inflater.inflate(R.layout.package_group_layout, this, true);
        ButterKnife.bind(contentView);
    }

    public void configureWithData(HomeWork homeWork) {
        // Cleared before the null check, so a homework with no sorted units leaves the list empty
        // rather than showing stale rows.
        this.extendUnitsLayout.removeAllViews();
        List<ExtendUnit> sortedUnits = homeWork.getSortedExtendUnits();
        if (sortedUnits == null) return;
        List<HomeWorkResult> homeworkResults = homeWork.getHomeworkResults();
        List<HomeworkExtendUnitResult> homeworkExtendUnitResults = new ArrayList<>();
        // Flattens results: two homework results holding 2 and 3 extend-unit results give one list
        // of 5; null or empty lists are skipped.
        for (int i = 0; i < homeworkResults.size(); i++) {
            List<HomeworkExtendUnitResult> unitsResults = homeworkResults.get(i).getHomeworkExtendUnitResults();
            if (CollectionUtils.isNotEmpty(unitsResults)) {
                homeworkExtendUnitResults.addAll(unitsResults);
            }
        }
        // Must run before the row loop, since the finish counts below read
        // unit.getHomeworkExtendUnitResults().
        ExtendUnitManager.getInstance().setResultForExtendUnits(sortedUnits, homeworkExtendUnitResults);
        for (int i = 0; i < sortedUnits.size(); i++) {
            ExtendUnit unit = sortedUnits.get(i);
            // Inflated without a parent and then added, so rows appear in sortedUnits order.
            View rowLayout = View.inflate(context, R.layout.list_item_extend_unit_detail, null);
            extendUnitsLayout.addView(rowLayout);

            VisaIconView typeIcon = rowLayout.findViewById(R.id.type_icon);
            TextView unitName = rowLayout.findViewById(R.id.extend_unit_name);
            TextView doneCountInClassText = rowLayout.findViewById(R.id.done_count_in_clazz);
            // The unit's own visa info takes precedence; the manager lookup by course id and unit
            // id is only the fallback.
            if (unit.getAccessibleVisaInfo() != null) {
                typeIcon.setExtendUnitTypeIcon(unit, unit.getAccessibleVisaInfo().getVisaIconType());
            } else {
                typeIcon.setExtendUnitTypeIcon(unit, AccessibleVisaInfoManager.getInstance().getVisaIconType(homeWork.getCourseId(), unit.getId()));
            }

            unitName.setText(unit.getDisplayName());
            // Counts only results with a finish rate of exactly 100: rates 100, 80 and 100 give 2,
            // and a null or empty list gives 0.
            int finishCount = 0;
            if (CollectionUtils.isNotEmpty(unit.getHomeworkExtendUnitResults())) {
                for (int j = 0; j < unit.getHomeworkExtendUnitResults().size(); j++) {
                    if (unit.getHomeworkExtendUnitResults().get(j).getFinishRate() == 100) {
                        finishCount++;
                    }
                }
            }
            // The count is substituted into the finish_member_count format string.
            doneCountInClassText.setText(String.format(context.getString(R.string.finish_member_count), finishCount));
        }
    }
}
