/*
 * Binds TextViewActivity's mTextView to the TextView with id text_view under the given root view,
 * or under the window's decor view when none is passed, and clears the field on unbind.
 */
package com.alvivel.axt.activity.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TextViewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TextViewActivity target;

  @UiThread
  public TextViewActivity_ViewBinding(TextViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextViewActivity_ViewBinding(TextViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    super.unbind();
  }
}
