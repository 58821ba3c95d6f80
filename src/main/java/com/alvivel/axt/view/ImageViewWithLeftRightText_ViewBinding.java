/*
 * Butter Knife binder for ImageViewWithLeftRightText: the constructor looks up seven child views
 * by id in the source and assigns them to the target's fields, and unbind sets each back to null.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ImageViewWithLeftRightText_ViewBinding implements Unbinder {
  private ImageViewWithLeftRightText target;

  @UiThread
  public ImageViewWithLeftRightText_ViewBinding(ImageViewWithLeftRightText target) {
    // The single-argument form searches the view's own hierarchy, the case used by
    // ButterKnife.bind(this) in the constructor.
    this(target, target);
  }

  @UiThread
  public ImageViewWithLeftRightText_ViewBinding(ImageViewWithLeftRightText target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view has another class, naming the field
    // in the message.
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.left_image_view, "field 'leftImageView'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    // The divider lines are plain Views, so they are found without a type cast.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewWithLeftRightText target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the row's setters would dereference null fields, so it must not be used once
    // unbound.
    target.leftImageView = null;
    target.leftText = null;
    target.rightText = null;
    target.button = null;
    target.rightArrow = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
