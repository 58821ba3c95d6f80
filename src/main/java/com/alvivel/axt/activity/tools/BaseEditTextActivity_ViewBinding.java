/*
 * Binds BaseEditTextActivity's edit field, typed as EditTextWithCountInput, and its textNum label
 * to the views with ids edit and text_num, and nulls them on unbind. The superclass binding runs
 * first on construction and last on unbind.
 */
package com.alvivel.axt.activity.tools;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;

public class BaseEditTextActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseEditTextActivity target;

  @UiThread
  public BaseEditTextActivity_ViewBinding(BaseEditTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseEditTextActivity_ViewBinding(BaseEditTextActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout's edit view must be an EditTextWithCountInput, not a plain EditText, or this
    // lookup fails.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditTextWithCountInput.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseEditTextActivity target = this.target;
    // Guards against unbinding twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.textNum = null;

    super.unbind();
  }
}
