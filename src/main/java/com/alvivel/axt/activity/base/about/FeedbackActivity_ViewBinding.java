/*
 * Binds FeedbackActivity's edit box and counter to their views and routes clicks on the title
 * bar's right layout to clickRightTitle through a debouncing listener. unbind clears those fields,
 * detaches that listener and then lets the base binding unbind.
 */
package com.alvivel.axt.activity.base.about;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private FeedbackActivity target;

  private View rightTitleView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    // The right title layout is looked up only to attach the click handler, and rightTitleView
    // keeps it so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickRightTitle'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.text_num = null;

    rightTitleView.setOnClickListener(null);
    rightTitleView = null;

    super.unbind();
  }
}
