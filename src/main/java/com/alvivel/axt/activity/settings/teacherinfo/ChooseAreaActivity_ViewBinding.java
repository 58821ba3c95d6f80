/*
 * Binds three views of ChooseAreaActivity, an area ListView and two LinearLayouts, with no click
 * handlers; unbind nulls them once and then releases the base class's views.
 */
package com.alvivel.axt.activity.settings.teacherinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseAreaActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseAreaActivity target;

  @UiThread
  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAreaActivity_ViewBinding(final ChooseAreaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.area_list = Utils.findRequiredViewAsType(source, R.id.area_list, "field 'area_list'", ListView.class);
    // The id (no_data) and the field name differ; the quoted text only feeds the error message,
    // while the field itself is assigned directly.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data_layout'", LinearLayout.class);
    target.area_list_layout = Utils.findRequiredViewAsType(source, R.id.area_list_layout, "field 'area_list_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseAreaActivity target = this.target;
    // A repeated unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_list = null;
    target.no_data_layout = null;
    target.area_list_layout = null;

    // Runs only after this class's fields are cleared.
    super.unbind();
  }
}
