/*
 * Fills SchoolAreaActivity's region list and path title fields from the window's views, and clears
 * them again on unbind. No click handlers are wired here; the activity sets its list listener
 * itself.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SchoolAreaActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SchoolAreaActivity target;

  @UiThread
  public SchoolAreaActivity_ViewBinding(SchoolAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolAreaActivity_ViewBinding(SchoolAreaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.regionListView = Utils.findRequiredViewAsType(source, R.id.region_list, "field 'regionListView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolAreaActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionListView = null;
    target.title = null;

    super.unbind();
  }
}
