/*
 * Binds the settings activity onto the home-content binding: base info, about section, a settings
 * text and a logout button become activity fields, and the parent-or-teacher row is both stored
 * and given a debounced click handler that calls parentOrTeacher with the tapped view. unbind
 * nulls the five fields, removes that listener and calls the parent's unbind.
 */
package com.alvivel.axt.activity.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.HomeContentActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends HomeContentActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * Holds the parent-or-teacher row separately because its activity field is cleared before the
   * listener is removed.
   */
  private View viewParentTeacher;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.base_info = Utils.findRequiredViewAsType(source, R.id.base_info, "field 'base_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.parent_teacher, "field 'parent_teacher' and method 'parentOrTeacher'");
    target.parent_teacher = Utils.castView(view, R.id.parent_teacher, "field 'parent_teacher'", LinearLayout.class);
    viewParentTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentOrTeacher(p0);
      }
    });
    target.set_text = Utils.findRequiredViewAsType(source, R.id.set_text, "field 'set_text'", TextView.class);
    target.about_axt = Utils.findRequiredViewAsType(source, R.id.about_axt, "field 'about_axt'", LinearLayout.class);
    // The logout button and about row are bound as fields only; this binding attaches no click
    // handlers to them.
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", Button.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_info = null;
    target.parent_teacher = null;
    target.set_text = null;
    target.about_axt = null;
    target.logout = null;

    viewParentTeacher.setOnClickListener(null);
    viewParentTeacher = null;

    super.unbind();
  }
}
