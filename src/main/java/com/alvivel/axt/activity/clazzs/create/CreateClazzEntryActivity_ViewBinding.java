/*
 * Connects a CreateClazzEntryActivity to four ViewDisplayInfoClickable rows. Taps on those rows,
 * plus a fifth view at R.id.lib_title_right_layout, go to one shared handler, clickItem. Each row
 * is bound once as a field and once more as a click source; the fifth view gets only a listener.
 * unbind clears the four fields, detaches all five listeners, then hands off to the parent, and
 * may run only once.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class CreateClazzEntryActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private CreateClazzEntryActivity target;

  /**
   * One stored view per listener, kept only so unbind can detach it; where a matching target field
   * exists, both point at the same object.
   */
  private View viewRegionLayout;

  private View viewSchoolLevelLayout;

  private View viewSchoolLayout;

  private View viewClazzNameLayout;

  private View viewLibTitleRightLayout;

  @UiThread
  public CreateClazzEntryActivity_ViewBinding(CreateClazzEntryActivity target) {
    // Requires the activity's layout to be set, because required lookups search the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClazzEntryActivity_ViewBinding(final CreateClazzEntryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.region_layout = Utils.findRequiredViewAsType(source, R.id.region_layout, "field 'region_layout'", ViewDisplayInfoClickable.class);
    target.school_level_layout = Utils.findRequiredViewAsType(source, R.id.school_level_layout, "field 'school_level_layout'", ViewDisplayInfoClickable.class);
    target.school_layout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'school_layout'", ViewDisplayInfoClickable.class);
    target.clazz_name_layout = Utils.findRequiredViewAsType(source, R.id.clazz_name_layout, "field 'clazz_name_layout'", ViewDisplayInfoClickable.class);
    // Looking the same id up again returns the view already stored in target.region_layout; the
    // method description matters only for the error message.
    view = Utils.findRequiredView(source, R.id.region_layout, "method 'clickItem'");
    viewRegionLayout = view;
    // Each listener is debounced, so a quick second tap on any row is dropped rather than calling
    // clickItem twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same clickItem, so the handler must tell the sources apart
        // from the view it receives; castParam throws if that view is not a LinearLayout.
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.school_level_layout, "method 'clickItem'");
    viewSchoolLevelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.school_layout, "method 'clickItem'");
    viewSchoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_name_layout, "method 'clickItem'");
    viewClazzNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
    // lib_title_right_layout is not bound as a field in this class; it is looked up only to attach
    // the shared listener, and the lookup throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickItem'");
    viewLibTitleRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(Utils.castParam(p0, "doClick", 0, "clickItem", 0, LinearLayout.class));
      }
    });
  }

  @Override
  public void unbind() {
    CreateClazzEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.region_layout = null;
    target.school_level_layout = null;
    target.school_layout = null;
    target.clazz_name_layout = null;

    // Removing listeners drops the views' references to the captured activity.
    viewRegionLayout.setOnClickListener(null);
    viewRegionLayout = null;
    viewSchoolLevelLayout.setOnClickListener(null);
    viewSchoolLevelLayout = null;
    viewSchoolLayout.setOnClickListener(null);
    viewSchoolLayout = null;
    viewClazzNameLayout.setOnClickListener(null);
    viewClazzNameLayout = null;
    viewLibTitleRightLayout.setOnClickListener(null);
    viewLibTitleRightLayout = null;

    super.unbind();
  }
}
