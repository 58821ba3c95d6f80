/*
 * A parent-facing package group item that reuses the student base item. When initialised with a
 * homework package, it hides the page score and done count instead of filling them.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.axt.model.HomeworkPackage;

public class ParentStudentHomeworkPackageGroupExpendViewItem extends StudentHomeworkPackageGroupExpendViewBaseItem {
    public ParentStudentHomeworkPackageGroupExpendViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentStudentHomeworkPackageGroupExpendViewItem(Context context) {
        super(context);
    }

    @Override
    public void init(HomeworkPackage homeworkPackage) {
        gonePageScore();
        goneDoneCount();
    }

}
