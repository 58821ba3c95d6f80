/*
 * Binds ClazzMemberInfoBaseActivity's icon and four info rows to their views, and clears them on
 * unbind. The parent binding is set up first and released last.
 */
package com.alvivel.axt.activity.parent.my;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClazzMemberInfoBaseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzMemberInfoBaseActivity target;

  @UiThread
  public ClazzMemberInfoBaseActivity_ViewBinding(ClazzMemberInfoBaseActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzMemberInfoBaseActivity_ViewBinding(ClazzMemberInfoBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type; the string names the field in
    // that error.
    target.memberIcon = Utils.findRequiredViewAsType(source, R.id.member_icon, "field 'memberIcon'", CircleImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", ViewDisplayInfoClickableNoArrow.class);
    target.memberMobilePhone = Utils.findRequiredViewAsType(source, R.id.member_mobile_phone, "field 'memberMobilePhone'", ViewDisplayInfoClickableNoArrow.class);
    target.memberAge = Utils.findRequiredViewAsType(source, R.id.member_age, "field 'memberAge'", ViewDisplayInfoClickableNoArrow.class);
    target.memberPid = Utils.findRequiredViewAsType(source, R.id.member_pid, "field 'memberPid'", ViewDisplayInfoClickableNoArrow.class);
  }

  @Override
  public void unbind() {
    ClazzMemberInfoBaseActivity target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views after unbind.
    target.memberIcon = null;
    target.memberName = null;
    target.memberMobilePhone = null;
    target.memberAge = null;
    target.memberPid = null;

    super.unbind();
  }
}
