/*
 * Binds the notification list screen's ListView and its no_data view, held as a plain View, onto
 * the activity after the base frame views, and clears them on unbind.
 */
package com.alvivel.axt.activity.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BaseNotificationListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseNotificationListActivity target;

  @UiThread
  public BaseNotificationListActivity_ViewBinding(BaseNotificationListActivity target) {
    // Views are found under the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNotificationListActivity_ViewBinding(final BaseNotificationListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", ListView.class);
    // Bound as View, so any view type under no_data satisfies the lookup.
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", View.class);
  }

  @Override
  public void unbind() {
    BaseNotificationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_list = null;
    target.no_data = null;

    super.unbind();
  }
}
