/*
 * Binds the detail views shared by the member info screens onto a ClazzMemberInfoBaseActivity: a
 * circular icon and four info rows for name, mobile phone, age and PID. Reset sets the same fields
 * back to null. In both directions the fields inherited from MainFrameActivity are handled first.
 * Every lookup is required: the first id that is not found throws IllegalStateException, and the
 * fields after it stay unassigned.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClazzMemberInfoBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzMemberInfoBaseActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.member_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624163' for field 'memberIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id with this view type; a different type throws
    // ClassCastException here rather than the IllegalStateException above.
    target.memberIcon = (CircleImageView) view;
    view = finder.findById(source, R.id.member_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624164' for field 'memberName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.memberName = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.member_mobile_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624165' for field 'memberMobilePhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.memberMobilePhone = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.member_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624166' for field 'memberAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.memberAge = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.member_pid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624167' for field 'memberPid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.memberPid = (ViewDisplayInfoClickableNoArrow) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the activity keeps no references to these views
   * after reset; the base reset runs first, in the same order as inject.
   */
  public static void reset(ClazzMemberInfoBaseActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.memberIcon = null;
    target.memberName = null;
    target.memberMobilePhone = null;
    target.memberAge = null;
    target.memberPid = null;
  }
}
