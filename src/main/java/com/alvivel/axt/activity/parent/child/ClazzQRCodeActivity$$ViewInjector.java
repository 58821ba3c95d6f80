package com.alvivel.axt.activity.parent.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the annotated views of ClazzQRCodeActivity. ButterKnife.inject finds this class by its
 * $$ViewInjector name.
 */
public class ClazzQRCodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ClazzQRCodeActivity target, Object source) {
        // The base views, such as the title bar, are bound first.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // Every lookup throws if the id is missing from activity_clazz_qr_code. This screen has no
        // click bindings.
        view = finder.findById(source, R.id.content_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361955' for field 'content_layout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.content_layout = (LinearLayout) view;
        view = finder.findById(source, R.id.clazz_icon);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361905' for field 'clazz_icon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_icon = (ImageView) view;
        view = finder.findById(source, R.id.clazz_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361957' for field 'clazz_name' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_name = (TextView) view;
        view = finder.findById(source, R.id.clazz_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361958' for field 'clazz_code' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_code = (TextView) view;
        view = finder.findById(source, R.id.qr_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361959' for field 'qr_code' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.qr_code = (ImageView) view;
    }

    /**
     * Drops the view references, base class first.
     */
    public static void reset(ClazzQRCodeActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.content_layout = null;
        target.clazz_icon = null;
        target.clazz_name = null;
        target.clazz_code = null;
        target.qr_code = null;
    }
}
