/*
 * Binds the category ListView onto ChooseCategoryNewActivity after the parent has bound the shared
 * frame views. unbind clears that field before the parent clears its own. Calling unbind a second
 * time throws IllegalStateException, because the first call sets target to null.
 */
package com.alvivel.axt.activity.teacher.homework;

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
  public ChooseCategoryNewActivity_ViewBinding(ChooseCategoryNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // This lookup fails if the layout has no view with this id or if that view is not a ListView.
    target.category_list = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'category_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseCategoryNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_list = null;

    super.unbind();
  }
}
