/*
 * Looks up the editor screen's edit, notice and text_num views and stores them in
 * TextEditorWithCommitActivity after the base class binds its shared views; no clicks are wired,
 * and unbind nulls the three fields and throws if it is called a second time.
 */
package com.alvivel.axt.activity.settings.baseinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TextEditorWithCommitActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TextEditorWithCommitActivity target;

  @UiThread
  public TextEditorWithCommitActivity_ViewBinding(TextEditorWithCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextEditorWithCommitActivity_ViewBinding(final TextEditorWithCommitActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with IllegalStateException naming the field if the id is missing or the view is not an
    // EditText.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
  }

  @Override
  public void unbind() {
    TextEditorWithCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.notice = null;
    target.text_num = null;

    // The base class's bindings are released after this class's.
    super.unbind();
  }
}
