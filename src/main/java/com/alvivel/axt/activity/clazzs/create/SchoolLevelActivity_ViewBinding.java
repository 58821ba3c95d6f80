/*
 * Wires three views of a SchoolLevelActivity, at R.id.primary_school_layout,
 * R.id.middle_school_layout and R.id.high_school_layout, to the activity's clickItem. The
 * listeners are debounced and are attached after the parent binding has run. No activity fields
 * are assigned; the binding keeps the three views only so unbind can detach their listeners before
 * handing off to the parent.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SchoolLevelActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SchoolLevelActivity target;

  /**
   * Stored only for unbind; without them the listeners, which capture target, could not be
   * removed.
   */
  private View viewPrimarySchoolLayout;

  private View viewMiddleSchoolLayout;

  private View viewHighSchoolLayout;

  @UiThread
  public SchoolLevelActivity_ViewBinding(SchoolLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolLevelActivity_ViewBinding(final SchoolLevelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so all three rows must exist in the layout.
    view = Utils.findRequiredView(source, R.id.primary_school_layout, "method 'clickItem'");
    viewPrimarySchoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all three rows, so the passed view is what distinguishes them;
        // castParam throws if it is not a LinearLayout.
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.middle_school_layout, "method 'clickItem'");
    viewMiddleSchoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.high_school_layout, "method 'clickItem'");
    viewHighSchoolLayout = view;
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
    // A null target means unbind already ran, and this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewPrimarySchoolLayout.setOnClickListener(null);
    viewPrimarySchoolLayout = null;
    viewMiddleSchoolLayout.setOnClickListener(null);
    viewMiddleSchoolLayout = null;
    viewHighSchoolLayout.setOnClickListener(null);
    viewHighSchoolLayout = null;

    super.unbind();
  }
}
