/*
 * Wires ChildAddClazzWithInfoAndJoinActivity to its layout. The constructor looks up each
 * annotated view by id under the source view, casts it to the field's type and assigns it, then
 * forwards join-button clicks to setJoinClazz. unbind reverses this by clearing the fields and
 * removing the click listener, and it may run only once.
 */
package com.alvivel.axt.activity.parent.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildAddClazzWithInfoAndJoinActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null so that a second call is detected.
   */
  private ChildAddClazzWithInfoAndJoinActivity target;

  /**
   * Holds the join button so unbind can detach its listener after the activity's field is cleared.
   */
  private View view2131231414;

  @UiThread
  public ChildAddClazzWithInfoAndJoinActivity_ViewBinding(
      ChildAddClazzWithInfoAndJoinActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAddClazzWithInfoAndJoinActivity_ViewBinding(ChildAddClazzWithInfoAndJoinActivity target, View source) {
    // The base binding fills its own fields first.
    super(target, source);

    this.target = target;

    View view;
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", CircleImageView.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.clazzCode = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazzCode'", TextView.class);
    target.schoolNameAndLocation = Utils.findRequiredViewAsType(source, R.id.school_name_and_locatioin, "field 'schoolNameAndLocation'", TextView.class);
    target.clazzMemberTeacherGridLayout = Utils.findRequiredViewAsType(source, R.id.clazz_member_teacher_gridlayout, "field 'clazzMemberTeacherGridLayout'", MyGridView.class);
    // A required lookup. If the id is absent, the description string names the field and the
    // method in the exception that is thrown.
    view = Utils.findRequiredView(source, R.id.join_clazz, "field 'joinClazz' and method 'setJoinClazz'");
    target.joinClazz = Utils.castView(view, R.id.join_clazz, "field 'joinClazz'", Button.class);
    view2131231414 = view;
    // The debouncing listener drops rapid repeat clicks before calling setJoinClazz with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setJoinClazz(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildAddClazzWithInfoAndJoinActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIcon = null;
    target.clazzName = null;
    target.clazzCode = null;
    target.schoolNameAndLocation = null;
    target.clazzMemberTeacherGridLayout = null;
    target.joinClazz = null;

    view2131231414.setOnClickListener(null);
    view2131231414 = null;

    // Base bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
