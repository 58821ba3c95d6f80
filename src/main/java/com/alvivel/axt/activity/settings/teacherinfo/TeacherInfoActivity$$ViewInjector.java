package com.alvivel.axt.activity.settings.teacherinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.TextPreferenceView;

/**
 * Binds the annotated fields and click handlers of TeacherInfoActivity; field and method names
 * must match the annotations.
 */
public class TeacherInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TeacherInfoActivity target, Object source) {
        // Inherited views are bound first, by the parent's injector.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.teacher_avator);
        // Every binding here is required: a missing view id throws IllegalStateException at once
        // instead of leaving a null field.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624566' for field 'teacher_avator' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.teacher_avator = (LinearLayout) view;
        view = finder.findById(source, R.id.teacher_avator_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624567' for field 'teacher_avator_image' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.teacher_avator_image = (ImageView) view;
        view = finder.findById(source, R.id.address);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624570' for field 'address' and method 'setAddress' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.address = (TextPreferenceView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.setAddress(p0);
            }
        });
        view = finder.findById(source, R.id.teacher_area);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624569' for field 'teacher_area' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.teacher_area = (TextView) view;
        // Region gets only a click handler for setArea; no field holds it.
        view = finder.findById(source, R.id.region);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624568' for method 'setArea' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.setArea(p0);
            }
        });
    }

    /**
     * Clears fields only; click listeners stay on the views.
     */
    public static void reset(TeacherInfoActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.teacher_avator = null;
        target.teacher_avator_image = null;
        target.address = null;
        target.teacher_area = null;
    }
}
