/*
 * Fills the two ViewHolder image fields from a row view and clears them again on unbind; each
 * binding can be unbound only once.
 */
package com.alvivel.axt.lib.image;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvivel.axt.R;

/**
 * Binds both ViewHolder fields by view id. A missing view throws IllegalStateException rather than
 * leaving the field null.
 */
public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  @UiThread
  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgQueue = Utils.findRequiredViewAsType(source, R.id.imgQueue, "field 'imgQueue'", ImageView.class);
    target.imgQueueMultiSelected = Utils.findRequiredViewAsType(source, R.id.imgQueueMultiSelected, "field 'imgQueueMultiSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQueue = null;
    target.imgQueueMultiSelected = null;
  }
}
