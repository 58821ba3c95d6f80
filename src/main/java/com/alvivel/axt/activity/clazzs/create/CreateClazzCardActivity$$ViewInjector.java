package com.alvivel.axt.activity.clazzs.create;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds clazzListView after the parent's views. A missing clazz_list view throws
 * IllegalStateException during inject, and reset clears the field again.
 */
public class CreateClazzCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateClazzCardActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131361929 + "' for field 'clazzListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzListView = (ListView) view;
  }

  public static void reset(CreateClazzCardActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzListView = null;
  }
}
