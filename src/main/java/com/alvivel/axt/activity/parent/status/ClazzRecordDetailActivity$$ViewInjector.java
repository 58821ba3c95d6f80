package com.alvivel.axt.activity.parent.status;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.records.BasePublishedRecordActivity$$ViewInjector;

public class ClazzRecordDetailActivity$$ViewInjector {
  /**
   * The base views are bound first. Each click target is required: a missing view throws
   * IllegalStateException while binding.
   */
  public static void inject(ButterKnife.Finder finder, final ClazzRecordDetailActivity target, Object source) {
    BasePublishedRecordActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.icon_comment_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361978' for method 'displayCommentText' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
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
          View p0
        ) {
          target.displayEmoji();
        }
      });
    // The attend and unattend layouts both call getAttend with the clicked view.
    view = finder.findById(source, R.id.attend_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361971' for method 'getAttend' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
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
          View p0
        ) {
          target.getAttend(p0);
        }
      });
  }

  /**
   * Only the base reset runs, because this class binds click listeners but no fields.
   */
  public static void reset(ClazzRecordDetailActivity target) {
    BasePublishedRecordActivity$$ViewInjector.reset(target);
  }
}
