package com.alvivel.axt.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds message_list and no_data onto the activity after the MainFrameActivity views.
 */
public class BaseNotificationListActivity$$ViewInjector
{
    /**
     * Both views are required. A missing one throws IllegalStateException, and a field bound
     * earlier stays set.
     */
    public static void inject(ButterKnife.Finder finder, final BaseNotificationListActivity target, Object source)
    {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.message_list);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362243' for field 'message_list' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.message_list = (ListView) view;
        view = finder.findById(source, R.id.no_data);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131361888' for field 'no_data' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.no_data = (ImageView) view;
    }

    /**
     * Clears the base bindings first, then nulls this class's view fields.
     */
    public static void reset(BaseNotificationListActivity target)
    {
        MainFrameActivity$$ViewInjector.reset(target);
        target.message_list = null;
        target.no_data = null;
    }
}
