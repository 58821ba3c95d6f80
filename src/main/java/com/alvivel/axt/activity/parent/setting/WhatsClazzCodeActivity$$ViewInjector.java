package com.alvivel.axt.activity.parent.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the two paragraph TextViews after the superclass views. If either is missing,
 * IllegalStateException is thrown.
 */
public class WhatsClazzCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, WhatsClazzCodeActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_code_desc_paragraph1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362392' for field 'clazzCodeDesc1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCodeDesc1 = (TextView) view;
    view = finder.findById(source, R.id.clazz_code_desc_paragraph2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362393' for field 'clazzCodeDesc2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCodeDesc2 = (TextView) view;
  }

  /**
   * Resets the superclass fields first, then nulls the two paragraph views.
   */
  public static void reset(WhatsClazzCodeActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.clazzCodeDesc1 = null;
    target.clazzCodeDesc2 = null;
  }
}
