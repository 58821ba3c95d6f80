/*
 * Binds and clears the three section layouts of HeaderInStudyList, looking each id up under the
 * source view and checking that it is a LinearLayout. unbind drops the target and nulls each
 * field, after which the header's setters would hit a null field.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class HeaderInStudyList_ViewBinding implements Unbinder {
  private HeaderInStudyList target;

  @UiThread
  public HeaderInStudyList_ViewBinding(HeaderInStudyList target) {
    // Target and search root are the same view, because the header inflates its children into
    // itself.
    this(target, target);
  }

  @UiThread
  public HeaderInStudyList_ViewBinding(HeaderInStudyList target, View source) {
    this.target = target;

    target.videoTeachLayout = Utils.findRequiredViewAsType(source, R.id.video_teach_layout, "field 'videoTeachLayout'", LinearLayout.class);
    target.homeworkLayout = Utils.findRequiredViewAsType(source, R.id.homework_layout, "field 'homeworkLayout'", LinearLayout.class);
    target.clazzRecordLayout = Utils.findRequiredViewAsType(source, R.id.clazzroom_record_layout, "field 'clazzRecordLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderInStudyList target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTeachLayout = null;
    target.homeworkLayout = null;
    target.clazzRecordLayout = null;
  }
}
