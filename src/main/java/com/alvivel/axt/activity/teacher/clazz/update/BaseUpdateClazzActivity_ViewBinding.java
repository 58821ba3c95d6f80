/*
 * Binds the views of a BaseUpdateClazzActivity's layout to its fields and sends their clicks to
 * its handler methods, using ButterKnife's helpers. The constructor lets the MainFrameActivity
 * binding run first. It then finds each view by id under the given root and casts it into the
 * target's field. For the tappable views it also attaches a debouncing listener that calls the
 * matching handler. Each view that gets a listener is kept in a bound field so that unbind can
 * detach it, and unbind undoes everything once, ending with the parent binding.
 */
package com.alvivel.axt.activity.teacher.clazz.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseUpdateClazzActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * The activity being bound. It is non-null from construction until unbind, where setting it to
   * null marks the bindings as cleared.
   */
  private BaseUpdateClazzActivity target;

  /**
   * Each view that received a click listener is kept in one of these bound fields only so unbind
   * can remove that listener. lib_title_left_layout is kept here too, though the activity has no
   * field for it.
   */
  private View boundClazzInfoIconLayout;

  private View boundClazzName;

  private View boundGrade;

  private View boundTwoDimensionCodeLayout;

  private View boundClazzInfoCourse;

  private View boundClazzInfoAssistCourse;

  private View boundClazzDescribe;

  private View boundStartDate;

  private View boundFinishDate;

  private View boundBtnQuitClazz;

  private View boundLibTitleLeftLayout;

  /**
   * This form is for an activity: the window's decor view is the root searched for every id below,
   * so the content layout must already be on the window.
   */
  @UiThread
  public BaseUpdateClazzActivity_ViewBinding(BaseUpdateClazzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseUpdateClazzActivity_ViewBinding(final BaseUpdateClazzActivity target, View source) {
    // The parent binding runs first, so MainFrameActivity's own views are bound before this
    // screen's views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the id is
    // absent under source, so a layout missing any of these views fails here rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.clazz_info_icon_layout, "field 'clazzInfoIconLayout' and method 'clazzIconClick'");
    // castView checks the found view against the declared class and fails with an exception naming
    // the field if the layout uses another widget type.
    target.clazzInfoIconLayout = Utils.castView(view, R.id.clazz_info_icon_layout, "field 'clazzInfoIconLayout'", LinearLayout.class);
    boundClazzInfoIconLayout = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous one, and it shares that state with the other listeners of its kind, so a
    // quick double tap reaches clazzIconClick once. The anonymous class captures target, which is
    // why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzIconClick(p0);
      }
    });
    // Views that need a field but no handler use findRequiredViewAsType, which does the lookup and
    // the type check together and leaves nothing for unbind to detach.
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.clazz_name, "field 'clazzName' and method 'clazzNameClick'");
    target.clazzName = Utils.castView(view, R.id.clazz_name, "field 'clazzName'", ViewDisplayInfoClickable.class);
    boundClazzName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'gradeClick'");
    target.grade = Utils.castView(view, R.id.grade, "field 'grade'", ViewDisplayInfoClickable.class);
    boundGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gradeClick(p0);
      }
    });
    target.clazzID = Utils.findRequiredViewAsType(source, R.id.clazz_id, "field 'clazzID'", ViewDisplayInfoClickableNoArrow.class);
    target.twoDimensionCode = Utils.findRequiredViewAsType(source, R.id.two_Dimension_Code, "field 'twoDimensionCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.two_dimension_code_layout, "field 'twoDimensionCodeLayout' and method 'twoDimensionCodeClick'");
    target.twoDimensionCodeLayout = Utils.castView(view, R.id.two_dimension_code_layout, "field 'twoDimensionCodeLayout'", LinearLayout.class);
    boundTwoDimensionCodeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twoDimensionCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_info_course, "field 'clazzInfoCourse' and method 'clazzInfoCourseCategoryLayoutClick'");
    target.clazzInfoCourse = Utils.castView(view, R.id.clazz_info_course, "field 'clazzInfoCourse'", ViewDisplayInfoClickable.class);
    boundClazzInfoCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzInfoCourseCategoryLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_info_assist_course, "field 'clazzInfoAssistCourse' and method 'clazzInfoCourseClick'");
    target.clazzInfoAssistCourse = Utils.castView(view, R.id.clazz_info_assist_course, "field 'clazzInfoAssistCourse'", ViewDisplayInfoClickable.class);
    boundClazzInfoAssistCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzInfoCourseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_describe, "field 'clazzDescribe' and method 'clazzDescribeClick'");
    target.clazzDescribe = Utils.castView(view, R.id.clazz_describe, "field 'clazzDescribe'", ViewDisplayInfoClickable.class);
    boundClazzDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzDescribeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date, "field 'startDate' and method 'startDateClick'");
    target.startDate = Utils.castView(view, R.id.start_date, "field 'startDate'", ViewDisplayInfoClickable.class);
    boundStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_date, "field 'finishDate' and method 'finishDateClick'");
    target.finishDate = Utils.castView(view, R.id.finish_date, "field 'finishDate'", ViewDisplayInfoClickable.class);
    boundFinishDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishDateClick(p0);
      }
    });
    target.clazzType = Utils.findRequiredViewAsType(source, R.id.clazz_type, "field 'clazzType'", ViewDisplayInfoClickableNoArrow.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", ViewDisplayInfoClickableNoArrow.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", ViewDisplayInfoClickableNoArrow.class);
    target.privateSchoolDateLayout = Utils.findRequiredViewAsType(source, R.id.private_school_date_layout, "field 'privateSchoolDateLayout'", LinearLayout.class);
    // setBtnQuitClazz takes no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_quit_clazz, "field 'btnQuitClazz' and method 'setBtnQuitClazz'");
    target.btnQuitClazz = Utils.castView(view, R.id.btn_quit_clazz, "field 'btnQuitClazz'", Button.class);
    boundBtnQuitClazz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnQuitClazz();
      }
    });
    target.quitClazzNotice = Utils.findRequiredViewAsType(source, R.id.quit_clazz_notice, "field 'quitClazzNotice'", TextView.class);
    // This view gets a listener but no field on the activity, so only boundLibTitleLeftLayout
    // remembers it; it must still exist under source or binding fails.
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'libTitleLeftLayoutClick'");
    boundLibTitleLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.libTitleLeftLayoutClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    BaseUpdateClazzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call throws even if this one stops partway.
    this.target = null;

    // Every field is nulled, including those bound without a listener, which drops the activity's
    // references into the view tree.
    target.clazzInfoIconLayout = null;
    target.clazzIcon = null;
    target.clazzName = null;
    target.grade = null;
    target.clazzID = null;
    target.twoDimensionCode = null;
    target.twoDimensionCodeLayout = null;
    target.clazzInfoCourse = null;
    target.clazzInfoAssistCourse = null;
    target.clazzDescribe = null;
    target.startDate = null;
    target.finishDate = null;
    target.clazzType = null;
    target.area = null;
    target.school = null;
    target.privateSchoolDateLayout = null;
    target.btnQuitClazz = null;
    target.quitClazzNotice = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; the bound reference is dropped after that.
    boundClazzInfoIconLayout.setOnClickListener(null);
    boundClazzInfoIconLayout = null;
    boundClazzName.setOnClickListener(null);
    boundClazzName = null;
    boundGrade.setOnClickListener(null);
    boundGrade = null;
    boundTwoDimensionCodeLayout.setOnClickListener(null);
    boundTwoDimensionCodeLayout = null;
    boundClazzInfoCourse.setOnClickListener(null);
    boundClazzInfoCourse = null;
    boundClazzInfoAssistCourse.setOnClickListener(null);
    boundClazzInfoAssistCourse = null;
    boundClazzDescribe.setOnClickListener(null);
    boundClazzDescribe = null;
    boundStartDate.setOnClickListener(null);
    boundStartDate = null;
    boundFinishDate.setOnClickListener(null);
    boundFinishDate = null;
    boundBtnQuitClazz.setOnClickListener(null);
    boundBtnQuitClazz = null;
    boundLibTitleLeftLayout.setOnClickListener(null);
    boundLibTitleLeftLayout = null;

    // The parent's bindings are released last, the reverse of the constructor, which bound them
    // first.
    super.unbind();
  }
}
