/*
 * Binds the book-type and visa-type icon ImageViews of a VisaIconView from a source through the
 * Finder. A missing view throws IllegalStateException. The reset method nulls both fields.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class VisaIconView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VisaIconView target, Object source) {
    View view;
    view = finder.findById(source, R.id.icon_book_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625374' for field 'iconBookType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconBookType = (ImageView) view;
    view = finder.findById(source, R.id.icon_visa_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625375' for field 'iconVisaType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconVisaType = (ImageView) view;
  }

  /**
   * Sets both icon fields to null, undoing inject.
   */
  public static void reset(VisaIconView target) {
    target.iconBookType = null;
    target.iconVisaType = null;
  }
}
