package com.alvivel.axt.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ParentPackageGroupDetailView$$ViewInjector {
    /**
     * Binds packageGroupList to R.id.main_list under source and throws IllegalStateException when
     * that view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final ParentPackageGroupDetailView target, Object source) {
        View view;
        view = finder.findById(source, R.id.main_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.main_list + "' for field 'packageGroupList' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.packageGroupList = (LinearLayout) view;
    }

    /**
     * Clears the binding so the list is no longer held.
     */
    public static void reset(ParentPackageGroupDetailView target) {
        target.packageGroupList = null;
    }
}
