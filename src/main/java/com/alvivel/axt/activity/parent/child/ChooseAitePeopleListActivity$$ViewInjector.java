package com.alvivel.axt.activity.parent.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the annotated views and click handlers of ChooseAitePeopleListActivity. ButterKnife.inject
 * finds this class by its $$ViewInjector name.
 */
public class ChooseAitePeopleListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChooseAitePeopleListActivity target, Object source) {
        // The base activity's views are bound first, so the inherited fields are set as well.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // Every lookup throws if the id is not in the inflated layout. The layout must therefore
        // contain each of these ids.
        view = finder.findById(source, R.id.all_clazz_member_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361889' for field 'allClazzMemberLayout' and method 'AtAllClazzMember' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.allClazzMemberLayout = (LinearLayout) view;
        // The listener is put on the same view the field holds and calls the @OnClick method on
        // the activity.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    View p0
                    ) {
                        target.AtAllClazzMember();
                    }
                });
        view = finder.findById(source, R.id.choose_tick);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361891' for field 'choosedTick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.choosedTick = (ImageView) view;
        view = finder.findById(source, R.id.at_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361897' for field 'atList' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.atList = (ListView) view;
        view = finder.findById(source, R.id.all_clazz_teacher_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361892' for field 'allClazzTeacherLayout' and method 'AtAllClazzTeacher' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.allClazzTeacherLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    View p0
                    ) {
                        target.AtAllClazzTeacher();
                    }
                });
        view = finder.findById(source, R.id.choose_tick_of_teacher);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361895' for field 'choosedTickOfTeacher' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.choosedTickOfTeacher = (ImageView) view;
        view = finder.findById(source, R.id.line_below_teacher);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361896' for field 'lineBelowTeacher' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Stored as a plain View, so no cast is needed.
        target.lineBelowTeacher = view;
        view = finder.findById(source, R.id.clazz_avatar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361890' for field 'clazzAvatarImg' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzAvatarImg = (ImageView) view;
        view = finder.findById(source, R.id.clazz_teacher_avatar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361893' for field 'clazzTeacherAvatarImg' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzTeacherAvatarImg = (ImageView) view;
    }

    /**
     * Drops the view references, base class first, so the activity no longer holds them.
     */
    public static void reset(ChooseAitePeopleListActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.allClazzMemberLayout = null;
        target.choosedTick = null;
        target.atList = null;
        target.allClazzTeacherLayout = null;
        target.choosedTickOfTeacher = null;
        target.lineBelowTeacher = null;
        target.clazzAvatarImg = null;
        target.clazzTeacherAvatarImg = null;
    }
}
