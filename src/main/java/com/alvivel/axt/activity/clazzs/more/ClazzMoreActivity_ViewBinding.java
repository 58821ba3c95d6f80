/*
 * Wires the three buttons of the class more screen to click handlers on the activity, instead of
 * storing views in its fields. The constructor keeps each button in a private field so that unbind
 * can remove its listener later. Unbind runs only once: it clears the activity reference and
 * detaches each listener before the base unbind.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzMoreActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzMoreActivity target;

  /**
   * Held so unbind can detach the listener from this exact view without looking it up again.
   */
  private View viewButtonClazzMember;

  private View viewButtonClazzSettings;

  private View viewButtonClazzQrcode;

  @UiThread
  public ClazzMoreActivity_ViewBinding(ClazzMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzMoreActivity_ViewBinding(final ClazzMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup is untyped and only needs the id to exist, and the quoted text names the handler
    // in any error.
    view = Utils.findRequiredView(source, R.id.button_clazz_member, "method 'onClazzMemberClick'");
    viewButtonClazzMember = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, which is why the parameter is declared
        // final.
        target.onClazzMemberClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_settings, "method 'onClazzSettingsClick'");
    viewButtonClazzSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClazzSettingsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clazz_qrcode, "method 'onDraftBoxClick'");
    viewButtonClazzQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDraftBoxClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;


    // Each listener keeps a reference to the captured activity. Removing them stops a late click
    // from reaching the activity after unbind and lets it be collected.
    viewButtonClazzMember.setOnClickListener(null);
    viewButtonClazzMember = null;
    viewButtonClazzSettings.setOnClickListener(null);
    viewButtonClazzSettings = null;
    viewButtonClazzQrcode.setOnClickListener(null);
    viewButtonClazzQrcode = null;

    super.unbind();
  }
}
