/*
 * Assigns SearchContactActivity's annotated fields from views found under the source root, and
 * attaches a debouncing listener to the cancel view that calls onClick. Every lookup is required
 * and typed, so a missing id or a view of another class makes binding throw instead of leaving a
 * null field. unbind nulls every field and the stored cancel view, then runs the superclass
 * unbind.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SearchContactActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SearchContactActivity target;

  private View view2131231860;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target) {
    // With the decor view as root, ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    // Superclass bindings run first, before any field of this screen is assigned.
    super(target, source);

    this.target = target;

    View view;
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'searchListView'", ListView.class);
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact_et, "field 'searchContact'", EditText.class);
    // The cancel view is both a field and a click source, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.search_cancel, "field 'cancel'", TextView.class);
    view2131231860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.noSearchTip = Utils.findRequiredViewAsType(source, R.id.no_search_tv, "field 'noSearchTip'", TextView.class);
    target.noSearchTipLayout = Utils.findRequiredViewAsType(source, R.id.no_search_ln, "field 'noSearchTipLayout'", LinearLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchContactActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListView = null;
    target.searchContact = null;
    target.cancel = null;
    target.noSearchTip = null;
    target.noSearchTipLayout = null;
    target.searchBar = null;

    // Clearing the listener removes the activity reference that the click listener holds.
    view2131231860.setOnClickListener(null);
    view2131231860 = null;

    super.unbind();
  }
}
