/*
 * Finds each child view that RankItemView needs by id inside a source view, stores it in the
 * matching field of the target, and sets those fields back to null on unbind. The one-argument
 * constructor uses the target itself as the source, which fits a view that has inflated its
 * children into itself.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RankItemView_ViewBinding implements Unbinder {
  private RankItemView target;

  @UiThread
  public RankItemView_ViewBinding(RankItemView target) {
    this(target, target);
  }

  @UiThread
  public RankItemView_ViewBinding(RankItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted field name is used in that error.
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", RelativeLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.rankSuffixText = Utils.findRequiredViewAsType(source, R.id.suffix_text, "field 'rankSuffixText'", TextView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.studentAvatar = Utils.findRequiredViewAsType(source, R.id.student_avatar, "field 'studentAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankItemView target = this.target;
    // Only one unbind is allowed; target is cleared below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankLayout = null;
    target.rank = null;
    target.rankSuffixText = null;
    target.studentName = null;
    target.studentAvatar = null;
  }
}
