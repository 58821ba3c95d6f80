/*
 * Attaches the views and click handlers of the class-creation settings screen to a
 * CreateClazzSettingClazzInfoActivity through ButterKnife's Finder. inject first runs the parent
 * MainFrameActivity binding on the same target and source. It then looks up each view by resource
 * id, throws IllegalStateException if one is missing, casts it to its field's type and, for the
 * clickable rows, adds a listener that forwards the click to a method on the target. reset undoes
 * the field assignments, parent fields first.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class CreateClazzSettingClazzInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateClazzSettingClazzInfoActivity target, Object source) {
    // The inherited bindings are applied before this screen's own, so the parent's fields are set
    // by the time any lookup below can fail.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.clazz_icon);
    // A missing view stops inject with an exception, not a null field, but any fields already
    // assigned before the failure stay assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624077' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different view type at this id.
    target.clazzIcon = (ImageView) view;

    view = finder.findById(source, R.id.clazz_info_course);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624085' for field 'clazzCourse' and method 'chooseCategory' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCourse = (ViewDisplayInfoClickable) view;
    // The anonymous listener captures target, which is why the parameter is final, and passes the
    // clicked view straight to chooseCategory.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseCategory(p0);
        }
      });

    view = finder.findById(source, R.id.clazz_begin_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624658' for field 'clazzBeginDateLayout' and method 'chooseClazzBeginTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzBeginDateLayout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseClazzBeginTime(p0);
        }
      });

    view = finder.findById(source, R.id.clazz_end_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624659' for field 'clazzEndTimeLayout' and method 'chooseClazzEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzEndTimeLayout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseClazzEndTime(p0);
        }
      });

    view = finder.findById(source, R.id.clazz_info_clazz_desc_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624660' for field 'clazzDescLayout' and method 'setClazzDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The three clickable rows above and this one each get both a field and a listener, so each is
    // also cleared in reset.
    target.clazzDescLayout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setClazzDesc(p0);
        }
      });

    // This view and the title bar's right layout below only get click listeners and are stored in
    // no field, so reset has nothing to clear for them.
    view = finder.findById(source, R.id.clazz_info_icon_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624076' for method 'chooseClazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseClazzIcon(p0);
        }
      });

    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'createClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.createClazz(p0);
        }
      });
  }

  /**
   * reset only nulls the fields that inject assigned; the click listeners stay on the views and
   * still hold the target.
   */
  public static void reset(CreateClazzSettingClazzInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzIcon = null;
    target.clazzCourse = null;
    target.clazzBeginDateLayout = null;
    target.clazzEndTimeLayout = null;
    target.clazzDescLayout = null;
  }
}
