/*
 * Binds the five annotated ChatFileItemView fields to views found under a source view, and clears
 * them again on unbind.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ChatFileItemView_ViewBinding implements Unbinder {
  private ChatFileItemView target;

  @UiThread
  public ChatFileItemView_ViewBinding(ChatFileItemView target) {
    // With one argument the target view is also the view searched.
    this(target, target);
  }

  @UiThread
  public ChatFileItemView_ViewBinding(ChatFileItemView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the description names the field to
    // report when it does not.
    target.fileImage = Utils.findRequiredViewAsType(source, R.id.file_image, "field 'fileImage'", ImageView.class);
    target.fileTypeIcon = Utils.findRequiredViewAsType(source, R.id.file_type_icon, "field 'fileTypeIcon'", ImageView.class);
    target.fileSizeOrTime = Utils.findRequiredViewAsType(source, R.id.file_size_or_time, "field 'fileSizeOrTime'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSelectedCheckBox = Utils.findRequiredViewAsType(source, R.id.file_selected, "field 'fileSelectedCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFileItemView target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileImage = null;
    target.fileTypeIcon = null;
    target.fileSizeOrTime = null;
    target.fileName = null;
    target.fileSelectedCheckBox = null;
  }
}
