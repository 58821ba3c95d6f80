/*
 * Wires the three school-level rows of SchoolLevelActivity to its single clickItem handler, and
 * keeps each row so unbind can detach the listener. No fields of the activity are set. The
 * activity learns which row was tapped only from the view passed to clickItem.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SchoolLevelActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SchoolLevelActivity target;

  private View primarySchoolView;
  private View middleSchoolView;
  private View highSchoolView;

  @UiThread
  public SchoolLevelActivity_ViewBinding(SchoolLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolLevelActivity_ViewBinding(final SchoolLevelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.primary_school_layout, "method 'clickItem'");
    primarySchoolView = view;
    // Debounced so a fast double tap does not run clickItem twice and return a result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to LinearLayout to fit clickItem's parameter. castParam throws
        // if the row is some other type, naming the method and argument in the message.
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.middle_school_layout, "method 'clickItem'");
    middleSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.high_school_layout, "method 'clickItem'");
    highSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
  }

  @Override
  public void unbind() {
    SchoolLevelActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    primarySchoolView.setOnClickListener(null);
    primarySchoolView = null;
    middleSchoolView.setOnClickListener(null);
    middleSchoolView = null;
    highSchoolView.setOnClickListener(null);
    highSchoolView = null;

    super.unbind();
  }
}
