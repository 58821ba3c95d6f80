/*
 * Binds ShareAchievementActivity's pager container and share button by id through Butter Knife.
 * The lookup fails if either view is missing or has the wrong type. unbind clears both fields
 * before delegating to the parent binding.
 */
package com.alvivel.axt.activity.teacher.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.report.PagerContainer;

public class ShareAchievementActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ShareAchievementActivity target;

  @UiThread
  public ShareAchievementActivity_ViewBinding(ShareAchievementActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAchievementActivity_ViewBinding(ShareAchievementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pagerContainer, "field 'pagerContainer'", PagerContainer.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ShareAchievementActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerContainer = null;
    target.shareBtn = null;

    super.unbind();
  }
}
