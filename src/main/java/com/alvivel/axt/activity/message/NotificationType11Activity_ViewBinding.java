/*
 * Binds the single notification_description TextView of this notification screen onto the activity
 * after the base frame views, and clears it on unbind before the base clears its own.
 */
package com.alvivel.axt.activity.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class NotificationType11Activity_ViewBinding extends MainFrameActivity_ViewBinding {
  private NotificationType11Activity target;

  @UiThread
  public NotificationType11Activity_ViewBinding(NotificationType11Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationType11Activity_ViewBinding(final NotificationType11Activity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a TextView.
    target.notification_description = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'notification_description'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationType11Activity target = this.target;
    // A second unbind stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification_description = null;

    super.unbind();
  }
}
