/*
 * Binds the start-date and finish-date rows into a ClazzStartFinishDateActivity and sends their
 * clicks to setStartDate and setFinishDate, after MainFrameActivity_ViewBinding binds its own
 * views. Each row id is looked up twice: once for the typed field and once for its click. unbind
 * nulls both fields, removes both listeners, then unbinds the parent, and it throws if it is
 * called again.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class ClazzStartFinishDateActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzStartFinishDateActivity target;

  private View viewLayoutStartDate;

  private View viewLayoutFinishDate;

  @UiThread
  public ClazzStartFinishDateActivity_ViewBinding(ClazzStartFinishDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzStartFinishDateActivity_ViewBinding(final ClazzStartFinishDateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both fields are typed ViewDisplayInfoClickable, and the lookup throws if a found view is a
    // different type.
    target.layout_start_date = Utils.findRequiredViewAsType(source, R.id.layout_start_date, "field 'layout_start_date'", ViewDisplayInfoClickable.class);
    target.layout_finish_date = Utils.findRequiredViewAsType(source, R.id.layout_finish_date, "field 'layout_finish_date'", ViewDisplayInfoClickable.class);
    // This is the same id as the field above, looked up again to attach the click. The resulting
    // view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.layout_start_date, "method 'setStartDate'");
    viewLayoutStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate(p0);
      }
    });
    // The finish row is bound the same way, with its own handler.
    view = Utils.findRequiredView(source, R.id.layout_finish_date, "method 'setFinishDate'");
    viewLayoutFinishDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFinishDate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzStartFinishDateActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_start_date = null;
    target.layout_finish_date = null;

    // Listeners are removed through the stored views, because the activity's fields have already
    // been nulled.
    viewLayoutStartDate.setOnClickListener(null);
    viewLayoutStartDate = null;
    viewLayoutFinishDate.setOnClickListener(null);
    viewLayoutFinishDate = null;

    super.unbind();
  }
}
