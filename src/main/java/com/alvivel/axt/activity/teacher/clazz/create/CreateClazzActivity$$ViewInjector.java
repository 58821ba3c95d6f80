/*
 * Binds the views of a class-creation screen to fields of CreateClazzActivity and routes their
 * clicks to its handler methods. inject first runs the MainFrameActivity binder. Then, for each
 * id, it looks the view up through the Finder, throws IllegalStateException if the view is absent,
 * casts it into the target field and, for most ids, attaches a listener that forwards the click.
 * reset undoes the field assignments in the same pattern: the parent's reset first, then each
 * field set to null.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds no state of its own; both static methods act only on the target passed in, so one binder
 * serves every CreateClazzActivity instance.
 */
public class CreateClazzActivity$$ViewInjector {
  /**
   * The finder searches source for each id. target is final because every anonymous listener below
   * captures it and calls back into it later.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity target, Object source) {
    // Runs before any lookup here, so inherited fields are bound first; if the parent binder
    // throws, none of this class's fields get assigned.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup, since each view is stored or wired before the next
    // findById replaces it.
    View view;
    view = finder.findById(source, 2131624236);
    // A missing view aborts inject at this point, leaving fields bound earlier set and every later
    // field still unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624236' for field 'buttonClazzType' and method 'clazzTypeClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout places a different widget type under this
    // id.
    target.buttonClazzType = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    // Each click hands the clicked view to the target method, so the handler receives the same
    // object now held in its field.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clazzTypeClick(p0);
        }
      });
    view = finder.findById(source, 2131624237);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624237' for field 'buttonClazzArea' and method 'clazzAreaClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonClazzArea = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clazzAreaClick(p0);
        }
      });
    view = finder.findById(source, 2131624238);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624238' for field 'buttonClazzLevel' and method 'clazzLevelClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonClazzLevel = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clazzLevelClick(p0);
        }
      });
    view = finder.findById(source, 2131624239);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624239' for field 'buttonClazzSchool' and method 'clazzSchoolClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonClazzSchool = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clazzSchoolClick(p0);
        }
      });
    view = finder.findById(source, 2131624240);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624240' for field 'buttonClazzGrade' and method 'clazzGradeClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonClazzGrade = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clazzGradeClick(p0);
        }
      });
    view = finder.findById(source, 2131624241);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624241' for field 'buttonClazzChooseClazz' and method 'clazzChooseClazzClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonClazzChooseClazz = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clazzChooseClazzClick(p0);
        }
      });
    view = finder.findById(source, 2131624242);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624242' for field 'buttonClazzNameInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This row is stored only, with no click listener.
    target.buttonClazzNameInput = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624244);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624244' for field 'etForEdit' and method 'inputClazzNameClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etForEdit = (com.alvivel.axt.view.EditTextWithCountInput) view;
    // The handler fires on a click of the text field itself, not on text changes.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.inputClazzNameClick(p0);
        }
      });
    // This id is wired to jumpToNextStep but stored in no field, which is why reset below has
    // nothing to clear for it.
    view = finder.findById(source, 2131624602);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'jumpToNextStep' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.jumpToNextStep(p0);
        }
      });
  }

  /**
   * Call after the views are released, so that the target no longer holds references to them.
   */
  public static void reset(com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity target) {
    // Clears the inherited fields before this class's own, in the same order that inject bound
    // them.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.buttonClazzType = null;
    target.buttonClazzArea = null;
    target.buttonClazzLevel = null;
    target.buttonClazzSchool = null;
    target.buttonClazzGrade = null;
    target.buttonClazzChooseClazz = null;
    target.buttonClazzNameInput = null;
    // Only field references are cleared here; the listeners set in inject stay attached to their
    // views and still hold target.
    target.etForEdit = null;
  }
}
