/*
 * A list row that inflates its own layout into this LinearLayout and fills it from a homework
 * package group and its finish count. The constructor keeps the context, caches the child views
 * and reads two boolean styled attributes that can make the count and the arrow visible. init then
 * writes the count text, type icon, optional group name and unit name. It can switch the row to a
 * not-published state, which overrides the count and hides the arrow.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackageGroupWithFinishCount;

public class HomeworkPackageGroupItemView extends LinearLayout {

    protected VisaIconView typeIcon;

    protected TextView packageUnitName;

    protected TextView unitName;

    protected TextView doneCount;

    protected ImageView rightGrayArrow;

    /**
     * Kept for resolving string resources in init and setDoneCount.
     */
    private Context context;

    public HomeworkPackageGroupItemView(Context context) {
        // Passes null attrs, so no XML attributes reach the styled-attribute lookup below.
        this(context, null);
    }

    public HomeworkPackageGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches the layout's views here, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.widget_right_gray_arrow_homework_item, this);
        typeIcon = (VisaIconView) findViewById(R.id.type_icon);
        packageUnitName = (TextView) findViewById(R.id.package_group_name);
        unitName = (TextView) findViewById(R.id.unit_name);
        doneCount = (TextView) findViewById(R.id.done_count_in_clazz_content);
        rightGrayArrow = (ImageView) findViewById(R.id.right_grey_arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeworkPackageGroupItemView);
        // Indexes 0 and 1 are positions in the styleable array. A false or absent value leaves the
        // layout's own visibility alone and does not hide the view.
        if (a.getBoolean(0, false))
            ViewUtil.setVisible(doneCount);
        if (a.getBoolean(1, false))
            ViewUtil.setVisible(rightGrayArrow);
        // Returns the TypedArray for reuse, so it must not be read after this line.
        a.recycle();
    }

    public void init(HomeworkPackageGroupWithFinishCount homeworkPackageGroupWithFinishCount, boolean isPublishedAfterNow) {
        // A finish count of 3 becomes "3", which is then placed into the finish_member_count
        // format string.
        setDoneCount(String.valueOf(homeworkPackageGroupWithFinishCount.getFinishCount()));
        homeworkPackageGroupWithFinishCount.getHomeworkPackageGroup().setTaskTypeIcon(typeIcon);
        // An empty name makes the view gone so it takes no space. Otherwise the view is set
        // visible again, in case an earlier call hid it.
        if (Validator.isEmpty(homeworkPackageGroupWithFinishCount.getHomeworkPackageGroup().getPackageGroupName()))
            ViewUtil.setGone(packageUnitName);
        else {
            ViewUtil.setVisible(packageUnitName);
            setPackageUnitName(homeworkPackageGroupWithFinishCount.getHomeworkPackageGroup().getPackageGroupName());
        }
        setUnitName(homeworkPackageGroupWithFinishCount.getHomeworkPackageGroup().getCourseUnit().getDisplayName());
        // The arrow is shown first. For a group published after now, the count text is replaced
        // and the arrow made invisible, which keeps its space in the row.
        setVisibaleArrow(true);
        if (isPublishedAfterNow) {
            doneCount.setText(context.getString(R.string.not_published));
            ViewUtil.setInVisible(rightGrayArrow);
        }
    }

    private void setDoneCount(String doneMember) {
        doneCount.setText(String.format(context.getString(R.string.finish_member_count), doneMember));
    }

    private void setPackageUnitName(String packageUnitNameStr) {
        packageUnitName.setText(packageUnitNameStr);
    }

    private void setUnitName(String unitNameStr) {
        unitName.setText(unitNameStr);
    }

    /**
     * Gone, unlike invisible, removes the arrow from the layout entirely.
     */
    private void setVisibaleArrow(boolean needShow) {
        if (needShow)
            ViewUtil.setVisible(rightGrayArrow);
        else
            ViewUtil.setGone(rightGrayArrow);
    }
}
