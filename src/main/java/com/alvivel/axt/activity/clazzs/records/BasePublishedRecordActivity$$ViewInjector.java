package com.alvivel.axt.activity.clazzs.records;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class BasePublishedRecordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BasePublishedRecordActivity target, Object source) {
        // Superclass fields are bound first, so a failure there stops before any field here is
        // set.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);

        View view;
        // Each numeric id must equal the R.id value named in the matching @InjectView. If
        // resources are renumbered, these literals change with them.
        view = finder.findById(source, 2131361960);
        // Every field here is required: a missing view throws IllegalStateException naming the id
        // and field, so the inflated layout must contain all of them.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361960' for field 'scrollForParentClazzRecord' was not found. If this view is optional add '@Optional' annotation.");
        }
        // A view of another type at this id throws ClassCastException. The same holds for every
        // cast below.
        target.scrollForParentClazzRecord = (ScrollView) view;
        view = finder.findById(source, 2131361961);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361961' for field 'view_pager_fram' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.view_pager_fram = (FrameLayout) view;
        view = finder.findById(source, 2131361962);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361962' for field 'view_pager_picture' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.view_pager_picture = (ViewPager) view;
        view = finder.findById(source, 2131361964);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361964' for field 'record_view_title' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_view_title = (TextView) view;
        view = finder.findById(source, 2131361965);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361965' for field 'record_view_date' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_view_date = (TextView) view;
        view = finder.findById(source, 2131361966);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361966' for field 'record_view_time' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_view_time = (TextView) view;
        view = finder.findById(source, 2131361967);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361967' for field 'record_view_client' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_view_client = (TextView) view;
        view = finder.findById(source, 2131361968);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361968' for field 'record_publish_date' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_publish_date = (TextView) view;
        view = finder.findById(source, 2131361969);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361969' for field 'record_publish_time' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_publish_time = (TextView) view;
        // Binding order does not follow id order. Each lookup is independent, so the order has no
        // effect.
        view = finder.findById(source, 2131361974);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361974' for field 'unattend_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unattend_layout = (LinearLayout) view;
        view = finder.findById(source, 2131361971);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361971' for field 'attend_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.attend_layout = (LinearLayout) view;
        view = finder.findById(source, 2131361973);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361973' for field 'clazz_sign_in' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_in = (TextView) view;
        view = finder.findById(source, 2131361972);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361972' for field 'clazz_sign_in_number' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_in_number = (TextView) view;
        view = finder.findById(source, 2131361975);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361975' for field 'clazz_sign_out_number' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_out_number = (TextView) view;
        view = finder.findById(source, 2131361976);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361976' for field 'clazz_sign_out' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_out = (TextView) view;
        view = finder.findById(source, 2131361980);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361980' for field 'record_view_add_expression' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.record_view_add_expression = (Button) view;
        view = finder.findById(source, 2131361851);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361851' for field 'null_expression' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.null_expression = (ImageView) view;
        view = finder.findById(source, 2131361983);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361983' for field 'published_emoji_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.published_emoji_layout = (LinearLayout) view;
        view = finder.findById(source, 2131361963);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361963' for field 'dots_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.dots_layout = (LinearLayout) view;
        view = finder.findById(source, 2131361981);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361981' for field 'arrowLine' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.arrowLine = (ImageView) view;
        view = finder.findById(source, 2131361978);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361978' for field 'iconCommentText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iconCommentText = (ImageView) view;
        view = finder.findById(source, 2131361979);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361979' for field 'iconCommentEmoji' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iconCommentEmoji = (ImageView) view;
    }

    /**
     * Clears every field bound by inject, superclass first. A field added to inject must also be
     * cleared here, or it keeps its view after reset.
     */
    public static void reset(BasePublishedRecordActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.scrollForParentClazzRecord = null;
        target.view_pager_fram = null;
        target.view_pager_picture = null;
        target.record_view_title = null;
        target.record_view_date = null;
        target.record_view_time = null;
        target.record_view_client = null;
        target.record_publish_date = null;
        target.record_publish_time = null;
        target.unattend_layout = null;
        target.attend_layout = null;
        target.clazz_sign_in = null;
        target.clazz_sign_in_number = null;
        target.clazz_sign_out_number = null;
        target.clazz_sign_out = null;
        target.record_view_add_expression = null;
        target.null_expression = null;
        target.published_emoji_layout = null;
        target.dots_layout = null;
        target.arrowLine = null;
        target.iconCommentText = null;
        target.iconCommentEmoji = null;
    }
}
