/*
 * Binds the views of a multiple-image chooser screen to the target's fields, and clears them
 * again. inject first runs the MainFrameActivity injector so inherited fields are bound, then
 * looks up five views by resource id in source through the ButterKnife finder and assigns them.
 * reset undoes this in the same order.
 */
package com.alvivel.axt.lib.image;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class MultipleImageChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.lib.image.MultipleImageChooseActivity target, Object source) {
    // The parent fields are bound first, so a failure there stops this call before any of the
    // fields below are set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.grid_gallery);
    // Every view here is required: a null lookup throws IllegalStateException, and the views bound
    // earlier in this call stay assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624412' for field 'gridGallery' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with this id is not a GridView.
    target.gridGallery = (GridView) view;
    view = finder.findById(source, R.id.count_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624413' for field 'countLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.countLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.pic_preview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624414' for field 'picPreview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picPreview = (TextView) view;
    view = finder.findById(source, R.id.chosen_pic_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624362' for field 'chosenPicNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chosenPicNum = (TextView) view;
    view = finder.findById(source, R.id.pic_send);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624363' for field 'picSend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picSend = (TextView) view;
  }

  /**
   * Clears the parent's fields first, then nulls all five views so the target no longer references
   * them.
   */
  public static void reset(com.alvivel.axt.lib.image.MultipleImageChooseActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.gridGallery = null;
    target.countLayout = null;
    target.picPreview = null;
    target.chosenPicNum = null;
    target.picSend = null;
  }
}
