package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.TextPreferenceView;

/**
 * Binds both preference rows and the quit button. Every one is required, and a missing id throws.
 */
public class ClazzSettingActivity$$ViewInjector {
  @SuppressWarnings("unchecked")
  public static void inject(ButterKnife.Finder finder, ClazzSettingActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_carte_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362075' for field 'clazz_carte_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_carte_layout = (TextPreferenceView) view;
    view = finder.findById(source, R.id.clazz_info_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362076' for field 'clazz_info_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_info_layout = (TextPreferenceView) view;
    // The field is named quit_clazz_btn although the id is clazz_quit_clazz_btn. The error message
    // names the field.
    view = finder.findById(source, R.id.clazz_quit_clazz_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362077' for field 'quit_clazz_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.quit_clazz_btn = (Button) view;
  }

  /**
   * Clears the parent's bindings, then these three fields.
   */
  @SuppressWarnings("unchecked")
  public static void reset(ClazzSettingActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazz_carte_layout = null;
    target.clazz_info_layout = null;
    target.quit_clazz_btn = null;
  }
}
