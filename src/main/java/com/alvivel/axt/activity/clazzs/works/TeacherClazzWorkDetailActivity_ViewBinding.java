/*
 * Binds the teacher's class work detail screen onto the activity's fields after the base frame
 * views: name, combined type-and-date text, the scroll container, average score, teacher comment
 * title and a description view. unbind reverses this by nulling these six fields and then letting
 * the base clear its own.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.DisplayDescTextView;

public class TeacherClazzWorkDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherClazzWorkDetailActivity target;

  @UiThread
  public TeacherClazzWorkDetailActivity_ViewBinding(TeacherClazzWorkDetailActivity target) {
    // Resolves views under the decor view; calling it before setContentView makes every required
    // lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherClazzWorkDetailActivity_ViewBinding(final TeacherClazzWorkDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clazzWorkName = Utils.findRequiredViewAsType(source, R.id.clazz_work_name, "field 'clazzWorkName'", TextView.class);
    target.clazzWorkTypeAndDate = Utils.findRequiredViewAsType(source, R.id.clazz_work_type_and_date, "field 'clazzWorkTypeAndDate'", TextView.class);
    // Bound by the id scroll_view_for_teacher_clazz_work; the lookup throws IllegalStateException
    // if that view is not a ScrollView.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view_for_teacher_clazz_work, "field 'scrollLayout'", ScrollView.class);
    target.averageScore = Utils.findRequiredViewAsType(source, R.id.average_score, "field 'averageScore'", TextView.class);
    target.teacherCommentTitle = Utils.findRequiredViewAsType(source, R.id.teacher_comment_title, "field 'teacherCommentTitle'", TextView.class);
    target.displayDescTextView = Utils.findRequiredViewAsType(source, R.id.display_desc_textView, "field 'displayDescTextView'", DisplayDescTextView.class);
  }

  @Override
  public void unbind() {
    TeacherClazzWorkDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already null and
    // unbind the base twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzWorkName = null;
    target.clazzWorkTypeAndDate = null;
    target.scrollLayout = null;
    target.averageScore = null;
    target.teacherCommentTitle = null;
    target.displayDescTextView = null;

    super.unbind();
  }
}
