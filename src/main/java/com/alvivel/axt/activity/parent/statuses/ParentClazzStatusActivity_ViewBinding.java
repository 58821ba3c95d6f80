/*
 * Binds the feed's header list, pull-to-refresh container and empty-background layout into the
 * activity's fields, after the base frame's bindings, and nulls them again on unbind.
 */
package com.alvivel.axt.activity.parent.statuses;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.HeaderListView;

public class ParentClazzStatusActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ParentClazzStatusActivity target;

  @UiThread
  public ParentClazzStatusActivity_ViewBinding(ParentClazzStatusActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentClazzStatusActivity_ViewBinding(ParentClazzStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing view, or one of another type, fails here with the quoted
    // field name in the message.
    target.headerListView = Utils.findRequiredViewAsType(source, R.id.parent_clazz_status_list, "field 'headerListView'", HeaderListView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.emptyBgLayout = Utils.findRequiredViewAsType(source, R.id.empty_bg_layout, "field 'emptyBgLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParentClazzStatusActivity target = this.target;
    // Calling unbind a second time throws here; the activity's three fields are cleared before
    // super.unbind releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.headerListView = null;
    target.pullToRefreshView = null;
    target.emptyBgLayout = null;

    super.unbind();
  }
}
