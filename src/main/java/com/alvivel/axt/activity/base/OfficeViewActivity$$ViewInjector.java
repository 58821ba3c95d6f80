/*
 * Looks up the web view in the given source after the parent activity's bindings are applied and
 * stores it in the activity's field; reset clears that field after resetting the parent's.
 */
package com.alvivel.axt.activity.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class OfficeViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OfficeViewActivity target, Object source) {
    // Inherited bindings are applied first, so an exception from the parent lookup leaves this
    // class's field unset.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.web_view);
    // A missing view is fatal here: the method throws instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624417' for field 'idaWebView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.idaWebView = (WebView) view;
  }

  public static void reset(OfficeViewActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.idaWebView = null;
  }
}
