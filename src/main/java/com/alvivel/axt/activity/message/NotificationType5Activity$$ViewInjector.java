package com.alvivel.axt.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the seven view fields of NotificationType5Activity after the MainFrameActivity views.
 */
public class NotificationType5Activity$$ViewInjector
{
    /**
     * Every view is required. The first missing id throws IllegalStateException, and fields bound
     * before it stay set. agree_btn is bound from message_agree_application_btn, and the memssage_
     * ids must keep this spelling to match R.id.
     */
    public static void inject(ButterKnife.Finder finder, final NotificationType5Activity target, Object source)
    {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.memssage_detail_info_layout);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362245' for field 'memssage_detail_info_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.memssage_detail_info_layout = (LinearLayout) view;
        view = finder.findById(source, R.id.memssage_detail_info);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362246' for field 'memssage_detail_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.memssage_detail_info = (LinearLayout) view;
        view = finder.findById(source, R.id.clazz_icon);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131361905' for field 'clazz_icon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_icon = (ImageView) view;
        view = finder.findById(source, R.id.clazz_name);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131361957' for field 'clazz_name' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_name = (TextView) view;
        view = finder.findById(source, R.id.message_description);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362247' for field 'message_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.message_description = (TextView) view;
        view = finder.findById(source, R.id.message_agree_application_btn);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362248' for field 'agree_btn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.agree_btn = (Button) view;
        // Uses the same id that NotificationType11Activity binds to its notification_description.
        view = finder.findById(source, R.id.notification_description);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131362244' for field 'notification_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.notification_description = (TextView) view;
    }

    /**
     * Clears the base bindings first, then sets all seven fields to null. After this call the
     * views must not be touched.
     */
    public static void reset(NotificationType5Activity target)
    {
        MainFrameActivity$$ViewInjector.reset(target);
        target.memssage_detail_info_layout = null;
        target.memssage_detail_info = null;
        target.clazz_icon = null;
        target.clazz_name = null;
        target.message_description = null;
        target.agree_btn = null;
        target.notification_description = null;
    }
}
