package com.alvivel.axt.activity.clazzs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the two injected views of SearchActivity after the MainFrameActivity bindings.
 */
public class SearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.join_clazz_num_edittext);
        // A missing required view throws right away rather than leaving the field null for later
        // use.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361880' for field 'join_clazz_num_edittext' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.join_clazz_num_edittext = (EditText) view;
        view = finder.findById(source, R.id.join_clazz_search_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361881' for field 'join_clazz_search_btn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.join_clazz_search_btn = (Button) view;
    }

    /**
     * Clears the superclass bindings and both fields so the views are no longer referenced.
     */
    public static void reset(SearchActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.join_clazz_num_edittext = null;
        target.join_clazz_search_btn = null;
    }
}
