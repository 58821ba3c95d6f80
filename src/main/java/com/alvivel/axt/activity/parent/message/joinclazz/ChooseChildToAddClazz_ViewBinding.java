/*
 * Connects ChooseChildToAddClazz's layout to its field and click handler. The constructor finds
 * the child container and the title bar's right area, and unbind releases both. The one-argument
 * constructor searches the window's decor view.
 */
package com.alvivel.axt.activity.parent.message.joinclazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseChildToAddClazz_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseChildToAddClazz target;

  private View libTitleRightLayoutView;

  @UiThread
  public ChooseChildToAddClazz_ViewBinding(ChooseChildToAddClazz target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseChildToAddClazz_ViewBinding(final ChooseChildToAddClazz target, View source) {
    super(target, source);

    this.target = target;

    target.noClazzChildrenContainer = Utils.findRequiredViewAsType(source, R.id.no_clazz_children_container, "field 'noClazzChildrenContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'goToJoinClazz'");
    libTitleRightLayoutView = view;
    // The debouncing listener filters out rapid repeated clicks before it calls goToJoinClazz.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToJoinClazz();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseChildToAddClazz target = this.target;
    // The target is cleared before the views are released, so a second unbind throws instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noClazzChildrenContainer = null;

    // Detaches the listener so that the view no longer holds a reference to the activity.
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    super.unbind();
  }
}
