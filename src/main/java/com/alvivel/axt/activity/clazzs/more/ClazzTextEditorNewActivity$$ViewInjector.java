package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzTextEditorNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ClazzTextEditorNewActivity target, Object source) {
    // Binds the base activity's views first.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.edit);
    // Throws at inject time if the layout lacks this view.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362375' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit = (EditText) view;
    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362377' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_num = (TextView) view;
  }

  /**
   * Clears this screen's fields after the base fields.
   */
  public static void reset(ClazzTextEditorNewActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.edit = null;
    target.text_num = null;
  }
}
