package com.alvivel.axt.activity.clazzs.records;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Wires this screen's click handlers after the BasePublishedRecordActivity bindings. Every target
 * view is required.
 */
public class ClazzRecordDetailPublishedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.ClazzRecordDetailPublishedActivity target, Object source) {
    com.alvivel.axt.activity.clazzs.records.BasePublishedRecordActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.attend_layout);
    // A missing view fails during inject with an IllegalStateException naming the method, rather
    // than leaving the handler silently unattached.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361971' for method 'getAttend' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both attendance layouts route to getAttend, which opens StudentAttendenceActivity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.getAttend(p0);
        }
      });
    view = finder.findById(source, R.id.unattend_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361974' for method 'getAttend' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.getAttend(p0);
        }
      });
    // This view is the title bar's right layout, which onCreate labels as delete, so its click
    // leads to the delete confirmation.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362634' for method 'deletePublishedRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.deletePublishedRecord(p0);
        }
      });
    // The two icons switch the panel between the comment list and the emoji view.
    view = finder.findById(source, R.id.icon_comment_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361978' for method 'displayCommentText' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.displayCommentText();
        }
      });
    view = finder.findById(source, R.id.icon_comment_emoji);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361979' for method 'displayEmoji' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.displayEmoji();
        }
      });
  }

  /**
   * Only the base bindings are reset, since this class binds click handlers and no fields of its
   * own.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.records.ClazzRecordDetailPublishedActivity target) {
    com.alvivel.axt.activity.clazzs.records.BasePublishedRecordActivity$$ViewInjector.reset(target);
  }
}
