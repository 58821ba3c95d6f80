/*
 * Looks up three views by resource id through the given finder and stores each, cast to its widget
 * type, in a field of the activity. A missing view stops injection with an IllegalStateException,
 * leaving any fields bound before it already set. reset clears the same three fields.
 */
package com.alvivel.axt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class MainFrameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MainFrameActivity target, Object source) {
    View view;
    // The finder searches source for the id, so the same method can bind from whatever source the
    // caller passes.
    view = finder.findById(source, R.id.hint_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624388" + "' for field 'hintTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
    target.hintTextView = (TextView) view;
    view = finder.findById(source, R.id.hint_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624387" + "' for field 'hintImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hintImage = (ImageView) view;
    view = finder.findById(source, R.id.hint_linear_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624386" + "' for field 'hintLinearLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hintLinearLayout = (LinearLayout) view;
  }

  public static void reset(MainFrameActivity target) {
    // Setting these fields to null drops the activity's references to the three views.
    target.hintTextView = null;
    target.hintImage = null;
    target.hintLinearLayout = null;
  }
}
