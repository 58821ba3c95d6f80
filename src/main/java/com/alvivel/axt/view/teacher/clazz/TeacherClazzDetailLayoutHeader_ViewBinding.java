/*
 * Binds each annotated field of the class-detail header to its child view and clears those fields
 * again on unbind. The constructor must run after the header's layout has been inflated, since
 * every lookup is a required one. Unbinding is allowed only once per binding instance.
 */
package com.alvivel.axt.view.teacher.clazz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TeacherClazzDetailLayoutHeader_ViewBinding implements Unbinder {

    private TeacherClazzDetailLayoutHeader target;

    @UiThread
    public TeacherClazzDetailLayoutHeader_ViewBinding(TeacherClazzDetailLayoutHeader target) {
        // Uses the header as its own source, so every id is searched for inside the header's own
        // view tree.
        this(target, target);
    }

    @UiThread
    public TeacherClazzDetailLayoutHeader_ViewBinding(TeacherClazzDetailLayoutHeader target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view is not of the given class; the
        // quoted field name is only used in that error message.
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
        target.clazzDetailTitle = Utils.findRequiredViewAsType(source, R.id.clazz_detail_title, "field 'clazzDetailTitle'", LinearLayout.class);
        target.reportButton = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'reportButton'", LinearLayout.class);
        target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", ImageView.class);
        target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
        target.memberButton = Utils.findRequiredViewAsType(source, R.id.member_button, "field 'memberButton'", LinearLayout.class);
        target.config = Utils.findRequiredViewAsType(source, R.id.config, "field 'config'", ImageView.class);
        target.clazzCode = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazzCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherClazzDetailLayoutHeader target = this.target;
        // A second unbind call reaches this point with target already null and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before the fields are cleared, so the binding no longer holds the
        // header even while the fields are being reset.
        this.target = null;

        // After these assignments the header's setter methods would throw NullPointerException, so
        // unbind belongs at the end of the header's use.
        target.backIcon = null;
        target.clazzDetailTitle = null;
        target.reportButton = null;
        target.clazzIcon = null;
        target.clazzName = null;
        target.memberButton = null;
        target.config = null;
        target.clazzCode = null;
    }
}
