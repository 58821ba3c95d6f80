/*
 * Connects TeacherSearchBaseActivity's fields to the views with matching ids and routes clicks on
 * the contacts icon to setPhoneList; unbind undoes both. Every lookup is required, so a layout
 * lacking one of these ids fails at bind time rather than leaving a null field. The one-argument
 * constructor searches the activity's decor view, and the parent class binds the fields it
 * declares first.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TeacherSearchBaseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherSearchBaseActivity target;

  /**
   * Keeps the contacts icon so unbind can remove the click listener set on it.
   */
  private View view2131231683;

  @UiThread
  public TeacherSearchBaseActivity_ViewBinding(TeacherSearchBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSearchBaseActivity_ViewBinding(final TeacherSearchBaseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.searchWhat = Utils.findRequiredViewAsType(source, R.id.search_what, "field 'searchWhat'", TextView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchBtn'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.inventedText = Utils.findRequiredViewAsType(source, R.id.invented_text, "field 'inventedText'", TextView.class);
    target.invitedMembersLayout = Utils.findRequiredViewAsType(source, R.id.invented_layout, "field 'invitedMembersLayout'", LinearLayout.class);
    View view;
    // One lookup serves both the phoneList field and the click handler, so the view is fetched
    // untyped and cast separately.
    view = Utils.findRequiredView(source, R.id.phone_list, "field 'phoneList' and method 'setPhoneList'");
    target.phoneList = Utils.castView(view, R.id.phone_list, "field 'phoneList'", ImageView.class);
    view2131231683 = view;
    // A debouncing listener ignores a second tap arriving before the first is handled, so the
    // picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPhoneList();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherSearchBaseActivity target = this.target;
    // A second unbind throws instead of clearing fields on an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchWhat = null;
    target.searchInput = null;
    target.searchBtn = null;
    target.bottomLayout = null;
    target.inventedText = null;
    target.invitedMembersLayout = null;
    target.phoneList = null;

    // The listener is detached before the reference is dropped so the view no longer holds the
    // activity through it.
    view2131231683.setOnClickListener(null);
    view2131231683 = null;

    // The parent's fields are cleared last, reversing the order used when binding.
    super.unbind();
  }
}
