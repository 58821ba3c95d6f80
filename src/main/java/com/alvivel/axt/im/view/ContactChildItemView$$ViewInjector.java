/*
 * Binds the views of a ContactChildItemView row to its fields through a ButterKnife Finder, and
 * clears them again. inject looks up each view by resource id in source, casts it to the field's
 * widget type and assigns it. reset sets every one of those fields back to null. If any id is
 * missing, inject throws IllegalStateException at that point: fields bound before it stay set and
 * the later ones stay untouched.
 */
package com.alvivel.axt.im.view;

import android.view.View;

import butterknife.ButterKnife;

public class ContactChildItemView$$ViewInjector {
  /**
   * Does twelve lookups in a fixed order, each on the same source object, so the row's layout must
   * already be present in source. A view of another widget type fails at the cast with
   * ClassCastException. topLine and bottomLine are assigned as plain View without a cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.ContactChildItemView target, Object source) {
    // One local is reused for every lookup; each result is checked and stored before the next
    // lookup overwrites it.
    View view;
    view = finder.findById(source, 2131624696);
    if (view == null) {
      // A null lookup stops binding here, because every field in this method is treated as
      // required.
      throw new IllegalStateException("Required view with id '2131624696' for field 'avatarImag' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.avatarImag = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findById(source, 2131624697);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624697' for field 'vipImag' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vipImag = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624700);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624700' for field 'contactName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contactName = (android.widget.TextView) view;
    view = finder.findById(source, 2131624693);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624693' for field 'topLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topLine = view;
    view = finder.findById(source, 2131624704);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624704' for field 'bottomLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLine = view;
    view = finder.findById(source, 2131624695);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624695' for field 'frameLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.frameLayout = (android.widget.FrameLayout) view;
    view = finder.findById(source, 2131624699);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624699' for field 'contactClassName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contactClassName = (android.widget.TextView) view;
    view = finder.findById(source, 2131624701);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624701' for field 'outdated' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.outdated = (android.widget.TextView) view;
    view = finder.findById(source, 2131624702);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624702' for field 'rightArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightArrow = (android.widget.TextView) view;
    view = finder.findById(source, 2131624698);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624698' for field 'contactNameLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contactNameLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624694);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624694' for field 'selectCheckBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.selectCheckBox = (android.widget.CheckBox) view;
    view = finder.findById(source, 2131624703);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624703' for field 'isAdded' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isAdded = (android.widget.TextView) view;
  }

  /**
   * Nulls all twelve fields that inject sets, so the row holds no references to the old views and
   * must be injected again before the fields are used.
   */
  public static void reset(com.alvivel.axt.im.view.ContactChildItemView target) {
    target.avatarImag = null;
    target.vipImag = null;
    target.contactName = null;
    target.topLine = null;
    target.bottomLine = null;
    target.frameLayout = null;
    target.contactClassName = null;
    target.outdated = null;
    target.rightArrow = null;
    target.contactNameLayout = null;
    target.selectCheckBox = null;
    target.isAdded = null;
  }
}
