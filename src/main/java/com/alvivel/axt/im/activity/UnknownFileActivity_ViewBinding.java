/*
 * Binds UnknownFileActivity's file-name TextView and open-with button, and routes button clicks to
 * its onClick. The work happens on top of MainFrameActivity_ViewBinding's bindings; unbind clears
 * the fields, the listener and the stored view.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

@SuppressWarnings("deprecation") public class UnknownFileActivity_ViewBinding
    extends MainFrameActivity_ViewBinding {
  private UnknownFileActivity target;

  /**
   * Keeps the button view so unbind can detach its click listener.
   */
  private View view2131231617;

  @UiThread public UnknownFileActivity_ViewBinding(UnknownFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public UnknownFileActivity_ViewBinding(final UnknownFileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or is not a TextView.
    target.mFileNameTV = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameTV'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.open_with_other_app, "field 'mOpenWithOtherApp' and method 'onClick'");
    // castView checks that the view found is a Button before assigning it to the field.
    target.mOpenWithOtherApp = Utils.castView(view, R.id.open_with_other_app, "field 'mOpenWithOtherApp'", Button.class);
    view2131231617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    // A local copy is needed because this.target is set to null before the fields are cleared
    // through it.
    UnknownFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the views after unbinding.
    target.mFileNameTV = null;
    target.mOpenWithOtherApp = null;

    view2131231617.setOnClickListener(null);
    view2131231617 = null;

    // Base bindings are released only after this class's own bindings.
    super.unbind();
  }
}
