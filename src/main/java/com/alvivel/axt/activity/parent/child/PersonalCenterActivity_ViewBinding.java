/*
 * Binds the child personal center screen: photo, name and birthday texts, an edit button, an
 * add-class row, class list views, a title-bar layout and four visa views go into
 * PersonalCenterActivity's fields. Three of them, the edit button, the add-class row and
 * lib_title_right_layout, get debounced listeners that call onEditChildInfo, onClazzAdd and
 * onShowComments. Those three are also kept here so unbind can detach their listeners after
 * nulling the fourteen target fields. MainFrameActivity_ViewBinding binds first and releases last.
 */
package com.alvivel.axt.activity.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;

public class PersonalCenterActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private PersonalCenterActivity target;

  /**
   * Holds the edit button for listener removal in unbind, apart from the target's own field.
   */
  private View personalCenterEditBtnView;

  private View personalCenterAddClazzView;

  private View libTitleRightLayoutView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Display-only fields are fetched with a type check and no listener, so a missing id throws
    // IllegalStateException naming the field.
    target.personal_center_photo = Utils.findRequiredViewAsType(source, R.id.personal_center_photo, "field 'personal_center_photo'", ImageView.class);
    target.personal_center_child_name_gender = Utils.findRequiredViewAsType(source, R.id.personal_center_child_name_gender, "field 'personal_center_child_name_gender'", TextView.class);
    target.personal_center_birthday_age = Utils.findRequiredViewAsType(source, R.id.personal_center_birthday_age, "field 'personal_center_birthday_age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_center_edit_btn, "field 'personal_center_edit_btn' and method 'onEditChildInfo'");
    target.personal_center_edit_btn = Utils.castView(view, R.id.personal_center_edit_btn, "field 'personal_center_edit_btn'", Button.class);
    personalCenterEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onEditChildInfo takes a Button, so castParam checks p0's type and throws
        // IllegalStateException naming doClick and onEditChildInfo on a mismatch; p0 here is
        // always the edit button, which castView above already required to be a Button.
        target.onEditChildInfo(Utils.castParam(p0, "doClick", 0, "onEditChildInfo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_add_clazz, "field 'personal_center_add_clazz' and method 'onClazzAdd'");
    target.personal_center_add_clazz = Utils.castView(view, R.id.personal_center_add_clazz, "field 'personal_center_add_clazz'", LinearLayout.class);
    personalCenterAddClazzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClazzAdd takes a plain View, so p0 is passed without a cast.
        target.onClazzAdd(p0);
      }
    });
    target.personal_center_clazz_list = Utils.findRequiredViewAsType(source, R.id.personal_center_clazz_list, "field 'personal_center_clazz_list'", LinearLayout.class);
    target.personal_center_clazz_name = Utils.findRequiredViewAsType(source, R.id.personal_center_clazz_name, "field 'personal_center_clazz_name'", TextView.class);
    target.personal_center_clazz_code = Utils.findRequiredViewAsType(source, R.id.personal_center_clazz_code, "field 'personal_center_clazz_code'", TextView.class);
    target.personal_center_clazz_image = Utils.findRequiredViewAsType(source, R.id.personal_center_clazz_image, "field 'personal_center_clazz_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "field 'lib_title_right_layout' and method 'onShowComments'");
    target.lib_title_right_layout = Utils.castView(view, R.id.lib_title_right_layout, "field 'lib_title_right_layout'", LinearLayout.class);
    libTitleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onShowComments expects a LinearLayout, and castParam casts the clicked title layout to
        // it with the same checked cast as the edit button.
        target.onShowComments(Utils.castParam(p0, "doClick", 0, "onShowComments", 0, LinearLayout.class));
      }
    });
    // The four visa views have no listeners; visaIcon comes from id visa_red_icon and visaEndTime
    // from end_time, so the field names and ids differ.
    target.visaStatus = Utils.findRequiredViewAsType(source, R.id.visa_status, "field 'visaStatus'", RightGrayArrowLinearLayout.class);
    target.visaIcon = Utils.findRequiredViewAsType(source, R.id.visa_red_icon, "field 'visaIcon'", ImageView.class);
    target.visaDesc = Utils.findRequiredViewAsType(source, R.id.visa_desc, "field 'visaDesc'", TextView.class);
    target.visaEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'visaEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target acts as the bound flag; a null value means unbind already ran and a repeat call
    // throws.
    this.target = null;

    target.personal_center_photo = null;
    target.personal_center_child_name_gender = null;
    target.personal_center_birthday_age = null;
    target.personal_center_edit_btn = null;
    target.personal_center_add_clazz = null;
    target.personal_center_clazz_list = null;
    target.personal_center_clazz_name = null;
    target.personal_center_clazz_code = null;
    target.personal_center_clazz_image = null;
    target.lib_title_right_layout = null;
    target.visaStatus = null;
    target.visaIcon = null;
    target.visaDesc = null;
    target.visaEndTime = null;

    // Only the three views that got listeners are detached here; the other eleven target fields
    // were only nulled above.
    personalCenterEditBtnView.setOnClickListener(null);
    personalCenterEditBtnView = null;
    personalCenterAddClazzView.setOnClickListener(null);
    personalCenterAddClazzView = null;
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    // The base binding is released after this screen's views.
    super.unbind();
  }
}

