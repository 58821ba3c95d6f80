/*
 * Connects UserChangeAddressActivity to its layout with ButterKnife. The constructor finds the
 * edit field, the counter label and the right title layout in the source view. Clicks on that
 * layout go to clickRightTitle through a debouncing listener. unbind reverses every step and
 * throws IllegalStateException on a second call.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;

public class UserChangeAddressActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private UserChangeAddressActivity target;

  private View rightLayoutView;

  @UiThread
  public UserChangeAddressActivity_ViewBinding(UserChangeAddressActivity target) {
    // Without an explicit source, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserChangeAddressActivity_ViewBinding(final UserChangeAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing from the
    // layout.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditTextWithCountInput.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    rightLayoutView = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickRightTitle'");
    rightLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserChangeAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind hit the check above.
    this.target = null;

    target.editText = null;
    target.text_num = null;

    // Removing the listener drops its reference to the activity.
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;

    super.unbind();
  }
}
