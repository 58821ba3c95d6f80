package com.alvivel.axt.activity.parent.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;

/**
 * Binds the fields of PersonalCenterActivity to views and wires their click handlers. reset undoes
 * the field binding.
 */
public class PersonalCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalCenterActivity target, Object source) {
    // Parent bindings run first, so the inherited title-bar fields are set before this class's
    // own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Every lookup here is required. A missing id throws IllegalStateException naming the field,
    // and a view of another type fails at the cast.
    view = finder.findById(source, 2131362262);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362262' for field 'personal_center_photo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_photo = (ImageView) view;
    view = finder.findById(source, 2131362263);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362263' for field 'personal_center_child_name_gender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_child_name_gender = (TextView) view;
    view = finder.findById(source, 2131362264);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362264' for field 'personal_center_birthday_age' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_birthday_age = (TextView) view;
    view = finder.findById(source, 2131362265);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362265' for field 'personal_center_edit_btn' and method 'onEditChildInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_edit_btn = (Button) view;
    // Click listeners forward to the activity's annotated handlers, casting the view to each
    // handler's parameter type.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onEditChildInfo((Button) p0);
        }
      });
    view = finder.findById(source, 2131362271);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362271' for field 'personal_center_add_clazz' and method 'onClazzAdd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_add_clazz = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClazzAdd(p0);
        }
      });
    view = finder.findById(source, 2131362270);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362270' for field 'personal_center_clazz_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_clazz_list = (LinearLayout) view;
    view = finder.findById(source, 2131362646);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362646' for field 'personal_center_clazz_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_clazz_name = (TextView) view;
    view = finder.findById(source, 2131362647);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362647' for field 'personal_center_clazz_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_clazz_code = (TextView) view;
    view = finder.findById(source, 2131362645);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362645' for field 'personal_center_clazz_image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personal_center_clazz_image = (ImageView) view;
    view = finder.findById(source, 2131362634);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362634' for field 'lib_title_right_layout' and method 'onShowComments' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lib_title_right_layout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onShowComments((LinearLayout) p0);
        }
      });
    // The visa views get no listener here. The activity sets visaStatus's listener itself, and
    // only when the visa is free.
    view = finder.findById(source, 2131362267);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362267' for field 'visaIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaIcon = (ImageView) view;
    view = finder.findById(source, 2131362268);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362268' for field 'visaDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaDesc = (TextView) view;
    view = finder.findById(source, 2131362269);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362269' for field 'visaEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaEndTime = (TextView) view;
    view = finder.findById(source, 2131362266);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362266' for field 'visaStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaStatus = (RightGrayArrowLinearLayout) view;
  }

  /**
   * Drops every view reference, parent fields included, so the activity no longer holds views
   * after reset. Only fields are nulled, so listeners already set on the views stay in place.
   */
  public static void reset(PersonalCenterActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.personal_center_photo = null;
    target.personal_center_child_name_gender = null;
    target.personal_center_birthday_age = null;
    target.personal_center_edit_btn = null;
    target.personal_center_add_clazz = null;
    target.personal_center_clazz_list = null;
    target.personal_center_clazz_name = null;
    target.personal_center_clazz_code = null;
    target.personal_center_clazz_image = null;
    target.lib_title_right_layout = null;
    target.visaIcon = null;
    target.visaDesc = null;
    target.visaEndTime = null;
    target.visaStatus = null;
  }
}
