/*
 * Binds the description editor and its counter to the activity's fields, and forwards clicks on
 * the title bar's right button, debounced, to clickRightTitle. unbind may be called once: it nulls
 * those fields, detaches the listener and then releases the parent binding.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;

public class EditClazzDescriptionActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private EditClazzDescriptionActivity target;

  private View clickRightTitleView;

  @UiThread
  public EditClazzDescriptionActivity_ViewBinding(EditClazzDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClazzDescriptionActivity_ViewBinding(final EditClazzDescriptionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the view or the view has a different type.
    target.editTextWithCountInput = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editTextWithCountInput'", EditTextWithCountInput.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickRightTitle'");
    clickRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditClazzDescriptionActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextWithCountInput = null;
    target.text_num = null;

    clickRightTitleView.setOnClickListener(null);
    clickRightTitleView = null;

    super.unbind();
  }
}
