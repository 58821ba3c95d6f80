/*
 * Wires the name-editing activity's views for ButterKnife. The constructor finds the history list
 * and the count-limited edit field by id, assigns them into the activity's fields, and attaches a
 * debouncing click listener on the title's right layout that calls clickRightTitle. unbind nulls
 * those fields and detaches the listener, then calls the parent binding's unbind.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;

public class EditClazzworkNameActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private EditClazzworkNameActivity target;

  private View libTitleRightLayoutView;

  @UiThread
  public EditClazzworkNameActivity_ViewBinding(EditClazzworkNameActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClazzworkNameActivity_ViewBinding(final EditClazzworkNameActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or of another type; the quoted string
    // names the field in that failure.
    target.historyNameList = Utils.findRequiredViewAsType(source, R.id.history_clazzwork_name_list, "field 'historyNameList'", ListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditTextWithCountInput.class);
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickRightTitle'");
    libTitleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditClazzworkNameActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyNameList = null;
    target.editText = null;

    // Detaching the listener stops further clicks from reaching the unbound activity.
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    super.unbind();
  }
}
