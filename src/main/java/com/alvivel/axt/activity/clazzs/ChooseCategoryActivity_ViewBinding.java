/*
 * Binds the category ListView into a ChooseCategoryActivity after the
 * MainFrameActivity_ViewBinding parent binds its own views. unbind nulls that field and then
 * unbinds the parent, and it throws if it is called a second time.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseCategoryActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseCategoryActivity target;

  @UiThread
  public ChooseCategoryActivity_ViewBinding(ChooseCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCategoryActivity_ViewBinding(final ChooseCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if category_list is missing from the layout or is not a ListView.
    target.category_list = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'category_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseCategoryActivity target = this.target;
    // target is the only record that bindings are live, so nulling it makes any repeat unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_list = null;

    super.unbind();
  }
}
