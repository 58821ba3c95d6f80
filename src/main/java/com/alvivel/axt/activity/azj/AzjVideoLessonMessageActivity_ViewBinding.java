/*
 * Binds the message screen's RecyclerView to the activity's mRecyclerView field and clears that
 * field on unbind before the parent binding unbinds.
 */
package com.alvivel.axt.activity.azj;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AzjVideoLessonMessageActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AzjVideoLessonMessageActivity target;

  @UiThread
  public AzjVideoLessonMessageActivity_ViewBinding(AzjVideoLessonMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AzjVideoLessonMessageActivity_ViewBinding(AzjVideoLessonMessageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout lacks lesson_inform_recyclerview or it is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lesson_inform_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AzjVideoLessonMessageActivity target = this.target;
    // A second unbind fails because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
