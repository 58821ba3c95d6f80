/*
 * Binds the single region ListView of a ChooseRegionActivity after the parent binding, and clears
 * it on unbind before the parent releases its views.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseRegionActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseRegionActivity target;

  @UiThread
  public ChooseRegionActivity_ViewBinding(ChooseRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRegionActivity_ViewBinding(final ChooseRegionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.region_list is missing under source or is not a ListView.
    target.regionListView = Utils.findRequiredViewAsType(source, R.id.region_list, "field 'regionListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseRegionActivity target = this.target;
    // A null target marks an earlier unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionListView = null;

    super.unbind();
  }
}
