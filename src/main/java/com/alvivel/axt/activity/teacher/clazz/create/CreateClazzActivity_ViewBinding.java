/*
 * Wires the views of CreateClazzActivity's layout into its fields and routes their clicks to its
 * handler methods, on top of the bindings its parent class makes. The constructor looks up each
 * view by id under the given root and stores it in the activity. It also keeps a private reference
 * to every view that got a click listener, so unbind can detach it later. Six selector rows, the
 * name editor and the right-hand title layout each forward clicks, while the name-input
 * LinearLayout is bound without a listener. unbind may run only once, and afterwards the
 * activity's bound fields read null.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class CreateClazzActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private CreateClazzActivity target;

  /**
   * Each ...ClickableView field holds the same view object the constructor attached a listener to,
   * kept only so unbind can remove that listener.
   */
  private View clazzTypeClickableView;

  private View clazzAreaClickableView;

  private View clazzLevelClickableView;

  private View clazzSchoolClickableView;

  private View clazzGradeClickableView;

  private View clazzChooseClazzClickableView;

  private View etForEditClickableView;

  private View libTitleRightLayoutClickableView;

  @UiThread
  public CreateClazzActivity_ViewBinding(CreateClazzActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClazzActivity_ViewBinding(final CreateClazzActivity target, View source) {
    // The parent binds its own views first; if that throws, construction stops before this class
    // touches the activity.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent, and castView throws when the view is not a ViewDisplayInfoClickableNoArrow, so a
    // layout lacking any of these ids fails at bind time instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.button_clazz_type, "field 'buttonClazzType' and method 'clazzTypeClick'");
    target.buttonClazzType = Utils.castView(view, R.id.button_clazz_type, "field 'buttonClazzType'", ViewDisplayInfoClickableNoArrow.class);
    clazzTypeClickableView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one, so a fast double tap reaches clazzTypeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_area, "field 'buttonClazzArea' and method 'clazzAreaClick'");
    target.buttonClazzArea = Utils.castView(view, R.id.button_clazz_area, "field 'buttonClazzArea'", ViewDisplayInfoClickableNoArrow.class);
    clazzAreaClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzAreaClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_level, "field 'buttonClazzLevel' and method 'clazzLevelClick'");
    target.buttonClazzLevel = Utils.castView(view, R.id.button_clazz_level, "field 'buttonClazzLevel'", ViewDisplayInfoClickableNoArrow.class);
    clazzLevelClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzLevelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_school, "field 'buttonClazzSchool' and method 'clazzSchoolClick'");
    target.buttonClazzSchool = Utils.castView(view, R.id.button_clazz_school, "field 'buttonClazzSchool'", ViewDisplayInfoClickableNoArrow.class);
    clazzSchoolClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzSchoolClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_grade, "field 'buttonClazzGrade' and method 'clazzGradeClick'");
    target.buttonClazzGrade = Utils.castView(view, R.id.button_clazz_grade, "field 'buttonClazzGrade'", ViewDisplayInfoClickableNoArrow.class);
    clazzGradeClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzGradeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_choose_clazz, "field 'buttonClazzChooseClazz' and method 'clazzChooseClazzClick'");
    target.buttonClazzChooseClazz = Utils.castView(view, R.id.button_clazz_choose_clazz, "field 'buttonClazzChooseClazz'", ViewDisplayInfoClickableNoArrow.class);
    clazzChooseClazzClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clazzChooseClazzClick(p0);
      }
    });
    // Bound without a click listener, so it has no ...ClickableView field and unbind only nulls
    // it.
    target.buttonClazzNameInput = Utils.findRequiredViewAsType(source, R.id.button_clazz_name_input, "field 'buttonClazzNameInput'", LinearLayout.class);
    // The listener sits on the edit text itself, so tapping the name field calls
    // inputClazzNameClick.
    view = Utils.findRequiredView(source, R.id.et_for_edit, "field 'etForEdit' and method 'inputClazzNameClick'");
    target.etForEdit = Utils.castView(view, R.id.et_for_edit, "field 'etForEdit'", EditTextWithCountInput.class);
    etForEditClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputClazzNameClick(p0);
      }
    });
    // Only a method is bound here, with no activity field, so this view is referenced solely
    // through libTitleRightLayoutClickableView.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'jumpToNextStep'");
    libTitleRightLayoutClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToNextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClazzActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields read null, so activity code running after unbind
    // must not rely on them.
    target.buttonClazzType = null;
    target.buttonClazzArea = null;
    target.buttonClazzLevel = null;
    target.buttonClazzSchool = null;
    target.buttonClazzGrade = null;
    target.buttonClazzChooseClazz = null;
    target.buttonClazzNameInput = null;
    target.etForEdit = null;

    // Each anonymous listener captures the final target, so removing it stops a still-referenced
    // view from keeping the activity reachable or calling its handlers after unbind.
    clazzTypeClickableView.setOnClickListener(null);
    clazzTypeClickableView = null;
    clazzAreaClickableView.setOnClickListener(null);
    clazzAreaClickableView = null;
    clazzLevelClickableView.setOnClickListener(null);
    clazzLevelClickableView = null;
    clazzSchoolClickableView.setOnClickListener(null);
    clazzSchoolClickableView = null;
    clazzGradeClickableView.setOnClickListener(null);
    clazzGradeClickableView = null;
    clazzChooseClazzClickableView.setOnClickListener(null);
    clazzChooseClazzClickableView = null;
    etForEditClickableView.setOnClickListener(null);
    etForEditClickableView = null;
    libTitleRightLayoutClickableView.setOnClickListener(null);
    libTitleRightLayoutClickableView = null;

    // The parent's bindings are cleared last, the reverse of the constructor, where they are made
    // first.
    super.unbind();
  }
}
