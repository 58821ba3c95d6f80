/*
 * Binds the four views of the class icon and name edit screen into the activity and nulls them on
 * unbind. The base binding runs first, and its unbind runs last.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzInfoIconEditActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzInfoIconEditActivity target;

  @UiThread
  public ClazzInfoIconEditActivity_ViewBinding(ClazzInfoIconEditActivity target) {
    // Uses the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzInfoIconEditActivity_ViewBinding(final ClazzInfoIconEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // The icon row must be a RightGrayArrowLinearLayout in the layout, or this lookup throws.
    target.clazz_icon_layout = Utils.findRequiredViewAsType(source, R.id.clazz_icon_layout, "field 'clazz_icon_layout'", RightGrayArrowLinearLayout.class);
    target.clazz_icon_image = Utils.findRequiredViewAsType(source, R.id.clazz_icon_image, "field 'clazz_icon_image'", ImageView.class);
    // The name row is bound as ViewDisplayInfoClickable, while the id row below uses the NoArrow
    // variant. Each type must match the layout.
    target.clazz_name_layout = Utils.findRequiredViewAsType(source, R.id.clazz_name_layout, "field 'clazz_name_layout'", ViewDisplayInfoClickable.class);
    target.clazz_id_layout = Utils.findRequiredViewAsType(source, R.id.clazz_id_layout, "field 'clazz_id_layout'", ViewDisplayInfoClickableNoArrow.class);
  }

  @Override
  public void unbind() {
    ClazzInfoIconEditActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazz_icon_layout = null;
    target.clazz_icon_image = null;
    target.clazz_name_layout = null;
    target.clazz_id_layout = null;

    super.unbind();
  }
}
