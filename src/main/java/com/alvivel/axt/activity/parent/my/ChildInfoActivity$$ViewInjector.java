/*
 * Binds the views of a child-information screen to fields on ChildInfoActivity and routes their
 * clicks to that activity's handler methods. inject first delegates to the MainFrameActivity
 * injector, then looks up eleven views by resource id, fails fast on any missing one, casts each
 * to its field type and attaches click listeners to nine of them. reset mirrors this: it clears
 * the parent's bindings, then nulls the same eleven fields. Calls are expected in the order
 * inject, then reset once the views are no longer needed.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Holds no state of its own; both methods are static and act only on the target passed in.
 */
public class ChildInfoActivity$$ViewInjector {
    /**
     * The source is handed to the ButterKnife Finder, which does each id lookup; target is final
     * so the anonymous listeners below can capture it and call back into it.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.my.ChildInfoActivity target, Object source) {
        // Parent bindings are set before this screen's own, so fields inherited from
        // MainFrameActivity are already filled when the ones below are assigned.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        // One local is reused for every lookup; each block overwrites it, so nothing carries over
        // from one view to the next.
        View view;
        view = finder.findById(source, R.id.child_name);
        // A missing required view stops injection with an exception that names the field and
        // handler; fields assigned in earlier blocks stay set, later ones stay untouched.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624114' for field 'viewDisplayChildName' and method 'inputChildName' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast assumes the layout declares this id as a ViewDisplayInfoClickable; any other
        // widget type fails here with a ClassCastException.
        target.viewDisplayChildName = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        // The listener forwards the clicked view unchanged, so inputChildName receives the same
        // object just stored in viewDisplayChildName.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.inputChildName(
                                p0
                        );
                    }
                });
        view = finder.findById(source, R.id.child_chinese_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624115' for field 'viewDisplayChildChineseName' and method 'inputChildChineseName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayChildChineseName = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.inputChildChineseName(
                                p0
                        );
                    }
                });
        // Birth, gender and relation rows follow the same pattern: a required lookup, a cast to
        // ViewDisplayInfoClickable, then a click forwarded to the matching choose method.
        view = finder.findById(source, R.id.child_birth);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624117' for field 'viewDisplayChildBirth' and method 'chooseBirth' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayChildBirth = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.chooseBirth(
                                p0
                        );
                    }
                });
        view = finder.findById(source, R.id.child_gender);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624118' for field 'viewDisplayChildGender' and method 'chooseGender' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayChildGender = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.chooseGender(
                                p0
                        );
                    }
                });
        view = finder.findById(source, R.id.child_relation);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624119' for field 'viewDisplayChildRelation' and method 'chooseRelation' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayChildRelation = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.chooseRelation(
                                p0
                        );
                    }
                });
        // The passport row is bound without a click listener, and its field type is the NoArrow
        // variant rather than ViewDisplayInfoClickable.
        view = finder.findById(source, R.id.aile_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624121' for field 'viewDisplayPassportId' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayPassportId = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
        // The lookup order here differs from the id order in the messages; it only decides which
        // missing view is reported first when several are absent.
        view = finder.findById(source, R.id.child_password_modify);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624122' for field 'viewDisplayChildPasswordModify' and method 'childPasswordModify' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayChildPasswordModify = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.childPasswordModify(
                                p0
                        );
                    }
                });
        view = finder.findById(source, R.id.binded_parent);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624120' for field 'viewDisplayBindedParent' and method 'checkBinded_parent' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewDisplayBindedParent = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        // Unlike the other handlers, checkBinded_parent takes no argument, so the
                        // clicked view p0 is dropped here.
                        target.checkBinded_parent(
                        );
                    }
                });
        // The avatar container is cast to a plain LinearLayout, and the avatar image inside it to
        // an ImageView, each with its own click handler.
        view = finder.findById(source, R.id.child_info_avatar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624112' for field 'child_info_avatar' and method 'onChildInfoAvatarClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.child_info_avatar = (android.widget.LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onChildInfoAvatarClick(
                                p0
                        );
                    }
                });
        view = finder.findById(source, R.id.icon_child_info_avatar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624113' for field 'icon_child_info_avatar' and method 'enlargeChildIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.icon_child_info_avatar = (android.widget.ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.enlargeChildIcon(
                                p0
                        );
                    }
                });
        // Last binding, with no listener; like the passport row it is typed as
        // ViewDisplayInfoClickableNoArrow and serves display only.
        view = finder.findById(source, R.id.pet_nick_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624116' for field 'petNickName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.petNickName = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    }

    /**
     * Undoes inject for the same target by clearing references, parent bindings first, matching
     * the order used in inject.
     */
    public static void reset(com.alvivel.axt.activity.parent.my.ChildInfoActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        // All eleven fields assigned in inject are nulled here; a field added to inject needs a
        // matching line in this list or its view reference will outlive the reset.
        target.viewDisplayChildName = null;
        target.viewDisplayChildChineseName = null;
        target.viewDisplayChildBirth = null;
        target.viewDisplayChildGender = null;
        target.viewDisplayChildRelation = null;
        target.viewDisplayPassportId = null;
        target.viewDisplayChildPasswordModify = null;
        target.viewDisplayBindedParent = null;
        target.child_info_avatar = null;
        target.icon_child_info_avatar = null;
        target.petNickName = null;
    }
}
