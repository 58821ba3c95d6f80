/*
 * Binds the six view fields of a RemindAvatarAndDesc to child views looked up by id under a source
 * view, and clears those fields again on unbind. The one-argument constructor passes the target as
 * its own source, so the lookups search the target's own hierarchy. Each lookup fails with an
 * exception that names the field if the view is missing or has the wrong type. The binder keeps
 * the target until unbind, which can succeed only once.
 */
package com.alvivel.axt.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RemindAvatarAndDesc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private RemindAvatarAndDesc target;

  @UiThread
  public RemindAvatarAndDesc_ViewBinding(RemindAvatarAndDesc target) {
    this(target, target);
  }

  @UiThread
  public RemindAvatarAndDesc_ViewBinding(RemindAvatarAndDesc target, View source) {
    this.target = target;

    target.leftDialog = Utils.findRequiredViewAsType(source, R.id.left_dialog, "field 'leftDialog'", LinearLayout.class);
    target.rightDialog = Utils.findRequiredViewAsType(source, R.id.right_dialog, "field 'rightDialog'", LinearLayout.class);
    target.childAvatar = Utils.findRequiredViewAsType(source, R.id.child_avatar, "field 'childAvatar'", ImageView.class);
    target.leftRemindDesc = Utils.findRequiredViewAsType(source, R.id.left_remind_desc, "field 'leftRemindDesc'", ImageView.class);
    target.rightRemindDesc = Utils.findRequiredViewAsType(source, R.id.right_remind_desc, "field 'rightRemindDesc'", ImageView.class);
    target.processRateText = Utils.findRequiredViewAsType(source, R.id.progress_rate_text, "field 'processRateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindAvatarAndDesc target = this.target;
    // A second unbind call ends here, so callers must make sure unbind runs only once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is dropped before the fields are nulled, so the target is fully
    // released even if it stays alive itself.
    this.target = null;

    target.leftDialog = null;
    target.rightDialog = null;
    target.childAvatar = null;
    target.leftRemindDesc = null;
    target.rightRemindDesc = null;
    target.processRateText = null;
  }
}
