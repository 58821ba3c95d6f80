/*
 * Connects SelectExerciseTypeActivity's three view fields to its layout and sends taps on the
 * exercise and pronounce layouts to showExercise through debouncing listeners. The one-argument
 * constructor uses the activity window's decor view as the lookup root. unbind reverses the work:
 * it clears the target, the fields and both listeners, then runs the parent unbind.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.clazz.SelectCourseView;

public class SelectExerciseTypeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SelectExerciseTypeActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131231205;

  private View view2131231721;

  @UiThread
  public SelectExerciseTypeActivity_ViewBinding(SelectExerciseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExerciseTypeActivity_ViewBinding(final SelectExerciseTypeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: the description string names the field in the error raised if the id is
    // absent from the layout.
    target.courseView = Utils.findRequiredViewAsType(source, R.id.select_course_view, "field 'courseView'", SelectCourseView.class);
    view = Utils.findRequiredView(source, R.id.exercise_layout, "field 'exerciseLayout' and method 'showExercise'");
    target.exerciseLayout = view;
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExercise(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pronounce_layout, "field 'pronounceLayout' and method 'showExercise'");
    target.pronounceLayout = view;
    view2131231721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExercise(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectExerciseTypeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseView = null;
    target.exerciseLayout = null;
    target.pronounceLayout = null;

    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231721.setOnClickListener(null);
    view2131231721 = null;

    super.unbind();
  }
}
