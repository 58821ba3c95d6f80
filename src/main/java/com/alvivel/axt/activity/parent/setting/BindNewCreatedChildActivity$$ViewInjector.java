package com.alvivel.axt.activity.parent.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the views of BindNewCreatedChildActivity's layout to its fields and wires the finish
 * button's click. Every view listed here is required.
 */
public class BindNewCreatedChildActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindNewCreatedChildActivity target, Object source) {
    // Runs the parent class's bindings first, so inherited view fields are set along with this
    // class's own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.initial_password_layout);
    // A missing view stops with IllegalStateException naming the field, rather than leaving a null
    // field to fail later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361863" + "' for field 'initialPasswordLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.initialPasswordLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.init_password_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361864" + "' for field 'initPasswordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.initPasswordText = (TextView) view;
    view = finder.findById(source, R.id.child_name_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361858" + "' for field 'child_name_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_name_text = (TextView) view;
    view = finder.findById(source, R.id.child_relation_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361860" + "' for field 'child_relation_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_relation_text = (TextView) view;
    view = finder.findById(source, R.id.aile_number_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361862" + "' for field 'aile_number_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aile_number_text = (TextView) view;
    view = finder.findById(source, R.id.finish_button);
    if (view == null) {
      // finish_button both fills finishButton and carries createChild. Dropping the field would
      // still require looking the view up for the click.
      throw new IllegalStateException("Required view with id '" + "2131361869" + "' for field 'finishButton' and method 'createChild' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (Button) view;
view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // Passes the clicked view on, which createChild needs to block repeated taps.
          target.createChild(p0);
        }
      });
    view = finder.findById(source, R.id.child_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361857" + "' for field 'child_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_icon = (ImageView) view;
    view = finder.findById(source, R.id.alo_number_with_more_introduction);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361865" + "' for field 'moreIntroduction' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreIntroduction = (LinearLayout) view;
    view = finder.findById(source, R.id.more_introduction_line_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361866" + "' for field 'moreIntroductionLine1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreIntroductionLine1 = (TextView) view;
    view = finder.findById(source, R.id.more_introduction_line_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361867" + "' for field 'moreIntroductionLine2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreIntroductionLine2 = (TextView) view;
    view = finder.findById(source, R.id.more_introduction_line_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361868" + "' for field 'moreIntroductionLine3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreIntroductionLine3 = (TextView) view;
  }

  /**
   * Clears every field bound here and, through the parent, the inherited ones. Click listeners
   * stay on the views.
   */
  public static void reset(BindNewCreatedChildActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.initialPasswordLayout = null;
    target.initPasswordText = null;
    target.child_name_text = null;
    target.child_relation_text = null;
    target.aile_number_text = null;
    target.finishButton = null;
    target.child_icon = null;
    target.moreIntroduction = null;
    target.moreIntroductionLine1 = null;
    target.moreIntroductionLine2 = null;
    target.moreIntroductionLine3 = null;
  }
}
