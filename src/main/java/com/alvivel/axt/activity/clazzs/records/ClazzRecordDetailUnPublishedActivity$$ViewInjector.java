package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.MyGridView;

public class ClazzRecordDetailUnPublishedActivity$$ViewInjector {
    /**
     * Binds every field and click handler of the activity from source. It must run after the
     * content view is set. Each lookup is required: a missing id throws IllegalStateException
     * naming the field and handler. A layout that drops an id therefore fails here, not later with
     * a null field.
     */
    public static void inject(ButterKnife.Finder finder, final ClazzRecordDetailUnPublishedActivity target, Object source) {
        // Base-class views, including the title bar, are bound first so they exist before this
        // class's bindings.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        // One variable is reused for every lookup. Each cast assumes the layout's view type and
        // throws ClassCastException if the type differs.
        View view;
        view = finder.findById(source, R.id.clazz_start_date_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362005' for field 'clazz_start_date_layout' and method 'setClazzStartDate' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_start_date_layout = (LinearLayout) view;
        // The date row opens the date picker through setClazzStartDate.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setClazzStartDate(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_start_week);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362006' for field 'clazz_start_week' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_start_week = (TextView) view;
        view = finder.findById(source, R.id.clazz_start_date);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362007' for field 'clazz_start_date' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_start_date = (TextView) view;
        view = finder.findById(source, R.id.clazz_start_time_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362008' for field 'clazz_start_time_layout' and method 'setClazzStartTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_start_time_layout = (LinearLayout) view;
        // The time row calls setClazzStartTime.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setClazzStartTime(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_start_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362009' for field 'clazz_start_time' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_start_time = (TextView) view;
        view = finder.findById(source, R.id.clazz_during_time_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362010' for field 'clazz_during_time_layout' and method 'setClazzDuringTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_during_time_layout = (LinearLayout) view;
        // The duration row calls setClazzDuringTime.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setClazzDuringTime(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_during_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362011' for field 'clazz_during_time' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_during_time = (TextView) view;
        view = finder.findById(source, R.id.clazz_title_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362013' for field 'clazz_title_layout' and method 'setClazzTitile' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_title_layout = (LinearLayout) view;
        // The title row opens the text editor through setClazzTitile.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setClazzTitile(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362014' for field 'clazz_title' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_title = (TextView) view;
        // Shown for a title conflict or a returned title longer than 60 characters.
        view = finder.findById(source, R.id.title_notice);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362012' for field 'title_notice' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.title_notice = (TextView) view;
        view = finder.findById(source, R.id.add_voice_notice);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362019' for field 'add_voice_notice' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_voice_notice = (TextView) view;
        view = finder.findById(source, R.id.add_picture_notice);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362017' for field 'add_picture_notice' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_picture_notice = (TextView) view;
        view = finder.findById(source, R.id.describe_notice);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362022' for field 'describe_notice' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.describe_notice = (TextView) view;
        view = finder.findById(source, R.id.conflict_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362015' for field 'conflict_title' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.conflict_title = (TextView) view;
        view = finder.findById(source, R.id.conflict_describe);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362025' for field 'conflict_describe' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.conflict_describe = (TextView) view;
        view = finder.findById(source, R.id.clazz_sign_in_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362016' for field 'clazz_sign_in_layout' and method 'setAttendence' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_in_layout = (LinearLayout) view;
        // The attendance row calls the setAttendence(View) overload, not the list overload.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setAttendence(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_sign_in);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361973' for field 'clazz_sign_in' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_in = (TextView) view;
        view = finder.findById(source, R.id.clazz_sign_out);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361976' for field 'clazz_sign_out' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_sign_out = (TextView) view;
        view = finder.findById(source, R.id.clazz_describe_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362023' for field 'clazz_describe_layout' and method 'setClazzDescribe' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_describe_layout = (LinearLayout) view;
        // The description row opens the text editor through setClazzDescribe.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setClazzDescribe(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_describe);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362024' for field 'clazz_describe' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_describe = (TextView) view;
        view = finder.findById(source, R.id.clazz_detail_delete_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362001' for field 'clazz_detail_delete_layout' and method 'deleteRecord' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_detail_delete_layout = (LinearLayout) view;
        // Delete in the fixed bottom bar asks for confirmation before sending.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.deleteRecord(v);
                    }
                });
        view = finder.findById(source, R.id.clazz_publish_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362002' for field 'clazz_publish_layout' and method 'publishRecord' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_publish_layout = (LinearLayout) view;
        // Publish in the fixed bottom bar runs the photo, voice and date checks first.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.publishRecord(v);
                    }
                });
        // No adapter is set here; showImage sets one on each redraw.
        view = finder.findById(source, R.id.clazz_record_photo_gridview);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362018' for field 'clazz_record_photo_gridview' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_record_photo_gridview = (MyGridView) view;
        // The voice grid gets a new adapter from showVoice.
        view = finder.findById(source, R.id.clazz_record_voice_gridview);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362020' for field 'clazz_record_voice_gridview' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_record_voice_gridview = (MyGridView) view;
        view = finder.findById(source, R.id.unpublish_add_voice_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362021' for field 'unpublish_add_voice_layout' and method 'addVoice' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unpublish_add_voice_layout = (LinearLayout) view;
        // The add-voice row opens the recording screen. The same layout is also handed to the
        // voice adapter.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.addVoice(v);
                    }
                });
        // The hint bar's click listener is set later by showConflict, only for conflicted records.
        view = finder.findById(source, R.id.hint_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361900' for field 'hint_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hint_layout = (LinearLayout) view;
        view = finder.findById(source, R.id.hint_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362398' for field 'hint_text' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hint_text = (TextView) view;
        view = finder.findById(source, R.id.text_detail);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362399' for field 'text_detail' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.text_detail = (TextView) view;
        // Only the background of this image is changed by the activity; it has no click binding.
        view = finder.findById(source, R.id.close_hint_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362191' for field 'close_hint_btn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.close_hint_btn = (ImageView) view;
        // bottom_layout and bottom_layout_scroll are toggled by checkScrollView, so exactly one is
        // visible.
        view = finder.findById(source, R.id.bottom_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362000' for field 'bottom_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.bottom_layout = (LinearLayout) view;
        view = finder.findById(source, R.id.bottom_layout_scroll);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362026' for field 'bottom_layout_scroll' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.bottom_layout_scroll = (LinearLayout) view;
        // checkScrollView measures this content and compares it with the space left between the
        // bars.
        view = finder.findById(source, R.id.unpublish_scroll_linearlayout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362004' for field 'unpublish_scroll_linearlayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unpublish_scroll_linearlayout = (LinearLayout) view;
        view = finder.findById(source, R.id.unpublish_scroll);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362003' for field 'unpublish_scroll' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unpublish_scroll = (ScrollView) view;
        view = finder.findById(source, R.id.unpublish_relative_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361999' for field 'unpublish_relative_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.unpublish_relative_layout = (RelativeLayout) view;
        // This publish button has no field, only a click binding. It calls the same handler as the
        // fixed-bar button because checkScrollView shows only one of the two bars.
        view = finder.findById(source, R.id.clazz_publish_layout_scroll);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362028' for method 'publishRecord' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.publishRecord(v);
                    }
                });
        // This delete button is in the scrolled copy of the bar and is bound like the publish
        // copy, without a field.
        view = finder.findById(source, R.id.clazz_detail_delete_layout_scroll);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362027' for method 'deleteRecord' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.deleteRecord(v);
                    }
                });
        // The right title-bar layout belongs to the base layout. It is bound here to clickSave and
        // is not stored.
        view = finder.findById(source, R.id.lib_title_right_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362634' for method 'clickSave' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.clickSave(v);
                    }
                });
        // The left title-bar layout calls clickCancel and is not stored either.
        view = finder.findById(source, R.id.lib_title_left_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362629' for method 'clickCancel' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.clickCancel(v);
                    }
                });
    }

    /**
     * The base reset runs first. Only fields are nulled; click listeners stay on the views. After
     * reset, any handler that reads a field finds null.
     */
    public static void reset(ClazzRecordDetailUnPublishedActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazz_start_date_layout = null;
        target.clazz_start_week = null;
        target.clazz_start_date = null;
        target.clazz_start_time_layout = null;
        target.clazz_start_time = null;
        target.clazz_during_time_layout = null;
        target.clazz_during_time = null;
        target.clazz_title_layout = null;
        target.clazz_title = null;
        target.title_notice = null;
        target.add_voice_notice = null;
        target.add_picture_notice = null;
        target.describe_notice = null;
        target.conflict_title = null;
        target.conflict_describe = null;
        target.clazz_sign_in_layout = null;
        target.clazz_sign_in = null;
        target.clazz_sign_out = null;
        target.clazz_describe_layout = null;
        target.clazz_describe = null;
        target.clazz_detail_delete_layout = null;
        target.clazz_publish_layout = null;
        target.clazz_record_photo_gridview = null;
        target.clazz_record_voice_gridview = null;
        target.unpublish_add_voice_layout = null;
        target.hint_layout = null;
        target.hint_text = null;
        target.text_detail = null;
        target.close_hint_btn = null;
        target.bottom_layout = null;
        target.bottom_layout_scroll = null;
        target.unpublish_scroll_linearlayout = null;
        target.unpublish_scroll = null;
        target.unpublish_relative_layout = null;
    }
}
