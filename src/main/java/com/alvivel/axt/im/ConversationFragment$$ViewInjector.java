/*
 * Binds ConversationFragment's views through ButterKnife's Finder by looking up the recycler view
 * and the search box. If either is absent it throws IllegalStateException, and it routes clicks on
 * the search box to target.searchBarOnClick. reset clears both fields, so inject must run again
 * before they are used.
 */
package com.alvivel.axt.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.im.view.SearchBoxView;

public class ConversationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConversationFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recycler_view);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131624794' for field 'mRecyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRecyclerView = (RecyclerView) view;

    view = finder.findById(source, R.id.search_contact_and_group);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131624791' for field 'mSearchBarLn' and method 'searchBarOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSearchBarLn = (SearchBoxView) view;
    // The anonymous listener captures target, which is why that parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() { 
        public void onClick(View view) {
          target.searchBarOnClick();
        }
      });
  }

  public static void reset(ConversationFragment target) {
    target.mRecyclerView = null;
    target.mSearchBarLn = null;
  }
}
