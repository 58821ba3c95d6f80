/*
 * Binds the editable, unpublished class record screen of ClazzRecordDetailUnPublishedActivity.
 * Thirty-four views are bound into activity fields. Thirteen views get debounced click listeners
 * that forward to the activity's handlers for date, time, duration, attendance, title,
 * description, voice, publish, delete, save and cancel. Publish and delete each have two trigger
 * views, a plain one and one with a _scroll id, which call the same handler. Unbind nulls the
 * fields, detaches all thirteen listeners through the held references, then calls the parent
 * binding.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.MyGridView;

public class ClazzRecordDetailUnPublishedActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzRecordDetailUnPublishedActivity target;

  /**
   * The thirteen view references below exist only so unbind can remove listeners. Several point at
   * the same view as an activity field, such as clazz_start_date_layout.
   */
  private View viewClazzStartDateLayout;

  private View viewClazzStartTimeLayout;

  private View viewClazzDuringTimeLayout;

  private View viewClazzSignInLayout;

  private View viewClazzTitleLayout;

  private View viewClazzDescribeLayout;

  private View viewUnpublishAddVoiceLayout;

  /**
   * Both publish views forward to publishRecord; the activity learns which was tapped from the
   * view argument.
   */
  private View viewClazzPublishLayout;

  private View viewClazzPublishLayoutScroll;

  /**
   * Likewise, both delete views forward to deleteRecord.
   */
  private View viewClazzDetailDeleteLayout;

  private View viewClazzDetailDeleteLayoutScroll;

  /**
   * The title bar ids lib_title_right_layout and lib_title_left_layout are not activity fields
   * here; they are looked up only to attach clickSave and clickCancel.
   */
  private View viewLibTitleRightLayout;

  private View viewLibTitleLeftLayout;

  @UiThread
  public ClazzRecordDetailUnPublishedActivity_ViewBinding(ClazzRecordDetailUnPublishedActivity target) {
    // The decor view root requires the content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecordDetailUnPublishedActivity_ViewBinding(final ClazzRecordDetailUnPublishedActivity target, View source) {
    // The parent binding finishes its lookups before any of the views below are searched.
    super(target, source);

    this.target = target;

    View view;
    // Each editable item is bound twice: as a layout field, such as clazz_start_date_layout, and
    // as its text field, such as clazz_start_date. The layout also gets a listener below.
    target.clazz_start_date_layout = Utils.findRequiredViewAsType(source, R.id.clazz_start_date_layout, "field 'clazz_start_date_layout'", LinearLayout.class);
    target.clazz_start_week = Utils.findRequiredViewAsType(source, R.id.clazz_start_week, "field 'clazz_start_week'", TextView.class);
    target.clazz_start_date = Utils.findRequiredViewAsType(source, R.id.clazz_start_date, "field 'clazz_start_date'", TextView.class);
    target.clazz_start_time_layout = Utils.findRequiredViewAsType(source, R.id.clazz_start_time_layout, "field 'clazz_start_time_layout'", LinearLayout.class);
    target.clazz_start_time = Utils.findRequiredViewAsType(source, R.id.clazz_start_time, "field 'clazz_start_time'", TextView.class);
    target.clazz_during_time_layout = Utils.findRequiredViewAsType(source, R.id.clazz_during_time_layout, "field 'clazz_during_time_layout'", LinearLayout.class);
    target.clazz_during_time = Utils.findRequiredViewAsType(source, R.id.clazz_during_time, "field 'clazz_during_time'", TextView.class);
    target.clazz_title_layout = Utils.findRequiredViewAsType(source, R.id.clazz_title_layout, "field 'clazz_title_layout'", LinearLayout.class);
    target.clazz_title = Utils.findRequiredViewAsType(source, R.id.clazz_title, "field 'clazz_title'", TextView.class);
    target.title_notice = Utils.findRequiredViewAsType(source, R.id.title_notice, "field 'title_notice'", TextView.class);
    target.add_voice_notice = Utils.findRequiredViewAsType(source, R.id.add_voice_notice, "field 'add_voice_notice'", TextView.class);
    target.add_picture_notice = Utils.findRequiredViewAsType(source, R.id.add_picture_notice, "field 'add_picture_notice'", TextView.class);
    target.describe_notice = Utils.findRequiredViewAsType(source, R.id.describe_notice, "field 'describe_notice'", TextView.class);
    target.conflict_title = Utils.findRequiredViewAsType(source, R.id.conflict_title, "field 'conflict_title'", TextView.class);
    target.conflict_describe = Utils.findRequiredViewAsType(source, R.id.conflict_describe, "field 'conflict_describe'", TextView.class);
    target.clazz_sign_in_layout = Utils.findRequiredViewAsType(source, R.id.clazz_sign_in_layout, "field 'clazz_sign_in_layout'", LinearLayout.class);
    target.clazz_sign_in = Utils.findRequiredViewAsType(source, R.id.clazz_sign_in, "field 'clazz_sign_in'", TextView.class);
    target.clazz_sign_out = Utils.findRequiredViewAsType(source, R.id.clazz_sign_out, "field 'clazz_sign_out'", TextView.class);
    target.clazz_describe_layout = Utils.findRequiredViewAsType(source, R.id.clazz_describe_layout, "field 'clazz_describe_layout'", LinearLayout.class);
    target.clazz_describe = Utils.findRequiredViewAsType(source, R.id.clazz_describe, "field 'clazz_describe'", TextView.class);
    target.clazz_detail_delete_layout = Utils.findRequiredViewAsType(source, R.id.clazz_detail_delete_layout, "field 'clazz_detail_delete_layout'", LinearLayout.class);
    target.clazz_publish_layout = Utils.findRequiredViewAsType(source, R.id.clazz_publish_layout, "field 'clazz_publish_layout'", LinearLayout.class);
    // Both grids must be MyGridView instances, or the type check throws.
    target.clazz_record_photo_gridview = Utils.findRequiredViewAsType(source, R.id.clazz_record_photo_gridview, "field 'clazz_record_photo_gridview'", MyGridView.class);
    target.clazz_record_voice_gridview = Utils.findRequiredViewAsType(source, R.id.clazz_record_voice_gridview, "field 'clazz_record_voice_gridview'", MyGridView.class);
    target.unpublish_add_voice_layout = Utils.findRequiredViewAsType(source, R.id.unpublish_add_voice_layout, "field 'unpublish_add_voice_layout'", LinearLayout.class);
    target.hint_layout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hint_layout'", LinearLayout.class);
    target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
    target.text_detail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'text_detail'", TextView.class);
    // close_hint_btn is checked as an ImageView, not a Button, so the layout must declare an
    // ImageView under that id.
    target.close_hint_btn = Utils.findRequiredViewAsType(source, R.id.close_hint_btn, "field 'close_hint_btn'", ImageView.class);
    // bottom_layout and bottom_layout_scroll are separate LinearLayouts; the publish and delete
    // ids with and without _scroll each get their own listener below.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.bottom_layout_scroll = Utils.findRequiredViewAsType(source, R.id.bottom_layout_scroll, "field 'bottom_layout_scroll'", LinearLayout.class);
    target.unpublish_scroll_linearlayout = Utils.findRequiredViewAsType(source, R.id.unpublish_scroll_linearlayout, "field 'unpublish_scroll_linearlayout'", LinearLayout.class);
    target.unpublish_scroll = Utils.findRequiredViewAsType(source, R.id.unpublish_scroll, "field 'unpublish_scroll'", ScrollView.class);
    target.unpublish_relative_layout = Utils.findRequiredViewAsType(source, R.id.unpublish_relative_layout, "field 'unpublish_relative_layout'", RelativeLayout.class);
    // The same id as the clazz_start_date_layout field, so the bound field and the click target
    // are one view.
    view = Utils.findRequiredView(source, R.id.clazz_start_date_layout, "method 'setClazzStartDate'");
    viewClazzStartDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzStartDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_start_time_layout, "method 'setClazzStartTime'");
    viewClazzStartTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzStartTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_during_time_layout, "method 'setClazzDuringTime'");
    viewClazzDuringTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzDuringTime(p0);
      }
    });
    // The sign-in layout routes to setAttendence; that name must match the activity method
    // exactly.
    view = Utils.findRequiredView(source, R.id.clazz_sign_in_layout, "method 'setAttendence'");
    viewClazzSignInLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAttendence(p0);
      }
    });
    // The title layout routes to setClazzTitile, spelled as the activity declares it.
    view = Utils.findRequiredView(source, R.id.clazz_title_layout, "method 'setClazzTitile'");
    viewClazzTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzTitile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_describe_layout, "method 'setClazzDescribe'");
    viewClazzDescribeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzDescribe(p0);
      }
    });
    // The voice layout also appears as the unpublish_add_voice_layout field; taps go to addVoice.
    view = Utils.findRequiredView(source, R.id.unpublish_add_voice_layout, "method 'addVoice'");
    viewUnpublishAddVoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVoice(p0);
      }
    });
    // The first of two publish triggers; the one at clazz_publish_layout_scroll below calls the
    // same handler.
    view = Utils.findRequiredView(source, R.id.clazz_publish_layout, "method 'publishRecord'");
    viewClazzPublishLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_publish_layout_scroll, "method 'publishRecord'");
    viewClazzPublishLayoutScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishRecord(p0);
      }
    });
    // The first of two delete triggers, paired with clazz_detail_delete_layout_scroll.
    view = Utils.findRequiredView(source, R.id.clazz_detail_delete_layout, "method 'deleteRecord'");
    viewClazzDetailDeleteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_detail_delete_layout_scroll, "method 'deleteRecord'");
    viewClazzDetailDeleteLayoutScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRecord(p0);
      }
    });
    // The right title area saves and the left one cancels; both pass the tapped view.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickSave'");
    viewLibTitleRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'clickCancel'");
    viewLibTitleLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzRecordDetailUnPublishedActivity target = this.target;
    // Throws on a second unbind, since target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-four fields set in the constructor are nulled, in the same order they were bound.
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

    // All thirteen listeners are detached, so none of these views keeps a route back into the
    // activity.
    viewClazzStartDateLayout.setOnClickListener(null);
    viewClazzStartDateLayout = null;
    viewClazzStartTimeLayout.setOnClickListener(null);
    viewClazzStartTimeLayout = null;
    viewClazzDuringTimeLayout.setOnClickListener(null);
    viewClazzDuringTimeLayout = null;
    viewClazzSignInLayout.setOnClickListener(null);
    viewClazzSignInLayout = null;
    viewClazzTitleLayout.setOnClickListener(null);
    viewClazzTitleLayout = null;
    viewClazzDescribeLayout.setOnClickListener(null);
    viewClazzDescribeLayout = null;
    viewUnpublishAddVoiceLayout.setOnClickListener(null);
    viewUnpublishAddVoiceLayout = null;
    viewClazzPublishLayout.setOnClickListener(null);
    viewClazzPublishLayout = null;
    viewClazzPublishLayoutScroll.setOnClickListener(null);
    viewClazzPublishLayoutScroll = null;
    viewClazzDetailDeleteLayout.setOnClickListener(null);
    viewClazzDetailDeleteLayout = null;
    viewClazzDetailDeleteLayoutScroll.setOnClickListener(null);
    viewClazzDetailDeleteLayoutScroll = null;
    viewLibTitleRightLayout.setOnClickListener(null);
    viewLibTitleRightLayout = null;
    viewLibTitleLeftLayout.setOnClickListener(null);
    viewLibTitleLeftLayout = null;

    // The parent binding clears its own views last, reversing the constructor's order.
    super.unbind();
  }
}
