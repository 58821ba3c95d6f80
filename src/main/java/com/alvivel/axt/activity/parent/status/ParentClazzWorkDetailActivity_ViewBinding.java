/*
 * Wires the class-work detail activity: the work name, type-and-date text, average score, scroll
 * container and the comment-title and no-comment layouts go into activity fields, and the
 * add-comments button is both stored and set to call parentAddComments when tapped. unbind clears
 * those fields, detaches that one listener through the copy kept here, and then calls the parent's
 * unbind.
 */
package com.alvivel.axt.activity.parent.status;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ParentClazzWorkDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ParentClazzWorkDetailActivity target;

  /**
   * Second reference to the add-comments button; unbind nulls the activity's field before
   * detaching, so it needs this one.
   */
  private View parentAddCommentsView;

  @UiThread
  public ParentClazzWorkDetailActivity_ViewBinding(ParentClazzWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentClazzWorkDetailActivity_ViewBinding(final ParentClazzWorkDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.clazzWorkName = Utils.findRequiredViewAsType(source, R.id.clazz_work_name, "field 'clazzWorkName'", TextView.class);
    target.clazzWorkTypeAndDate = Utils.findRequiredViewAsType(source, R.id.clazz_work_type_and_date, "field 'clazzWorkTypeAndDate'", TextView.class);
    // The field name and the id differ; the lookup goes by R.id.scroll_view_for_teacher_clazz_work
    // and the field name only appears in error text.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view_for_teacher_clazz_work, "field 'scrollLayout'", ScrollView.class);
    target.averageScore = Utils.findRequiredViewAsType(source, R.id.average_score, "field 'averageScore'", TextView.class);
    target.parentCommentTitleLayout = Utils.findRequiredViewAsType(source, R.id.parent_comment_title_layout, "field 'parentCommentTitleLayout'", LinearLayout.class);
    target.noComment = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.parent_add_comments, "field 'parentAddComments' and method 'parentAddComments'");
    target.parentAddComments = Utils.castView(view, R.id.parent_add_comments, "field 'parentAddComments'", Button.class);
    parentAddCommentsView = view;
    // Click is debounced so rapid taps do not run parentAddComments more than once before clicks
    // are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentAddComments();
      }
    });
  }

  @Override
  public void unbind() {
    ParentClazzWorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing keeps a repeated unbind call failing at the check rather than
    // running partway.
    this.target = null;

    target.clazzWorkName = null;
    target.clazzWorkTypeAndDate = null;
    target.scrollLayout = null;
    target.averageScore = null;
    target.parentCommentTitleLayout = null;
    target.noComment = null;
    target.parentAddComments = null;

    parentAddCommentsView.setOnClickListener(null);
    parentAddCommentsView = null;

    super.unbind();
  }
}

