package com.alvivel.axt.activity.parent.status;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ParentClazzWorkDetailActivity$$ViewInjector {
    /**
     * The parent's views are bound first. Then each field below is bound from the layout.
     */
    public static void inject(ButterKnife.Finder finder, final ParentClazzWorkDetailActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view = finder.findById(source, R.id.clazz_work_name);
        // Every view here is required. If one is missing from the layout, inject throws
        // IllegalStateException, so the layout must keep all these ids.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362130' for field 'clazzWorkName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzWorkName = (TextView) view;
        view = finder.findById(source, R.id.clazz_work_type_and_date);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362365' for field 'clazzWorkTypeAndDate' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzWorkTypeAndDate = (TextView) view;
        view = finder.findById(source, R.id.scroll_view_for_teacher_clazz_work);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362364' for field 'scrollLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.scrollLayout = (ScrollView) view;
        view = finder.findById(source, R.id.average_score);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362366' for field 'averageScore' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.averageScore = (TextView) view;
        view = finder.findById(source, R.id.parent_comment_title_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362368' for field 'parentCommentTitleLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.parentCommentTitleLayout = (LinearLayout) view;
        view = finder.findById(source, R.id.no_comment);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362371' for field 'noComment' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.noComment = (LinearLayout) view;
        view = finder.findById(source, R.id.parent_add_comments);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362370' for field 'parentAddComments' and method 'parentAddComments' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.parentAddComments = (Button)view;
        // A click on the add-comment button calls the activity's parentAddComments.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

                target.parentAddComments();
            }
        });
    }

    /**
     * Resets the parent's bindings first, then clears every field set by inject, so no view
     * references are kept.
     */
    public static void reset(ParentClazzWorkDetailActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazzWorkName = null;
        target.clazzWorkTypeAndDate = null;
        target.scrollLayout = null;
        target.averageScore = null;
        target.parentCommentTitleLayout = null;
        target.noComment = null;
        target.parentAddComments = null;
    }
}
