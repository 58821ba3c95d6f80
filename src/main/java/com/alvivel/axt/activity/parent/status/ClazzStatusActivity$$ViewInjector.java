package com.alvivel.axt.activity.parent.status;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.PullToRefreshView;

public class ClazzStatusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzStatusActivity target, Object source) {
    // Base class views are bound first, so the title views the activity uses are set before its
    // own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.clazz_status_list);
    // Every view here is required. A missing id fails at once with an IllegalStateException naming
    // the field, instead of a later NullPointerException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362081' for field 'clazz_status_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_status_list = (ListView) view;
    view = finder.findById(source, R.id.pull_to_refresh_clazz_status_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362079' for field 'pull_to_refresh_clazz_status_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pull_to_refresh_clazz_status_layout = (PullToRefreshView) view;
    view = finder.findById(source, R.id.parent_have_no_child_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362084' for field 'parent_have_no_child_image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parent_have_no_child_image = (ImageView) view;
    view = finder.findById(source, R.id.child_have_no_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362086' for field 'child_have_no_clazz' and method 'childHaveNoClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_have_no_clazz = (ImageView) view;
    // Setting a listener makes the view clickable, so even empty handlers consume the click.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.childHaveNoClazz();
        }
      }
      );
    view = finder.findById(source, R.id.have_unread_messages);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362080' for field 'have_unread_messages' and method 'unreadMessagesTextOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.have_unread_messages = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.unreadMessagesTextOnClick();
        }
      }
      );
    view = finder.findById(source, R.id.clazz_status_whole);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362078' for field 'clazz_status_whole' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_status_whole = (LinearLayout) view;
    view = finder.findById(source, R.id.parent_have_no_child_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362083' for field 'parent_have_no_child_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parent_have_no_child_layout = (LinearLayout) view;
    view = finder.findById(source, R.id.add_child_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362085' for field 'add_child_btn' and method 'click2AddChild' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.add_child_btn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.click2AddChild();
        }
      }
      );
    view = finder.findById(source, R.id.no_information);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362082' for field 'no_information' and method 'noInformationClickHandler' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no_information = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.noInformationClickHandler();
        }
      }
      );
    // Only a click handler is bound for this id; no field holds the view.
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362629' for method 'onLeftTitleLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onLeftTitleLayoutClick(p0);
        }
      }
      );
  }

  /**
   * Clears the fields, base class first. The click listeners set in inject stay on the views.
   */
  public static void reset(ClazzStatusActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazz_status_list = null;
    target.pull_to_refresh_clazz_status_layout = null;
    target.parent_have_no_child_image = null;
    target.child_have_no_clazz = null;
    target.have_unread_messages = null;
    target.clazz_status_whole = null;
    target.parent_have_no_child_layout = null;
    target.add_child_btn = null;
    target.no_information = null;
  }
}
