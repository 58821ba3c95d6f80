/*
 * Attaches the VideoView with id video_player to BaseVideoPlayerActivity.videoPlayer and clears it
 * on unbind. The superclass handles the MainFrameActivity bindings.
 */
package com.alvivel.axt.activity.tools;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BaseVideoPlayerActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseVideoPlayerActivity target;

  @UiThread
  public BaseVideoPlayerActivity_ViewBinding(BaseVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVideoPlayerActivity_ViewBinding(BaseVideoPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the layout lacks video_player or if that view is not a VideoView.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoView.class);
  }

  @Override
  public void unbind() {
    BaseVideoPlayerActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    super.unbind();
  }
}
