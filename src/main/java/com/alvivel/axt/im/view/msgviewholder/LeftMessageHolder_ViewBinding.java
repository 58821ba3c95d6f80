/*
 * Connects a LeftMessageHolder to its layout: it looks up the four views by id into the holder's
 * fields. It routes clicks and long presses on the avatar to iconOnClick and iconOnLongClick.
 * unbind clears those fields and listeners, and may be called only once.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeftMessageHolder_ViewBinding implements Unbinder {
  private LeftMessageHolder target;

  private View view2131231435;

  @UiThread
  public LeftMessageHolder_ViewBinding(final LeftMessageHolder target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception if an id is missing or has another view type.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.chatLeftName = Utils.findRequiredViewAsType(source, R.id.chat_left_name, "field 'chatLeftName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'leftIcon', method 'iconOnClick', and method 'iconOnLongClick'");
    target.leftIcon = Utils.castView(view, R.id.left_icon, "field 'leftIcon'", CircleImageView.class);
    // The avatar view is kept so unbind can detach its listeners.
    view2131231435 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconOnClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.iconOnLongClick();
      }
    });
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.left_container, "field 'leftContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMessageHolder target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.chatLeftName = null;
    target.leftIcon = null;
    target.leftContainer = null;

    // Listeners are detached so the view no longer refers to the holder.
    view2131231435.setOnClickListener(null);
    view2131231435.setOnLongClickListener(null);
    view2131231435 = null;
  }
}
