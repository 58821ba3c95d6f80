/*
 * Binds the views of the create-record layout to TeacherCreateRecordActivity's fields with Butter
 * Knife, and wires the evaluation view's click to setStudentEvaluate. The constructor runs after
 * the parent binding has bound its own views, and it looks up each id under the given root view.
 * unbind reverses this, clearing every field and the click listener before the parent clears its
 * part. Binding must come before unbinding, and a second unbind throws.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.text.TextPreferenceView;

public class TeacherCreateRecordActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherCreateRecordActivity target;

  private View evaluateView;

  @UiThread
  public TeacherCreateRecordActivity_ViewBinding(TeacherCreateRecordActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCreateRecordActivity_ViewBinding(final TeacherCreateRecordActivity target, View source) {
    // The parent binding runs first, so its views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.desc = Utils.findRequiredViewAsType(source, R.id.record_desc, "field 'desc'", EditTextWithCountInput.class);
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", LinearLayout.class);
    target.voiceNullLayout = Utils.findRequiredViewAsType(source, R.id.no_voice_layout, "field 'voiceNullLayout'", LinearLayout.class);
    target.voiceFinishedLayout = Utils.findRequiredViewAsType(source, R.id.voice_finish_layout, "field 'voiceFinishedLayout'", LinearLayout.class);
    target.deleteRecordLayout = Utils.findRequiredViewAsType(source, R.id.delete_record_layout, "field 'deleteRecordLayout'", LinearLayout.class);
    target.micPhone = Utils.findRequiredViewAsType(source, R.id.voice_icon, "field 'micPhone'", ImageView.class);
    target.voicePrompt = Utils.findRequiredViewAsType(source, R.id.voice_prompt, "field 'voicePrompt'", TextView.class);
    target.voicePlayerBtn = Utils.findRequiredViewAsType(source, R.id.voice_player_btn, "field 'voicePlayerBtn'", PlayerButton.class);
    target.voiceDeletebtn = Utils.findRequiredViewAsType(source, R.id.delete_voice_btn, "field 'voiceDeletebtn'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextPreferenceView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextPreferenceView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextPreferenceView.class);
    target.signIn = Utils.findRequiredViewAsType(source, R.id.signIn, "field 'signIn'", TextPreferenceView.class);
    // This view is fetched untyped because it serves both as a field and as a click source. The
    // reference is kept in evaluateView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.evaluate, "field 'studentEvaluate' and method 'setStudentEvaluate'");
    target.studentEvaluate = Utils.castView(view, R.id.evaluate, "field 'studentEvaluate'", TextPreferenceView.class);
    evaluateView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so
    // rapid taps do not open the evaluation screen repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStudentEvaluate();
      }
    });
    target.clazz_member_teacher_layout = Utils.findRequiredViewAsType(source, R.id.record_photos, "field 'clazz_member_teacher_layout'", MyGridView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    target.deleteRecord = Utils.findRequiredViewAsType(source, R.id.delete_record, "field 'deleteRecord'", Button.class);
  }

  @Override
  public void unbind() {
    TeacherCreateRecordActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding on to views after unbinding.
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

    // The listener is removed before the reference is dropped.
    evaluateView.setOnClickListener(null);
    evaluateView = null;

    super.unbind();
  }
}
