/*
 * Binds the view with id fan_names into a FanNamesLayout's fanNamesTextView field when inject
 * runs, and clears that field again in reset.
 */
package com.alvivel.axt.view.fav;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class FanNamesLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.fav.FanNamesLayout target, Object source) {
    View view;
    view = finder.findById(source, R.id.fan_names);
    // The binding is required, so a missing view fails fast instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.fan_names
        + "' for field 'fanNamesTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fanNamesTextView = (TextView) view;
  }
  public static void reset(com.alvivel.axt.view.fav.FanNamesLayout target) {
    target.fanNamesTextView = null;
  }
}
