/*
 * Binds five child views from a source onto fields of a ChatFileItemView, and later clears them.
 * inject looks up each id through the Finder in a fixed order, casts the view to its field's
 * widget type and stores it. reset sets each of those fields back to null.
 */
package com.alvivel.axt.im.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ChatFileItemView$$ViewInjector {
  /**
   * Lookup stops at the first id that is not found and throws IllegalStateException. Fields
   * assigned before that point stay set, and later fields are left as they were.
   */
  public static void inject(ButterKnife.Finder finder, final ChatFileItemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.file_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.file_image + "' for field 'fileImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked. If the id resolves to a view of another class, a ClassCastException
    // is thrown here.
    target.fileImage = (ImageView) view;
    view = finder.findById(source, R.id.file_type_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.file_type_icon + "' for field 'fileTypeIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fileTypeIcon = (ImageView) view;
    view = finder.findById(source, R.id.file_size_or_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.file_size_or_time + "' for field 'fileSizeOrTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fileSizeOrTime = (TextView) view;
    view = finder.findById(source, R.id.file_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.file_name + "' for field 'fileName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fileName = (TextView) view;
    view = finder.findById(source, R.id.file_selected);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.file_selected + "' for field 'fileSelectedCheckBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fileSelectedCheckBox = (CheckBox) view;
  }

  /**
   * target must be non-null. After this call the target holds no references to the five views.
   */
  public static void reset(ChatFileItemView target) {
    target.fileImage = null;
    target.fileTypeIcon = null;
    target.fileSizeOrTime = null;
    target.fileName = null;
    target.fileSelectedCheckBox = null;
  }
}
