/*
 * Binds the more icon of the video preview screen on top of the IMVideoViewActivity bindings. It
 * stores the icon in the activity's field and forwards debounced taps to onClickMore. unbind
 * clears that field and listener before the parent clears its own, and it refuses a second call.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ChatFileVideoPreViewActivity_ViewBinding extends IMVideoViewActivity_ViewBinding {
  private ChatFileVideoPreViewActivity target;

  private View view2131231555;

  @UiThread
  public ChatFileVideoPreViewActivity_ViewBinding(ChatFileVideoPreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFileVideoPreViewActivity_ViewBinding(final ChatFileVideoPreViewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Creation fails here if the layout has no more view or it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClickMore'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    view2131231555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFileVideoPreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;

    view2131231555.setOnClickListener(null);
    view2131231555 = null;

    super.unbind();
  }
}
