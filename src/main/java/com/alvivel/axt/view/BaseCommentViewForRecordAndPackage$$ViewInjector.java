package com.alvivel.axt.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class BaseCommentViewForRecordAndPackage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.BaseCommentViewForRecordAndPackage target, Object source) {
    // One local is reused for each lookup. Every lookup is checked before the cast and the
    // assignment.
    View view;
    view = finder.findById(source, R.id.sub_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362443' for field 'baseCommentList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.baseCommentList = (LinearLayout) view;
    view = finder.findById(source, R.id.add_comment_btn_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362441' for field 'addCommentBtnLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addCommentBtnLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.add_comment_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362442' for field 'addCommentBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addCommentBtn = (Button) view;
    view = finder.findById(source, R.id.no_anything);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362444' for field 'nullExpression' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nullExpression = (ImageView) view;
    view = finder.findById(source, R.id.show_animation_round_progressbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362445' for field 'animationRoundProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.animationRoundProgressBar = (com.alvivel.axt.view.AnimationRoundProgressBar) view;
  }

  /**
   * Drops all five view references. After this the view's fields are null until inject runs again.
   */
  public static void reset(com.alvivel.axt.view.BaseCommentViewForRecordAndPackage target) {
    target.baseCommentList = null;
    target.addCommentBtnLayout = null;
    target.addCommentBtn = null;
    target.nullExpression = null;
    target.animationRoundProgressBar = null;
  }
}
