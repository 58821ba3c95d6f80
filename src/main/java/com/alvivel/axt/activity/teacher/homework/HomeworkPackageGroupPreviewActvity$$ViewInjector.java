/*
 * Binds five views of HomeworkPackageGroupPreviewActvity's layout to the activity's fields and
 * releases them in reset. The MainFrameActivity binder runs first in both inject and reset, then
 * each id is resolved with the ButterKnife Finder against source and cast to its field's type, so
 * the Finder alone decides how source is searched.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.VisaIconView;

public class HomeworkPackageGroupPreviewActvity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomeworkPackageGroupPreviewActvity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.type_icon);
        // Required binding: a null result aborts injection with IllegalStateException, so fields
        // bound before the failing lookup stay assigned while later ones stay unset.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624193' for field 'typeIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.typeIcon = (VisaIconView)view;
        view = finder.findById(source, R.id.unit_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624195' for field 'unitname' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unitname = (TextView)view;
        // The layout id course_name_sub feeds the field courseName, so renaming either side must
        // keep this pairing.
        view = finder.findById(source, R.id.course_name_sub);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624300' for field 'courseName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.courseName = (TextView)view;
        view = finder.findById(source, R.id.homework_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624301' for field 'homeworkTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.homeworkTime = (TextView)view;
        view = finder.findById(source, R.id.package_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624302' for field 'packageLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        // A layout declaring a view other than a LinearLayout under package_layout fails at this
        // cast with ClassCastException.
        target.packageLayout = (LinearLayout)view;
    }

    public static void reset(HomeworkPackageGroupPreviewActvity target) {
        // Resetting the parent first mirrors inject's order; afterwards the five own fields are
        // null until inject runs again.
        MainFrameActivity$$ViewInjector.reset(target);
        target.typeIcon = null;
        target.unitname = null;
        target.courseName = null;
        target.homeworkTime = null;
        target.packageLayout = null;
    }
}
