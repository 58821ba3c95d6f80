/*
 * Finds the name, gender and email rows in the layout after the parent binding has run, stores
 * them in the activity's fields, and clears them again on unbind.
 */
package com.alvivel.axt.ext.app.activity.settings.baseinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.Utils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

/**
 * Binds the three info rows of UserBaseInfoActivity; field names and casts must match the
 * declarations.
 */
public class UserBaseInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private UserBaseInfoActivity target;

  @UiThread
  public UserBaseInfoActivity_ViewBinding(UserBaseInfoActivity target) {
    // Passing the decor view makes the lookup search the whole window for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBaseInfoActivity_ViewBinding(UserBaseInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.info_name = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'info_name'", ViewDisplayInfoClickable.class);
    target.info_gender = Utils.findRequiredViewAsType(source, R.id.info_gender, "field 'info_gender'", ViewDisplayInfoClickable.class);
    target.info_email = Utils.findRequiredViewAsType(source, R.id.info_email, "field 'info_email'", ViewDisplayInfoClickable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBaseInfoActivity target = this.target;
    // A repeated unbind throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info_name = null;
    target.info_gender = null;
    target.info_email = null;

    // The parent's views are released after these rows, the reverse of the binding order.
    super.unbind();
  }
}
