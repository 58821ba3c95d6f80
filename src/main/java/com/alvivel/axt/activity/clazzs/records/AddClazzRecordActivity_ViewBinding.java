/*
 * Binds the add-class-record form of AddClazzRecordActivity. Six fields are bound: five TextViews
 * and the title EditText. Four row views each get a click listener that forwards to a setter on
 * the activity for date, time, duration or repeat. The four row views are also held here so unbind
 * can detach their listeners. Unbind then nulls the fields and finally calls the parent binding.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AddClazzRecordActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AddClazzRecordActivity target;

  /**
   * These four fields hold the views that carry click listeners. They are needed only by unbind,
   * because the activity has no fields for these row ids.
   */
  private View viewLayoutAddClazzDate;

  private View viewLayoutAddClazzTime;

  private View viewLayoutAddClazzDuring;

  private View viewLayoutClazzRepeat;

  @UiThread
  public AddClazzRecordActivity_ViewBinding(AddClazzRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClazzRecordActivity_ViewBinding(final AddClazzRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // add_clazz_week is bound alongside the date field, but no listener targets it directly.
    target.add_clazz_date = Utils.findRequiredViewAsType(source, R.id.add_clazz_date, "field 'add_clazz_date'", TextView.class);
    target.add_clazz_week = Utils.findRequiredViewAsType(source, R.id.add_clazz_week, "field 'add_clazz_week'", TextView.class);
    target.add_clazz_time = Utils.findRequiredViewAsType(source, R.id.add_clazz_time, "field 'add_clazz_time'", TextView.class);
    target.add_clazz_during = Utils.findRequiredViewAsType(source, R.id.add_clazz_during, "field 'add_clazz_during'", TextView.class);
    target.edit_clazz_title = Utils.findRequiredViewAsType(source, R.id.edit_clazz_title, "field 'edit_clazz_title'", EditText.class);
    target.clazz_repeat = Utils.findRequiredViewAsType(source, R.id.clazz_repeat, "field 'clazz_repeat'", TextView.class);
    // The listener sits on layout_add_clazz_date, an id different from the add_clazz_date text
    // field. It passes the tapped view to setClazzStartDate, and debouncing collapses a fast
    // double tap into one call.
    view = Utils.findRequiredView(source, R.id.layout_add_clazz_date, "method 'setClazzStartDate'");
    viewLayoutAddClazzDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzStartDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_clazz_time, "method 'setClazzStartTime'");
    viewLayoutAddClazzTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzStartTime(p0);
      }
    });
    // layout_add_clazz_during routes to setClazzDuringTime.
    view = Utils.findRequiredView(source, R.id.layout_add_clazz_during, "method 'setClazzDuringTime'");
    viewLayoutAddClazzDuring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzDuringTime(p0);
      }
    });
    // The repeat row is the fourth listener; clazz_repeat, bound above, is a separate TextView.
    view = Utils.findRequiredView(source, R.id.layout_clazz_repeat, "method 'setClazzRepeat'");
    viewLayoutClazzRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzRepeat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddClazzRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field writes means a second unbind throws instead of repeating
    // the work.
    this.target = null;

    target.add_clazz_date = null;
    target.add_clazz_week = null;
    target.add_clazz_time = null;
    target.add_clazz_during = null;
    target.edit_clazz_title = null;
    target.clazz_repeat = null;

    // Each listener is removed before its reference is dropped. This releases the anonymous
    // listener's hold on the activity for views that live on.
    viewLayoutAddClazzDate.setOnClickListener(null);
    viewLayoutAddClazzDate = null;
    viewLayoutAddClazzTime.setOnClickListener(null);
    viewLayoutAddClazzTime = null;
    viewLayoutAddClazzDuring.setOnClickListener(null);
    viewLayoutAddClazzDuring = null;
    viewLayoutClazzRepeat.setOnClickListener(null);
    viewLayoutClazzRepeat = null;

    // The parent unbinds last, mirroring the constructor, where the parent bound first.
    super.unbind();
  }
}
