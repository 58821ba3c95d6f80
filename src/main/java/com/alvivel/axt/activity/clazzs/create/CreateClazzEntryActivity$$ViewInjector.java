package com.alvivel.axt.activity.clazzs.create;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

/**
 * Binds the form rows and the title's right button of CreateClazzEntryActivity, and routes their
 * clicks to clickItem.
 */
public class CreateClazzEntryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateClazzEntryActivity target, Object source) {
    // The parent activity's views are bound first, so the title layouts exist before this class
    // uses them.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.region_layout);
    // Each row is required. A layout without it fails here instead of later with a
    // NullPointerException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362152' for field 'region_layout' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.region_layout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The cast requires every bound view to be a LinearLayout, or the click throws
          // ClassCastException.
          target.clickItem((LinearLayout) p0);
        }
      });
    view = finder.findById(source, R.id.school_level_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362153' for field 'school_level_layout' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.school_level_layout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickItem((LinearLayout) p0);
        }
      });
    view = finder.findById(source, R.id.school_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362154' for field 'school_layout' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.school_layout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickItem((LinearLayout) p0);
        }
      });
    view = finder.findById(source, R.id.clazz_name_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361919' for field 'clazz_name_layout' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_name_layout = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickItem((LinearLayout) p0);
        }
      });
    // The right title button is only given a listener and is never stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362634' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickItem((LinearLayout) p0);
        }
      });
  }

  public static void reset(CreateClazzEntryActivity target) {
    // Parent fields are released first, then this screen's rows, so that no stale view stays
    // referenced after reset.
    MainFrameActivity$$ViewInjector.reset(target);

    target.region_layout = null;
    target.school_level_layout = null;
    target.school_layout = null;
    target.clazz_name_layout = null;
  }
}
