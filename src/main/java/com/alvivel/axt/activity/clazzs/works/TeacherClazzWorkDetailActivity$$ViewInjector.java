package com.alvivel.axt.activity.clazzs.works;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.DisplayDescTextView;

public class TeacherClazzWorkDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.works.TeacherClazzWorkDetailActivity target, Object source) {
    // The superclass's title bar views are bound first, so they exist before this activity's own
    // fields.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.clazz_work_name);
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
    view = finder.findById(source, R.id.teacher_comment_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362367' for field 'teacherCommentTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherCommentTitle = (TextView) view;
    view = finder.findById(source, R.id.display_desc_textView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361977' for field 'displayDescTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.displayDescTextView = (DisplayDescTextView) view;
  }

  /**
   * Mirrors inject: the superclass fields are cleared first, then each of this activity's bound
   * views is set to null.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.works.TeacherClazzWorkDetailActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzWorkName = null;
    target.clazzWorkTypeAndDate = null;
    target.scrollLayout = null;
    target.averageScore = null;
    target.teacherCommentTitle = null;
    target.displayDescTextView = null;
  }
}
