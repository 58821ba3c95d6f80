/*
 * Attaches a debouncing click listener that calls backToChoose to the preview screen's back view,
 * after the superclass bindings; unbind removes it and then runs the superclass unbind. The
 * one-argument constructor uses the activity's decor view as the lookup root.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.ImageViewActivity_ViewBinding;

public class IMViewImageINChooseActivity_ViewBinding extends ImageViewActivity_ViewBinding {
  private IMViewImageINChooseActivity target;

  /**
   * Holds the back view so unbind can clear its listener.
   */
  private View view2131230817;

  @UiThread
  public IMViewImageINChooseActivity_ViewBinding(IMViewImageINChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMViewImageINChooseActivity_ViewBinding(final IMViewImageINChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'backToChoose'");
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToChoose();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230817.setOnClickListener(null);
    view2131230817 = null;

    super.unbind();
  }
}
