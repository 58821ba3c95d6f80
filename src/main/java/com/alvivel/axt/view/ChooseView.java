/*
 * Provides a collapsible student picker. A bottom bar toggles a horizontal scroll strip of
 * students, and while the strip is hidden a label shows the chosen name instead. Expanding shows
 * the strip, hides the label and turns the arrow up; collapsing does the reverse. Callers add
 * items to getContainerLayout() and mark one selected with setPopItemSelected.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;

public class ChooseView extends LinearLayout{

    private View LayoutView;
    /**
     * Public so callers can reach the toggle bar directly; GoneBottomLayout hides it, which
     * removes the only toggle wired here.
     */
    public LinearLayout containerBottomLayout;
    private LinearLayout containerLayout;
    private Context context;
    private HorizontalScrollView containerParentLayout;
    private ImageView arrow;
    private TextView chooseName;

    public ChooseView(Context context) {
        this(context,null);
        this.context = context;
    }

    public ChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.activity_clazz_work_choose_student, this);
        LayoutView = this.findViewById(R.id.choose_student_layout);
        containerParentLayout = (HorizontalScrollView) this.findViewById(R.id.student_container_parent_layout);
        containerLayout = (LinearLayout) this.findViewById(R.id.student_container_layout);
        containerBottomLayout = (LinearLayout) this.findViewById(R.id.student_container_bottom_layout);
        chooseName = (TextView) this.findViewById(R.id.choosed_student_name);
        arrow = (ImageView) this.findViewById(R.id.choose_student_arrow);
        containerBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll strip's visibility is the only open or closed state; no separate flag
                // tracks it.
                if (isContainerLayoutVisibale()) {
                    goneStudentsContainerParentLayout();
                } else {
                    visiablestudentsContainerParentLayout();
                }
            }
        });
    }
    
    /**
     * Clears selection on every child of parentView, then selects chooseItemView, so at most one
     * child ends selected. Every child must be a ChooseItemView or the cast throws
     * ClassCastException. chooseItemView is selected even if it is not among those children.
     */
    public static void setPopItemSelected(ChooseItemView chooseItemView, ViewGroup parentView) {
        int count = parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            ChooseItemView itemView = (ChooseItemView) parentView.getChildAt(i);
            itemView.setSelected(false);
            itemView.setSelectedColor();
        }
        chooseItemView.setSelected(true);
        chooseItemView.setSelectedColor();
    }
    
    public void GoneBottomLayout() {
        containerBottomLayout.setVisibility(View.GONE);
    }
    
    /**
     * Gives the scroll strip and the root layout the same background.
     */
    public void setBKG(int resid){
    	containerParentLayout.setBackgroundResource(resid);
    	LayoutView.setBackgroundResource(resid);
    }
    
    
    public boolean isContainerLayoutVisibale() {
        return containerParentLayout.getVisibility() == View.VISIBLE;
    }
    
    public void goneStudentsContainerParentLayout() {
        arrow.setBackgroundResource(R.drawable.icon_down_arrow_white);
        chooseName.setVisibility(View.VISIBLE);
        containerParentLayout.setVisibility(View.GONE);
    }
    
    public void visiablestudentsContainerParentLayout() {
        containerParentLayout.setVisibility(View.VISIBLE);
        chooseName.setVisibility(View.GONE);
        arrow.setBackgroundResource(R.drawable.icon_up_arrow_white);
    }
    
    /**
     * The string resource is used as a String.format pattern, so it needs a placeholder that takes
     * the name.
     */
    protected void setChooseName(String stduentName) {
        String text = context.getString(R.string.choose_child_name);
        text = String.format(text, stduentName);
        chooseName.setText(text);
    }

	public LinearLayout getContainerLayout() {
		return containerLayout;
	}


}
