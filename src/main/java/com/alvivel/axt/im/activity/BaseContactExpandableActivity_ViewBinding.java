/*
 * Binds the contact list screen's views to an activity. It looks up the expandable list and the
 * search box in the given root view and stores them in the activity's fields. Taps on the title
 * bar's right text go to onClickTitleRightText through a debouncing listener. The parent binding
 * sets up the shared frame views first, and unbind undoes all of this once.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.im.view.SearchBoxView;

public class BaseContactExpandableActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseContactExpandableActivity target;

  private View view2131231466;

  @UiThread
  public BaseContactExpandableActivity_ViewBinding(BaseContactExpandableActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseContactExpandableActivity_ViewBinding(final BaseContactExpandableActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.contact_expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact_and_group, "field 'searchContact'", SearchBoxView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_text, "method 'onClickTitleRightText'");
    // Kept so unbind can detach the listener from the same view it was set on.
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleRightText();
      }
    });
  }

  @Override
  public void unbind() {
    BaseContactExpandableActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.searchContact = null;

    view2131231466.setOnClickListener(null);
    view2131231466 = null;

    // The parent's bindings are cleared last, after this level's own fields and listener.
    super.unbind();
  }
}
