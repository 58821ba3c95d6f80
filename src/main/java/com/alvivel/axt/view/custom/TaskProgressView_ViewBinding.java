/*
 * Links a TaskProgressView's progress image, avatar widget, ahead-count text and finish bar to
 * child views found by id under a source view, then releases them on unbind. The single-argument
 * form searches the target itself. These fields must be set before init or setProgress run, since
 * both use them without null checks. A missing or mistyped view throws at construction, and a
 * second unbind throws as well.
 */
package com.alvivel.axt.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TaskProgressView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings are already cleared.
   */
  private TaskProgressView target;

  @UiThread
  public TaskProgressView_ViewBinding(TaskProgressView target) {
    this(target, target);
  }

  @UiThread
  public TaskProgressView_ViewBinding(TaskProgressView target, View source) {
    this.target = target;

    target.progressImage = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'progressImage'", ImageView.class);
    target.remindAvatarAndDesc = Utils.findRequiredViewAsType(source, R.id.remind_avatar_and_desc, "field 'remindAvatarAndDesc'", RemindAvatarAndDesc.class);
    target.numOfAheadChildrenText = Utils.findRequiredViewAsType(source, R.id.num_of_ahead_children, "field 'numOfAheadChildrenText'", TextView.class);
    target.homeworkFinishProgress = Utils.findRequiredViewAsType(source, R.id.homework_finish_progress, "field 'homeworkFinishProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskProgressView target = this.target;
    // Guards against clearing twice; the second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressImage = null;
    target.remindAvatarAndDesc = null;
    target.numOfAheadChildrenText = null;
    target.homeworkFinishProgress = null;
  }
}
