/*
 * Binds the report screen's WebView, video container and back button by id. This binding
 * implements Unbinder directly, so nothing else is bound first and unbind has no parent to hand
 * over to. A second unbind throws IllegalStateException.
 */
package com.alvivel.axt.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.axt.R;

public class AiReportActivity_ViewBinding implements Unbinder {
  private AiReportActivity target;

  @UiThread
  public AiReportActivity_ViewBinding(AiReportActivity target) {
    // By default the whole window is searched, through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiReportActivity_ViewBinding(AiReportActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BridgeWebView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'container'", FrameLayout.class);
    // backView is a plain View, so no type check is done. The lookup still fails if the id is
    // missing.
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AiReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check above.
    this.target = null;

    target.webView = null;
    target.container = null;
    target.backView = null;
  }
}
