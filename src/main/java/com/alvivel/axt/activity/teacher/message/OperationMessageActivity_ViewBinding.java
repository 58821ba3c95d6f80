/*
 * Attaches the WebView from the layout to OperationMessageActivity and detaches it again, on top
 * of the binding done by the parent class.
 */
package com.alvivel.axt.activity.teacher.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class OperationMessageActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private OperationMessageActivity target;

  @UiThread
  public OperationMessageActivity_ViewBinding(OperationMessageActivity target) {
    // With no source view given, the window's decor view is searched, so the whole activity layout
    // is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationMessageActivity_ViewBinding(OperationMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view with this id exists or if it is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OperationMessageActivity target = this.target;
    // A second unbind is rejected, so the field is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // The subclass field is cleared before the parent releases its own bindings.
    super.unbind();
  }
}
