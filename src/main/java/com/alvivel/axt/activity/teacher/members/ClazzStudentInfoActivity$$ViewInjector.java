/*
 * Binds the student-info screen's views to fields of ClazzStudentInfoActivity and clears them
 * again, using ButterKnife's Finder to look each view up by resource id in the given source.
 * inject first runs the MainFrameActivity binder so inherited fields are filled before these, then
 * looks up each id in turn. It fails fast with IllegalStateException on the first id that is
 * absent, casts each found view to its field's declared type, and attaches a click listener to the
 * recharge button. reset mirrors this order: the parent's reset first, then each field set to
 * null.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzStudentInfoActivity$$ViewInjector {
  /**
   * Views are found in a fixed order, so if a later id is missing, the fields already assigned
   * stay set when the exception propagates.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.ClazzStudentInfoActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;

    view = finder.findById(source, R.id.round_avatar);
    // A null result means the layout behind source lacks this id; every lookup here is required,
    // so no path leaves a field null after a successful inject.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624141' for field 'roundAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the id belongs to a view of another type, so the
    // layout and the field types must agree.
    target.roundAvatar = (ImageView) view;

    view = finder.findById(source, R.id.english_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624175' for field 'englishName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.englishName = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.chinese_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624176' for field 'chineseName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chineseName = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.item_student_phone_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624178' for field 'studentPhoneNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentPhoneNum = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.button_clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624179' for field 'buttonClazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonClazzName = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.button_student_passwordId);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624177' for field 'buttonStudentPasswordId' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonStudentPasswordId = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.pet_nick_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624116' for field 'petNickName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.petNickName = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.add_on_vip_layouts);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624180' for field 'addOnVipLayouts' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addOnVipLayouts = (LinearLayout) view;

    view = finder.findById(source, R.id.btn_visa_recharge);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624182' for field 'btnVisaRecharge' and method 'rechargeVisa' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnVisaRecharge = (Button) view;
    // The listener ignores the clicked view p0 and calls rechargeVisa on the final target, so the
    // button holds a reference to the activity for as long as it keeps this listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.rechargeVisa();
        }
      });

    // parentLayoutContainer is bound last, so it is still null if any earlier lookup throws.
    view = finder.findById(source, R.id.parent_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624181' for field 'parentLayoutContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentLayoutContainer = (LinearLayout) view;
  }

  /**
   * Parent fields are cleared before this class's own, matching inject's order; only field
   * references are cleared, and the listener set in inject stays on the button view.
   */
  public static void reset(com.alvivel.axt.activity.teacher.members.ClazzStudentInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.roundAvatar = null;
    target.englishName = null;
    target.chineseName = null;
    target.studentPhoneNum = null;
    target.buttonClazzName = null;
    target.buttonStudentPasswordId = null;
    target.petNickName = null;
    target.addOnVipLayouts = null;
    target.btnVisaRecharge = null;
    target.parentLayoutContainer = null;
  }
}
