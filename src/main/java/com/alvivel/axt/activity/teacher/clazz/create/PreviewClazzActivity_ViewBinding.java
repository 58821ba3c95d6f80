/*
 * Connects PreviewClazzActivity to its layout. Each bound field is filled from the view tree, and
 * three views get click listeners that call the activity's handlers for class info, the group
 * switch and the complete button. The click views are kept so that unbind can detach their
 * listeners, null the fields and then pass on to the base binding.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ViewForAddClazzMember;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreviewClazzActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private PreviewClazzActivity target;

  private View clazzInfoView;
  private View groupSwitchView;
  private View completeView;

  @UiThread
  public PreviewClazzActivity_ViewBinding(PreviewClazzActivity target) {
    // Searches the whole window's decor view, so the content layout, title bar included, must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewClazzActivity_ViewBinding(final PreviewClazzActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is missing from the tree; the string names the field in
    // that error.
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.round_avatar, "field 'clazzIcon'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_clazz_info, "field 'buttonClazzInfo' and method 'buttonClazzInfoClick'");
    target.buttonClazzInfo = Utils.castView(view, R.id.button_clazz_info, "field 'buttonClazzInfo'", LinearLayout.class);
    clazzInfoView = view;
    // The debouncing listener drops a click that comes right after another. This is on top of the
    // activity's own preventViewMultipleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClazzInfoClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClazzId = Utils.findRequiredViewAsType(source, R.id.tv_clazz_id, "field 'tvClazzId'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_switch, "field 'groupSwitch' and method 'onClickGroupSwitch'");
    target.groupSwitch = Utils.castView(view, R.id.group_switch, "field 'groupSwitch'", Switch.class);
    groupSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupSwitch(p0);
      }
    });
    target.viewForAddClazzMember = Utils.findRequiredViewAsType(source, R.id.create_clazz_add_member, "field 'viewForAddClazzMember'", ViewForAddClazzMember.class);
    // The complete button sits in the title bar rather than the activity's own content, so only
    // its handler is bound and no field is set.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'completeClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewClazzActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIcon = null;
    target.buttonClazzInfo = null;
    target.tvTitle = null;
    target.tvClazzId = null;
    target.tvSchoolName = null;
    target.groupSwitch = null;
    target.viewForAddClazzMember = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // listener classes.
    clazzInfoView.setOnClickListener(null);
    clazzInfoView = null;
    groupSwitchView.setOnClickListener(null);
    groupSwitchView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    super.unbind();
  }
}
