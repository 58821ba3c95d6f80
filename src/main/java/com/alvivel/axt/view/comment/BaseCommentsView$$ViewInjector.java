/*
 * Binds five views of a BaseCommentsView from the source through the ButterKnife Finder and later
 * clears them: two LinearLayouts, a DoubleImageTextButton, a TextView and an
 * AnimationRoundProgressBar. inject looks the ids up in a fixed order, throws
 * IllegalStateException at the first id not found, and casts each view to its field's type. reset
 * nulls the same five fields, so the target stops holding the views.
 */
package com.alvivel.axt.view.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.AnimationRoundProgressBar;
import com.alvivel.axt.view.custom.DoubleImageTextButton;

public class BaseCommentsView$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.comment.BaseCommentsView target, Object source)
  {
    View view;
    view = finder.findById(source, R.id.sub_list);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624691' for field 'baseCommentList' was not found. If this view is optional add '@Optional' annotation.");
    // The cast is not checked against the layout, so an id that resolves to a view of another
    // class throws ClassCastException here instead of the IllegalStateException above.
    target.baseCommentList = ((LinearLayout)view);
    view = finder.findById(source, R.id.add_comment_btn_layout);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624688' for field 'addCommentBtnLayout' was not found. If this view is optional add '@Optional' annotation.");
    target.addCommentBtnLayout = ((LinearLayout)view);
    view = finder.findById(source, R.id.add_comment_btn);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624690' for field 'addCommentBtn' was not found. If this view is optional add '@Optional' annotation.");
    target.addCommentBtn = ((DoubleImageTextButton)view);
    view = finder.findById(source, R.id.comment_textview);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624689' for field 'commentTextView' was not found. If this view is optional add '@Optional' annotation.");
    target.commentTextView = ((TextView)view);
    // This is the last lookup, so once it passes, all five fields are non-null.
    view = finder.findById(source, R.id.show_animation_round_progressbar);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624692' for field 'animationRoundProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    target.animationRoundProgressBar = ((AnimationRoundProgressBar)view);
  }

  /**
   * Only drops the references; the views themselves and their parent layout are left untouched.
   */
  public static void reset(com.alvivel.axt.view.comment.BaseCommentsView target)
  {
    target.baseCommentList = null;
    target.addCommentBtnLayout = null;
    target.addCommentBtn = null;
    target.commentTextView = null;
    target.animationRoundProgressBar = null;
  }
}
