/*
 * Binding class that assigns the seven view fields of AzjVideoLessonItemView by id from a source
 * view and nulls them again on unbind. Each required lookup fails if its id is missing and, for
 * the typed ones, if the view is not of the expected class. The quoted field name is used in that
 * failure message.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AzjVideoLessonItemView_ViewBinding implements Unbinder {
  private AzjVideoLessonItemView target;

  @UiThread
  public AzjVideoLessonItemView_ViewBinding(AzjVideoLessonItemView target) {
    // Uses the target as its own source, which suits a view that inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public AzjVideoLessonItemView_ViewBinding(AzjVideoLessonItemView target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatar'", CircleImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textMiddle = Utils.findRequiredViewAsType(source, R.id.text_middle, "field 'textMiddle'", TextView.class);
    target.textBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'textBottom'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.moreReport = Utils.findRequiredViewAsType(source, R.id.more_report, "field 'moreReport'", TextView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.grayLine = Utils.findRequiredView(source, R.id.gray_line, "field 'grayLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AzjVideoLessonItemView target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.textTop = null;
    target.textMiddle = null;
    target.textBottom = null;
    target.rightText = null;
    target.moreReport = null;
    target.grayLine = null;
  }
}
