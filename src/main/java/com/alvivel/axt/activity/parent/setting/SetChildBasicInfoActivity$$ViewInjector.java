package com.alvivel.axt.activity.parent.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;

/**
 * Binds SetChildBasicInfoActivity's views and click handlers. Every view here is required: a
 * missing one throws IllegalStateException naming the field or method.
 */
public class SetChildBasicInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetChildBasicInfoActivity target, Object source) {
    // Superclass views are bound first, so title bar fields exist before this class's own bindings
    // run.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.set_child_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362344' for field 'setChildIcon' and method 'setChildIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.setChildIcon = (ImageView) view;
    // A click on the icon opens the picker through setChildIcon.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.setChildIcon();
        }
      });
    view = finder.findById(source, R.id.set_child_chinese_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362345' for field 'setChildChineseName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.setChildChineseName = (EditText) view;
    view = finder.findById(source, R.id.choose_relationship);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362346' for field 'chooseRelationship' and method 'setRelationShipSelector' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseRelationship = (RightGrayArrowLinearLayout) view;
    // The clicked view is passed through, because setRelationShipSelector uses it to block repeat
    // taps.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.setRelationShipSelector(p0);
        }
      });
    view = finder.findById(source, R.id.relationship_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362347' for field 'relationshipText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.relationshipText = (TextView) view;
    view = finder.findById(source, R.id.next_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361826' for field 'nextStep' and method 'goToNextStep' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextStep = (Button) view;
    // The clicked view is passed to goToNextStep for its 3500 ms repeat-tap guard.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goToNextStep(p0);
        }
      });
    view = finder.findById(source, R.id.already_study_in_alo7);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362348' for field 'alreadyStudeyInAlo7' and method 'goToAddChildStudiedInAlo7' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.alreadyStudeyInAlo7 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goToAddChildStudiedInAlo7();
        }
      });
    // The title back area has no field in this class. Only its click is routed, to
    // backToClazzStatus.
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362629' for method 'backToClazzStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.backToClazzStatus();
        }
      });
  }

  /**
   * Resets the superclass first, then nulls the fields bound above. Click listeners stay attached
   * to their views.
   */
  public static void reset(SetChildBasicInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.setChildIcon = null;
    target.setChildChineseName = null;
    target.chooseRelationship = null;
    target.relationshipText = null;
    target.nextStep = null;
    target.alreadyStudeyInAlo7 = null;
  }
}
