/*
 * Attaches a click listener to the title's left layout that calls the activity's
 * onLeftTitleLayoutClick, after the superclass binding. No field is assigned, so unbind only
 * detaches the listener and then unbinds the superclass.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class HomeContentActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private HomeContentActivity target;

  private View viewLibTitleLeftLayout;

  @UiThread
  public HomeContentActivity_ViewBinding(HomeContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeContentActivity_ViewBinding(final HomeContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found only to attach the listener. The lookup fails if the layout lacks this id, and the
    // quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'onLeftTitleLayoutClick'");
    viewLibTitleLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftTitleLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeContentActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removes the listener so the view no longer refers to the activity, before the base class
    // unbinds.
    viewLibTitleLeftLayout.setOnClickListener(null);
    viewLibTitleLeftLayout = null;

    super.unbind();
  }
}
