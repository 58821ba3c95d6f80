/*
 * Binds the guide screen's image pager and dots row into a GuideActivity. This class implements
 * Unbinder directly with no parent binding, so unbind only nulls the two fields. It can run once
 * per instance.
 */
package com.alvivel.axt.activity.base;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.view_pager_picture = Utils.findRequiredViewAsType(source, R.id.view_pager_picture, "field 'view_pager_picture'", ViewPager.class);
    target.dots_layout = Utils.findRequiredViewAsType(source, R.id.dots_layout, "field 'dots_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled on the first call, so any later unbind throws here.
    this.target = null;

    target.view_pager_picture = null;
    target.dots_layout = null;
  }
}
