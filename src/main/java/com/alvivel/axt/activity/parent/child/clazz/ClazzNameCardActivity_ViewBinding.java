/*
 * Finds the name row of ClazzNameCardActivity by id into its childNameText field and nulls it on
 * unbind, with MainFrameActivity_ViewBinding binding first and releasing last.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzNameCardActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzNameCardActivity target;

  @UiThread
  public ClazzNameCardActivity_ViewBinding(ClazzNameCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzNameCardActivity_ViewBinding(final ClazzNameCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // Field childNameText comes from id name_card_name and must be a
    // ViewDisplayInfoClickableNoArrow, or the lookup throws IllegalStateException.
    target.childNameText = Utils.findRequiredViewAsType(source, R.id.name_card_name, "field 'childNameText'", ViewDisplayInfoClickableNoArrow.class);
  }

  @Override
  public void unbind() {
    ClazzNameCardActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childNameText = null;

    super.unbind();
  }
}

