/*
 * Finds the single ListView of BindedParentActivity by id into its binded_list field and nulls it
 * on unbind, with MainFrameActivity_ViewBinding handling the shared views before and after.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BindedParentActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BindedParentActivity target;

  @UiThread
  public BindedParentActivity_ViewBinding(BindedParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindedParentActivity_ViewBinding(final BindedParentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if binded_list is missing or is not a ListView.
    target.binded_list = Utils.findRequiredViewAsType(source, R.id.binded_list, "field 'binded_list'", ListView.class);
  }

  @Override
  public void unbind() {
    BindedParentActivity target = this.target;
    // A repeat unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binded_list = null;

    super.unbind();
  }
}

