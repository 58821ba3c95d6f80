package com.alvivel.axt.activity.parent.setting.child;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

/**
 * Binds EditChildInfoActivity's views and click handlers. The field and method names in the
 * messages must match the activity.
 */
public class EditChildInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditChildInfoActivity target, Object source) {
    // The parent class's bindings are applied first, then this class's.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.child_name);
    // Every view is required. A layout missing one of these ids fails here with
    // IllegalStateException instead of failing later on a null field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.child_name + "' for field 'child_name' and method 'inputChildName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_name = (ViewDisplayInfoClickable) view;
    // Clicks are forwarded to the activity's methods, so those methods must stay reachable from
    // this class.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.inputChildName(p0);
        }
      });
    view = finder.findById(source, R.id.child_birth);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.child_birth + "' for field 'child_birth' and method 'chooseBirth' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_birth = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.chooseBirth(p0);
        }
      });
    view = finder.findById(source, R.id.child_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.child_gender + "' for field 'child_gender' and method 'chooseGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_gender = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.chooseGender(p0);
        }
      });
    view = finder.findById(source, R.id.child_relation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.child_relation + "' for field 'child_relation' and method 'chooseRelation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_relation = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.chooseRelation(p0);
        }
      });
    view = finder.findById(source, R.id.next_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.next_step + "' for field 'next_step' and method 'nextStep' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.next_step = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.nextStep(p0);
        }
      });
  }

  /**
   * Clears only the view fields, after the parent's reset. The click listeners are left on the
   * views.
   */
  public static void reset(EditChildInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.child_name = null;
    target.child_birth = null;
    target.child_gender = null;
    target.child_relation = null;
    target.next_step = null;
  }
}
