/*
 * Connects MultipleImageChooseActivity's annotated view fields to the views of its layout and
 * clears them again on unbind. The superclass binding runs first for the inherited fields, then
 * each field here is looked up in source and cast. A missing id or a wrong view type makes the
 * lookup throw instead of leaving a null field.
 */
package com.alvivel.axt.lib.image;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class MultipleImageChooseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private MultipleImageChooseActivity target;

  @UiThread
  public MultipleImageChooseActivity_ViewBinding(MultipleImageChooseActivity target) {
    // With no source given, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultipleImageChooseActivity_ViewBinding(MultipleImageChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gridGallery = Utils.findRequiredViewAsType(source, R.id.grid_gallery, "field 'gridGallery'", GridView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'countLayout'", LinearLayout.class);
    target.picPreview = Utils.findRequiredViewAsType(source, R.id.pic_preview, "field 'picPreview'", TextView.class);
    target.chosenPicNum = Utils.findRequiredViewAsType(source, R.id.chosen_pic_num, "field 'chosenPicNum'", TextView.class);
    target.picSend = Utils.findRequiredViewAsType(source, R.id.pic_send, "field 'picSend'", TextView.class);
  }

  @Override
  public void unbind() {
    MultipleImageChooseActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be released; super.unbind then clears
    // the inherited ones.
    target.gridGallery = null;
    target.countLayout = null;
    target.picPreview = null;
    target.chosenPicNum = null;
    target.picSend = null;

    super.unbind();
  }
}
