/*
 * Binds three required views from the source onto a BaseTeacherClazzWorkDetailActivity: a list, a
 * layout and a publish button. MainFrameActivity's injector binds the inherited views first, and
 * reset clears them in that same parent-first order. Each view is looked up through the
 * ButterKnife Finder, and a missing one stops injection with an IllegalStateException.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class BaseTeacherClazzWorkDetailActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final BaseTeacherClazzWorkDetailActivity target, Object source) {
    // Parent views are bound before this class's, so if a parent lookup throws, none of the three
    // fields below gets set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
        
    // One variable serves each lookup in turn and is null-checked before the cast; a view of
    // another type fails the cast with a ClassCastException.
    View view;
    view = finder.findById(source, R.id.clazz_work_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624541' for field 'clazzWorkListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzWorkListView = (ListView) view;
    
    view = finder.findById(source, R.id.publish_button_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624542' for field 'publishButtonLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.publishButtonLayout = (LinearLayout) view;
    
    view = finder.findById(source, R.id.publish_clazz_work_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624543' for field 'publishClazzWorkButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.publishClazzWorkButton = (Button) view;
    
  }

  /**
   * Nulls the parent's fields first, then these three, so inject must run again before the fields
   * are used.
   */
  public static void reset(BaseTeacherClazzWorkDetailActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzWorkListView = null;
    target.publishButtonLayout = null;
    target.publishClazzWorkButton = null;
  }

}
