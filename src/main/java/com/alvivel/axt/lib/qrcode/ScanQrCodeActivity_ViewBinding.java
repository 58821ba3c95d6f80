/*
 * Binds ScanQrCodeActivity's title view and routes taps on the chose_pic view to chosePicture,
 * then undoes both on unbind.
 */
package com.alvivel.axt.lib.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  private ScanQrCodeActivity target;

  private View chosePictureView;

  @UiThread
  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chose_pic, "method 'chosePicture'");
    chosePictureView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap opens the picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosePicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // Removing the listener stops the view from holding the activity through the anonymous class
    // and from calling chosePicture after unbind.
    chosePictureView.setOnClickListener(null);
    chosePictureView = null;
  }
}
