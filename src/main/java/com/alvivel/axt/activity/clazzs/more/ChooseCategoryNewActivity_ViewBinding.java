/*
 * Binds the single category list view of the category chooser screen into the activity, and nulls
 * it on unbind after the base binding has run.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseCategoryNewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseCategoryNewActivity target;

  @UiThread
  public ChooseCategoryNewActivity_ViewBinding(ChooseCategoryNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCategoryNewActivity_ViewBinding(final ChooseCategoryNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if category_list is missing from the layout or is not a ListView.
    target.category_list = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'category_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseCategoryNewActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_list = null;

    super.unbind();
  }
}
