package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzMoreActivity$$ViewInjector {
  @SuppressWarnings("unchecked")
  public static void inject(ButterKnife.Finder finder, final ClazzMoreActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.button_clazz_member);
    if (view == null) {
      // The button is required. A missing id throws at inject time instead of leaving the button
      // without a listener.
      throw new IllegalStateException("Required view with id '2131361952' for method 'onClazzMemberClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Each listener forwards the clicked view to the matching method on target, which is
          // final so the listener can capture it.
          target.onClazzMemberClick(p0);
        }
      });

    view = finder.findById(source, R.id.button_clazz_settings);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361953' for method 'onClazzSettingsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClazzSettingsClick(p0);
        }
      });

    view = finder.findById(source, R.id.button_clazz_qrcode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361954' for method 'onDraftBoxClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDraftBoxClick(p0);
        }
      });
  }

  /**
   * Only the parent's bindings need clearing.
   */
  @SuppressWarnings("unchecked")
  public static void reset(ClazzMoreActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
  }
}
