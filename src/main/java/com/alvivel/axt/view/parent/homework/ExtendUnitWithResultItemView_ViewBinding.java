/*
 * Resolves the six child views of ExtendUnitWithResultItemView by id into its fields and nulls
 * them on unbind; the lookups run against the row itself.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.VisaIconView;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

public class ExtendUnitWithResultItemView_ViewBinding implements Unbinder {
  private ExtendUnitWithResultItemView target;

  @UiThread
  public ExtendUnitWithResultItemView_ViewBinding(ExtendUnitWithResultItemView target) {
    // The row inflates its layout into itself, so it is its own source.
    this(target, target);
  }

  @UiThread
  public ExtendUnitWithResultItemView_ViewBinding(ExtendUnitWithResultItemView target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has another class, and the
    // description string names the field in that error.
    target.extendUnitIcon = Utils.findRequiredViewAsType(source, R.id.extend_unit_icon, "field 'extendUnitIcon'", VisaIconView.class);
    target.extendUnitName = Utils.findRequiredViewAsType(source, R.id.extend_unit_name, "field 'extendUnitName'", TextView.class);
    target.extendUnitResultStatus = Utils.findRequiredViewAsType(source, R.id.extend_unit_result_status, "field 'extendUnitResultStatus'", TextView.class);
    target.videoViews = Utils.findRequiredViewAsType(source, R.id.video_views, "field 'videoViews'", LinearLayout.class);
    // The bottom line is looked up without a type, since the field holds a plain View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.commentLayoutView = Utils.findRequiredViewAsType(source, R.id.extend_unit_comment_layout, "field 'commentLayoutView'", NewCommentLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendUnitWithResultItemView target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extendUnitIcon = null;
    target.extendUnitName = null;
    target.extendUnitResultStatus = null;
    target.videoViews = null;
    target.bottomLine = null;
    target.commentLayoutView = null;
  }
}
