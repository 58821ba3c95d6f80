/*
 * Shows one confirmation-list row for either a homework package group or an extended unit, using a
 * layout inflated into this LinearLayout. The constructor inflates the layout and binds its child
 * views. The caller then uses one of the two load methods to fill the icon, the name and the
 * duration. In both cases the duration text is the expected time followed by the localized minute
 * string.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkUnitGroup;

import org.apache.commons.lang3.StringUtils;

public class PgAndExtendUnitDisView extends LinearLayout {
    private Context context;
    @BindView(R.id.pg_icon)
    VisaIconView pgIcon;
    @BindView(R.id.pg_name)
    TextView pgName;
    @BindView(R.id.pg_display_name)
    TextView pgDisplayName;
    @BindView(R.id.pg_duration_time)
    TextView pgDurationTime;

    public PgAndExtendUnitDisView(Context context) {
        this(context, null);
    }

    public PgAndExtendUnitDisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PgAndExtendUnitDisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true returns this view itself, so ButterKnife looks up the
        // annotated ids inside this row.
        ButterKnife.bind(inflater.inflate(R.layout.list_item_pg_in_confirm, this, true));
    }

    public void loadPackageGroupItem(HomeworkPackageGroup packageGroup){
        // The package group sets both the icon and the name text itself.
        packageGroup.setTypeIconAndDisplayName(pgIcon, pgName);
        pgDurationTime.setText(packageGroup.getExpectedTime() + context.getString(R.string.minute));
    }

    public void loadExtendUnitItem(HomeworkUnitGroup homeworkUnitGroup, String visaType, ExtendUnit extendUnit){
        // The icon type comes from the visa-info singleton, keyed by the visa type and the unit
        // id.
        pgIcon.setExtendUnitTypeIcon(extendUnit, AccessibleVisaInfoManager.getInstance().getVisaIconType(visaType, extendUnit.getId()));
        // The group name is used as a prefix only when both the group and its name are non-null.
        // For example, group "Unit 3" and unit "Reading" give "Unit 3 Reading".
        if(homeworkUnitGroup != null && homeworkUnitGroup.getName() != null){
            pgName.setText(StringUtils.join(new String[] { homeworkUnitGroup.getName(), " ", extendUnit.getName()}));
        }else{
            pgName.setText(extendUnit.getName());
        }
        // The number and the unit string are joined with no separator, so 15 becomes "15" followed
        // by the minute string.
        pgDurationTime.setText(extendUnit.getExpectedTime() + context.getString(R.string.minute));
    }
}
