/*
 * Finds the web view in the operation message screen and stores it on the activity after the
 * parent screen's bindings. reset clears it again after the parent's reset.
 */
package com.alvivel.axt.activity.teacher.message;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class OperationMessageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OperationMessageActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.webview);
        // Binding fails with an IllegalStateException rather than leaving webView null when the
        // layout lacks this id.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.webview + "' for field 'webView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.webView = (WebView) view;
    }

    public static void reset(OperationMessageActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.webView = null;
    }
}
