package com.alvivel.axt.activity.parent.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the fields and click handlers declared by annotations on BaseAddChildToClazzActivity.
 */
public class BaseAddChildToClazzActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseAddChildToClazzActivity target, Object source) {
    // The parent class's views are bound first.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_code_edit_text);
    // All three views are required; a missing one throws IllegalStateException instead of leaving
    // the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361824' for field 'clazzCodeEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCodeEditText = (EditText) view;
    view = finder.findById(source, R.id.what_is_clazz_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361825' for field 'whatIsClazzCode' and method 'goToWhatsClazzCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.whatIsClazzCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.goToWhatsClazzCode();
        }
      });
    view = finder.findById(source, R.id.next_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361826' for field 'nextStep' and method 'goToClazzDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextStep = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.goToClazzDetail(view);
        }
      });
  }

  /**
   * Clears the bound fields, the parent's first, so the views are no longer referenced.
   */
  public static void reset(BaseAddChildToClazzActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzCodeEditText = null;
    target.whatIsClazzCode = null;
    target.nextStep = null;
  }
}
