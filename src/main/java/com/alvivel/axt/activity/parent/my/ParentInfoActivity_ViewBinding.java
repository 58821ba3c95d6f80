/*
 * Connects ParentInfoActivity's annotated fields and click handlers to views in its layout. Each
 * required view is looked up in the source view and cast to its field's type. Clickable views get
 * a debouncing listener that forwards to the matching activity method and are kept in fields.
 * unbind clears the activity fields, removes those listeners and then lets the parent binding
 * release its own. A second call to unbind throws.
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

public class ParentInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private ParentInfoActivity target;

  /**
   * Held only so unbind can remove the click listener; the same applies to the other View fields.
   */
  private View infoNameView;

  private View infoGenderView;

  private View infoEmailView;

  private View childInfoAvatarView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set, which
   * onCreate does before binding.
   */
  @UiThread
  public ParentInfoActivity_ViewBinding(ParentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentInfoActivity_ViewBinding(final ParentInfoActivity target, View source) {
    // The base class binds the fields declared on the parent activity first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the message names the field.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ViewDisplayInfoClickableNoArrow.class);
    view = Utils.findRequiredView(source, R.id.info_name, "field 'infoName' and method 'infoName'");
    target.infoName = Utils.castView(view, R.id.info_name, "field 'infoName'", ViewDisplayInfoClickable.class);
    infoNameView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_gender, "field 'infoGender' and method 'infoGender'");
    target.infoGender = Utils.castView(view, R.id.info_gender, "field 'infoGender'", ViewDisplayInfoClickable.class);
    infoGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_email, "field 'infoEmail' and method 'infoEmail'");
    target.infoEmail = Utils.castView(view, R.id.info_email, "field 'infoEmail'", ViewDisplayInfoClickable.class);
    infoEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoEmail(p0);
      }
    });
    // A click on the avatar row forwards to updateAVator.
    view = Utils.findRequiredView(source, R.id.child_info_avatar, "field 'childInfoAvatar' and method 'updateAVator'");
    target.childInfoAvatar = Utils.castView(view, R.id.child_info_avatar, "field 'childInfoAvatar'", LinearLayout.class);
    childInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAVator(p0);
      }
    });
    target.iconChildInfoAvatar = Utils.findRequiredViewAsType(source, R.id.icon_child_info_avatar, "field 'iconChildInfoAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParentInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.infoName = null;
    target.infoGender = null;
    target.infoEmail = null;
    target.childInfoAvatar = null;
    target.iconChildInfoAvatar = null;

    // Listeners are removed so the views no longer reference the activity.
    infoNameView.setOnClickListener(null);
    infoNameView = null;
    infoGenderView.setOnClickListener(null);
    infoGenderView = null;
    infoEmailView.setOnClickListener(null);
    infoEmailView = null;
    childInfoAvatarView.setOnClickListener(null);
    childInfoAvatarView = null;

    // The parent bindings are released last, after this class's own fields are cleared.
    super.unbind();
  }
}
