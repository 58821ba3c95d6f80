/*
 * Binds PreviewClazzActivity's view fields and click handlers with ButterKnife's Finder, after
 * first running the MainFrameActivity binding so the inherited fields are filled as well. inject
 * looks up each id in source and throws IllegalStateException as soon as a required view is
 * missing. Otherwise it casts the view to the field's type and, for three views, attaches an
 * OnClickListener that forwards the click to a method on the target. reset calls the parent reset
 * and nulls the same fields, but leaves the listeners attached to the views.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ViewForAddClazzMember;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreviewClazzActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can capture it; each click calls back into
     * this same activity instance.
     */
    public static void inject(ButterKnife.Finder finder, final PreviewClazzActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.round_avatar);
        // A missing view stops inject at this point, so any fields assigned earlier stay set while
        // the later ones stay unassigned.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624141' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast fails with ClassCastException if the layout puts a different widget type under
        // this id.
        target.clazzIcon = (CircleImageView) view;
        view = finder.findById(source, R.id.button_clazz_info);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624446' for field 'buttonClazzInfo' and method 'buttonClazzInfoClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.buttonClazzInfo = (LinearLayout) view;
        // The clicked view itself is passed on as p0, so buttonClazzInfoClick receives the same
        // LinearLayout stored in buttonClazzInfo.
        view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                             public void onClick(View p0) {
                                target.buttonClazzInfoClick(p0);
                            }
                        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624447' for field 'tvTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvTitle = (TextView) view;
        view = finder.findById(source, R.id.tv_clazz_id);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624214' for field 'tvClazzId' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvClazzId = (TextView) view;
        view = finder.findById(source, R.id.tv_school_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624212' for field 'tvSchoolName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvSchoolName = (TextView) view;
        view = finder.findById(source, R.id.group_switch);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624449' for field 'groupSwitch' and method 'onClickGroupSwitch' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.groupSwitch = (Switch) view;
        // The Switch reacts through a plain click listener rather than a checked-change listener,
        // so onClickGroupSwitch runs on each tap and gets the Switch as p0.
        view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                             public void onClick(View p0) {
                                target.onClickGroupSwitch(p0);
                            }
                        });
        view = finder.findById(source, R.id.create_clazz_add_member);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624450' for field 'viewForAddClazzMember' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewForAddClazzMember = (ViewForAddClazzMember) view;
        // This view is looked up only to attach completeClick and is never stored in a field, so
        // reset has nothing to clear for it.
        view = finder.findById(source, R.id.lib_title_right_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624602' for method 'completeClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                             public void onClick(View p0) {
                                target.completeClick(p0);
                            }
                        });
    }

    /**
     * Nulls every field that inject assigned, after the parent reset, so the target no longer
     * holds these views; using the fields after this point gives null.
     */
    public static void reset(PreviewClazzActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazzIcon = null;
        target.buttonClazzInfo = null;
        target.tvTitle = null;
        target.tvClazzId = null;
        target.tvSchoolName = null;
        target.groupSwitch = null;
        target.viewForAddClazzMember = null;
    }
}
