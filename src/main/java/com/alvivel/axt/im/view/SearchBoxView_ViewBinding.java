/*
 * Binds a SearchBoxView's search text view and its gray line by id from a source view, using the
 * target itself when only one argument is given. unbind clears both fields and throws if called
 * again.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class SearchBoxView_ViewBinding implements Unbinder {
  private SearchBoxView target;

  @UiThread
  public SearchBoxView_ViewBinding(SearchBoxView target) {
    this(target, target);
  }

  @UiThread
  public SearchBoxView_ViewBinding(SearchBoxView target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing, with a message naming the field; the gray line is
    // kept as a plain View.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", TextView.class);
    target.searchGrayLine = Utils.findRequiredView(source, R.id.search_gray_line, "field 'searchGrayLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBoxView target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchGrayLine = null;
  }
}
