/*
 * Binds views found in a layout source into the fields of a BaseTeacherClazzWorkSettingActivity
 * and routes their clicks to its handler methods. inject first runs the parent frame's binding,
 * then looks up each id in turn, checks it is present, casts it and assigns it, and for clickable
 * views attaches a listener that calls back into the target. reset undoes the field assignments in
 * the same parent-first order, so it should follow an inject on the same target.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class BaseTeacherClazzWorkSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseTeacherClazzWorkSettingActivity target, Object source) {
    // Inherited views are bound before any field of this class, so a missing parent view throws
    // before anything below is touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.main_layout);
    // A missing required view aborts injection at that point: fields assigned earlier keep their
    // views and later fields stay as they were.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624248' for field 'mainLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked until runtime, so if the layout element under this id is of another
    // widget type a ClassCastException is raised here.
    target.mainLayout = (ScrollView) view;
    view = finder.findById(source, R.id.scroll_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624249' for field 'scrollContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.exam_name_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624250' for field 'examNameEdit' and method 'setExamName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.examNameEdit = (ViewDisplayInfoClickable) view;
    // The anonymous listener captures the final target, so each click on the exam name view is
    // forwarded to setExamName with the clicked view as its argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setExamName(p0);
        }
      });
    view = finder.findById(source, R.id.exam_date_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624251' for field 'examDateEdit' and method 'setExamDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.examDateEdit = (ViewDisplayInfoClickable) view;
    // Same forwarding pattern as above: the date view's clicks go to setExamDate, receiving the
    // view that was clicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setExamDate(p0);
        }
      });
    view = finder.findById(source, R.id.exam_type_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624252' for field 'examTypeEdit' and method 'setExamType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.examTypeEdit = (ViewDisplayInfoClickable) view;
    // Clicks on the type view go to setExamType, again passing the clicked view through unchanged.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setExamType(p0);
        }
      });
    // Lookups run in the order written here, not in id order, so which exception appears first for
    // a broken layout depends on this sequence.
    view = finder.findById(source, R.id.score_list_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624255' for field 'scoreListTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scoreListTitle = (TextView) view;
    view = finder.findById(source, R.id.notify_by_sms_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624253' for field 'notifyBySmsTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notifyBySmsTextView = (TextView) view;
    view = finder.findById(source, R.id.notify_parents_switch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624254' for field 'notifyParentsSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notifyParentsSwitch = (Switch) view;
    view = finder.findById(source, R.id.student_score_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624256' for field 'studentScoreLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentScoreLayout = (LinearLayout) view;
    // This title-bar view is only needed for its click handler and is stored in no field, which is
    // why reset has nothing to clear for it.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'clickRightTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickRightTitle(p0);
        }
      });
  }

  /**
   * Fields are nulled after the parent's reset; the click listeners set in inject remain attached
   * to their views and still refer to the target.
   */
  public static void reset(BaseTeacherClazzWorkSettingActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.mainLayout = null;
    target.scrollContainer = null;
    target.examNameEdit = null;
    target.examDateEdit = null;
    target.examTypeEdit = null;
    target.scoreListTitle = null;
    target.notifyBySmsTextView = null;
    target.notifyParentsSwitch = null;
    target.studentScoreLayout = null;
  }
}
