/*
 * Adds draft-specific click bindings on top of the create-record binding: delete_record goes to
 * deleteRecord and evaluate goes to setStudentEvaluate. unbind detaches both listeners, then lets
 * the parent binding clear its views.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TeacherRecordDraftActivity_ViewBinding extends TeacherCreateRecordActivity_ViewBinding {
  private TeacherRecordDraftActivity target;

  private View deleteRecordView;
  private View evaluateView;

  @UiThread
  public TeacherRecordDraftActivity_ViewBinding(TeacherRecordDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherRecordDraftActivity_ViewBinding(final TeacherRecordDraftActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_record, "method 'deleteRecord'");
    deleteRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRecord();
      }
    });
    // The parent binding already set a listener on this view. A view holds only one click
    // listener, and because the parent constructor ran first, this one replaces it.
    view = Utils.findRequiredView(source, R.id.evaluate, "method 'setStudentEvaluate'");
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStudentEvaluate();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The evaluate listener is cleared here and then again by the parent's unbind on the same
    // view.
    deleteRecordView.setOnClickListener(null);
    deleteRecordView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;

    super.unbind();
  }
}
