/*
 * Binds ChooseClazzIconActivity's icon grid: clazz_icon_grid_view must resolve to a GridView, or
 * construction throws IllegalStateException; no clicks are wired here.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseClazzIconActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseClazzIconActivity target;

  @UiThread
  public ChooseClazzIconActivity_ViewBinding(ChooseClazzIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClazzIconActivity_ViewBinding(ChooseClazzIconActivity target, View source) {
    super(target, source);

    // Kept so unbind can reach the activity; nulling it is what makes a second unbind throw.
    this.target = target;

    target.clazzIconGridView = Utils.findRequiredViewAsType(source, R.id.clazz_icon_grid_view, "field 'clazzIconGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    ChooseClazzIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only this view is cleared here; the base unbind releases the rest.
    target.clazzIconGridView = null;

    super.unbind();
  }
}
