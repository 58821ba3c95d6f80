/*
 * Binds the category ListView of a ChooseCategoryNewActivity after the parent MainFrameActivity
 * binding has run. inject throws IllegalStateException when the id is not found, and reset clears
 * the parent fields first and then category_list.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseCategoryNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCategoryNewActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131624133);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624133' for field 'category_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type at this id makes the cast throw ClassCastException.
    target.category_list = (ListView) view;
  }

  public static void reset(ChooseCategoryNewActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.category_list = null;
  }
}
