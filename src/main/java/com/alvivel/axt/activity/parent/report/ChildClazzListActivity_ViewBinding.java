/*
 * Binds the list view with id child_clazz_list into the activity's field, on top of the base
 * frame's bindings, and clears it again on unbind.
 */
package com.alvivel.axt.activity.parent.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChildClazzListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChildClazzListActivity target;

  @UiThread
  public ChildClazzListActivity_ViewBinding(ChildClazzListActivity target) {
    // Without an explicit root view, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildClazzListActivity_ViewBinding(ChildClazzListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.childClazzList = Utils.findRequiredViewAsType(source, R.id.child_clazz_list, "field 'childClazzList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChildClazzListActivity target = this.target;
    // Calling unbind a second time throws here; the activity's field is nulled before super.unbind
    // releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.childClazzList = null;

    super.unbind();
  }
}
