/*
 * Wires three ImageViewWithLeftRightText children of GamePermissionControlActivity to its fields,
 * after the superclass has bound its own views, and routes taps on any of them to the activity's
 * one clickItem handler. unbind reverses this: it clears the activity fields, detaches the
 * listeners, and only then lets the superclass release its bindings.
 */
package com.alvivel.axt.view.parent.child;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ImageViewWithLeftRightText;

public class GamePermissionControlActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private GamePermissionControlActivity target;

  /**
   * These views are kept here so unbind can detach their listeners after the activity's fields
   * have already been nulled.
   */
  private View babyWorldView;
  private View dinosaurParkView;
  private View warriorTripView;

  @UiThread
  public GamePermissionControlActivity_ViewBinding(GamePermissionControlActivity target) {
    // The search starts at the window's decor view, so the ids may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePermissionControlActivity_ViewBinding(final GamePermissionControlActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names both the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.baby_world, "field 'babyWorld' and method 'clickItem'");
    target.babyWorld = Utils.castView(view, R.id.baby_world, "field 'babyWorld'", ImageViewWithLeftRightText.class);
    babyWorldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three listeners passes the tapped view, cast to ImageViewWithLeftRightText,
        // so clickItem tells the items apart by the view it receives.
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, ImageViewWithLeftRightText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dinosaur_park, "field 'dinosaurPark' and method 'clickItem'");
    target.dinosaurPark = Utils.castView(view, R.id.dinosaur_park, "field 'dinosaurPark'", ImageViewWithLeftRightText.class);
    dinosaurParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, ImageViewWithLeftRightText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.warrior_trip, "field 'warriorTrip' and method 'clickItem'");
    target.warriorTrip = Utils.castView(view, R.id.warrior_trip, "field 'warriorTrip'", ImageViewWithLeftRightText.class);
    warriorTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, ImageViewWithLeftRightText.class));
      }
    });
  }

  @Override
  public void unbind() {
    GamePermissionControlActivity target = this.target;
    // A second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyWorld = null;
    target.dinosaurPark = null;
    target.warriorTrip = null;

    babyWorldView.setOnClickListener(null);
    babyWorldView = null;
    dinosaurParkView.setOnClickListener(null);
    dinosaurParkView = null;
    warriorTripView.setOnClickListener(null);
    warriorTripView = null;

    // Runs last, so this class's state is cleared before the parent bindings go.
    super.unbind();
  }
}
