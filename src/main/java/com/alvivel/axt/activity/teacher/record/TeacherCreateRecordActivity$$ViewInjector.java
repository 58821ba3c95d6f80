/*
 * Binds the views of a layout to fields of TeacherCreateRecordActivity and clears those fields
 * again. inject first lets the parent activity's binder fill the fields it owns, then looks up
 * each view by resource id through the Finder and fails on the first one that is absent. It casts
 * each found view to its field's type, and attaches a click listener to the evaluate view that
 * calls back into the activity. reset mirrors inject, parent first and then this class's fields.
 * inject needs the views to already exist in source, and reset is meant to follow it.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TeacherCreateRecordActivity$$ViewInjector {
  /**
   * Source is whatever the Finder searches for ids. Target is final so the anonymous listener
   * below can capture it. A missing view aborts the method midway, leaving earlier fields assigned
   * and later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final TeacherCreateRecordActivity target, Object source) {
    // The parent binder runs before any lookup here, so the inherited fields are bound first. If
    // it throws, none of this class's fields are assigned.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup. Each findById overwrites it, so each null check and
    // cast applies only to the view just fetched.
    View view;
    view = finder.findById(source, R.id.record_desc);
    // A null result becomes an IllegalStateException naming the field. The message also carries
    // the numeric id as literal text, plus the hint that an optional view needs the @Optional
    // annotation.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624544" + "' for field 'desc' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is checked only at run time. If the id resolves to a view of another class, a
    // ClassCastException is thrown instead of the IllegalStateException above.
    target.desc = (com.alvivel.axt.view.EditTextWithCountInput) view;
    view = finder.findById(source, R.id.voice_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624546" + "' for field 'voiceLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voiceLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.no_voice_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624547" + "' for field 'voiceNullLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voiceNullLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.voice_finish_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624550" + "' for field 'voiceFinishedLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voiceFinishedLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.delete_record_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624557" + "' for field 'deleteRecordLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.deleteRecordLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.voice_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624548" + "' for field 'micPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.micPhone = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.voice_prompt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624549" + "' for field 'voicePrompt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voicePrompt = (android.widget.TextView) view;
    view = finder.findById(source, R.id.voice_player_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624551" + "' for field 'voicePlayerBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voicePlayerBtn = (com.alvivel.axt.view.PlayerButton) view;
    view = finder.findById(source, R.id.delete_voice_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624552" + "' for field 'voiceDeletebtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voiceDeletebtn = (android.widget.Button) view;
    view = finder.findById(source, R.id.title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624011" + "' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (com.alvivel.axt.view.text.TextPreferenceView) view;
    view = finder.findById(source, R.id.content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624553" + "' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.content = (com.alvivel.axt.view.text.TextPreferenceView) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624554" + "' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (com.alvivel.axt.view.text.TextPreferenceView) view;
    view = finder.findById(source, R.id.signIn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624555" + "' for field 'signIn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.signIn = (com.alvivel.axt.view.text.TextPreferenceView) view;
    view = finder.findById(source, R.id.evaluate);
    if (view == null) {
      // This message names both the field and the click handler, because the evaluate view serves
      // both.
      throw new IllegalStateException("Required view with id '" + "2131624556" + "' for field 'studentEvaluate' and method 'setStudentEvaluate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentEvaluate = (com.alvivel.axt.view.text.TextPreferenceView) view;
    // The listener is attached only after the null check and field assignment succeed. Here view
    // still refers to the evaluate view, since the next lookup has not yet run.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored. Each click calls the activity's handler with no
          // arguments, through the target captured at inject time.
          target.setStudentEvaluate();
        }
      });
    view = finder.findById(source, R.id.record_photos);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624545" + "' for field 'clazz_member_teacher_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field clazz_member_teacher_layout receives the view found at R.id.record_photos, cast to
    // MyGridView.
    target.clazz_member_teacher_layout = (com.alvivel.axt.view.MyGridView) view;
    view = finder.findById(source, R.id.content_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624211" + "' for field 'contentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contentLayout = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.delete_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624558" + "' for field 'deleteRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Reaching this line means every lookup in this class succeeded, so all of its bound fields
    // are now non-null.
    target.deleteRecord = (android.widget.Button) view;
  }

  /**
   * The parent's reset runs first, then each field assigned in inject is set to null. Only the
   * field references are cleared; the views themselves are not touched.
   */
  public static void reset(TeacherCreateRecordActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.desc = null;
    target.voiceLayout = null;
    target.voiceNullLayout = null;
    target.voiceFinishedLayout = null;
    target.deleteRecordLayout = null;
    target.micPhone = null;
    target.voicePrompt = null;
    target.voicePlayerBtn = null;
    target.voiceDeletebtn = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.signIn = null;
    target.studentEvaluate = null;
    target.clazz_member_teacher_layout = null;
    target.contentLayout = null;
    target.deleteRecord = null;
  }
}
