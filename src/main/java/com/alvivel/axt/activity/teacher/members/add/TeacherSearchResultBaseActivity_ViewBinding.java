/*
 * Connects TeacherSearchResultBaseActivity's user info, description and invite button fields to
 * the views with matching ids, after the parent class binds its own, and clears them again in
 * unbind. Each lookup is required, so a layout without one of these ids fails at bind time. The
 * one-argument constructor uses the activity's decor view as the search root.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.UserSampleInfoView;

public class TeacherSearchResultBaseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherSearchResultBaseActivity target;

  @UiThread
  public TeacherSearchResultBaseActivity_ViewBinding(TeacherSearchResultBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSearchResultBaseActivity_ViewBinding(TeacherSearchResultBaseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.userSampleInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userSampleInfoView'", UserSampleInfoView.class);
    target.extraDesc = Utils.findRequiredViewAsType(source, R.id.extra_desc, "field 'extraDesc'", TextView.class);
    target.inventBtn = Utils.findRequiredViewAsType(source, R.id.invent_btn, "field 'inventBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TeacherSearchResultBaseActivity target = this.target;
    // A second unbind throws rather than clearing a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSampleInfoView = null;
    target.extraDesc = null;
    target.inventBtn = null;

    // The parent's fields are cleared after this class's own, reversing the binding order.
    super.unbind();
  }
}
