/*
 * Binds the lesson list screen's radio group, recycler view and empty-state views to the
 * activity's fields. It also wires the title bar's right layout to OnClickTitleRightLayout, which
 * opens the class rules screen. unbind releases the fields and that click listener before the
 * parent binding runs its own unbind.
 */
package com.alvivel.axt.activity.azj;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AzjVideoLessonListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AzjVideoLessonListActivity target;

  private View libTitleRightLayoutView;

  @UiThread
  public AzjVideoLessonListActivity_ViewBinding(AzjVideoLessonListActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AzjVideoLessonListActivity_ViewBinding(final AzjVideoLessonListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.start_and_end_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_foreign_teacher_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLn = Utils.findRequiredViewAsType(source, R.id.no_data_ln, "field 'mNoDataLn'", LinearLayout.class);
    target.mDefaultImage = Utils.findRequiredViewAsType(source, R.id.default_image, "field 'mDefaultImage'", ImageView.class);
    target.mDefaultText = Utils.findRequiredViewAsType(source, R.id.default_text, "field 'mDefaultText'", TextView.class);
    // The title's right layout comes from the parent title bar, not from this screen's own views.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'OnClickTitleRightLayout'");
    libTitleRightLayoutView = view;
    // Debouncing drops repeat taps that come close together, so the rules screen is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTitleRightLayout();
      }
    });
  }

  @Override
  public void unbind() {
    AzjVideoLessonListActivity target = this.target;
    // Fails fast on a second unbind, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from holding views after unbinding.
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mNoDataLn = null;
    target.mDefaultImage = null;
    target.mDefaultText = null;

    // The click listener is removed so that the view no longer holds a reference to the activity.
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    super.unbind();
  }
}
