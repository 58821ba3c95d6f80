/*
 * Wires five child views of a PackageItemView into its fields. inject looks up each resource id in
 * the source through the finder, checks that it was found, casts it to the field's type and
 * assigns it, always in the same fixed order. reset nulls all five fields again.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class PackageItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.PackageItemView target, Object source) {
    View view;
    // Each lookup is checked before the cast, so a missing view raises an IllegalStateException
    // that names the field instead of leaving it null. A failure stops inject at that point,
    // leaving the later fields unassigned.
    view = finder.findById(source, R.id.package_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624956' for field 'packageName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageName = (TextView) view;
    view = finder.findById(source, R.id.done_count_in_student_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625045' for field 'doneCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.doneCount = (TextView) view;
    view = finder.findById(source, R.id.package_rating_score);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625046' for field 'customRatingBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view at package_rating_score must be a CustomRatingBar from this package; any other
    // widget type there makes the cast throw ClassCastException.
    target.customRatingBar = (CustomRatingBar) view;
    view = finder.findById(source, R.id.right_grey_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624765' for field 'rightGrayArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightGrayArrow = (ImageView) view;
    view = finder.findById(source, R.id.check_or_mark_notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625047' for field 'checkOrMarkNotice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkOrMarkNotice = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject set, so the target keeps no references into the old view
   * hierarchy.
   */
  public static void reset(com.alvivel.axt.view.PackageItemView target) {
    target.packageName = null;
    target.doneCount = null;
    target.customRatingBar = null;
    target.rightGrayArrow = null;
    target.checkOrMarkNotice = null;
  }
}
