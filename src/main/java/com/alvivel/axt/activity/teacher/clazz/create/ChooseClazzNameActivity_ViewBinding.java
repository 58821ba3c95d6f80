/*
 * Binds ChooseClazzNameActivity's data ListView and its hint LinearLayout with no click handlers;
 * unbind nulls both fields once and then runs the base unbind.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseClazzNameActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseClazzNameActivity target;

  @UiThread
  public ChooseClazzNameActivity_ViewBinding(ChooseClazzNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClazzNameActivity_ViewBinding(ChooseClazzNameActivity target, View source) {
    super(target, source);

    this.target = target;

    // data_list and hint_layout are looked up in this order; the first missing or mistyped one
    // throws IllegalStateException, and the second is not reached.
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'dataListView'", ListView.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseClazzNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call throws.
    this.target = null;

    target.dataListView = null;
    target.hintLayout = null;

    super.unbind();
  }
}
