/*
 * Binds PdfViewActivity's mPdfView to the PdfView with id pdf_view under the given root view, or
 * under the window's decor view when none is passed, and clears the field on unbind.
 */
package com.alvivel.axt.activity.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.android.pdfreader.PdfView;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class PdfViewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private PdfViewActivity target;

  @UiThread
  public PdfViewActivity_ViewBinding(PdfViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mPdfView'", PdfView.class);
  }

  @Override
  public void unbind() {
    PdfViewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;

    super.unbind();
  }
}
