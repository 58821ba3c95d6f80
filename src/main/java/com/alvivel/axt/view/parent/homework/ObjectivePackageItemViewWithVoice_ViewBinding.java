/*
 * Looks up the eight child views of an ObjectivePackageItemViewWithVoice by id under a source
 * view, assigns them to its fields, and sets them back to null on unbind. The one-argument
 * constructor passes the view as its own source, which is how ButterKnife.bind(this) in the view's
 * constructor uses it. The stored target switches unbind from usable to spent.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

public class ObjectivePackageItemViewWithVoice_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings have already been cleared.
   */
  private ObjectivePackageItemViewWithVoice target;

  @UiThread
  public ObjectivePackageItemViewWithVoice_ViewBinding(ObjectivePackageItemViewWithVoice target) {
    this(target, target);
  }

  @UiThread
  public ObjectivePackageItemViewWithVoice_ViewBinding(ObjectivePackageItemViewWithVoice target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has another class, so the layout
    // and these declared types must change together.
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.voicePlayer = Utils.findRequiredViewAsType(source, R.id.voice_player, "field 'voicePlayer'", PlayerButton.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", CustomRatingBar.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    // voice_and_score_layout must be a RelativeLayout or a subclass of it for this cast check to
    // pass.
    target.voiceAndScoreLayout = Utils.findRequiredViewAsType(source, R.id.voice_and_score_layout, "field 'voiceAndScoreLayout'", RelativeLayout.class);
    target.commentLayoutView = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayoutView'", NewCommentLayoutView.class);
    // line is bound as a plain View, so only its presence is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectivePackageItemViewWithVoice target = this.target;
    // A second unbind throws instead of doing nothing, which makes a double release easy to see.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.subTitle = null;
    target.voicePlayer = null;
    target.ratingBar = null;
    target.statusText = null;
    target.voiceAndScoreLayout = null;
    target.commentLayoutView = null;
    target.line = null;
  }
}
