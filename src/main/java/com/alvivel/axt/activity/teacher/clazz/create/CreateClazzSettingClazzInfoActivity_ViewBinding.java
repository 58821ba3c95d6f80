/*
 * Wires the creation screen's views to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each view under the given root, failing if one is missing or
 * has the wrong type. It assigns the bindable views to the activity's fields and attaches a
 * debouncing listener that forwards clicks to the matching activity method. The views are kept so
 * that unbind can detach those listeners. unbind clears the activity's fields and listeners, may
 * be called only once, and leaves the binding with no target.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class CreateClazzSettingClazzInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Cleared in unbind; a null value means the bindings were already released.
   */
  private CreateClazzSettingClazzInfoActivity target;

  /**
   * Each View field here keeps the view a listener was attached to, so unbind can remove that
   * listener without looking the view up again.
   */
  private View chooseCategoryView;

  private View clazzInfoCourseView;

  private View chooseClazzBeginTimeView;

  private View chooseClazzEndTimeView;

  private View setClazzDescView;

  private View chooseClazzIconView;

  private View createClazzView;

  @UiThread
  public CreateClazzSettingClazzInfoActivity_ViewBinding(CreateClazzSettingClazzInfoActivity target) {
    // Uses the activity's decor view as the root, so lookups cover its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClazzSettingClazzInfoActivity_ViewBinding(final CreateClazzSettingClazzInfoActivity target,
      View source) {
    // Lets the parent binding bind the views the base activity declares before this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", ImageView.class);
    // One lookup serves both the field and the click handler. The description string names both
    // for the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.clazz_info_course, "field 'clazzCourse' and method 'chooseCategory'");
    target.clazzCourse = Utils.castView(view, R.id.clazz_info_course, "field 'clazzCourse'", ViewDisplayInfoClickable.class);
    chooseCategoryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_info_assist_course, "field 'assistCourseList' and method 'clazzInfoCourseClick'");
    target.assistCourseList = Utils.castView(view, R.id.clazz_info_assist_course, "field 'assistCourseList'", ViewDisplayInfoClickable.class);
    clazzInfoCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzInfoCourseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_begin_time_layout, "field 'clazzBeginDateLayout' and method 'chooseClazzBeginTime'");
    target.clazzBeginDateLayout = Utils.castView(view, R.id.clazz_begin_time_layout, "field 'clazzBeginDateLayout'", ViewDisplayInfoClickable.class);
    chooseClazzBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClazzBeginTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_end_time_layout, "field 'clazzEndTimeLayout' and method 'chooseClazzEndTime'");
    target.clazzEndTimeLayout = Utils.castView(view, R.id.clazz_end_time_layout, "field 'clazzEndTimeLayout'", ViewDisplayInfoClickable.class);
    chooseClazzEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClazzEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_info_clazz_desc_layout, "field 'clazzDescLayout' and method 'setClazzDesc'");
    target.clazzDescLayout = Utils.castView(view, R.id.clazz_info_clazz_desc_layout, "field 'clazzDescLayout'", ViewDisplayInfoClickable.class);
    setClazzDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzDesc(p0);
      }
    });
    // The icon row and the save button have no fields; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.clazz_info_icon_layout, "method 'chooseClazzIcon'");
    chooseClazzIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClazzIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'createClazz'");
    createClazzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClazz(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClazzSettingClazzInfoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIcon = null;
    target.clazzCourse = null;
    target.assistCourseList = null;
    target.clazzBeginDateLayout = null;
    target.clazzEndTimeLayout = null;
    target.clazzDescLayout = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    chooseCategoryView.setOnClickListener(null);
    chooseCategoryView = null;
    clazzInfoCourseView.setOnClickListener(null);
    clazzInfoCourseView = null;
    chooseClazzBeginTimeView.setOnClickListener(null);
    chooseClazzBeginTimeView = null;
    chooseClazzEndTimeView.setOnClickListener(null);
    chooseClazzEndTimeView = null;
    setClazzDescView.setOnClickListener(null);
    setClazzDescView = null;
    chooseClazzIconView.setOnClickListener(null);
    chooseClazzIconView = null;
    createClazzView.setOnClickListener(null);
    createClazzView = null;

    // The parent bindings are released last, after this class's own.
    super.unbind();
  }
}
