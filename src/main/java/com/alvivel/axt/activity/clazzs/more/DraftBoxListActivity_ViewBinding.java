/*
 * Binds the single ListView of DraftBoxListActivity, and nulls it on unbind before the parent
 * binding clears its own views.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class DraftBoxListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private DraftBoxListActivity target;

  @UiThread
  public DraftBoxListActivity_ViewBinding(DraftBoxListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftBoxListActivity_ViewBinding(final DraftBoxListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if list_view is missing from the layout or is not a ListView.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    DraftBoxListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws here instead of nulling the fields twice.
    this.target = null;

    target.list_view = null;

    super.unbind();
  }
}
