package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzInfoIconEditActivity$$ViewInjector {
    /**
     * Binds the inherited views, then the icon row, icon image, name row and id row in that order.
     * The first missing view throws IllegalStateException naming its field.
     */
    public static void inject(ButterKnife.Finder finder, final ClazzInfoIconEditActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.clazz_icon_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361917' for field 'clazz_icon_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is unchecked, so the layout must declare this id as a
        // RightGrayArrowLinearLayout or a ClassCastException follows.
        target.clazz_icon_layout = (RightGrayArrowLinearLayout)view;
        view = finder.findById(source, R.id.clazz_icon_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361918' for field 'clazz_icon_image' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_icon_image = (ImageView)view;
        view = finder.findById(source, R.id.clazz_name_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361919' for field 'clazz_name_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_name_layout = (ViewDisplayInfoClickable)view;
        view = finder.findById(source, R.id.clazz_id_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361920' for field 'clazz_id_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_id_layout = (ViewDisplayInfoClickableNoArrow)view;
    }

    /**
     * Resets the inherited bindings, then nulls the icon, name and id fields.
     */
    public static void reset(ClazzInfoIconEditActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazz_icon_layout = null;
        target.clazz_icon_image = null;
        target.clazz_name_layout = null;
        target.clazz_id_layout = null;
    }
}
