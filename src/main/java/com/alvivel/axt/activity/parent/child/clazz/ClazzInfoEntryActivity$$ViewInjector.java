package com.alvivel.axt.activity.parent.child.clazz;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzInfoEntryActivity$$ViewInjector {
  /**
   * All five views route to clickEntry, which dispatches on the view id. Each view is required,
   * and a missing one throws IllegalStateException.
   */
  public static void inject(ButterKnife.Finder finder, final ClazzInfoEntryActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.clazz_members_layout);
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.clickEntry(p0);
          }
        });
    } else {
      throw new IllegalStateException("Required view with id '2131361921' for method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.clazz_name_card_layout);
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.clickEntry(p0);
          }
        });
    } else {
      throw new IllegalStateException("Required view with id '2131361922' for method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.clazz_detail_layout);
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.clickEntry(p0);
          }
        });
    } else {
      throw new IllegalStateException("Required view with id '2131361923' for method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.clazz_qr_code_layout);
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.clickEntry(p0);
          }
        });
    } else {
      throw new IllegalStateException("Required view with id '2131361924' for method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.drop_clazz);
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.clickEntry(p0);
          }
        });
    } else {
      throw new IllegalStateException("Required view with id '2131361925' for method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
    }
  }
  /**
   * Only the parent bindings are reset. This class injects no fields, and its click listeners stay
   * attached.
   */
  public static void reset(ClazzInfoEntryActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
  }
}
