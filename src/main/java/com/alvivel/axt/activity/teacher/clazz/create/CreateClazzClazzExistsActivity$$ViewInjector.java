/*
 * Binds the views of CreateClazzClazzExistsActivity by id and wires its create button, after the
 * MainFrameActivity injector has bound the inherited fields. inject looks up each required view
 * through the Butter Knife finder. If a view is absent, it throws IllegalStateException naming the
 * id and field; otherwise it casts the view into the target field. reset runs the parent reset and
 * then nulls the same four fields.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class CreateClazzClazzExistsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.CreateClazzClazzExistsActivity target, Object source) {
    // Parent bindings run first, so base-class fields are set before this class's own.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.main_scroll_view);
    // The first missing view stops injection, and fields assigned before it stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.main_scroll_view + "' for field 'mainScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mainScrollView = (ScrollView) view;
    view = finder.findById(source, R.id.title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.title + "' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.exist_clazz_card_list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.exist_clazz_card_list_view + "' for field 'clazzCardListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCardListView = (ListView) view;
    view = finder.findById(source, R.id.create_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.create_clazz + "' for field 'createClazz' and method 'jumpToCreateClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.createClazz = (TextView) view;
    // A click on create_clazz calls jumpToCreateClazz, ignoring which view was clicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.jumpToCreateClazz();
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.teacher.clazz.create.CreateClazzClazzExistsActivity target) {
    // Clears the parent's fields first, then this class's views, so the activity no longer holds
    // them.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.mainScrollView = null;
    target.title = null;
    target.clazzCardListView = null;
    target.createClazz = null;
  }
}
