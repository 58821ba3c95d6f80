/*
 * Attaches the bridge WebView from the layout to OperationMessagePopupJumpActivity and releases it
 * again, after and before the parent class's own bindings.
 */
package com.alvivel.axt.activity.teacher.message;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class OperationMessagePopupJumpActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private OperationMessagePopupJumpActivity target;

  @UiThread
  public OperationMessagePopupJumpActivity_ViewBinding(OperationMessagePopupJumpActivity target) {
    // The decor view is used as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationMessagePopupJumpActivity_ViewBinding(OperationMessagePopupJumpActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a BridgeWebView, so onCreate never sees a
    // null webView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    OperationMessagePopupJumpActivity target = this.target;
    // Calling unbind twice throws instead of clearing a field that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Parent bindings are released only after this class's field is nulled.
    super.unbind();
  }
}
