/*
 * Binds OfficeViewActivity's idaWebView to the WebView with id web_view under the given root view,
 * or under the window's decor view when none is passed, and clears the field on unbind.
 */
package com.alvivel.axt.activity.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class OfficeViewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private OfficeViewActivity target;

  @UiThread
  public OfficeViewActivity_ViewBinding(OfficeViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeViewActivity_ViewBinding(OfficeViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.idaWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'idaWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    OfficeViewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idaWebView = null;

    super.unbind();
  }
}
