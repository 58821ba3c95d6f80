package com.alvivel.axt.activity.parent.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

/**
 * Binds each required view of ChildInfoActivity to its field and click handler.
 */
public class ChildInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChildInfoActivity target, Object source) {
    // MainFrameActivity$$ViewInjector.inject runs first, so its fields are bound before this
    // class's.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, 2131361856);
    // Every binding here is required. A missing view aborts inject with IllegalStateException
    // naming the field, and the fields after it stay unbound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361856"
          + "' for field 'viewDisplayChildName' and method 'inputChildName' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different view type under this id.
    target.viewDisplayChildName = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.inputChildName(
            p0
          );
        }
      });
    view = finder.findById(source, 2131361875);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361875"
          + "' for field 'viewDisplayChildChineseName' and method 'inputChildChineseName' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayChildChineseName = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.inputChildChineseName(
            p0
          );
        }
      });
    view = finder.findById(source, 2131361876);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361876"
          + "' for field 'viewDisplayChildBirth' and method 'chooseBirth' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayChildBirth = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseBirth(
            p0
          );
        }
      });
    view = finder.findById(source, 2131361877);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361877"
          + "' for field 'viewDisplayChildGender' and method 'chooseGender' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayChildGender = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseGender(
            p0
          );
        }
      });
    view = finder.findById(source, 2131361859);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361859"
          + "' for field 'viewDisplayChildRelation' and method 'chooseRelation' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayChildRelation = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseRelation(
            p0
          );
        }
      });
    // The passport id view is display-only and gets no click listener.
    view = finder.findById(source, 2131361861);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361861"
          + "' for field 'viewDisplayPassportId' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayPassportId = (ViewDisplayInfoClickable) view;
    view = finder.findById(source, 2131361879);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361879"
          + "' for field 'viewDisplayChildPasswordModify' and method 'childPasswordModify' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayChildPasswordModify = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.childPasswordModify(
            p0
          );
        }
      });
    view = finder.findById(source, 2131361878);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361878"
          + "' for field 'viewDisplayBindedParent' and method 'checkBinded_parent' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.viewDisplayBindedParent = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // checkBinded_parent takes no view, so the clicked view is not passed on.
          target.checkBinded_parent();
        }
      });
    view = finder.findById(source, 2131361873);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361873"
          + "' for field 'child_info_avatar' and method 'onChildInfoAvatarClick' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    // Tapping the avatar row always opens the image picker. The image inside it has its own
    // handler, enlargeChildIcon.
    target.child_info_avatar = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onChildInfoAvatarClick(
            p0
          );
        }
      });
    view = finder.findById(source, 2131361874);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361874"
          + "' for field 'icon_child_info_avatar' and method 'enlargeChildIcon' was not found."
          + " If this view is optional add '@Optional' annotation.");
    }
    target.icon_child_info_avatar = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.enlargeChildIcon(
            p0
          );
        }
      });
  }

  /**
   * Clears the same fields after MainFrameActivity$$ViewInjector.reset. Listeners set by inject
   * stay on the views; only the field references become null.
   */
  public static void reset(ChildInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.viewDisplayChildName = null;
    target.viewDisplayChildChineseName = null;
    target.viewDisplayChildBirth = null;
    target.viewDisplayChildGender = null;
    target.viewDisplayChildRelation = null;
    target.viewDisplayPassportId = null;
    target.viewDisplayChildPasswordModify = null;
    target.viewDisplayBindedParent = null;
    target.child_info_avatar = null;
    target.icon_child_info_avatar = null;
  }
}
