package com.alvivel.axt.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.im.view.SearchBoxView;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View view2131231862;

  @UiThread
  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_contact_and_group, "field 'mSearchBarLn' and method 'searchBarOnClick'");
    target.mSearchBarLn = Utils.castView(view, R.id.search_contact_and_group, "field 'mSearchBarLn'", SearchBoxView.class);
    view2131231862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBarOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchBarLn = null;

    view2131231862.setOnClickListener(null);
    view2131231862 = null;
  }
}
