/*
 * Wires an AboutAxtActivity to its layout and later unwires it. inject first applies the
 * MainFrameActivity bindings, then finds each id through the Finder in source. It throws
 * IllegalStateException as soon as any id is missing, stores three of the views in the target's
 * fields, and adds listeners that pass clicks on four views to the target's methods. reset clears
 * the same fields, again starting with the MainFrameActivity ones.
 */
package com.alvivel.axt.activity.base.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class AboutAxtActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.base.about.AboutAxtActivity target, Object source) {
    // The shared frame bindings run first, so if one of them fails, nothing below has been
    // assigned yet.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.icon_axt);
    // A missing view stops inject here, but fields assigned above this point stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624046' for field 'icon_axt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.icon_axt = (ImageView) view;
    view = finder.findById(source, R.id.version);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624047' for field 'version' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.version = (TextView) view;
    view = finder.findById(source, R.id.feedback);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624048' for field 'feedback' and method 'feedbackClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type under this id fails with ClassCastException, not the
    // IllegalStateException above.
    target.feedback = (ViewDisplayInfoClickable) view;
    // The same object stored in feedback also gets the click listener, so the field and the
    // handler refer to one view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.feedbackClick(p0);
        }
      });
    // check_update is only wired for clicks and is never kept in a field, so reset has nothing to
    // clear for it.
    view = finder.findById(source, R.id.check_update);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624049' for method 'checkUpdate' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.checkUpdate(p0);
        }
      });
    view = finder.findById(source, R.id.service_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624050' for method 'serviceTerms' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.serviceTerms(p0);
        }
      });
    view = finder.findById(source, R.id.hotline);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624051' for method 'hotline' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.hotline(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.base.about.AboutAxtActivity target) {
    // The listeners added in inject are not removed; only the field references are dropped.
    MainFrameActivity$$ViewInjector.reset(target);

    target.icon_axt = null;
    target.version = null;
    target.feedback = null;
  }
}
