/*
 * Base for helpers that wire click behaviour into one host Activity, kept in a protected field for
 * subclasses; each helper resolves an id inside a given view or across the whole activity, then
 * hands the work to ActivityUtil.
 */
package com.alvivel.axt.activity.assist;

import android.app.Activity;
import android.view.View;

import com.alvivel.android.lib.util.ActivityUtil;

public abstract class BaseAssist {
    protected Activity activity;

    public BaseAssist(Activity activity) {
        this.activity = activity;
    }

    /**
     * Searches only the subtree of v, so the id must belong to v or one of its descendants, not
     * merely to the activity.
     */
    protected void setOnClickHandler(View v, int id, Runnable runnable) {
        ActivityUtil.setClickHandlerOnView(activity, v.findViewById(id), runnable);
    }

    public void setOnClickHandler(int id, Runnable runnable) {
        viewSetOnClickHandler(activity.findViewById(id), runnable);
    }

    private void viewSetOnClickHandler(View v, Runnable runnable) {
        ActivityUtil.setClickHandlerOnView(activity, v, runnable);
    }

    public void setOnClickJump(View v, int id, Class<? extends Activity> activityClass) {
        ActivityUtil.clickJumpOnView(activity, v.findViewById(id), activityClass);
    }

    public void setOnClickJump(int id, Class<? extends Activity> activityClass) {
        // Passes the raw id, leaving the lookup itself to ActivityUtil.
        ActivityUtil.clickJumpOnView(activity, id, activityClass);
    }

    public abstract void assist();


    public final String getString(int id) {
        return activity.getString(id);
    }
}
