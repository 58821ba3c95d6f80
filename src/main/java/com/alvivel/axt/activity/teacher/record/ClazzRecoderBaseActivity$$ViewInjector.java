/*
 * Binds the views of a class-record screen to fields of a ClazzRecoderBaseActivity, and later
 * clears them. inject first lets MainFrameActivity's injector bind the inherited fields. It then
 * looks up eighteen views by resource id through the supplied ButterKnife Finder, fails fast on
 * any missing one, and casts each view to its field's type. reset mirrors this: it clears the
 * parent's bindings and nulls the same eighteen fields. inject needs the layout to already exist
 * in source, and reset should follow once those views are no longer wanted.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.ExpandableLongTextView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;

/**
 * Holds only static methods, so no instance is ever created; both methods write straight into the
 * target's fields, which must therefore stay visible to this class from the same package.
 */
public class ClazzRecoderBaseActivity$$ViewInjector {
  /**
   * source is the object searched for the views, such as an activity or a root view, and finder
   * decides how that search runs. target receives the results.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.record.ClazzRecoderBaseActivity target, Object source) {
    // Runs the parent's injector first so the fields declared higher in the hierarchy are bound
    // too; without this call they would stay null even though these lookups succeed.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup in turn, and each result is checked and assigned before
    // the next lookup overwrites it.
    View view;
    view = finder.findById(source, R.id.scroll_layout);
    // Every binding here is required: a null lookup throws IllegalStateException naming the field.
    // Fields assigned before the failing lookup keep their views, while the later ones stay
    // unbound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624226' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different view type under this id,
    // so the layout and the field types must agree.
    target.scrollView = (ScrollView) view;
    view = finder.findById(source, R.id.activity_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624525' for field 'userIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userIcon = (ImageView) view;
    view = finder.findById(source, R.id.teacher_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624527' for field 'teacherName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherName = (TextView) view;
    view = finder.findById(source, R.id.published_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624528' for field 'pulishedTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pulishedTime = (TextView) view;
    view = finder.findById(source, R.id.expandable_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624529' for field 'desc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.desc = (ExpandableLongTextView) view;
    view = finder.findById(source, R.id.clazz_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624530' for field 'clazzTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzTitle = (TextView) view;
    view = finder.findById(source, R.id.clazz_comtent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624531' for field 'clazzComtent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzComtent = (TextView) view;
    view = finder.findById(source, R.id.clazz_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624154' for field 'clazzTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzTime = (TextView) view;
    view = finder.findById(source, R.id.clazz_attendence);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624532' for field 'clazzAttendence' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzAttendence = (TextView) view;
    // The field ImageVies is bound from the status_pics id, so the error message names the field
    // rather than the id's resource name.
    view = finder.findById(source, R.id.status_pics);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624534' for field 'ImageVies' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ImageVies = (NineGridImageView) view;
    view = finder.findById(source, R.id.status_voice_play_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624535' for field 'playerButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playerButton = (PlayerButton) view;
    view = finder.findById(source, R.id.right_corner_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624536' for field 'likeAndCommentBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.likeAndCommentBtn = (DoubleImageTextButton) view;
    view = finder.findById(source, R.id.comments_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624538' for field 'commentsCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentsCount = (TextView) view;
    // Each lookup is independent of the others, so their order only decides which missing view is
    // reported first when several are absent.
    view = finder.findById(source, R.id.bottom_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624336' for field 'bottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.coment_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624537' for field 'commentsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentsLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.no_comment_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624540' for field 'noCommentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noCommentLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.detail_evaluation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624533' for field 'detailEvaluation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.detailEvaluation = (TextView) view;
    // Last required binding; once it succeeds, every field listed in reset holds a view.
    view = finder.findById(source, R.id.comment_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624539' for field 'newCommentLayoutView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.newCommentLayoutView = (NewCommentLayoutView) view;
  }

  /**
   * Undoes inject for the same target, and needs no finder or source because it only clears
   * fields.
   */
  public static void reset(com.alvivel.axt.activity.teacher.record.ClazzRecoderBaseActivity target) {
    // Clears the parent's bindings first, matching the order used in inject, so the inherited
    // fields are released along with these.
    MainFrameActivity$$ViewInjector.reset(target);
    // Nulling each field drops the target's references to the views. Any code that touches these
    // fields after reset must expect null until inject runs again.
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
  }
}
