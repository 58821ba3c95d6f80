package com.alvivel.axt.activity.teacher.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

/**
 * Binds the three views of OldTeacherReportActivity. The parent activity's views are bound first.
 */
public class OldTeacherReportActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, OldTeacherReportActivity target, Object source)
    {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.webview_container);
        // Each view is required. A missing id fails immediately with IllegalStateException naming
        // the field, instead of leaving it null.
        if (view == null)
        {
            throw new IllegalStateException((new StringBuilder()).append("Required view with id '").append(2131624173).append("' for field 'webview_container' was not found. If this view is optional add '@Optional' annotation.").toString());
        }
        target.webview_container = (FrameLayout)view;
        view = finder.findById(source, R.id.SelectStudentView);
        if (view == null)
        {
            throw new IllegalStateException((new StringBuilder()).append("Required view with id '").append(2131624172).append("' for field 'selectStudentView' was not found. If this view is optional add '@Optional' annotation.").toString());
        }
        target.selectStudentView = (SelectStudentView)view;
        view = finder.findById(source, R.id.mask);
        if (view == null)
        {
            throw new IllegalStateException((new StringBuilder()).append("Required view with id '").append(2131624174).append("' for field 'mask' was not found. If this view is optional add '@Optional' annotation.").toString());
        } else
        {
            target.mask = (ImageView)view;
            return;
        }
    }

    /**
     * Clears the parent's bindings and then these three fields, so the views are no longer
     * referenced.
     */
    public static void reset(OldTeacherReportActivity target)
    {
        MainFrameActivity$$ViewInjector.reset(target);
        target.webview_container = null;
        target.selectStudentView = null;
        target.mask = null;
    }

    public OldTeacherReportActivity$$ViewInjector()
    {
    }
}
