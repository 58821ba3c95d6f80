/*
 * Binds a SearchGroupItemView's name label and bottom divider by id from a source view, using the
 * target itself as the source when given one argument. unbind sets both fields back to null, and a
 * second unbind throws.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class SearchGroupItemView_ViewBinding implements Unbinder {
  private SearchGroupItemView target;

  @UiThread
  public SearchGroupItemView_ViewBinding(SearchGroupItemView target) {
    this(target, target);
  }

  @UiThread
  public SearchGroupItemView_ViewBinding(SearchGroupItemView target, View source) {
    this.target = target;

    // Both lookups fail when an id is missing, with a message naming the field; the divider is
    // kept as a plain View.
    target.searchGroupName = Utils.findRequiredViewAsType(source, R.id.search_group_name, "field 'searchGroupName'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.search_group_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupItemView target = this.target;
    // target is nulled right after this check, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchGroupName = null;
    target.bottomLine = null;
  }
}
