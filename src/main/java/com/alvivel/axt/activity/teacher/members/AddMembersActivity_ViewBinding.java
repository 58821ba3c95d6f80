/*
 * Butter Knife binding that fills the activity's member-view field from a view hierarchy and
 * clears it again on unbind, after the base binding has handled the inherited fields.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ViewForAddClazzMember;

public class AddMembersActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AddMembersActivity target;

  @UiThread
  public AddMembersActivity_ViewBinding(AddMembersActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMembersActivity_ViewBinding(AddMembersActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a ViewForAddClazzMember.
    target.viewForAddClazzMember = Utils.findRequiredViewAsType(source, R.id.view_add_clazz_member, "field 'viewForAddClazzMember'", ViewForAddClazzMember.class);
  }

  @Override
  public void unbind() {
    AddMembersActivity target = this.target;
    // Nulling target first means a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewForAddClazzMember = null;

    super.unbind();
  }
}
