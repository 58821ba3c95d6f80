/*
 * Wires SetProxyHostPortView's two edit texts by id, and routes clicks on the confirm button to
 * setHostPort and on the blank area to clickOutSide. It keeps both clicked views so unbind can
 * detach their listeners.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class SetProxyHostPortView_ViewBinding implements Unbinder {
  private SetProxyHostPortView target;

  /**
   * Holds the confirm button so unbind can clear its listener.
   */
  private View view2131231906;

  /**
   * Holds the blank area view so unbind can clear its listener.
   */
  private View view2131230839;

  @UiThread
  public SetProxyHostPortView_ViewBinding(SetProxyHostPortView target) {
    this(target, target);
  }

  @UiThread
  public SetProxyHostPortView_ViewBinding(final SetProxyHostPortView target, View source) {
    this.target = target;

    View view;
    target.hostEditText = Utils.findRequiredViewAsType(source, R.id.host_edit_text, "field 'hostEditText'", EditText.class);
    target.portEditText = Utils.findRequiredViewAsType(source, R.id.port_edit_text, "field 'portEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_host_port_button, "method 'setHostPort'");
    view2131231906 = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setHostPort(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blank_view, "method 'clickOutSide'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOutSide(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetProxyHostPortView target = this.target;
    // Unbind works only once; the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostEditText = null;
    target.portEditText = null;

    // Clearing the listeners drops the last references they hold to the target.
    view2131231906.setOnClickListener(null);
    view2131231906 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
