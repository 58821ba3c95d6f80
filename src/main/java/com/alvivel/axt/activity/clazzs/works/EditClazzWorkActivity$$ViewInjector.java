package com.alvivel.axt.activity.clazzs.works;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.EditextWithBoundAndArrow;
import com.alvivel.axt.view.text.TextWithGreenDotAndRight;

// Generated code from Butter Knife. Do not modify!
public class EditClazzWorkActivity$$ViewInjector {
  /**
   * Binds every required view by id and throws IllegalStateException if the layout lacks one. It
   * can only succeed once the content view is set. Views from MainFrameActivity are bound first.
   */
  public static void inject(ButterKnife.Finder finder, final EditClazzWorkActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_work_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362130' for field 'clazz_work_name' and method 'onClick_clazz_work_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work_name = (EditextWithBoundAndArrow) view;
    // Forwards taps to the matching @OnClick method. Without this listener the row does nothing
    // when tapped.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClick_clazz_work_name(p0);
        }
      });
    view = finder.findById(source, R.id.clazz_work_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362131' for field 'clazz_work_date' and method 'onClick_clazz_work_date' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work_date = (EditextWithBoundAndArrow) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClick_clazz_work_date(p0);
        }
      });
    view = finder.findById(source, R.id.clazz_work_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362132' for field 'clazz_work_type' and method 'onClick_clazz_work_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work_type = (EditextWithBoundAndArrow) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClick_clazz_work_type(p0);
        }
      });
    view = finder.findById(source, R.id.clazz_work_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362134' for field 'clazz_work_content' and method 'onClick_clazz_work_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work_content = (EditextWithBoundAndArrow) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClick_clazz_work_content(p0);
        }
      });
    // The title and count views are only bound. They get no click handler.
    view = finder.findById(source, R.id.clazz_work_name_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362129' for field 'nameTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameTitle = (TextWithGreenDotAndRight) view;
    view = finder.findById(source, R.id.clazz_work_content_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362133' for field 'contentTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contentTitle = (TextWithGreenDotAndRight) view;
    // The whole score row is the tap target that opens score editing.
    view = finder.findById(source, R.id.clazz_work_result);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362135' for field 'studentWorkScore' and method 'onClick_clazz_work_result' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentWorkScore = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClick_clazz_work_result(p0);
        }
      });
    view = finder.findById(source, R.id.clazz_sign_in);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361973' for field 'attend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.attend = (TextView) view;
    view = finder.findById(source, R.id.clazz_sign_out);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361976' for field 'noAttend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noAttend = (TextView) view;
    view = finder.findById(source, R.id.send_sms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362136' for field 'sendSMS' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The checkbox is only bound here. Its checked listener is set in onCreate after injection.
    target.sendSMS = (CheckBox) view;
  }

  /**
   * Clears every bound field, after the base class fields, so the activity stops holding the
   * views. Any field touched after this is null.
   */
  public static void reset(EditClazzWorkActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.clazz_work_name = null;
    target.clazz_work_date = null;
    target.clazz_work_type = null;
    target.clazz_work_content = null;
    target.nameTitle = null;
    target.contentTitle = null;
    target.studentWorkScore = null;
    target.attend = null;
    target.noAttend = null;
    target.sendSMS = null;
  }
}
