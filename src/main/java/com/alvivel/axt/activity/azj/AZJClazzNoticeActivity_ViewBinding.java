/*
 * Binds noticeVideo of AZJClazzNoticeActivity on top of the parent binding, and clears it before
 * handing over to the parent's unbind. The one-argument constructor searches the activity's decor
 * view.
 */
package com.alvivel.axt.activity.azj;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.AZJGuideVideo;

public class AZJClazzNoticeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AZJClazzNoticeActivity target;

  @UiThread
  public AZJClazzNoticeActivity_ViewBinding(AZJClazzNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AZJClazzNoticeActivity_ViewBinding(AZJClazzNoticeActivity target, View source) {
    // The parent binding runs first, so the fields it binds are set before this class adds its
    // own.
    super(target, source);

    this.target = target;

    target.noticeVideo = Utils.findRequiredViewAsType(source, R.id.guide_video, "field 'noticeVideo'", AZJGuideVideo.class);
  }

  @Override
  public void unbind() {
    AZJClazzNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw rather than null the fields again.
    this.target = null;

    target.noticeVideo = null;

    // The parent's fields are released last, after this class's own field.
    super.unbind();
  }
}
