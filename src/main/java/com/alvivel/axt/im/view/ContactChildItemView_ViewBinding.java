/*
 * Fills the @BindView fields of ContactChildItemView when ButterKnife.bind runs for that view, and
 * clears them again. The constructor resolves every id under the source view with
 * Utils.findRequiredView calls. These throw when an id is missing or, for the typed variant, when
 * the view has another class, and the quoted field names appear in those error messages. unbind
 * nulls the target reference first and then every field, so a second call fails fast.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactChildItemView_ViewBinding implements Unbinder {
  private ContactChildItemView target;

  @UiThread
  public ContactChildItemView_ViewBinding(ContactChildItemView target) {
    // The view inflates its children into itself, so it serves as both the target and the root
    // that is searched.
    this(target, target);
  }

  @UiThread
  public ContactChildItemView_ViewBinding(ContactChildItemView target, View source) {
    this.target = target;

    target.avatarImag = Utils.findRequiredViewAsType(source, R.id.contact_round_avatar, "field 'avatarImag'", CircleImageView.class);
    target.vipImag = Utils.findRequiredViewAsType(source, R.id.contact_vip_icon, "field 'vipImag'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    // The divider lines are declared as plain View, so no type check or cast is done for them.
    target.topLine = Utils.findRequiredView(source, R.id.contact_top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.contact_bottom_line, "field 'bottomLine'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.contact_frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.contactClassName = Utils.findRequiredViewAsType(source, R.id.contact_class, "field 'contactClassName'", TextView.class);
    target.outdated = Utils.findRequiredViewAsType(source, R.id.contact_class_outdated, "field 'outdated'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.contact_child_item_right_arrow, "field 'rightArrow'", TextView.class);
    target.contactNameLayout = Utils.findRequiredViewAsType(source, R.id.contact_name_ln, "field 'contactNameLayout'", LinearLayout.class);
    target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.select_checkbox, "field 'selectCheckBox'", CheckBox.class);
    target.isAdded = Utils.findRequiredViewAsType(source, R.id.is_added, "field 'isAdded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactChildItemView target = this.target;
    // A null target means unbind already ran, so repeated calls throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImag = null;
    target.vipImag = null;
    target.contactName = null;
    target.topLine = null;
    target.bottomLine = null;
    target.frameLayout = null;
    target.contactClassName = null;
    target.outdated = null;
    target.rightArrow = null;
    target.contactNameLayout = null;
    target.selectCheckBox = null;
    target.isAdded = null;
  }
}
