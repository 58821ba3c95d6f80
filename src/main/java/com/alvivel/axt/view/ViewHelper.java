/*
 * Static helpers that look up views in a view tree and throw, instead of returning null, when an
 * id is absent.
 */
package com.alvivel.axt.view;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {
    public static TextView getTextView(View rootView, @IdRes int id) {
        return (TextView) getView(rootView, id);
    }

    public static void setText(View view, @IdRes int id, String text) {
        getTextView(view, id).setText(text);
    }

    public static String getString(View view, @StringRes int resourceId) {
        return view.getContext().getString(resourceId);
    }

    /**
     * The cast to T is unchecked, so a type mismatch appears as a ClassCastException where the
     * caller uses the result, not here.
     */
    public static <T> T getView(View rootView, @IdRes int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new RuntimeException("get view error");
        }
        return (T) view;
    }
}
