/*
 * Binds and unbinds the child views of a BaseCommentsView. The constructor looks up each required
 * view by id in the source view, casts it to its expected type and writes it into the target's
 * protected fields; unbind clears those fields again. findRequiredViewAsType throws when an id is
 * absent, so the comment list layout must hold all five ids.
 */
package com.alvivel.axt.view.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.AnimationRoundProgressBar;
import com.alvivel.axt.view.custom.DoubleImageTextButton;

public class BaseCommentsView_ViewBinding implements Unbinder {
  private BaseCommentsView target;

  @UiThread
  public BaseCommentsView_ViewBinding(BaseCommentsView target) {
    this(target, target);
  }

  @UiThread
  public BaseCommentsView_ViewBinding(BaseCommentsView target, View source) {
    this.target = target;

    target.baseCommentList = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'baseCommentList'", LinearLayout.class);
    target.addCommentBtnLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_btn_layout, "field 'addCommentBtnLayout'", LinearLayout.class);
    target.addCommentBtn = Utils.findRequiredViewAsType(source, R.id.add_comment_btn, "field 'addCommentBtn'", DoubleImageTextButton.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_textview, "field 'commentTextView'", TextView.class);
    target.animationRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.show_animation_round_progressbar, "field 'animationRoundProgressBar'", AnimationRoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommentsView target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseCommentList = null;
    target.addCommentBtnLayout = null;
    target.addCommentBtn = null;
    target.commentTextView = null;
    target.animationRoundProgressBar = null;
  }
}
