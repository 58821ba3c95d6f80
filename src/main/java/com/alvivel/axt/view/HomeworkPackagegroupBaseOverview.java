/*
 * Abstract base for layouts that show a student's result for a homework package group. It passes
 * the three standard view constructors on to AxtLinearLayout and leaves filling the view to each
 * subclass's init.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;

abstract public class HomeworkPackagegroupBaseOverview extends AxtLinearLayout {
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass sets it.
     */
    protected HomeworkPackageGroupResult homeworkPackageGroupResult;

    public HomeworkPackagegroupBaseOverview(Context context) {
        super(context);
    }

    public HomeworkPackagegroupBaseOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkPackagegroupBaseOverview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public abstract void init(StudentHomeworkPackageGroupResultVO studentHomeworkPackageGroupResultVO);

}
