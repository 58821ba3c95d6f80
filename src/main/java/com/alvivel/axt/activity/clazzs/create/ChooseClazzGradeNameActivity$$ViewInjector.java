package com.alvivel.axt.activity.clazzs.create;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class ChooseClazzGradeNameActivity$$ViewInjector {
  /**
   * Binds the parent's views first, then the six fields of this screen. Any missing view throws
   * IllegalStateException, so the layout must contain all of them.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.create.ChooseClazzGradeNameActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_name_edit_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362481' for field 'clazzNameEditLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzNameEditLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.clazz_name_edit_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362483' for field 'clazzNameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzNameEditText = (EditText) view;
    view = finder.findById(source, R.id.confirm);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362484' for field 'confirmButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.confirmButton = (Button) view;
    view = finder.findById(source, R.id.data_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361901' for field 'dataListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dataListView = (ListView) view;
    view = finder.findById(source, R.id.hint_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361900' for field 'hint_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hint_layout = (LinearLayout) view;
    view = finder.findById(source, R.id.hint_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362398' for field 'hint_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hint_text = (TextView) view;
  }

  /**
   * Clears the parent's bindings, then nulls each field bound in inject.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.create.ChooseClazzGradeNameActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.clazzNameEditLayout = null;
    target.clazzNameEditText = null;
    target.confirmButton = null;
    target.dataListView = null;
    target.hint_layout = null;
    target.hint_text = null;
  }
}
