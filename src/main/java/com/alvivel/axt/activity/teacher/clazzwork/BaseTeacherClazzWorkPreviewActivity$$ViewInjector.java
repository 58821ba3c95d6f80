/*
 * Binds the detail injector's views, then makes a click on the publish button call the activity's
 * publishClazzWork.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class BaseTeacherClazzWorkPreviewActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final BaseTeacherClazzWorkPreviewActivity target, Object source) {
    // This already finds the same publish button and stores it in publishClazzWorkButton; the
    // lookup below only attaches the listener.
    BaseTeacherClazzWorkDetailActivity$$ViewInjector.inject(finder, target, source);
        
    View view;
    view = finder.findById(source, R.id.publish_clazz_work_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624543' for method 'publishClazzWork' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is passed through unchanged as the argument.
          target.publishClazzWork(p0);
        }
      });
  }

  /**
   * Only the parent fields are cleared; the click listener stays on the button.
   */
  public static void reset(BaseTeacherClazzWorkPreviewActivity target) {
    BaseTeacherClazzWorkDetailActivity$$ViewInjector.reset(target);
  }

}
