package com.alvivel.axt.activity.parent.setting.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the ten annotated views of CreateChildActivity. Every view is required, and any missing id
 * throws IllegalStateException naming the field. A layout used with this activity must therefore
 * contain all of them, including ones the activity never reads.
 */
public class CreateChildActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.setting.child.CreateChildActivity target, Object source) {
    // The MainFrameActivity bindings run first, so they are in place before this class's fields
    // are filled.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.confirm_child_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362147' for field 'confirmChildInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.confirmChildInfo = (TextView) view;
    view = finder.findById(source, R.id.child_birth);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361876' for field 'childBirthLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childBirthLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.child_name_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361858' for field 'child_name_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_name_text = (TextView) view;
    view = finder.findById(source, R.id.child_birth_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362149' for field 'child_birth_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_birth_text = (TextView) view;
    view = finder.findById(source, R.id.child_relation_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361860' for field 'child_relation_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_relation_text = (TextView) view;
    view = finder.findById(source, R.id.aile_number_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361862' for field 'aile_number_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aile_number_text = (TextView) view;
    view = finder.findById(source, R.id.create_child);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362151' for field 'create_child' and method 'createChild' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.create_child = (Button) view;
    // create_child is the only bound view with a click listener, and a tap calls createChild with
    // the tapped view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.createChild(p0);
        }
      });
    view = finder.findById(source, R.id.child_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361857' for field 'child_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_icon = (ImageView) view;
    view = finder.findById(source, R.id.gender_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362148' for field 'gender_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gender_img = (ImageView) view;
    view = finder.findById(source, R.id.alo_number_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362150' for field 'aloNumberDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aloNumberDesc = (LinearLayout) view;
  }

  /**
   * Nulls the superclass bindings first and then each field bound above, so no view references
   * outlive the layout. A field added to inject needs a matching line here.
   */
  public static void reset(com.alvivel.axt.activity.parent.setting.child.CreateChildActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.confirmChildInfo = null;
    target.childBirthLayout = null;
    target.child_name_text = null;
    target.child_birth_text = null;
    target.child_relation_text = null;
    target.aile_number_text = null;
    target.create_child = null;
    target.child_icon = null;
    target.gender_img = null;
    target.aloNumberDesc = null;
  }
}
