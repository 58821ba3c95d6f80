/*
 * Binds six required child views of an ExtendUnitView to its fields, and clears them again. inject
 * looks up each id in source through the given finder, casts the result to the field's type and
 * assigns it. A missing id throws IllegalStateException at once, so fields after it stay unset.
 * reset nulls the same six fields.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

public class ExtendUnitView$$ViewInjector {
  /**
   * One local is reused for every lookup. A view found under an id but of another class fails at
   * its cast with ClassCastException, not with the IllegalStateException used for absent views.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.ExtendUnitView target, Object source) {
    View view;
    view = finder.findById(source, 2131624193);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624193' for field 'typeIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeIcon = (com.alvivel.axt.view.VisaIconView) view;
    view = finder.findById(source, 2131624956);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624956' for field 'extendUnitName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.extendUnitName = (android.widget.TextView) view;
    view = finder.findById(source, 2131625045);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625045' for field 'doneCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.doneCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131625046);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625046' for field 'customRatingBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customRatingBar = (com.alvivel.axt.view.CustomRatingBar) view;
    view = finder.findById(source, 2131624765);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624765' for field 'rightGrayArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightGrayArrow = (android.widget.ImageView) view;
    view = finder.findById(source, 2131625047);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625047' for field 'checkOrMarkNotice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkOrMarkNotice = (android.widget.TextView) view;
  }

  /**
   * Only drops the references to the bound views. It does not check that inject ran, and nulling
   * fields that are already null is harmless.
   */
  public static void reset(com.alvivel.axt.view.ExtendUnitView target) {
    target.typeIcon = null;
    target.extendUnitName = null;
    target.doneCount = null;
    target.customRatingBar = null;
    target.rightGrayArrow = null;
    target.checkOrMarkNotice = null;
  }
}
