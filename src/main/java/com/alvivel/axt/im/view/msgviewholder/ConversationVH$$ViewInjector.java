/*
 * Binds the seven child views of a conversation row onto the fields of a ConversationVH, and later
 * clears them. inject looks up each id in the given source through the ButterKnife Finder. It
 * throws IllegalStateException as soon as an id is absent, and casts each view it finds to the
 * field's widget type. reset nulls the same seven fields, so the holder drops its references to
 * the views. inject must run before the fields are read.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ConversationVH$$ViewInjector {
  /**
   * The lookups run in a fixed order and stop at the first missing view. Fields assigned before
   * the failure stay set, while the later ones are left unchanged.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.msgviewholder.ConversationVH target, Object source) {
    View view;
    view = finder.findById(source, R.id.icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624010' for field 'mIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException unless the view found under this id is a
    // RoundIconWithReddot or a subclass; the same applies to each TextView and ImageView cast
    // below.
    target.mIcon = (com.alvivel.axt.view.parent.child.RoundIconWithReddot) view;
    view = finder.findById(source, R.id.name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624840' for field 'mName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.message_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624841' for field 'mMessageTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.state);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624843' for field 'mState' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mState = (android.widget.TextView) view;
    view = finder.findById(source, R.id.message_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624844' for field 'mMessageCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.sending_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624842' for field 'mSendingStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSendingStatus = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.is_muted);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624845' for field 'mIsMuted' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIsMuted = (android.widget.ImageView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so any field added to inject needs a matching
   * line here.
   */
  public static void reset(com.alvivel.axt.im.view.msgviewholder.ConversationVH target) {
    target.mIcon = null;
    target.mName = null;
    target.mMessageTime = null;
    target.mState = null;
    target.mMessageCount = null;
    target.mSendingStatus = null;
    target.mIsMuted = null;
  }
}
