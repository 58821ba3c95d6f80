/*
 * Connects TeacherContactExpandableActivity's search bar view to its searchBarOnClick method on
 * top of the base class bindings, and removes that link again in unbind.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TeacherContactExpandableActivity_ViewBinding extends BaseContactExpandableActivity_ViewBinding {
  private TeacherContactExpandableActivity target;

  /**
   * Keeps the clicked view so unbind can detach its listener and drop the reference.
   */
  private View view2131231862;

  @UiThread
  public TeacherContactExpandableActivity_ViewBinding(TeacherContactExpandableActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherContactExpandableActivity_ViewBinding(final TeacherContactExpandableActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the view is missing; the description names the method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.search_contact_and_group, "method 'searchBarOnClick'");
    view2131231862 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBarOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently clearing again.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231862.setOnClickListener(null);
    view2131231862 = null;

    // The base class clears its own bindings only after this class has cleared its own.
    super.unbind();
  }
}
