package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzCarteActivity$$ViewInjector {
    /**
     * Binds the inherited views first, then each field in order. The first missing view stops
     * binding with IllegalStateException naming its field.
     */
    public static void inject(ButterKnife.Finder finder, final ClazzCarteActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.clazz_carte_name_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361910' for field 'clazz_carte_name_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is unchecked, so the layout must declare this id as a
        // ViewDisplayInfoClickableNoArrow or a ClassCastException follows.
        target.clazz_carte_name_layout = (ViewDisplayInfoClickableNoArrow)view;
        view = finder.findById(source, R.id.clazz_carte_phone_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361912' for field 'clazz_carte_phone_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_carte_phone_layout = (ViewDisplayInfoClickableNoArrow)view;
        view = finder.findById(source, R.id.clazz_carte_email_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361914' for field 'clazz_carte_email_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_carte_email_layout = (ViewDisplayInfoClickableNoArrow)view;
        view = finder.findById(source, R.id.view1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361911' for field 'view1' and field 'view2' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.view1 = view;
        target.view2 = view;
    }

    /**
     * Resets the inherited bindings, then nulls every field bound in inject.
     */
    public static void reset(ClazzCarteActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazz_carte_name_layout = null;
        target.clazz_carte_phone_layout = null;
        target.clazz_carte_email_layout = null;
        target.view1 = null;
        target.view2 = null;
    }
}
