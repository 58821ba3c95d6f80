/*
 * Binds a ParentInfoActivity's profile views to its fields and routes their clicks to its handler
 * methods, then clears those bindings again. inject first runs the MainFrameActivity injector so
 * that inherited fields are bound before this class's fields. It then looks up each view by
 * resource id through the finder on the given source, casts it to the field's type and assigns it.
 * reset reverses this in the same parent-first order, nulling every field that inject sets.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

// Generated code from Butter Knife. Do not modify!
public class ParentInfoActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order, and a missing view throws partway through, so fields bound
   * before the failure stay assigned.
   */
  public static void inject(ButterKnife.Finder finder, final ParentInfoActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findById(source, R.id.phone_number);
    // Every lookup here is required: a null result throws before the field is assigned, instead of
    // leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624442' for field 'phoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view whose layout type differs from the field's type fails here with a ClassCastException.
    target.phoneNumber = (ViewDisplayInfoClickableNoArrow)view;
    view = finder.findById(source, R.id.info_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624441' for field 'infoName' and method 'infoName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.infoName = (ViewDisplayInfoClickable)view;
    // The anonymous listener captures the final target and passes the clicked view straight to the
    // activity's handler.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.infoName(p0);
        }
      });
    view = finder.findById(source, R.id.info_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624443' for field 'infoGender' and method 'infoGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.infoGender = (ViewDisplayInfoClickable)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.infoGender(p0);
        }
      });
    view = finder.findById(source, R.id.info_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624444' for field 'infoEmail' and method 'infoEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.infoEmail = (ViewDisplayInfoClickable)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.infoEmail(p0);
        }
      });
    // Clicks on the avatar container call updateAVator; the avatar icon bound below gets no
    // listener of its own.
    view = finder.findById(source, R.id.child_info_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624112' for field 'childInfoAvatar' and method 'updateAVator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childInfoAvatar = (LinearLayout)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.updateAVator(p0);
        }
      });
    view = finder.findById(source, R.id.icon_child_info_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624113' for field 'iconChildInfoAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconChildInfoAvatar = (ImageView)view;
  }

  public static void reset(ParentInfoActivity target) {
    // Inherited bindings are cleared first, mirroring inject, and then this class's fields are set
    // to null.
    MainFrameActivity$$ViewInjector.reset(target);

    target.phoneNumber = null;
    target.infoName = null;
    target.infoGender = null;
    target.infoEmail = null;
    target.childInfoAvatar = null;
    target.iconChildInfoAvatar = null;
  }
}
