package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.MyGridView;

public class ClazzMemberActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.more.ClazzMemberActivity target, Object source) {
        // The parent injector runs first so that the inherited title-bar views are bound as well.
        com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.clazz_member_teacher_gridlayout);
        // Both grids are required. A layout without either id fails at injection time with
        // IllegalStateException.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_member_teacher_gridlayout + "' for field 'clazz_member_teacher_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_member_teacher_layout = (MyGridView) view;
        view = finder.findById(source, R.id.clazz_member_student_gridlayout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_member_student_gridlayout + "' for field 'clazz_member_student_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_member_student_layout = (MyGridView) view;
    }

    public static void reset(com.alvivel.axt.activity.clazzs.more.ClazzMemberActivity target) {
        // Clears the inherited view references and then the two grid references.
        com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
        target.clazz_member_teacher_layout = null;
        target.clazz_member_student_layout = null;
    }
}
