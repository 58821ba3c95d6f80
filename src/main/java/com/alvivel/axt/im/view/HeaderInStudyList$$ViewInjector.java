/*
 * Fills the three LinearLayout fields of HeaderInStudyList by looking each one up by resource id
 * in source through the Finder. inject assigns the fields in declaration order and stops at the
 * first id that cannot be found. reset clears the same three fields to null, so views are not held
 * after the header is torn down.
 */
package com.alvivel.axt.im.view;

import android.view.View;

import butterknife.ButterKnife;

public class HeaderInStudyList$$ViewInjector {
  /**
   * Each lookup reuses the same local variable. Any field assigned before a missing view stays
   * assigned when the exception is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.HeaderInStudyList target, Object source) {
    View view;
    // A missing view is treated as an error, since none of these fields is marked optional.
    view = finder.findById(source, 2131624812);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624812' for field 'videoTeachLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.videoTeachLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624813);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624813' for field 'homeworkLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeworkLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624814);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624814' for field 'clazzRecordLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzRecordLayout = (android.widget.LinearLayout) view;
  }

  /**
   * Must clear exactly the fields inject sets.
   */
  public static void reset(com.alvivel.axt.im.view.HeaderInStudyList target) {
    target.videoTeachLayout = null;
    target.homeworkLayout = null;
    target.clazzRecordLayout = null;
  }
}
