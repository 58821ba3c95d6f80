/*
 * Binds one LinearLayout, clazz_error_info_layout, into ClazzRecordConflictDetailActivity, and
 * nulls it on unbind before the parent binding clears its own views.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzRecordConflictDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzRecordConflictDetailActivity target;

  @UiThread
  public ClazzRecordConflictDetailActivity_ViewBinding(ClazzRecordConflictDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecordConflictDetailActivity_ViewBinding(final ClazzRecordConflictDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no clazz_error_info_layout or it is not a LinearLayout.
    target.clazz_error_info_layout = Utils.findRequiredViewAsType(source, R.id.clazz_error_info_layout, "field 'clazz_error_info_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClazzRecordConflictDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind fails at the check above.
    this.target = null;

    target.clazz_error_info_layout = null;

    super.unbind();
  }
}
