/*
 * Binds the back view of IMViewImageINChooseActivity so that a click calls backToChoose. The
 * parent image viewer's binding runs first, and reset only passes through to the parent's reset.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.ImageViewActivity$$ViewInjector;

public class IMViewImageINChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IMViewImageINChooseActivity target, Object source) {
    ImageViewActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.back);
    // A missing back view stops binding with an exception rather than being skipped, so the layout
    // must contain R.id.back.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624351' for method 'backToChoose' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backToChoose();
        }
      });
  }

  public static void reset(IMViewImageINChooseActivity target) {
    ImageViewActivity$$ViewInjector.reset(target);
  }
}
