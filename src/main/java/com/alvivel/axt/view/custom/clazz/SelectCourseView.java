/*
 * A ChooseView variant that lists courses as ChooseCourseItemView children followed by a final
 * "add course" item. The constructor hides the bottom area, clears the background and shows the
 * container. setCoursesIntoView rebuilds the whole list, setItemSelected keeps a single item
 * selected, and getLastItem depends on the add item always being the last child.
 */
package com.alvivel.axt.view.custom.clazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.view.ChooseCourseItemView;
import com.alvivel.axt.view.ChooseView;

import java.util.List;

public class SelectCourseView extends ChooseView {

    public SelectCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GoneBottomLayout();
        setBKG(R.color.transparence);
        visiablestudentsContainerParentLayout();
    }

    public SelectCourseView(Context context) {
        this(context, null);
    }

    /**
     * Clears every child before selecting the given one, so only one stays selected; a tap on the
     * add item, recognised by its label text, leaves the selection unchanged. All children are
     * cast, so the parent must hold only ChooseCourseItemView items.
     */
    public static void setItemSelected(ChooseCourseItemView itemView, ViewGroup parent) {
        int count = parent.getChildCount();
        if (itemView.getTextView().getText().equals(AxtApplication.getContext().getString(R.string.add_course))) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ChooseCourseItemView v = ((ChooseCourseItemView) parent.getChildAt(i));
            v.setSelected(false);
            v.setSelectedColor();
        }
        itemView.setSelected(true);
        itemView.setSelectedColor();
    }

    public void setCoursesIntoView(Context context, List<Course> courses) {
        ViewGroup parent = getContainerLayout();
        parent.removeAllViews();
        for (int i = 0; i < courses.size(); i++) {
            ChooseCourseItemView choose;
            // The first course uses the one-argument constructor and every later course passes
            // true.
            if (i != 0) {
                choose = new ChooseCourseItemView(context, true);

            } else {
                choose = new ChooseCourseItemView(context);

            }
            choose.setCourse(courses.get(i));
            choose.setName(courses.get(i).getName());
            choose.loadImage(courses.get(i).getIconUrl());
            choose.setTextViewColor(getResources().getColor(R.color.black));
            parent.addView(choose);
            invalidate();
        }
        // The add item gets no course, only a label and icon, and is appended after all courses.
        ChooseCourseItemView add = new ChooseCourseItemView(context);
        add.setName(AxtApplication.getContext().getString(R.string.add_course));
        add.getAvater().setImageResource(R.drawable.icon_add_gray_big);
        add.setTextViewColor(getResources().getColor(R.color.black));
        parent.addView(add);
    }

    // The trailing child is the "add course" item, so the last course sits one before it
    public ChooseCourseItemView getLastItem() {
        return getItem(getContainerLayout().getChildCount() - 2);
    }

    /**
     * getChildAt returns null for an index out of range, so with no courses getLastItem asks for
     * index −1 and returns null.
     */
    public ChooseCourseItemView getItem(int index) {
        return (ChooseCourseItemView) getContainerLayout().getChildAt(index);
    }
}
