/*
 * Binds the views of a class-info screen into fields of a ClazzInfoInMyWithQuit and sends clicks
 * on three of them to its clickEntry method. inject first runs the MainFrameActivity injector for
 * inherited fields, then looks up each id in the source, throws if it is missing, casts it to the
 * field's type and stores it. reset undoes the field binding in the same parent-first order.
 * inject must run before the target reads any bound field; after reset those fields are null
 * again.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ClazzInfoInMyWithQuit$$ViewInjector {
    /**
     * The finder resolves each id against the source object, which may be the target itself or a
     * separate root view. The target is final so the anonymous listeners below can capture it and
     * call clickEntry later.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.my.ClazzInfoInMyWithQuit target, Object source) {
        // The parent injector runs first so inherited views are bound before this screen's fields,
        // and a missing parent view throws before any field here is touched.
        com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
        // One local is reused for every lookup, so each null check and cast applies only to the
        // view fetched just before it.
        View view;
        view = finder.findById(source, R.id.clazz_icon);
        // Every view here is required, so a missing id stops injection at once with an
        // IllegalStateException. Fields assigned before it keep their values, and later ones stay
        // unset.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_icon + "' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is unchecked at compile time; if the layout puts a different widget type under
        // this id, a ClassCastException is thrown here instead.
        target.clazzIcon = (de.hdodenhof.circleimageview.CircleImageView) view;
        view = finder.findById(source, R.id.clazz_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_name + "' for field 'clazzName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzName = (android.widget.TextView) view;
        view = finder.findById(source, R.id.clazz_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_code + "' for field 'clazzCode' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzCode = (android.widget.TextView) view;
        view = finder.findById(source, R.id.school_name_and_locatioin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.school_name_and_locatioin + "' for field 'schoolNameAndLocation' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.schoolNameAndLocation = (android.widget.TextView) view;
        view = finder.findById(source, R.id.clazz_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_time + "' for field 'clazzTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzTime = (android.widget.TextView) view;
        view = finder.findById(source, R.id.clazz_members_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_members_layout + "' for field 'clazzMembersLayout' and method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzMembersLayout = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        // The listener passes the clicked view to clickEntry, so clickEntry must tell the members,
        // QR-code and drop clicks apart by the view it receives.
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                            android.view.View p0
                            ) {
                    target.clickEntry(p0);
                }
            });
        view = finder.findById(source, R.id.clazz_qr_code_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_qr_code_layout + "' for field 'clazzQrCodeLayout' and method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzQrCodeLayout = (com.alvivel.axt.view.RightGrayArrowLinearLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                            android.view.View p0
                            ) {
                    target.clickEntry(p0);
                }
            });
        view = finder.findById(source, R.id.clazz_info_course);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_info_course + "' for field 'clazzInfoCourse' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzInfoCourse = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
        view = finder.findById(source, R.id.clazz_info_desc_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_info_desc_layout + "' for field 'clazzInfoClazzDescLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzInfoClazzDescLayout = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
        view = finder.findById(source, R.id.clazz_type_icon);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_type_icon + "' for field 'clazzTypeIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzTypeIcon = (android.widget.ImageView) view;
        // drop_clazz is looked up only to attach a click handler. It fills no field, so reset
        // below has nothing of its own to clear for it.
        view = finder.findById(source, R.id.drop_clazz);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.drop_clazz + "' for method 'clickEntry' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                            android.view.View p0
                            ) {
                    target.clickEntry(p0);
                }
            });
    }

    /**
     * reset sets to null each of the ten fields that inject assigns. The click listeners stay
     * attached to their views.
     */
    public static void reset(com.alvivel.axt.activity.parent.my.ClazzInfoInMyWithQuit target) {
        // The parent's fields are cleared first, matching the order used in inject.
        com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
        target.clazzIcon = null;
        target.clazzName = null;
        target.clazzCode = null;
        target.schoolNameAndLocation = null;
        target.clazzTime = null;
        target.clazzMembersLayout = null;
        target.clazzQrCodeLayout = null;
        target.clazzInfoCourse = null;
        target.clazzInfoClazzDescLayout = null;
        target.clazzTypeIcon = null;
    }

}
