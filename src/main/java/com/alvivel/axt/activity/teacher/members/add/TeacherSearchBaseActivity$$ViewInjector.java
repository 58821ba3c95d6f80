/*
 * Attaches the search screen's views to fields on its activity and makes the phone-list image call
 * setPhoneList when clicked. inject first runs the MainFrameActivity binding, then handles each id
 * in turn: it looks the view up through the finder on source, throws IllegalStateException if it
 * is missing, and casts it to the field's type. Because the lookups run in order, a failed lookup
 * leaves the fields after it unset. reset undoes this by resetting the parent and then nulling the
 * seven fields set here.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TeacherSearchBaseActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.add.TeacherSearchBaseActivity target, Object source) {
    // Binding the inherited fields first means an error there stops inject before any search view
    // is touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.search_what);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624561" + "' for field 'searchWhat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchWhat = (android.widget.TextView) view;
    view = finder.findById(source, R.id.search_input);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624562" + "' for field 'searchInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The input is cast to EditText rather than TextView, so the view behind search_input has to
    // be editable.
    target.searchInput = (android.widget.EditText) view;
    view = finder.findById(source, R.id.search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624564" + "' for field 'searchBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchBtn = (android.widget.Button) view;
    // The bottom layout is looked up under a general id, so any layout that lacks a view with that
    // id fails at this point.
    view = finder.findById(source, R.id.bottom_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624336" + "' for field 'bottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.invented_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624565" + "' for field 'inventedText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inventedText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.invented_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624566" + "' for field 'invitedMembersLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.invitedMembersLayout = (android.widget.LinearLayout) view;
    // The phone-list image is looked up last, so its click listener is attached only when all six
    // views before it were found.
    view = finder.findById(source, R.id.phone_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624563" + "' for field 'phoneList' and method 'setPhoneList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneList = (android.widget.ImageView) view;
    // The clicked view is not forwarded, so setPhoneList takes no argument and acts only on the
    // target activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View view) {
          target.setPhoneList();
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.teacher.members.add.TeacherSearchBaseActivity target) {
    // Resetting in the reverse direction, parent first and then these fields, mirrors inject and
    // leaves no stale view references.
    MainFrameActivity$$ViewInjector.reset(target);
    target.searchWhat = null;
    target.searchInput = null;
    target.searchBtn = null;
    target.bottomLayout = null;
    target.inventedText = null;
    target.invitedMembersLayout = null;
    target.phoneList = null;
  }
}
