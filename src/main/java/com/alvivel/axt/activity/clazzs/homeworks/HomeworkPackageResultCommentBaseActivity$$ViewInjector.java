package com.alvivel.axt.activity.clazzs.homeworks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.VoicePlayerWithProgressbar;

public class HomeworkPackageResultCommentBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageResultCommentBaseActivity target, Object source) {
    // MainFrameActivity's views are injected first, so inherited fields such as the title layout
    // are set before this class's views.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.student_info);
    // Every field is required. A missing id in the layout fails at once with an
    // IllegalStateException that names the field, rather than a null view later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362522' for field 'StudentInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.StudentInfo = (ChooseItemView) view;
    view = finder.findById(source, R.id.score_or_prompt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362523' for field 'score' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.score = (TextView) view;
    view = finder.findById(source, R.id.ratingBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362524' for field 'scoreRatingbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scoreRatingbar = (CustomRatingBar) view;
    view = finder.findById(source, R.id.scroll_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362186' for field 'scrollLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollLayout = (ScrollView) view;
    view = finder.findById(source, R.id.player_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362187' for field 'voicePlayerWithProgressbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voicePlayerWithProgressbar = (VoicePlayerWithProgressbar) view;
    view = finder.findById(source, R.id.last_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362188' for field 'lastLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lastLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.next_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362189' for field 'nextLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.comment_layout_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361982' for field 'commentLayoutView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentLayoutView = (CommentLayoutView) view;
    view = finder.findById(source, R.id.remark);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362525' for field 'remark' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.remark = (LinearLayout) view;
  }

  /**
   * Clears the view references, parent fields first.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageResultCommentBaseActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.StudentInfo = null;
    target.score = null;
    target.scoreRatingbar = null;
    target.scrollLayout = null;
    target.voicePlayerWithProgressbar = null;
    target.lastLayout = null;
    target.nextLayout = null;
    target.commentLayoutView = null;
    target.remark = null;
  }
}
