/*
 * Binds four views of a ClazzHomeworkAssignActivity after the parent binding: a course selector, a
 * unit container, a hint area and its close image. unbind clears them before the parent releases
 * its own views, and no listeners are attached.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.clazz.SelectCourseView;

public class ClazzHomeworkAssignActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzHomeworkAssignActivity target;

  @UiThread
  public ClazzHomeworkAssignActivity_ViewBinding(ClazzHomeworkAssignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzHomeworkAssignActivity_ViewBinding(final ClazzHomeworkAssignActivity target, View source) {
    super(target, source);

    this.target = target;

    // courseView must be a SelectCourseView at R.id.SelectCourseView and containerLayout a
    // LinearLayout at R.id.unit_list, or the lookup throws; field and id names differ.
    target.courseView = Utils.findRequiredViewAsType(source, R.id.SelectCourseView, "field 'courseView'", SelectCourseView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.unit_list, "field 'containerLayout'", LinearLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
    target.closeHint = Utils.findRequiredViewAsType(source, R.id.close_hint_btn, "field 'closeHint'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClazzHomeworkAssignActivity target = this.target;
    // Throws on a second unbind, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseView = null;
    target.containerLayout = null;
    target.hintLayout = null;
    target.closeHint = null;

    super.unbind();
  }
}
