/*
 * Binds the class evaluation screen's submit button to its click handler after the base evaluation
 * bindings, and on reset defers entirely to the base reset because it stores no view field of its
 * own.
 */
package com.alvivel.axt.activity.azj;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AzjClassEvaluateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.azj.AzjClassEvaluateActivity target, Object source) {
    // Base bindings run first so inherited view fields are set before this class adds its
    // listener.
    AzjBaseEvaluateActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.submit_evaluation);
    // A missing submit view throws at once instead of leaving the button unwired.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624273' for method 'submitEvaluationOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.submitEvaluationOnClick();
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.azj.AzjClassEvaluateActivity target) {
    AzjBaseEvaluateActivity$$ViewInjector.reset(target);

  }
}
