/*
 * Binds the registration form's views from the activity's layout to the activity's fields by id,
 * after the superclass has bound its own. unbind nulls the same fields and then unbinds the
 * superclass, so it can run only once per binding.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class GreenHandsFlowActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private GreenHandsFlowActivity target;

  @UiThread
  public GreenHandsFlowActivity_ViewBinding(GreenHandsFlowActivity target) {
    // Uses the window's decor view as the root, so ids are looked up anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenHandsFlowActivity_ViewBinding(final GreenHandsFlowActivity target, View source) {
    // The base class binds first, so its fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.phone_no_layout = Utils.findRequiredViewAsType(source, R.id.register_phone_num_layout, "field 'phone_no_layout'", LinearLayout.class);
    target.phone_no = Utils.findRequiredViewAsType(source, R.id.register_phone_num, "field 'phone_no'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.register_user_name, "field 'user_name'", TextView.class);
    target.user_name_edit = Utils.findRequiredViewAsType(source, R.id.register_user_name_edit, "field 'user_name_edit'", EditText.class);
    target.gender_Layout = Utils.findRequiredViewAsType(source, R.id.register_gender_layout, "field 'gender_Layout'", LinearLayout.class);
    target.gender_textview = Utils.findRequiredViewAsType(source, R.id.register_gender, "field 'gender_textview'", TextView.class);
    target.user_gender = Utils.findRequiredViewAsType(source, R.id.register_user_gender, "field 'user_gender'", TextView.class);
    target.user_email = Utils.findRequiredViewAsType(source, R.id.register_user_email, "field 'user_email'", EditText.class);
    target.finish_btn = Utils.findRequiredViewAsType(source, R.id.register_greedhands_finish_btn, "field 'finish_btn'", Button.class);
  }

  @Override
  public void unbind() {
    GreenHandsFlowActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_no_layout = null;
    target.phone_no = null;
    target.user_name = null;
    target.user_name_edit = null;
    target.gender_Layout = null;
    target.gender_textview = null;
    target.user_gender = null;
    target.user_email = null;
    target.finish_btn = null;

    // The base class unbinds last, the reverse of the order in the constructor.
    super.unbind();
  }
}
