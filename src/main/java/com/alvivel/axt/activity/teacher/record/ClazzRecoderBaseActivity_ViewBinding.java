/*
 * Binds the class-record screen's views onto the fields of a ClazzRecoderBaseActivity and clears
 * them again. The constructor first lets MainFrameActivity_ViewBinding bind the inherited views,
 * then looks up each id under the source view and stores it in the matching field. unbind reverses
 * this: it nulls this class's fields before handing over to the parent, and it can run only once
 * per binding.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.ExpandableLongTextView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;

public class ClazzRecoderBaseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Holds the activity being bound; it is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private ClazzRecoderBaseActivity target;

  @UiThread
  public ClazzRecoderBaseActivity_ViewBinding(ClazzRecoderBaseActivity target) {
    // Without an explicit root, the window's decor view is used, so every id is searched in the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecoderBaseActivity_ViewBinding(ClazzRecoderBaseActivity target, View source) {
    // The parent binds the shared frame views first, so they are set before any field below.
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollView'", ScrollView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.activity_icon, "field 'userIcon'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.pulishedTime = Utils.findRequiredViewAsType(source, R.id.published_time, "field 'pulishedTime'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.expandable_text_view, "field 'desc'", ExpandableLongTextView.class);
    target.clazzTitle = Utils.findRequiredViewAsType(source, R.id.clazz_title, "field 'clazzTitle'", TextView.class);
    target.clazzComtent = Utils.findRequiredViewAsType(source, R.id.clazz_comtent, "field 'clazzComtent'", TextView.class);
    target.clazzTime = Utils.findRequiredViewAsType(source, R.id.clazz_time, "field 'clazzTime'", TextView.class);
    target.clazzAttendence = Utils.findRequiredViewAsType(source, R.id.clazz_attendence, "field 'clazzAttendence'", TextView.class);
    // The field keeps its odd spelling ImageVies; the quoted name must match it for the error
    // message.
    target.ImageVies = Utils.findRequiredViewAsType(source, R.id.status_pics, "field 'ImageVies'", NineGridImageView.class);
    target.playerButton = Utils.findRequiredViewAsType(source, R.id.status_voice_play_button, "field 'playerButton'", PlayerButton.class);
    target.likeAndCommentBtn = Utils.findRequiredViewAsType(source, R.id.right_corner_button, "field 'likeAndCommentBtn'", DoubleImageTextButton.class);
    target.commentsCount = Utils.findRequiredViewAsType(source, R.id.comments_count, "field 'commentsCount'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.commentsLayout = Utils.findRequiredViewAsType(source, R.id.coment_layout, "field 'commentsLayout'", LinearLayout.class);
    target.noCommentLayout = Utils.findRequiredViewAsType(source, R.id.no_comment_layout, "field 'noCommentLayout'", LinearLayout.class);
    target.detailEvaluation = Utils.findRequiredViewAsType(source, R.id.detail_evaluation, "field 'detailEvaluation'", TextView.class);
    target.newCommentLayoutView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'newCommentLayoutView'", NewCommentLayoutView.class);
  }

  @Override
  public void unbind() {
    ClazzRecoderBaseActivity target = this.target;
    // Calling unbind twice fails here rather than silently nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure while clearing cannot
    // leave the binding usable.
    this.target = null;

    target.scrollView = null;
    target.userIcon = null;
    target.teacherName = null;
    target.pulishedTime = null;
    target.desc = null;
    target.clazzTitle = null;
    target.clazzComtent = null;
    target.clazzTime = null;
    target.clazzAttendence = null;
    target.ImageVies = null;
    target.playerButton = null;
    target.likeAndCommentBtn = null;
    target.commentsCount = null;
    target.bottomLayout = null;
    target.commentsLayout = null;
    target.noCommentLayout = null;
    target.detailEvaluation = null;
    target.newCommentLayoutView = null;

    // The parent's views are released last, mirroring the constructor's order.
    super.unbind();
  }
}
