/*
 * Looks up each view that BaseUpdateClazzActivity needs in its layout, stores it in the matching
 * field and attaches click listeners that forward taps to the activity's handler methods. inject
 * first runs the MainFrameActivity injector so that inherited fields are bound before this class's
 * own fields, and reset follows the same parent-first order when clearing. Each lookup is
 * required: a missing id stops injection with an IllegalStateException, leaving any fields after
 * it unset. inject must run before the activity touches these fields, and after reset they are all
 * null again.
 */
package com.alvivel.axt.activity.teacher.clazz.update;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseUpdateClazzActivity$$ViewInjector {
  /**
   * The finder does every lookup against source, so the same code works whatever kind of container
   * the finder knows how to search; target is final because each anonymous listener below keeps a
   * reference to it.
   */
  public static void inject(ButterKnife.Finder finder, final BaseUpdateClazzActivity target, Object source) {
    // Binding the parent's views first means that a failure in the parent layout is reported
    // before any of this activity's own fields are touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One local variable is reused for every lookup, so each block must assign it before checking
    // it for null.
    View view;
    view = finder.findById(source, R.id.clazz_info_icon_layout);
    // A null result means the id is not present in the inflated layout; the message names both the
    // field and the click handler that depend on this view.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624076' for field 'clazzInfoIconLayout' and method 'clazzIconClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast trusts the layout's widget type; a different widget under this id raises
    // ClassCastException rather than the IllegalStateException above.
    target.clazzInfoIconLayout = (LinearLayout) view;
    // The listener passes the clicked view straight to the handler, so the handler receives this
    // layout rather than the inner icon.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clazzIconClick(p0);
        }
      });
    // The icon is stored only for display; taps on it reach clazzIconClick through the enclosing
    // layout's listener, not through a listener of its own.
    view = finder.findById(source, R.id.clazz_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624077' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIcon = (CircleImageView) view;
    view = finder.findById(source, R.id.clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624079' for field 'clazzName' and method 'clazzNameClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzName = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clazzNameClick(p0);
        }
      });
    view = finder.findById(source, R.id.grade);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624080' for field 'grade' and method 'gradeClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.grade = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.gradeClick(p0);
        }
      });
    // Views of the no-arrow type, like this id field, get no click listener anywhere in this
    // method, so they are read-only on screen.
    view = finder.findById(source, R.id.clazz_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624081' for field 'clazzID' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzID = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.two_Dimension_Code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624083' for field 'twoDimensionCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.twoDimensionCode = (ImageView) view;
    // The code image is bound before its surrounding layout, but only the layout receives a click
    // listener.
    view = finder.findById(source, R.id.two_dimension_code_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624082' for field 'twoDimensionCodeLayout' and method 'twoDimensionCodeClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.twoDimensionCodeLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.twoDimensionCodeClick(p0);
        }
      });
    // The field is named for the course, but clicks are routed to
    // clazzInfoCourseCategoryLayoutClick, so changes to either name must be matched here.
    view = finder.findById(source, R.id.clazz_info_course);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624085' for field 'clazzInfoCourse' and method 'clazzInfoCourseCategoryLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzInfoCourse = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clazzInfoCourseCategoryLayoutClick(p0);
        }
      });
    view = finder.findById(source, R.id.clazz_describe);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624086' for field 'clazzDescribe' and method 'clazzDescribeClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzDescribe = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clazzDescribeClick(p0);
        }
      });
    view = finder.findById(source, R.id.start_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624088' for field 'startDate' and method 'startDateClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.startDate = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.startDateClick(p0);
        }
      });
    view = finder.findById(source, R.id.finish_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624089' for field 'finishDate' and method 'finishDateClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishDate = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.finishDateClick(p0);
        }
      });
    // Type, area and school are bound one after another with no listeners, so these three values
    // cannot be edited through this screen.
    view = finder.findById(source, R.id.clazz_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624090' for field 'clazzType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzType = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624091' for field 'area' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.area = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.school);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624092' for field 'school' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.school = (ViewDisplayInfoClickableNoArrow) view;
    // This layout is stored without a listener, so the activity can reach it through the field
    // even though it handles no taps.
    view = finder.findById(source, R.id.private_school_date_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624087' for field 'privateSchoolDateLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.privateSchoolDateLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_quit_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624093' for field 'btnQuitClazz' and method 'setBtnQuitClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnQuitClazz = (Button) view;
    // setBtnQuitClazz takes no argument, so the clicked view p0 is ignored here, unlike every
    // other handler in this method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setBtnQuitClazz();
        }
      });
    view = finder.findById(source, R.id.quit_clazz_notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624094' for field 'quitClazzNotice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.quitClazzNotice = (TextView) view;
    // This title-bar view is only given a listener and is never stored in a field, which is why
    // reset has nothing to clear for it.
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624597' for method 'libTitleLeftLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.libTitleLeftLayoutClick(p0);
        }
      });
  }

  /**
   * Clears the parent's fields first, then sets each of the seventeen fields assigned in inject
   * back to null; the click listeners stay attached to the views, since no listener is removed
   * here.
   */
  public static void reset(BaseUpdateClazzActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzInfoIconLayout = null;
    target.clazzIcon = null;
    target.clazzName = null;
    target.grade = null;
    target.clazzID = null;
    target.twoDimensionCode = null;
    target.twoDimensionCodeLayout = null;
    target.clazzInfoCourse = null;
    target.clazzDescribe = null;
    target.startDate = null;
    target.finishDate = null;
    target.clazzType = null;
    target.area = null;
    target.school = null;
    target.privateSchoolDateLayout = null;
    target.btnQuitClazz = null;
    target.quitClazzNotice = null;
  }
}
