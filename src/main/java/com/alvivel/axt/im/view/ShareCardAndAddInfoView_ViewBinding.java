/*
 * Fills the five view fields of ShareCardAndAddInfoView by looking each id up in a source view,
 * and clears them again on unbind. The one-argument constructor uses the view itself as the
 * source, which is how the view's own bind call finds the children it just inflated.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, naming the field in
 * its message.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ShareCardAndAddInfoView_ViewBinding implements Unbinder {
  private ShareCardAndAddInfoView target;

  @UiThread
  public ShareCardAndAddInfoView_ViewBinding(ShareCardAndAddInfoView target) {
    this(target, target);
  }

  @UiThread
  public ShareCardAndAddInfoView_ViewBinding(ShareCardAndAddInfoView target, View source) {
    this.target = target;

    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    target.infoTop = Utils.findRequiredViewAsType(source, R.id.info_top, "field 'infoTop'", TextView.class);
    target.infoBottom = Utils.findRequiredViewAsType(source, R.id.info_bottom, "field 'infoBottom'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCardAndAddInfoView target = this.target;
    // target is nulled just below, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareImage = null;
    target.avatarImage = null;
    target.infoTop = null;
    target.infoBottom = null;
    target.qrCode = null;
  }
}
