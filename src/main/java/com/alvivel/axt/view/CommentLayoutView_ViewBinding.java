/*
 * Binds the four comment views of CommentLayoutView from its layout into its fields and clears
 * them again on unbind. Each lookup requires the id to exist with the given view class, otherwise
 * it throws with the field's name. The bindings stay in place until unbind, which may run only
 * once.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CommentLayoutView_ViewBinding implements Unbinder {
  private CommentLayoutView target;

  @UiThread
  public CommentLayoutView_ViewBinding(CommentLayoutView target) {
    // The view itself is the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public CommentLayoutView_ViewBinding(CommentLayoutView target, View source) {
    this.target = target;

    target.commentViewForTeacherClazzWork = Utils.findRequiredViewAsType(source, R.id.teacher_clazz_work_comment_view, "field 'commentViewForTeacherClazzWork'", CommentViewForTeacherClazzWork.class);
    target.commentViewForParentClazzWork = Utils.findRequiredViewAsType(source, R.id.parent_clazz_work_comment_view, "field 'commentViewForParentClazzWork'", CommentViewForParentClazzWork.class);
    target.commentViewForClazzRecord = Utils.findRequiredViewAsType(source, R.id.clazz_record_comment_view, "field 'commentViewForClazzRecord'", CommentViewForClazzRecord.class);
    target.commentViewForTeacherPackage = Utils.findRequiredViewAsType(source, R.id.teacher_package_comment_view, "field 'commentViewForTeacherPackage'", CommentViewForTeacherPackage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentLayoutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a repeated unbind throw instead of clearing the fields
    // again.
    this.target = null;

    target.commentViewForTeacherClazzWork = null;
    target.commentViewForParentClazzWork = null;
    target.commentViewForClazzRecord = null;
    target.commentViewForTeacherPackage = null;
  }
}
