/*
 * Looks up the BridgeWebView through the given finder and stores it in the activity's webView
 * field, after passing the inherited fields to the MainFrameActivity injector; reset calls the
 * parent reset and then clears webView.
 */
package com.alvivel.axt.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;

public class BaseJsEmbeddedWebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseJsEmbeddedWebActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.webview);
    // A missing view fails at once here instead of leaving webView null for later callers.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624366' for field 'webView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.webView = (BridgeWebView) view;
  }

  public static void reset(BaseJsEmbeddedWebActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.webView = null;
  }
}
