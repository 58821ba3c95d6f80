/*
 * Finds the name, days and icon child views of a ViewForVisaInfoWithIcon through the given Finder
 * and stores them in the target's fields, casting each one to its widget type. A lookup that
 * returns null throws IllegalStateException at once. The reset method clears the same three
 * fields.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForVisaInfoWithIcon$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ViewForVisaInfoWithIcon target, Object source) {
    View view;
    view = finder.findById(source, R.id.visa_name);
    // The checks run in field order, so a missing name view stops binding before the days and icon
    // fields are set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624908' for field 'visaName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaName = (TextView) view;
    view = finder.findById(source, R.id.visa_days);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624909' for field 'visaDays' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaDays = (TextView) view;
    view = finder.findById(source, R.id.visa_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624910' for field 'visaIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaIcon = (ImageView) view;
  }

  /**
   * Sets all three fields to null so the target stops holding its child views after unbinding.
   */
  public static void reset(ViewForVisaInfoWithIcon target) {
    target.visaName = null;
    target.visaDays = null;
    target.visaIcon = null;
  }
}
