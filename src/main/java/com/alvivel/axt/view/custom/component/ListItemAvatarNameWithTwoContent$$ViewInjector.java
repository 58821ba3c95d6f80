/*
 * Binds eight child views of a ListItemAvatarNameWithTwoContent to its fields. inject looks up
 * each view by numeric id through the ButterKnife finder in the given source, throws
 * IllegalStateException as soon as one is missing, and casts each found view to its field's type.
 * reset sets the same eight fields back to null. inject must run before the fields are used, and
 * reset once the views are let go.
 */
package com.alvivel.axt.view.custom.component;

import android.view.View;

import butterknife.ButterKnife;

public class ListItemAvatarNameWithTwoContent$$ViewInjector {
  /**
   * Each field is assigned only after its null check passes, so a failure partway leaves the
   * earlier fields set and the later ones unchanged.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.component.ListItemAvatarNameWithTwoContent target, Object source) {
    View view;
    view = finder.findById(source, 2131624736);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624736' for field 'displayAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the found view is not a RoundAvatarWithCornerIcon, so
    // the layout and the field type must agree.
    target.displayAvatar = (com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon) view;
    view = finder.findById(source, 2131624737);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624737' for field 'displayName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.displayName = (android.widget.TextView) view;
    view = finder.findById(source, 2131624738);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624738' for field 'middleContentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.middleContentLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624739);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624739' for field 'middleText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.middleText = (android.widget.TextView) view;
    view = finder.findById(source, 2131624740);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624740' for field 'middleImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.middleImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624741);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624741' for field 'rightContentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightContentLayout = (android.widget.LinearLayout) view;
    // This id is looked up before the marginLeftLine id. Each lookup stands alone, so the order
    // only decides which missing view is reported first.
    view = finder.findById(source, 2131624746);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624746' for field 'fillLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // fillLine and marginLeftLine are typed as plain View, so no cast is needed and none can fail
    // here.
    target.fillLine = view;
    view = finder.findById(source, 2131624745);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624745' for field 'marginLeftLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.marginLeftLine = view;
  }

  /**
   * Clears every field that inject sets and does no lookups. inject has to run again before the
   * fields are used.
   */
  public static void reset(com.alvivel.axt.view.custom.component.ListItemAvatarNameWithTwoContent target) {
    target.displayAvatar = null;
    target.displayName = null;
    target.middleContentLayout = null;
    target.middleText = null;
    target.middleImage = null;
    target.rightContentLayout = null;
    target.fillLine = null;
    target.marginLeftLine = null;
  }
}
