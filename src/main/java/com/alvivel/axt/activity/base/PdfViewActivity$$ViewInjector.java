/*
 * Binds the activity's PDF view from the source after the parent activity's bindings, and on reset
 * clears it after the parent's fields.
 */
package com.alvivel.axt.activity.base;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.android.pdfreader.PdfView;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class PdfViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PdfViewActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.pdf_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624445' for field 'mPdfView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The found view is cast to PdfView, so a view with this id of another type fails with a cast
    // exception rather than the not-found error.
    target.mPdfView = (PdfView) view;
  }

  public static void reset(PdfViewActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.mPdfView = null;
  }
}
