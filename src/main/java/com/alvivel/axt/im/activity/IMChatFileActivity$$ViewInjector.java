/*
 * Binds IMChatFileActivity's views by id after the MainFrameActivity bindings and wires its click
 * handlers; reset undoes the field bindings. inject must run before the activity uses mRadioGroup,
 * mChatFileRecyclerView, floatTab, forwardLn or forward. Any required view missing from source
 * stops it with an IllegalStateException, leaving the later fields unset.
 */
package com.alvivel.axt.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.im.view.SearchGroupItemView;

public class IMChatFileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.IMChatFileActivity target, Object source) {
    // Parent bindings run first so fields declared in MainFrameActivity are ready as well.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local view is reused for every lookup, and each lookup is checked for null before the
    // cast.
    View view;
    view = finder.findById(source, R.id.chat_file_radio_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624822' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.chat_file_recycler_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624828' for field 'mChatFileRecyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mChatFileRecyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.float_tab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624829' for field 'floatTab' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.floatTab = (SearchGroupItemView) view;
    view = finder.findById(source, R.id.forward_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624830' for field 'forwardLn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.forwardLn = (LinearLayout) view;
    view = finder.findById(source, R.id.forward);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624831' for field 'forward' and method 'forwardOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.forward = (Button) view;
    // The forward button is both stored and bound, so a tap calls forwardOnClick on the target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.forwardOnClick();
        }
      });
    // The title text views are not stored in fields; they are only looked up to attach listeners.
    view = finder.findById(source, R.id.lib_title_right_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624603' for method 'titleRightTextonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.titleRightTextonClick();
        }
      });
    view = finder.findById(source, R.id.lib_title_left_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624599' for method 'titleLeftTextonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.titleLeftTextonClick();
        }
      });
  }

  /**
   * Clears only the fields set by inject, after the parent reset; the click listeners stay on the
   * views.
   */
  public static void reset(com.alvivel.axt.im.activity.IMChatFileActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.mRadioGroup = null;
    target.mChatFileRecyclerView = null;
    target.floatTab = null;
    target.forwardLn = null;
    target.forward = null;
  }
}
