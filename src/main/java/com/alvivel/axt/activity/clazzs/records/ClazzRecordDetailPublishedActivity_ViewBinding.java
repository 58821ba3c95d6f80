/*
 * Adds click handling to the published record screen on top of
 * BasePublishedRecordActivity_ViewBinding, which binds all of that screen's fields. Five views are
 * wired: the two attendance layouts, the right title area, and the comment text and emoji icons.
 * Each view is held so unbind can detach its listener. Unbind binds no fields of its own and
 * delegates field clearing to the base.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ClazzRecordDetailPublishedActivity_ViewBinding extends BasePublishedRecordActivity_ViewBinding {
  /**
   * A separate reference from the base binding's private target; both point at the same activity,
   * and each is cleared by its own unbind.
   */
  private ClazzRecordDetailPublishedActivity target;

  private View viewAttendLayout;

  private View viewUnattendLayout;

  private View viewLibTitleRightLayout;

  private View viewIconCommentText;

  private View viewIconCommentEmoji;

  @UiThread
  public ClazzRecordDetailPublishedActivity_ViewBinding(ClazzRecordDetailPublishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecordDetailPublishedActivity_ViewBinding(final ClazzRecordDetailPublishedActivity target, View source) {
    // The super call binds every field, including attend_layout and unattend_layout. The lookups
    // below find those same views again only to attach listeners.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.attend_layout, "method 'getAttend'");
    viewAttendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAttend(p0);
      }
    });
    // attend_layout and unattend_layout both call getAttend; the handler receives the tapped view
    // in p0 to tell them apart.
    view = Utils.findRequiredView(source, R.id.unattend_layout, "method 'getAttend'");
    viewUnattendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAttend(p0);
      }
    });
    // lib_title_right_layout is not a field of BasePublishedRecordActivity; it is looked up only
    // to route clicks to deletePublishedRecord.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'deletePublishedRecord'");
    viewLibTitleRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePublishedRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_comment_text, "method 'displayCommentText'");
    viewIconCommentText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // displayCommentText and displayEmoji take no argument, so the clicked view is not passed
        // on.
        target.displayCommentText();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_comment_emoji, "method 'displayEmoji'");
    viewIconCommentEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayEmoji();
      }
    });
  }

  @Override
  public void unbind() {
    ClazzRecordDetailPublishedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No activity fields are nulled here; the base binding clears them all in super.unbind.
    this.target = null;


    viewAttendLayout.setOnClickListener(null);
    viewAttendLayout = null;
    viewUnattendLayout.setOnClickListener(null);
    viewUnattendLayout = null;
    viewLibTitleRightLayout.setOnClickListener(null);
    viewLibTitleRightLayout = null;
    viewIconCommentText.setOnClickListener(null);
    viewIconCommentText = null;
    viewIconCommentEmoji.setOnClickListener(null);
    viewIconCommentEmoji = null;

    // Runs after the listeners are gone, so the base nulls fields of views that no longer call
    // into the activity.
    super.unbind();
  }
}
