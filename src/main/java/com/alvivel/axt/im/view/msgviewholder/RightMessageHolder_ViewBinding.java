/*
 * Wires RightMessageHolder's @BindView fields and its @OnClick and @OnLongClick handlers to views
 * found under the source view, and undoes all of it in unbind. Each required lookup throws if the
 * id is missing or the view has the wrong type, naming the quoted field or method in the error.
 * The error icon and avatar views are kept in fields so that unbind can detach the listeners set
 * on them.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RightMessageHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is what marks the bindings as cleared.
   */
  private RightMessageHolder target;

  private View errorIconClick;

  private View rightIconClick;

  @UiThread
  public RightMessageHolder_ViewBinding(final RightMessageHolder target, View source) {
    this.target = target;

    View view;
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeView'", TextView.class);
    target.rightNameView = Utils.findRequiredViewAsType(source, R.id.chat_right_name, "field 'rightNameView'", TextView.class);
    target.rightContainer = Utils.findRequiredViewAsType(source, R.id.right_container, "field 'rightContainer'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.chat_right_text_layout_status, "field 'statusView'", FrameLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.chat_right_text_progressbar, "field 'loadingBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.chat_right_text_tv_error, "field 'errorView' and method 'onErrorClick'");
    target.errorView = Utils.castView(view, R.id.chat_right_text_tv_error, "field 'errorView'", ImageView.class);
    errorIconClick = view;
    // Butter Knife's debouncing listener filters out rapid repeat clicks before onErrorClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClick(p0);
      }
    });
    target.cancleView = Utils.findRequiredViewAsType(source, R.id.chat_right_text_tv_cancle, "field 'cancleView'", ImageView.class);
    target.chatMiddleProgressBar = Utils.findRequiredViewAsType(source, R.id.chat_middle_progressbar, "field 'chatMiddleProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon', method 'iconOnClick', and method 'iconOnLongClick'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", CircleImageView.class);
    rightIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconOnClick();
      }
    });
    // The long-click result is passed straight through, so iconOnLongClick returning true consumes
    // the event.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.iconOnLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RightMessageHolder target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.rightNameView = null;
    target.rightContainer = null;
    target.statusView = null;
    target.loadingBar = null;
    target.errorView = null;
    target.cancleView = null;
    target.chatMiddleProgressBar = null;
    target.rightIcon = null;

    // Detaching the listeners drops the anonymous classes that still hold a reference to the
    // target.
    errorIconClick.setOnClickListener(null);
    errorIconClick = null;
    rightIconClick.setOnClickListener(null);
    rightIconClick.setOnLongClickListener(null);
    rightIconClick = null;
  }
}
