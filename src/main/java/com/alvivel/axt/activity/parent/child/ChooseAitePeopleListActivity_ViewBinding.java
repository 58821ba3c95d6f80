/*
 * Binds the choose-people screen of ChooseAitePeopleListActivity: two row layouts, their tick and
 * avatar images, a ListView and a divider view. Only the two rows, all_clazz_member_layout and
 * all_clazz_teacher_layout, get debounced listeners that call AtAllClazzMember and
 * AtAllClazzTeacher. Those two rows are also kept here so unbind can detach their listeners; the
 * other six views are only stored on the target and later nulled. MainFrameActivity_ViewBinding
 * binds before and releases after.
 */
package com.alvivel.axt.activity.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseAitePeopleListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseAitePeopleListActivity target;

  /**
   * Kept so unbind can remove the listener on the member row after the target field is nulled.
   */
  private View allClazzMemberLayoutView;

  private View allClazzTeacherLayoutView;

  @UiThread
  public ChooseAitePeopleListActivity_ViewBinding(ChooseAitePeopleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAitePeopleListActivity_ViewBinding(final ChooseAitePeopleListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The row must exist and be a LinearLayout, or the lookup and castView below throw
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.all_clazz_member_layout, "field 'allClazzMemberLayout' and method 'AtAllClazzMember'");
    target.allClazzMemberLayout = Utils.castView(view, R.id.all_clazz_member_layout, "field 'allClazzMemberLayout'", LinearLayout.class);
    allClazzMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // AtAllClazzMember takes no parameter, so the clicked view is dropped.
        target.AtAllClazzMember();
      }
    });
    target.choosedTick = Utils.findRequiredViewAsType(source, R.id.choose_tick, "field 'choosedTick'", ImageView.class);
    target.clazzAvatarImg = Utils.findRequiredViewAsType(source, R.id.clazz_avatar, "field 'clazzAvatarImg'", ImageView.class);
    // atList must be a ListView; the type check throws if the layout puts another widget under
    // at_list.
    target.atList = Utils.findRequiredViewAsType(source, R.id.at_list, "field 'atList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.all_clazz_teacher_layout, "field 'allClazzTeacherLayout' and method 'AtAllClazzTeacher'");
    target.allClazzTeacherLayout = Utils.castView(view, R.id.all_clazz_teacher_layout, "field 'allClazzTeacherLayout'", LinearLayout.class);
    allClazzTeacherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AtAllClazzTeacher();
      }
    });
    target.choosedTickOfTeacher = Utils.findRequiredViewAsType(source, R.id.choose_tick_of_teacher, "field 'choosedTickOfTeacher'", ImageView.class);
    // lineBelowTeacher is found without a type argument, so any View under that id is accepted;
    // only its presence is checked.
    target.lineBelowTeacher = Utils.findRequiredView(source, R.id.line_below_teacher, "field 'lineBelowTeacher'");
    target.clazzTeacherAvatarImg = Utils.findRequiredViewAsType(source, R.id.clazz_teacher_avatar, "field 'clazzTeacherAvatarImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseAitePeopleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field work, so a second unbind throws instead of repeating the
    // teardown.
    this.target = null;

    target.allClazzMemberLayout = null;
    target.choosedTick = null;
    target.clazzAvatarImg = null;
    target.atList = null;
    target.allClazzTeacherLayout = null;
    target.choosedTickOfTeacher = null;
    target.lineBelowTeacher = null;
    target.clazzTeacherAvatarImg = null;

    // Only the two rows that got listeners need them removed; the tick, avatar, list and divider
    // views never had one.
    allClazzMemberLayoutView.setOnClickListener(null);
    allClazzMemberLayoutView = null;
    allClazzTeacherLayoutView.setOnClickListener(null);
    allClazzTeacherLayoutView = null;

    // The base binding releases its views after this class finishes.
    super.unbind();
  }
}

