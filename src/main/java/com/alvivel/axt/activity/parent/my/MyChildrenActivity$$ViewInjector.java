/*
 * Binds views from a MyChildrenActivity layout to the activity's fields and click handlers, and
 * unbinds them again. inject first runs the MainFrameActivity binder for inherited fields. It then
 * looks up each required view by id through the Finder, throws IllegalStateException if one is
 * absent, casts it to its field's type and, for three views, adds a listener that calls back into
 * the activity. reset undoes this by resetting the parent binding and then nulling the seven
 * fields inject set.
 */
package com.alvivel.axt.activity.parent.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class MyChildrenActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyChildrenActivity target, Object source) {
    // Parent views are bound before this class's own, so a missing parent view throws before any
    // field here is assigned.
    MainFrameActivity$$ViewInjector.inject(finder, target, source );

    View view;
    view = finder.findById(source, R.id.child_avatar_list);
    // Views are bound in order, so when one is missing the fields bound before it stay set and the
    // later ones stay untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624123" + "' for field 'childHorizonScrollView' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not a RecyclerView;
    // the later casts work the same way.
    target.childHorizonScrollView = (RecyclerView) view;
    view = finder.findById(source, R.id.avatar_with_student_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624124" + "' for field 'avatarWithStudentInfo' and method 'clickToStudentInfo' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    target.avatarWithStudentInfo = (ViewForAvatarWithLeftRightText) view;
    // target is final so the anonymous listener can capture it, and the clicked view is passed
    // straight to clickToStudentInfo.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
         android.view.View p0
        ) {
          target.clickToStudentInfo(p0);
        }
      });
    view = finder.findById(source, R.id.clazz_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624127" + "' for field 'clazzListLayout' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzListLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.add_clazz_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624128" + "' for field 'addClazzLayout' and method 'setAddClazzLayout' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addClazzLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
         android.view.View p0
        ) {
          // The clicked view p0 is dropped here because setAddClazzLayout takes no argument.
          target.setAddClazzLayout();
        }
      });
    view = finder.findById(source, R.id.game_control);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624126" + "' for field 'gameControl' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gameControl = (ViewDisplayInfoClickable) view;
    view = finder.findById(source, R.id.add_on_visa_layouts);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624125" + "' for field 'addOnVisaLayouts' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addOnVisaLayouts = (LinearLayout) view;
    view = finder.findById(source, R.id.delete_child);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624130" + "' for field 'deleteChild' and method 'deleteChild' " +
          "was not found. If this view is optional add '@Optional' annotation.");
    }
    target.deleteChild = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
         android.view.View p0
        ) {
          // As with setAddClazzLayout, the handler is called without the clicked view.
          target.deleteChild();
        }
      });
  }

  public static void reset(MyChildrenActivity target) {
    // Resetting the parent first mirrors the order in inject before this class's seven fields are
    // cleared.
    MainFrameActivity$$ViewInjector.reset(target);
    target.childHorizonScrollView = null;
    target.avatarWithStudentInfo = null;
    target.clazzListLayout = null;
    target.addClazzLayout = null;
    target.gameControl = null;
    target.addOnVisaLayouts = null;
    target.deleteChild = null;
  }
}
