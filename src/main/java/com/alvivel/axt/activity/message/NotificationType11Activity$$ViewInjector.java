package com.alvivel.axt.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds notification_description after the MainFrameActivity views. A missing view throws
 * IllegalStateException.
 */
public class NotificationType11Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NotificationType11Activity target, Object source)
    {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.notification_description);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362244' for field 'notification_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.notification_description = (TextView) view;
    }

    /**
     * Nulls the base bindings and then notification_description.
     */
    public static void reset(NotificationType11Activity target)
    {
        MainFrameActivity$$ViewInjector.reset(target);
        target.notification_description = null;
    }
}
