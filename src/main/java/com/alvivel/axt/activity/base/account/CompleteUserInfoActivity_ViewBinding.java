/*
 * Wires CompleteUserInfoActivity's views. It fills the userAvatarLayout, userAvatar and userName
 * fields, and attaches debouncing click listeners that call updateAVator, infoName and
 * saveUserInfo. unbind undoes all of this.
 */
package com.alvivel.axt.activity.base.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class CompleteUserInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private CompleteUserInfoActivity target;

  private View view2131232269;

  private View view2131232286;

  private View view2131231465;

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(final CompleteUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_avatar_layout, "field 'userAvatarLayout' and method 'updateAVator'");
    target.userAvatarLayout = Utils.castView(view, R.id.user_avatar_layout, "field 'userAvatarLayout'", LinearLayout.class);
    view2131232269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAVator(p0);
      }
    });
    // userAvatar is bound only as a field and gets no click listener.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'infoName'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", ViewDisplayInfoClickable.class);
    view2131232286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoName(p0);
      }
    });
    // The right title item is looked up in the same source view as the activity's own views, so a
    // layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'saveUserInfo'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUserInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below; a second unbind throws.
    CompleteUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarLayout = null;
    target.userAvatar = null;
    target.userName = null;

    // Each listener is detached and its stored view dropped before the parent binding is cleared.
    view2131232269.setOnClickListener(null);
    view2131232269 = null;
    view2131232286.setOnClickListener(null);
    view2131232286 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;

    super.unbind();
  }
}
