/*
 * Finds five views of NotificationType6Activity by resource id into its fields and nulls them on
 * unbind, with MainFrameActivity_ViewBinding binding its shared views before them and releasing
 * them after.
 */
package com.alvivel.axt.activity.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class NotificationType6Activity_ViewBinding extends MainFrameActivity_ViewBinding {
  private NotificationType6Activity target;

  @UiThread
  public NotificationType6Activity_ViewBinding(NotificationType6Activity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationType6Activity_ViewBinding(final NotificationType6Activity target, View source) {
    super(target, source);

    this.target = target;

    target.memssage_detail_info = Utils.findRequiredViewAsType(source, R.id.memssage_detail_info, "field 'memssage_detail_info'", LinearLayout.class);
    target.clazz_icon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazz_icon'", ImageView.class);
    target.clazz_name = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazz_name'", TextView.class);
    target.message_description = Utils.findRequiredViewAsType(source, R.id.message_description, "field 'message_description'", TextView.class);
    // agree_btn comes from id message_agree_application_btn, and a missing or non-Button view
    // under that id throws IllegalStateException here.
    target.agree_btn = Utils.findRequiredViewAsType(source, R.id.message_agree_application_btn, "field 'agree_btn'", Button.class);
  }

  @Override
  public void unbind() {
    NotificationType6Activity target = this.target;
    // A null target means bindings were already cleared, so a repeat unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memssage_detail_info = null;
    target.clazz_icon = null;
    target.clazz_name = null;
    target.message_description = null;
    target.agree_btn = null;

    // Super is called last so the base binding's views outlive this class's fields during
    // teardown.
    super.unbind();
  }
}
