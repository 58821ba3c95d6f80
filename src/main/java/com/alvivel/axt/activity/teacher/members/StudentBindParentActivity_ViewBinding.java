/*
 * Binds the parent ListView of StudentBindParentActivity on top of the MainFrameActivity binding,
 * and sets it back to null on unbind before the parent binding clears its own fields.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class StudentBindParentActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private StudentBindParentActivity target;

  @UiThread
  public StudentBindParentActivity_ViewBinding(StudentBindParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentBindParentActivity_ViewBinding(StudentBindParentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if parent_list is missing from the layout or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.parent_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    StudentBindParentActivity target = this.target;
    // A repeated unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
