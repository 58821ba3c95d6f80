/*
 * Binds the child-info activity's views and click handlers when constructed and releases them in
 * unbind. It sits on top of the base frame activity binding, which the constructor calls first and
 * unbind calls last. For each clickable row it looks up the view by id, checks its type, stores it
 * in the activity's field, keeps its own reference, and attaches a debouncing listener that
 * forwards the click to the activity. Two display rows are only stored and get no listener.
 * Construct it once on the UI thread after the layout is set; unbind may run only once.
 */
package com.alvivel.axt.activity.parent.my;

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
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChildInfoActivity target;

  /**
   * Each View field below keeps a clickable view so unbind can detach its listener after the
   * activity's own field has been nulled.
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

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found; the window content must already be inflated.
   */
  @UiThread
  public ChildInfoActivity_ViewBinding(ChildInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field or method if the id is
   * absent from source, and castView throws if the view has another type. A layout change
   * therefore fails here, not later at a click.
   */
  @UiThread
  public ChildInfoActivity_ViewBinding(final ChildInfoActivity target, View source) {
    // Base fields are bound before this class's own, mirroring unbind, which clears its own first
    // and calls super last.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.child_name, "field 'viewDisplayChildName' and method 'inputChildName'");
    target.viewDisplayChildName = Utils.castView(view, R.id.child_name, "field 'viewDisplayChildName'", ViewDisplayInfoClickable.class);
    childNameView = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap does not start the input twice.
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
    // Display-only: bound without a listener, so no View field is kept for it.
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
    // Unlike the other handlers, checkBinded_parent takes no argument, so the clicked view is not
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.icon_child_info_avatar, "field 'icon_child_info_avatar' and method 'enlargeChildIcon'");
    target.icon_child_info_avatar = Utils.castView(view, R.id.icon_child_info_avatar, "field 'icon_child_info_avatar'", ImageView.class);
    iconChildInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enlargeChildIcon(p0);
      }
    });
    // Also display-only, like the passport row, so it has no listener or View field.
    target.petNickName = Utils.findRequiredViewAsType(source, R.id.pet_nick_name, "field 'petNickName'", ViewDisplayInfoClickableNoArrow.class);
  }

  /**
   * A second call throws, because target is nulled before anything else is cleared.
   */
  @Override
  public void unbind() {
    ChildInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a window that is going away.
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

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so a view that kept its listener would keep the activity reachable.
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

    // Base bindings are cleared last, the reverse of the constructor.
    super.unbind();
  }
}
