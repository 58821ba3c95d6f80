package com.alvivel.axt.lib.image;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds both ViewHolder fields by view id. A missing view throws IllegalStateException rather than
 * leaving the field null.
 */
public class GalleryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GalleryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.imgQueue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624807' for field 'imgQueue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imgQueue = (ImageView) view;
    view = finder.findById(source, R.id.imgQueueMultiSelected);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624808' for field 'imgQueueMultiSelected' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imgQueueMultiSelected = (ImageView) view;
  }

  /**
   * Clears both view references.
   */
  public static void reset(GalleryAdapter.ViewHolder target) {
    target.imgQueue = null;
    target.imgQueueMultiSelected = null;
  }
}
