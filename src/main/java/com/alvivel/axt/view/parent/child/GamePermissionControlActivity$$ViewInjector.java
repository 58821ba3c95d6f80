/*
 * Binds three required views of GamePermissionControlActivity to its fields and routes a click on
 * each to target.clickItem, after first running the MainFrameActivity injector on the same target
 * and source. inject throws IllegalStateException at the first missing view, so fields bound
 * before that point stay set. reset clears the parent's bindings first and then these three
 * fields.
 */
package com.alvivel.axt.view.parent.child;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class GamePermissionControlActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.parent.child.GamePermissionControlActivity target, Object source) {
    // The parent injector runs first so that fields declared higher in the class hierarchy are
    // bound before this class's own; reset keeps the same order.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.baby_world);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624284' for field 'babyWorld' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.babyWorld = (com.alvivel.axt.view.ImageViewWithLeftRightText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The listener casts the clicked view back to the field type. All three listeners call
          // the same clickItem, so clickItem has to tell the items apart by the view it receives.
          target.clickItem((com.alvivel.axt.view.ImageViewWithLeftRightText) p0);
        }
      });
    view = finder.findById(source, R.id.dinosaur_park);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624285' for field 'dinosaurPark' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dinosaurPark = (com.alvivel.axt.view.ImageViewWithLeftRightText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickItem((com.alvivel.axt.view.ImageViewWithLeftRightText) p0);
        }
      });
    view = finder.findById(source, R.id.warrior_trip);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624286' for field 'warriorTrip' and method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.warriorTrip = (com.alvivel.axt.view.ImageViewWithLeftRightText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickItem((com.alvivel.axt.view.ImageViewWithLeftRightText) p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.view.parent.child.GamePermissionControlActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.babyWorld = null;
    target.dinosaurPark = null;
    target.warriorTrip = null;
  }
}
