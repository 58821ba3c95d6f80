package com.alvivel.axt.view.viewpager;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class ViewForEvaluations$$ViewInjector {

  /**
   * Binds the three views from source. If any is missing, this throws IllegalStateException naming
   * the field.
   */
  public static void inject(final ButterKnife.Finder finder, final ViewForEvaluations target, Object source) {
    View view;
    view = finder.findById(source, R.id.evaluate_tag);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624769' for field 'evaluateTag' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.evaluateTag = (TextView) view;
    view = finder.findById(source, R.id.rating_score);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624770' for field 'ratingScore' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ratingScore = (RatingBar) view;
    view = finder.findById(source, R.id.content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624553' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.content = (TextView) view;
  }

  /**
   * Nulls all three fields so the target no longer holds the views.
   */
  public static void reset(ViewForEvaluations target) {
    target.evaluateTag = null;
    target.ratingScore = null;
    target.content = null;
  }
}
