package com.alvivel.axt.activity.clazzs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class SearchTeacherActivity$$ViewInjector {
  /**
   * Binds the parent's views first. A missing view throws here instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final SearchTeacherActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131361880);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361880' for field 'join_clazz_num_edittext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.join_clazz_num_edittext = (EditText) view;
    view = finder.findById(source, 2131361881);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361881' for field 'join_clazz_search_btn' and method 'searchBtnHandler' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.join_clazz_search_btn = (Button) view;
    // A click on the search button calls searchBtnHandler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.searchBtnHandler();
        }
      });
  }

  /**
   * Clears the parent's bindings, then drops this activity's view references.
   */
  public static void reset(SearchTeacherActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.join_clazz_num_edittext = null;
    target.join_clazz_search_btn = null;
  }
}
