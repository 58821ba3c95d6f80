/*
 * Binds the subtitle view of a BecomeMemberActivity: inject first fills the inherited
 * MainFrameActivity bindings, then looks up the subtitle by id; reset clears the inherited
 * bindings and then the subtitle.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class BecomeMemberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.payment.BecomeMemberActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.upgrade_to_member_subtitle);
    // A layout without this id fails here at inject time rather than leaving subTitle null for
    // later code.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.upgrade_to_member_subtitle + "' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subTitle = (TextView) view;
  }

  public static void reset(com.alvivel.axt.activity.parent.payment.BecomeMemberActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.subTitle = null;
  }
}
