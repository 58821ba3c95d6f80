/*
 * This class binds the views of an AddChildBaseActivty to its fields and wires up the back
 * control. inject first lets MainFrameActivity$$ViewInjector bind the inherited views. It then
 * looks up each id in source through the finder, throws IllegalStateException naming the id value
 * and the field when a view is absent, and casts and assigns the view it finds. reset clears the
 * same fields after the parent injector's reset.
 */
package com.alvivel.axt.activity.parent.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.text.ViewForInputText;

// Generated code from Butter Knife. Do not modify!
public class AddChildBaseActivty$$ViewInjector {
  /**
   * Each lookup follows the same steps of find, null check, cast and assign. A view of the wrong
   * type in the layout fails with ClassCastException at the cast rather than with the message.
   */
  public static void inject(ButterKnife.Finder finder, final AddChildBaseActivty target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.child_name_title);
    // All six fields and the back handler are required, and the first absent id stops injection,
    // leaving the fields assigned before it already set.
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624576" + "' for field 'childNameTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childNameTitle = (TextView) view;
    view = finder.findById(source, R.id.child_name_edit_text);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624577" + "' for field 'childNameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childNameEditText = (EditTextWithCountInput) view;
    view = finder.findById(source, R.id.password);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624579" + "' for field 'viewPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPassword = (ViewForInputText) view;
    view = finder.findById(source, R.id.next_step);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624058" + "' for field 'next_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.next_step = (Button) view;
    view = finder.findById(source, R.id.delete_account);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624578" + "' for field 'deleteAccount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.deleteAccount = (ImageView) view;
    view = finder.findById(source, R.id.delete_pwd);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624580" + "' for field 'deletePwd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.deletePwd = (ImageView) view;
    // This lookup stores nothing in a field and only attaches the click listener.
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" 
          + "2131624597" + "' for method 'backToClazzStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener captures target through the final parameter, ignores which view was clicked and
    // always calls backToClazzStatus.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.backToClazzStatus();
        }
      });
  }

  /**
   * This clears the six fields set by inject, but the click listener on the back control stays
   * attached.
   */
  public static void reset(AddChildBaseActivty target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.childNameTitle = null;
    target.childNameEditText = null;
    target.viewPassword = null;
    target.next_step = null;
    target.deleteAccount = null;
    target.deletePwd = null;
  }
}
