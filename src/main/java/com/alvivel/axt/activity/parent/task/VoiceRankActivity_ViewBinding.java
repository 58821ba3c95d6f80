/*
 * Looks up the rank list and the other-students-not-complete text for the voice-rank activity and
 * stores them in its fields, after the parent binding has run; unbind nulls both, throws if
 * already unbound, and then lets the parent clean up. No listeners are attached.
 */
package com.alvivel.axt.activity.parent.task;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class VoiceRankActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private VoiceRankActivity target;

  @UiThread
  public VoiceRankActivity_ViewBinding(VoiceRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceRankActivity_ViewBinding(final VoiceRankActivity target, View source) {
    super(target, source);

    this.target = target;

    target.chartsList = Utils.findRequiredViewAsType(source, R.id.charts_list, "field 'chartsList'", ListView.class);
    // Required like the list: a layout without this id makes construction throw instead of leaving
    // the field null.
    target.otherStudentNotComplete = Utils.findRequiredViewAsType(source, R.id.other_student_not_complete, "field 'otherStudentNotComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartsList = null;
    target.otherStudentNotComplete = null;

    super.unbind();
  }
}

