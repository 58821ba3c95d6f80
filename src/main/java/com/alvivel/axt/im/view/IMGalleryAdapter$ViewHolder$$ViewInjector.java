package com.alvivel.axt.im.view;

import android.view.View;

import butterknife.ButterKnife;

public class IMGalleryAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds the row's picture, tick box and duration views by id.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.IMGalleryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, 2131624807);
    // Every view is required: a missing id throws, so a bound holder never has null fields.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624807' for field 'imgQueue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imgQueue = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624808);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624808' for field 'imgQueueMultiSelected' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imgQueueMultiSelected = (com.alvivel.axt.im.view.ImageButtonWithAnim) view;
    view = finder.findById(source, 2131624832);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624832' for field 'videoDuration' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.videoDuration = (android.widget.TextView) view;
  }

  /**
   * Drops the view references from the holder.
   */
  public static void reset(com.alvivel.axt.im.view.IMGalleryAdapter.ViewHolder target) {
    target.imgQueue = null;
    target.imgQueueMultiSelected = null;
    target.videoDuration = null;
  }
}
