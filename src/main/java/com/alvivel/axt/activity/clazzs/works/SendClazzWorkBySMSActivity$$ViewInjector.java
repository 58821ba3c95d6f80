package com.alvivel.axt.activity.clazzs.works;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SendClazzWorkBySMSActivity$$ViewInjector {
  /**
   * Fills the base class views first, then the select-all box and the student list. Each missing
   * view throws at once, so the layout must define both ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.works.SendClazzWorkBySMSActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.select_all);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362336' for field 'selectAll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.selectAll = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.choose_student_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362337' for field 'sendSMSList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendSMSList = (android.widget.ListView) view;
  }

  /**
   * Undoes inject in the same order: the base class fields first, then both views.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.works.SendClazzWorkBySMSActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.selectAll = null;
    target.sendSMSList = null;
  }
}
