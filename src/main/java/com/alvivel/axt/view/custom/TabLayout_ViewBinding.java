/*
 * Binds a TabLayout's button, red-dot image, label and red-dot counter to child views found by id
 * under a source view, and nulls them on unbind. When the target is passed alone, it is searched
 * as its own source. A missing or mistyped view makes construction fail with an exception that
 * names the field. unbind may be called only once per binder.
 */
package com.alvivel.axt.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TabLayout_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means unbind has already run.
   */
  private TabLayout target;

  @UiThread
  public TabLayout_ViewBinding(TabLayout target) {
    this(target, target);
  }

  @UiThread
  public TabLayout_ViewBinding(TabLayout target, View source) {
    this.target = target;

    target.imageButton = Utils.findRequiredViewAsType(source, R.id.tab_image_btn, "field 'imageButton'", ImageButton.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.tab_red_dot, "field 'redDot'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'tabText'", TextView.class);
    target.tabRedDotNumber = Utils.findRequiredViewAsType(source, R.id.tab_red_dot_number, "field 'tabRedDotNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLayout target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButton = null;
    target.redDot = null;
    target.tabText = null;
    target.tabRedDotNumber = null;
  }
}
