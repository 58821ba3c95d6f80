/*
 * Binds nine views of the homework result comment screen into the activity and releases them on
 * unbind. The activity named as the target here, HomeworkPackageResultCommentBaseActivity, is also
 * the parameter type of both constructors, so any subclass instance can be passed in. The
 * constructor first runs the base binding and then fills the fields from the root view. Unbind
 * runs only once, nulling the nine fields before calling the base unbind.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.VoicePlayerWithProgressbar;

public class HomeworkPackageResultCommentBaseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private HomeworkPackageResultCommentBaseActivity target;

  @UiThread
  public HomeworkPackageResultCommentBaseActivity_ViewBinding(HomeworkPackageResultCommentBaseActivity target) {
    // Binds against the whole window's decor view, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPackageResultCommentBaseActivity_ViewBinding(final HomeworkPackageResultCommentBaseActivity target, View source) {
    // The parent's views are bound first.
    super(target, source);

    this.target = target;

    // The field StudentInfo starts with a capital letter. It must be typed ChooseItemView in the
    // layout, or the lookup throws.
    target.StudentInfo = Utils.findRequiredViewAsType(source, R.id.student_info, "field 'StudentInfo'", ChooseItemView.class);
    // The field score is filled from the view with id score_or_prompt.
    target.score = Utils.findRequiredViewAsType(source, R.id.score_or_prompt, "field 'score'", TextView.class);
    // The field scoreRatingbar is filled from the view with id ratingBar.
    target.scoreRatingbar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'scoreRatingbar'", CustomRatingBar.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
    // The field voicePlayerWithProgressbar is filled from the view with id player_button.
    target.voicePlayerWithProgressbar = Utils.findRequiredViewAsType(source, R.id.player_button, "field 'voicePlayerWithProgressbar'", VoicePlayerWithProgressbar.class);
    target.lastLayout = Utils.findRequiredViewAsType(source, R.id.last_layout, "field 'lastLayout'", LinearLayout.class);
    target.nextLayout = Utils.findRequiredViewAsType(source, R.id.next_layout, "field 'nextLayout'", LinearLayout.class);
    target.commentLayoutView = Utils.findRequiredViewAsType(source, R.id.comment_layout_view, "field 'commentLayoutView'", CommentLayoutView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkPackageResultCommentBaseActivity target = this.target;
    // Guards against unbinding twice, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.StudentInfo = null;
    target.score = null;
    target.scoreRatingbar = null;
    target.scrollLayout = null;
    target.voicePlayerWithProgressbar = null;
    target.lastLayout = null;
    target.nextLayout = null;
    target.commentLayoutView = null;
    target.remark = null;

    // The base unbind runs after the local fields are nulled.
    super.unbind();
  }
}
