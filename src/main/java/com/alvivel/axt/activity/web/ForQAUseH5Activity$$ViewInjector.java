/*
 * Fills seven view fields of a ForQAUseH5Activity, five text inputs and two buttons, from a
 * ButterKnife finder after the MainFrameActivity injector has bound the parent views. Each lookup
 * runs in source order and must succeed. The first missing id throws IllegalStateException, so the
 * fields after it keep their old values. reset first calls the parent reset, then nulls all seven
 * fields.
 */
package com.alvivel.axt.activity.web;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ForQAUseH5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForQAUseH5Activity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // The one view variable is reused for every lookup. Each result is cast only after its null
    // check, so a view of the wrong type raises ClassCastException rather than the missing-view
    // error.
    View view;
    view = finder.findById(source, R.id.passport_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624001' for field 'passport_id' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passport_id = (EditText) view;

    view = finder.findById(source, R.id.clazz_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624081' for field 'clazz_id' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_id = (EditText) view;

    view = finder.findById(source, R.id.homework_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624279' for field 'homework_id' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homework_id = (EditText) view;

    view = finder.findById(source, R.id.package_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624280' for field 'package_id' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.package_id = (EditText) view;

    view = finder.findById(source, R.id.url);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624281' for field 'url' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.url = (EditText) view;

    view = finder.findById(source, R.id.go_to_web);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624283' for field 'go_to_web' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.go_to_web = (Button) view;

    // go_to_web_by_api is looked up after go_to_web, so if both ids were absent the error would
    // name go_to_web.
    view = finder.findById(source, R.id.go_to_web_by_api);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624282' for field 'go_to_web_by_api' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.go_to_web_by_api = (Button) view;
  }

  public static void reset(ForQAUseH5Activity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    // These assignments can run in any order, since none of them reads another field.
    target.passport_id = null;
    target.clazz_id = null;
    target.homework_id = null;
    target.package_id = null;
    target.url = null;
    target.go_to_web = null;
    target.go_to_web_by_api = null;
  }
}
