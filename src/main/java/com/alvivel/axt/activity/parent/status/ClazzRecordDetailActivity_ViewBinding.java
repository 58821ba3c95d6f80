/*
 * Adds four click handlers on top of what the published-record binding sets up: two comment icons
 * call displayCommentText or displayEmoji, and the attend and unattend layouts both call
 * getAttend. None of these views is stored on the activity, so their references are kept in this
 * object's fields only so that unbind can detach the listeners; unbind then defers to the parent
 * binding for the rest.
 */
package com.alvivel.axt.activity.parent.status;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.records.BasePublishedRecordActivity_ViewBinding;

public class ClazzRecordDetailActivity_ViewBinding extends BasePublishedRecordActivity_ViewBinding {
  private ClazzRecordDetailActivity target;

  private View iconCommentTextView;

  private View iconCommentEmojiView;

  private View attendLayoutView;

  private View unattendLayoutView;

  @UiThread
  public ClazzRecordDetailActivity_ViewBinding(ClazzRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecordDetailActivity_ViewBinding(final ClazzRecordDetailActivity target, View source) {
    // The parent binding does its lookups first; if any of its required views is not found,
    // construction stops there.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_comment_text, "method 'displayCommentText'");
    iconCommentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayCommentText();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_comment_emoji, "method 'displayEmoji'");
    iconCommentEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.attend_layout, "method 'getAttend'");
    attendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both layouts share this handler and pass the clicked view, which is the only thing that
        // lets getAttend tell attend from unattend.
        target.getAttend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unattend_layout, "method 'getAttend'");
    unattendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAttend(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a second unbind call hit the check above instead of detaching
    // listeners twice.
    this.target = null;


    iconCommentTextView.setOnClickListener(null);
    iconCommentTextView = null;
    iconCommentEmojiView.setOnClickListener(null);
    iconCommentEmojiView = null;
    attendLayoutView.setOnClickListener(null);
    attendLayoutView = null;
    unattendLayoutView.setOnClickListener(null);
    unattendLayoutView = null;

    super.unbind();
  }
}

