package com.alvivel.axt.activity.clazzs.records;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the layout views to the fields of ClazzRecordListActivity.
 */
public class ClazzRecordListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.ClazzRecordListActivity target, Object source) {
        // Fields of the base class are bound first, then this class's fields.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.status_prompt);
        // Every view here is required. A missing id fails at injection with IllegalStateException
        // instead of failing later with a null field.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361991' for field 'status_prompt' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.status_prompt = (com.alvivel.axt.view.text.ShowPromptTextView) view;
        view = finder.findById(source, R.id.hint_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361900' for field 'hint_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hint_layout = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.hint_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362398' for field 'hint_text' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hint_text = (android.widget.TextView) view;
        view = finder.findById(source, R.id.close_hint_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362191' for field 'close_hint_btn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.close_hint_btn = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.import_clazz_schedul_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361984' for field 'import_clazz_schedul_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.import_clazz_schedul_layout = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.add_clazz_recored_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361987' for field 'add_clazz_recored_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_clazz_recored_layout = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.clazz_record_delete_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361990' for field 'clazz_record_delete_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_record_delete_layout = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.import_clazz_schedul_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361986' for field 'import_clazz_schedul_btn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.import_clazz_schedul_btn = (android.widget.TextView) view;
        view = finder.findById(source, R.id.course_cover_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361985' for field 'course_cover_image' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.course_cover_image = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.clazz_recored_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361989' for field 'clazz_recored_list' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_recored_list = (android.widget.ListView) view;
        view = finder.findById(source, R.id.lib_title_right_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362634' for field 'lib_title_right_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.lib_title_right_layout = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.unpublished_record_empty);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361988' for field 'unpublished_record_empty' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unpublished_record_empty = (android.widget.TextView) view;
        view = finder.findById(source, R.id.reocord_more_prompt);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361992' for field 'reocord_more_prompt' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.reocord_more_prompt = (android.widget.ImageView) view;
    }

    /**
     * Clears the base class fields first, then this class's fields. After this, any use of the
     * views throws NullPointerException.
     */
    public static void reset(com.alvivel.axt.activity.clazzs.records.ClazzRecordListActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.status_prompt = null;
        target.hint_layout = null;
        target.hint_text = null;
        target.close_hint_btn = null;
        target.import_clazz_schedul_layout = null;
        target.add_clazz_recored_layout = null;
        target.clazz_record_delete_layout = null;
        target.import_clazz_schedul_btn = null;
        target.course_cover_image = null;
        target.clazz_recored_list = null;
        target.lib_title_right_layout = null;
        target.unpublished_record_empty = null;
        target.reocord_more_prompt = null;
    }
}
