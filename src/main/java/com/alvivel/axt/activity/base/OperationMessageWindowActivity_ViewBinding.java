/*
 * Wires OperationMessageWindowActivity's views and click handlers. It looks up each id under the
 * given root, or under the window's decor view, and stores the typed views into the activity's
 * fields. It attaches debouncing listeners that call the activity's handlers for the popup, the
 * top image and the main layout. The views that get listeners are also kept here so unbind can
 * detach them.
 */
package com.alvivel.axt.activity.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class OperationMessageWindowActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private OperationMessageWindowActivity target;

  /**
   * This and the next two fields hold the popup layout, top image and main layout views
   * respectively, the only views given listeners.
   */
  private View view2131231700;

  private View view2131232096;

  private View view2131231504;

  @UiThread
  public OperationMessageWindowActivity_ViewBinding(OperationMessageWindowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationMessageWindowActivity_ViewBinding(final OperationMessageWindowActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.popup_layout, "field 'popupLayout' and method 'popLayoutSetClick'");
    target.popupLayout = Utils.castView(view, R.id.popup_layout, "field 'popupLayout'", RelativeLayout.class);
    view2131231700 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, in addition to
    // the activity's own preventViewMultipleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popLayoutSetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_image_view, "field 'topImageView' and method 'topImageViewSetClick'");
    target.topImageView = Utils.castView(view, R.id.top_image_view, "field 'topImageView'", ImageView.class);
    view2131232096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topImageViewSetClick(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.operationContentView = Utils.findRequiredViewAsType(source, R.id.operation_content, "field 'operationContentView'", TextView.class);
    target.operationButton = Utils.findRequiredViewAsType(source, R.id.operation_button, "field 'operationButton'", Button.class);
    // main_layout has only a click handler and no field, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.main_layout, "method 'clickMainLayout'");
    view2131231504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMainLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OperationMessageWindowActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupLayout = null;
    target.topImageView = null;
    target.titleTextView = null;
    target.operationContentView = null;
    target.operationButton = null;

    // Detaching the listeners stops the views from holding references to the activity after
    // unbind.
    view2131231700.setOnClickListener(null);
    view2131231700 = null;
    view2131232096.setOnClickListener(null);
    view2131232096 = null;
    view2131231504.setOnClickListener(null);
    view2131231504 = null;

    super.unbind();
  }
}
