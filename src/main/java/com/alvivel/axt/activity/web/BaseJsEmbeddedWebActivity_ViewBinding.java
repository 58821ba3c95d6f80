/*
 * Binds the base web screen's BridgeWebView by id after the parent binding has run. unbind clears
 * it before handing over to the parent, and a second call throws IllegalStateException.
 */
package com.alvivel.axt.activity.web;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BaseJsEmbeddedWebActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseJsEmbeddedWebActivity target;

  @UiThread
  public BaseJsEmbeddedWebActivity_ViewBinding(BaseJsEmbeddedWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseJsEmbeddedWebActivity_ViewBinding(BaseJsEmbeddedWebActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if R.id.webview is missing or is not a BridgeWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    BaseJsEmbeddedWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a repeated unbind fail the null check.
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
