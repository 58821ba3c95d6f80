/*
 * Binds a SearchActivity's number input and search button from its layout after the parent binding
 * has run, and clears both fields again on unbind. No click listeners are attached here, so unbind
 * has nothing to detach before handing off to the parent.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SearchActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.join_clazz_num_edittext = Utils.findRequiredViewAsType(source, R.id.join_clazz_num_edittext, "field 'join_clazz_num_edittext'", EditText.class);
    target.join_clazz_search_btn = Utils.findRequiredViewAsType(source, R.id.join_clazz_search_btn, "field 'join_clazz_search_btn'", Button.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.join_clazz_num_edittext = null;
    target.join_clazz_search_btn = null;

    super.unbind();
  }
}
