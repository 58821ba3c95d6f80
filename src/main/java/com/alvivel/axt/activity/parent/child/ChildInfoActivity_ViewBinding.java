/*
 * Finds ten views of the child profile screen into ChildInfoActivity's fields and attaches a
 * debounced click listener to nine of them. Each listener calls one handler method of the
 * activity, such as inputChildName or chooseBirth. The clickable views are also held in this
 * binding's own fields so unbind can detach their listeners after nulling the activity fields.
 * MainFrameActivity_ViewBinding binds first and releases last; construction happens on the UI
 * thread once the layout exists, and unbind runs once.
 */
package com.alvivel.axt.activity.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ChildInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChildInfoActivity target;

  /**
   * Each of these nine View fields keeps one clickable view so unbind can clear its listener; the
   * non-clickable passport row has none.
   */
  private View childNameView;

  private View childChineseNameView;

  private View childBirthView;

  private View childGenderView;

  private View childRelationView;

  private View childPasswordModifyView;

  private View bindedParentView;

  private View childInfoAvatarView;

  private View iconChildInfoAvatarView;

  @UiThread
  public ChildInfoActivity_ViewBinding(ChildInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildInfoActivity_ViewBinding(final ChildInfoActivity target, View source) {
    // The base binding runs before any lookup here, so shared frame views are already bound when
    // this class starts.
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the handler, so the exception thrown for a missing
    // child_name id tells which binding failed.
    view = Utils.findRequiredView(source, R.id.child_name, "field 'viewDisplayChildName' and method 'inputChildName'");
    // Profile rows are typed as ViewDisplayInfoClickable; castView throws IllegalStateException if
    // the layout holds another class under the id.
    target.viewDisplayChildName = Utils.castView(view, R.id.child_name, "field 'viewDisplayChildName'", ViewDisplayInfoClickable.class);
    childNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputChildName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_chinese_name, "field 'viewDisplayChildChineseName' and method 'inputChildChineseName'");
    target.viewDisplayChildChineseName = Utils.castView(view, R.id.child_chinese_name, "field 'viewDisplayChildChineseName'", ViewDisplayInfoClickable.class);
    childChineseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputChildChineseName(p0);
      }
    });
    // The birth, gender and relation rows hand the click to chooseBirth, chooseGender and
    // chooseRelation in the same way, each getting the clicked row as p0.
    view = Utils.findRequiredView(source, R.id.child_birth, "field 'viewDisplayChildBirth' and method 'chooseBirth'");
    target.viewDisplayChildBirth = Utils.castView(view, R.id.child_birth, "field 'viewDisplayChildBirth'", ViewDisplayInfoClickable.class);
    childBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_gender, "field 'viewDisplayChildGender' and method 'chooseGender'");
    target.viewDisplayChildGender = Utils.castView(view, R.id.child_gender, "field 'viewDisplayChildGender'", ViewDisplayInfoClickable.class);
    childGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_relation, "field 'viewDisplayChildRelation' and method 'chooseRelation'");
    target.viewDisplayChildRelation = Utils.castView(view, R.id.child_relation, "field 'viewDisplayChildRelation'", ViewDisplayInfoClickable.class);
    childRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation(p0);
      }
    });
    // The aile_number row is ViewDisplayInfoClickableNoArrow and gets no listener, so it is looked
    // up with a type check only and has no View field for unbind.
    target.viewDisplayPassportId = Utils.findRequiredViewAsType(source, R.id.aile_number, "field 'viewDisplayPassportId'", ViewDisplayInfoClickableNoArrow.class);
    view = Utils.findRequiredView(source, R.id.child_password_modify, "field 'viewDisplayChildPasswordModify' and method 'childPasswordModify'");
    target.viewDisplayChildPasswordModify = Utils.castView(view, R.id.child_password_modify, "field 'viewDisplayChildPasswordModify'", ViewDisplayInfoClickable.class);
    childPasswordModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childPasswordModify(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binded_parent, "field 'viewDisplayBindedParent' and method 'checkBinded_parent'");
    target.viewDisplayBindedParent = Utils.castView(view, R.id.binded_parent, "field 'viewDisplayBindedParent'", ViewDisplayInfoClickable.class);
    bindedParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // checkBinded_parent takes no argument, so unlike the other handlers the clicked view is
        // not passed on.
        target.checkBinded_parent();
      }
    });
    view = Utils.findRequiredView(source, R.id.child_info_avatar, "field 'child_info_avatar' and method 'onChildInfoAvatarClick'");
    target.child_info_avatar = Utils.castView(view, R.id.child_info_avatar, "field 'child_info_avatar'", LinearLayout.class);
    childInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildInfoAvatarClick(p0);
      }
    });
    // The avatar icon has its own handler, enlargeChildIcon, separate from onChildInfoAvatarClick
    // on the child_info_avatar layout.
    view = Utils.findRequiredView(source, R.id.icon_child_info_avatar, "field 'icon_child_info_avatar' and method 'enlargeChildIcon'");
    target.icon_child_info_avatar = Utils.castView(view, R.id.icon_child_info_avatar, "field 'icon_child_info_avatar'", ImageView.class);
    iconChildInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enlargeChildIcon(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildInfoActivity target = this.target;
    // A null target means this binding was already released, and a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed from all nine stored views in the order they were bound, and each
    // reference is cleared right after.
    childNameView.setOnClickListener(null);
    childNameView = null;
    childChineseNameView.setOnClickListener(null);
    childChineseNameView = null;
    childBirthView.setOnClickListener(null);
    childBirthView = null;
    childGenderView.setOnClickListener(null);
    childGenderView = null;
    childRelationView.setOnClickListener(null);
    childRelationView = null;
    childPasswordModifyView.setOnClickListener(null);
    childPasswordModifyView = null;
    bindedParentView.setOnClickListener(null);
    bindedParentView = null;
    childInfoAvatarView.setOnClickListener(null);
    childInfoAvatarView = null;
    iconChildInfoAvatarView.setOnClickListener(null);
    iconChildInfoAvatarView = null;

    // The base binding is released last, after this screen's own views.
    super.unbind();
  }
}

