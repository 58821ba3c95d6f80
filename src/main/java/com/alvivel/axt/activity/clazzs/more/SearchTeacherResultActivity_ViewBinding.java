/*
 * Binds seven views of the teacher search result screen into SearchTeacherResultActivity. These
 * are two ImageViews, a name TextView, three ViewDisplayInfoClickableNoArrow rows and a Button.
 * Unbind nulls each field and then hands over to the parent binding. No listeners are registered,
 * so no separate view references are kept.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class SearchTeacherResultActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SearchTeacherResultActivity target;

  @UiThread
  public SearchTeacherResultActivity_ViewBinding(SearchTeacherResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTeacherResultActivity_ViewBinding(final SearchTeacherResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field name search_teacher_icon matches its id; for the rows below, the ids and field
    // names differ.
    target.search_teacher_icon = Utils.findRequiredViewAsType(source, R.id.search_teacher_icon, "field 'search_teacher_icon'", ImageView.class);
    target.teacher_gender = Utils.findRequiredViewAsType(source, R.id.teacher_gender, "field 'teacher_gender'", ImageView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    // The id teacher_school is stored in teacher_school_view; the phone and email rows follow the
    // same id-to-field mapping, so renaming either side needs both updated.
    target.teacher_school_view = Utils.findRequiredViewAsType(source, R.id.teacher_school, "field 'teacher_school_view'", ViewDisplayInfoClickableNoArrow.class);
    target.teacher_phone_view = Utils.findRequiredViewAsType(source, R.id.teacher_phone, "field 'teacher_phone_view'", ViewDisplayInfoClickableNoArrow.class);
    target.teacher_email_view = Utils.findRequiredViewAsType(source, R.id.teacher_email, "field 'teacher_email_view'", ViewDisplayInfoClickableNoArrow.class);
    target.send_invent_btn = Utils.findRequiredViewAsType(source, R.id.send_invent_btn, "field 'send_invent_btn'", Button.class);
  }

  @Override
  public void unbind() {
    SearchTeacherResultActivity target = this.target;
    // Fails on a second unbind, because the reference is cleared just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_teacher_icon = null;
    target.teacher_gender = null;
    target.teacher_name = null;
    target.teacher_school_view = null;
    target.teacher_phone_view = null;
    target.teacher_email_view = null;
    target.send_invent_btn = null;

    // The parent's unbind runs after this class's fields are already cleared.
    super.unbind();
  }
}
