/*
 * Fills a TextEditorWithoutCommitActivity's edit field and its two text labels from the layout
 * after the parent binding has run. It nulls them on unbind before the parent releases its own
 * views, and registers no listeners.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TextEditorWithoutCommitActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TextEditorWithoutCommitActivity target;

  @UiThread
  public TextEditorWithoutCommitActivity_ViewBinding(TextEditorWithoutCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextEditorWithoutCommitActivity_ViewBinding(final TextEditorWithoutCommitActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not the requested class,
    // so the layout must contain all three.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    TextEditorWithoutCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.text_num = null;
    target.notice = null;

    super.unbind();
  }
}
