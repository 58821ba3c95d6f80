/*
 * Butter Knife binding that finds the activity's five required views (the avatar strip, class
 * list, notice text and both containers) in a view hierarchy after the base binding runs, and
 * clears them on unbind.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AddMembersByClazzsActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AddMembersByClazzsActivity target;

  @UiThread
  public AddMembersByClazzsActivity_ViewBinding(AddMembersByClazzsActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMembersByClazzsActivity_ViewBinding(AddMembersByClazzsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // contain all five.
    target.chosenMemberList =
        Utils.findRequiredViewAsType(source, R.id.chosen_member_list, "field 'chosenMemberList'", RecyclerView.class);
    target.expandableListView =
        Utils.findRequiredViewAsType(source, R.id.clazzs_list, "field 'expandableListView'", ExpandableListView.class);
    target.textNotice = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'textNotice'", TextView.class);
    target.noClazzesContainer =
        Utils.findRequiredViewAsType(source, R.id.no_other_clazz, "field 'noClazzesContainer'", LinearLayout.class);
    target.clazzListContainer =
        Utils.findRequiredViewAsType(source, R.id.clazz_list_container, "field 'clazzListContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddMembersByClazzsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw; the fields are then nulled so the
    // activity stops holding those views.
    this.target = null;

    target.chosenMemberList = null;
    target.expandableListView = null;
    target.textNotice = null;
    target.noClazzesContainer = null;
    target.clazzListContainer = null;

    super.unbind();
  }
}
