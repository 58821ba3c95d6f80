/*
 * Connects AddChildBaseActivty to its layout. It finds six views under the given root and stores
 * them in the activity's fields, and wires the title bar's left area to backToClazzStatus. The
 * parent binding runs first, and unbind clears everything in reverse. passwordEdit is not touched
 * here; the activity fills it itself.
 */
package com.alvivel.axt.activity.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.text.ViewForInputText;

public class AddChildBaseActivty_ViewBinding extends MainFrameActivity_ViewBinding {
  private AddChildBaseActivty target;

  private View viewLibTitleLeftLayout;

  @UiThread
  public AddChildBaseActivty_ViewBinding(AddChildBaseActivty target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildBaseActivty_ViewBinding(final AddChildBaseActivty target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails, with the quoted field name in the error, when the id is missing or the
    // view has another type. A layout without one of these ids therefore fails at bind time.
    target.childNameTitle = Utils.findRequiredViewAsType(source, R.id.child_name_title, "field 'childNameTitle'", TextView.class);
    target.childNameEditText = Utils.findRequiredViewAsType(source, R.id.child_name_edit_text, "field 'childNameEditText'", EditTextWithCountInput.class);
    target.viewPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'viewPassword'", ViewForInputText.class);
    target.next_step = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'next_step'", Button.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccount'", ImageView.class);
    target.deletePwd = Utils.findRequiredViewAsType(source, R.id.delete_pwd, "field 'deletePwd'", ImageView.class);
    viewLibTitleLeftLayout = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'backToClazzStatus'");
    // The debouncing listener drops further clicks that arrive before its reset, so a double tap
    // calls backToClazzStatus once.
    viewLibTitleLeftLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToClazzStatus();
      }
    });
  }

  @Override
  public void unbind() {
    AddChildBaseActivty target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childNameTitle = null;
    target.childNameEditText = null;
    target.viewPassword = null;
    target.next_step = null;
    target.deleteAccount = null;
    target.deletePwd = null;

    // The listener is removed before the reference is dropped, so the view no longer holds this
    // binding or the activity.
    viewLibTitleLeftLayout.setOnClickListener(null);
    viewLibTitleLeftLayout = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
