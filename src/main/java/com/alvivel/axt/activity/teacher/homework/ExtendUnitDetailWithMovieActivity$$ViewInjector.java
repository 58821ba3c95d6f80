/*
 * Binds the views of ExtendUnitDetailWithMovieActivity's layout to fields on the activity, and
 * clears them again in reset. inject first runs the MainFrameActivity binder so inherited fields
 * are filled, then resolves each id through the ButterKnife Finder against source and casts the
 * result to its field's type; reset follows the same order, delegating to the parent before
 * nulling its own four fields.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

public class ExtendUnitDetailWithMovieActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ExtendUnitDetailWithMovieActivity target, Object source) {
        // Delegating first means a missing parent view throws before any of this class's fields
        // are touched.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.scroll_view);
        // Every lookup here is required: a missing id throws IllegalStateException, so fields
        // bound before the failing lookup stay assigned and later ones stay unset.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624274' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException if the id belongs to a view of another type.
        target.scrollView = (ScrollView)view;
        view = finder.findById(source, R.id.student_icon);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624275' for field 'studentIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.studentIcon = (RoundAvatarWithCornerIcon)view;
        view = finder.findById(source, R.id.student_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624276' for field 'studentName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.studentName = (TextView)view;
        view = finder.findById(source, R.id.unit_list_with_video);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624277' for field 'unitListWithVideo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unitListWithVideo = (LinearLayout)view;
    }

    public static void reset(ExtendUnitDetailWithMovieActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        // Nulling the fields drops the activity's references to these views.
        target.scrollView = null;
        target.studentIcon = null;
        target.studentName = null;
        target.unitListWithVideo = null;
    }
}
