/*
 * A row view for a selectable task package entry that can be linked into a parent–child tree. It
 * has a checkbox, a type icon, a name, time and published labels, an arrow and a nested list area.
 * The constructor inflates the row layout into itself and looks up each part, and one of init,
 * initForExtend or initForType then picks which parts show. Parent and children links are each set
 * separately from outside. getParentViewStatus reads the checkboxes of the parent's children to
 * give an all, some or none selection state.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackageGroup;

import java.util.ArrayList;
import java.util.List;

public class AssignTaskPackageItem extends LinearLayout {
    Context context;
    View view;
    CheckBox checkBox;
    VisaIconView task_type_icon;
    TextView unit_name;
    TextView expend_time;
    TextView x_days_ago_published;
    ImageView arrow;
    LinearLayout child_item_list;
    Object parentTag;//父TAG

    AssignTaskPackageItem parentView;//父View
    /**
     * Starts as an empty list, so a row with no children reports size zero instead of failing.
     * setChildrenView replaces this list object itself.
     */
    List<AssignTaskPackageItem> childrenView = new ArrayList<>();

    /**
     * Selection state of a group: every child checked, some checked, or none.
     */
    public enum status {
        SELECTED,
        MIDDLESELECT,
        UNSELECTED;
    }

    public AssignTaskPackageItem(Context context) {
        this(context, null);
    }

    public AssignTaskPackageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssignTaskPackageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups below search its own subtree.
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_item_unit, this, true);
        checkBox = (CheckBox) view.findViewById(R.id.choosed_the_unit);
        task_type_icon = (VisaIconView) view.findViewById(R.id.task_type_icon);
        unit_name = (TextView) view.findViewById(R.id.unit_name);
        expend_time = (TextView) view.findViewById(R.id.expend_time);
        x_days_ago_published = (TextView) view.findViewById(R.id.x_days_ago_published);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        child_item_list = (LinearLayout) view.findViewById(R.id.child_item_list);
    }

    /**
     * Setup for a row that shows the arrow but not the task type icon.
     */
    public void init() {
        goneIcon();
        ViewUtil.setVisible(arrow);
    }

    /**
     * Only hides the arrow and leaves the icon's visibility as laid out.
     */
    public void initForExtend() {
        goneArrow();
    }

    /**
     * Does what initForExtend does, and also enlarges the name to 20 dp text.
     */
    public void initForType() {
        goneArrow();
        getUnitName().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public VisaIconView getTask_type_icon() {
        return task_type_icon;
    }

    public TextView getUnitName() {
        return unit_name;
    }

    /**
     * Maps a group type constant to its string resource. The empty-group type and any unknown
     * value both clear the name.
     */
    public void setUnitName(int unitType) {
        switch (unitType) {
            case HomeworkPackageGroup.BASIC_LISTEN_AND_SPEAK_TYPE:
                unit_name.setText(context.getString(R.string.base_listen));
                break;
            case HomeworkPackageGroup.MORE_LISTEN_AND_SPEAK_TYPE:
                unit_name.setText(context.getString(R.string.more_listen));
                break;
            case HomeworkPackageGroup.MORE_EXERCISE_TYPE:
                unit_name.setText(context.getString(R.string.more_exercise));
                break;
            case HomeworkPackageGroup.EMPTY_PACKAGE_GROUP_TYPE:
                unit_name.setText("");
                break;
            default:
                unit_name.setText("");
        }
    }

    public void setUnitName(String unitName) {
        unit_name.setText(unitName);
    }

    public TextView getExpend_time() {
        return expend_time;
    }

    public TextView getX_days_ago_published() {
        return x_days_ago_published;
    }

    public ImageView getArrow() {
        return arrow;
    }

    public void goneArrow() {
        ViewUtil.setGone(arrow);
    }
    public void visiableArrow() {
        ViewUtil.setVisible(arrow);
    }

    public void goneIcon() {
        ViewUtil.setGone(task_type_icon);
    }

    //没有发布
    public void gonePublished() {
        ViewUtil.setGone(x_days_ago_published);
    }

    public void visiblePublished() {
        ViewUtil.setVisible(x_days_ago_published);
    }

    public void setPublishedDaysAgo(String desc) {
        x_days_ago_published.setText(desc);
    }


    public void setTaskTypeIcon(int packageType,String iconResource) {
        task_type_icon.setPgTaskTypeIcon(packageType,iconResource);
    }

    public void setIconByResource() {
    }

    public Object getParentTag() {
        return parentTag;
    }

    public void setParentTag(Object parentTag) {
        this.parentTag = parentTag;
    }

    /**
     * A null listener is ignored, which leaves any earlier listener in place. Otherwise taps on
     * the nested list area are forwarded to the listener with the clicked view.
     */
    public void setClick(final OnClickListener clickListener) {
        if (clickListener != null) {
            child_item_list.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    public AssignTaskPackageItem getParentView() {
        return parentView;
    }

    public void setParentView(AssignTaskPackageItem parentView) {
        this.parentView = parentView;
    }

    public List<AssignTaskPackageItem> getChildrenView() {
        return childrenView;
    }

    public void setChildrenView(List<AssignTaskPackageItem> childrenView) {
        this.childrenView = childrenView;
    }


    /**
     * Counts the checked boxes among the parent's children and compares that count with their
     * total. With three children, 0 checked gives UNSELECTED, 3 gives SELECTED, and 1 or 2 give
     * MIDDLESELECT. parentView must be set first. A parent with no children gives UNSELECTED,
     * since num stays 0.
     */
    public status getParentViewStatus() {

            int length = parentView.getChildrenView().size();
            int num = 0;

            for (AssignTaskPackageItem childrenView : parentView
                    .getChildrenView()) {
                if (childrenView.getCheckBox().isChecked()) {
                    num++;
                }
            }
            if (num == 0) {
                return status.UNSELECTED;
            } else {
                if (num == length){
                    return status.SELECTED;
                }else{
                    return status.MIDDLESELECT;
                }
            }

    }

    /**
     * Greys out the checkbox, icon and name but leaves the checked state as it was. The two
     * setters below re-enable the box.
     */
    public void disableCheckBox(){
        checkBox.setButtonDrawable(R.drawable.icon_check_disable);
        checkBox.setEnabled(false);
        task_type_icon.setEnabled(false);
        unit_name.setTextColor(getResources().getColor(R.color.gray_text_cd));
    }

    /**
     * Each setter swaps the drawable to match the state it sets, so the look stays in step with
     * isChecked.
     */
    public void setCheckBoxUnchecked(){
        checkBox.setButtonDrawable(R.drawable.icon_check_gray);
        checkBox.setEnabled(true);
        checkBox.setChecked(false);
    }

    public void setCheckBoxChecked(){
        checkBox.setButtonDrawable(R.drawable.icon_checked_blue);
        checkBox.setEnabled(true);
        checkBox.setChecked(true);
    }



}
