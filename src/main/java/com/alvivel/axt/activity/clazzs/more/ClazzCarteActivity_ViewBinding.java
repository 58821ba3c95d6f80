/*
 * Binds the class card screen's three info rows and two plain views into the activity's fields.
 * Unbind nulls all five and then calls the base unbind.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzCarteActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzCarteActivity target;

  @UiThread
  public ClazzCarteActivity_ViewBinding(ClazzCarteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzCarteActivity_ViewBinding(final ClazzCarteActivity target, View source) {
    super(target, source);

    this.target = target;

    // The three rows must all be ViewDisplayInfoClickableNoArrow in the layout, or binding throws.
    target.clazz_carte_name_layout = Utils.findRequiredViewAsType(source, R.id.clazz_carte_name_layout, "field 'clazz_carte_name_layout'", ViewDisplayInfoClickableNoArrow.class);
    target.clazz_carte_phone_layout = Utils.findRequiredViewAsType(source, R.id.clazz_carte_phone_layout, "field 'clazz_carte_phone_layout'", ViewDisplayInfoClickableNoArrow.class);
    target.clazz_carte_email_layout = Utils.findRequiredViewAsType(source, R.id.clazz_carte_email_layout, "field 'clazz_carte_email_layout'", ViewDisplayInfoClickableNoArrow.class);
    // This uses the untyped lookup, so the field gets a plain View with no cast check. It still
    // throws if the id is missing.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view1, "field 'view2'");
  }

  @Override
  public void unbind() {
    ClazzCarteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.clazz_carte_name_layout = null;
    target.clazz_carte_phone_layout = null;
    target.clazz_carte_email_layout = null;
    target.view1 = null;
    target.view2 = null;

    super.unbind();
  }
}
