/*
 * Binds a single required RecyclerView from the source into the activity's mRecyclerView after the
 * MainFrameActivity fields are bound. reset clears the parent fields, then that one field.
 */
package com.alvivel.axt.activity.azj;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class AzjVideoLessonMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AzjVideoLessonMessageActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.lesson_inform_recyclerview);
    // A missing view throws here, so the field is never left null after inject returns normally.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lesson_inform_recyclerview + "' for field 'mRecyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(AzjVideoLessonMessageActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.mRecyclerView = null;
  }
}
