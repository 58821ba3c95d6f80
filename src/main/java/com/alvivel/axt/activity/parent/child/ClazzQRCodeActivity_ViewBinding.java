/*
 * Finds five views of the class QR code screen by id into ClazzQRCodeActivity's fields: a content
 * layout, the icon, name and code of the class, and the QR code image. It nulls them on unbind,
 * with MainFrameActivity_ViewBinding binding first and releasing last.
 */
package com.alvivel.axt.activity.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzQRCodeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzQRCodeActivity target;

  @UiThread
  public ClazzQRCodeActivity_ViewBinding(ClazzQRCodeActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzQRCodeActivity_ViewBinding(final ClazzQRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // None of these views gets a listener, so the binding keeps no View references of its own and
    // unbind only nulls the target fields.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.clazz_icon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazz_icon'", ImageView.class);
    target.clazz_name = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazz_name'", TextView.class);
    target.clazz_code = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazz_code'", TextView.class);
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClazzQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.content_layout = null;
    target.clazz_icon = null;
    target.clazz_name = null;
    target.clazz_code = null;
    target.qr_code = null;

    // The parent's views are released after this screen's five fields.
    super.unbind();
  }
}

