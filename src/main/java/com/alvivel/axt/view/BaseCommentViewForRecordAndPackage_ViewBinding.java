/*
 * Connects BaseCommentViewForRecordAndPackage to its layout for ButterKnife: the constructor looks
 * up five views by id and stores them in the target's fields, and unbind clears the same fields.
 * findRequiredViewAsType throws an exception naming the field when an id is missing or the view
 * has another type, so layout and fields must change together.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class BaseCommentViewForRecordAndPackage_ViewBinding implements Unbinder {
  private BaseCommentViewForRecordAndPackage target;

  @UiThread
  public BaseCommentViewForRecordAndPackage_ViewBinding(BaseCommentViewForRecordAndPackage target) {
    // The target is its own source, so the ids must be found inside the target's own view tree.
    this(target, target);
  }

  @UiThread
  public BaseCommentViewForRecordAndPackage_ViewBinding(BaseCommentViewForRecordAndPackage target, View source) {
    this.target = target;

    target.baseCommentList = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'baseCommentList'", LinearLayout.class);
    target.addCommentBtnLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_btn_layout, "field 'addCommentBtnLayout'", LinearLayout.class);
    target.addCommentBtn = Utils.findRequiredViewAsType(source, R.id.add_comment_btn, "field 'addCommentBtn'", Button.class);
    target.nullExpression = Utils.findRequiredViewAsType(source, R.id.no_anything, "field 'nullExpression'", ImageView.class);
    target.animationRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.show_animation_round_progressbar, "field 'animationRoundProgressBar'", AnimationRoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommentViewForRecordAndPackage target = this.target;
    // A second unbind throws; clearing target first is what lets any later call detect this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseCommentList = null;
    target.addCommentBtnLayout = null;
    target.addCommentBtn = null;
    target.nullExpression = null;
    target.animationRoundProgressBar = null;
  }
}
