/*
 * Binding for CustomPermissionControlActivity. The superclass binding handles the base activity's
 * views; this one adds mainLayout and routes clicks on the title bar's right layout to confirm,
 * passing the clicked view. unbind clears these before handing off to the superclass.
 */
package com.alvivel.axt.view.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class CustomPermissionControlActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private CustomPermissionControlActivity target;

  private View confirmView;

  @UiThread
  public CustomPermissionControlActivity_ViewBinding(CustomPermissionControlActivity target) {
    // Searches the window's decor view, so ids from the whole activity layout, title bar included,
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomPermissionControlActivity_ViewBinding(final CustomPermissionControlActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    // The title-right layout has no field of its own, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomPermissionControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    // Calls the parent last, after this class has released its own bindings.
    super.unbind();
  }
}
