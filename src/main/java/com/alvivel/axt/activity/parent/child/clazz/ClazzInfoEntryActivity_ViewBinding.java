/*
 * Wires five rows of the class info entry screen to one handler,
 * ClazzInfoEntryActivity.clickEntry, through debounced click listeners, passing the clicked view.
 * No activity field receives any of these views, so this binding alone holds them, and only to
 * remove the listeners on unbind. MainFrameActivity_ViewBinding binds first and releases last, and
 * unbind may run once.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzInfoEntryActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzInfoEntryActivity target;

  /**
   * These five fields are the only references this binding keeps; they exist so unbind can clear
   * the listeners.
   */
  private View clazzMembersLayoutView;

  private View clazzNameCardLayoutView;

  private View clazzDetailLayoutView;

  private View clazzQrCodeLayoutView;

  private View dropClazzView;

  @UiThread
  public ClazzInfoEntryActivity_ViewBinding(ClazzInfoEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzInfoEntryActivity_ViewBinding(final ClazzInfoEntryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names only the method because no field is assigned; the lookup exists to
    // attach the listener and fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.clazz_members_layout, "method 'clickEntry'");
    clazzMembersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same clickEntry, so the view passed as p0 is the only value at this
        // call that distinguishes which row was tapped.
        target.clickEntry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_name_card_layout, "method 'clickEntry'");
    clazzNameCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_detail_layout, "method 'clickEntry'");
    clazzDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_qr_code_layout, "method 'clickEntry'");
    clazzQrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
    // drop_clazz is routed through clickEntry as well, so its action is chosen inside that handler
    // from the view passed in.
    view = Utils.findRequiredView(source, R.id.drop_clazz, "method 'clickEntry'");
    dropClazzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzInfoEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nothing on the target was assigned, so after target is cleared the teardown only detaches
    // the five listeners.
    this.target = null;


    clazzMembersLayoutView.setOnClickListener(null);
    clazzMembersLayoutView = null;
    clazzNameCardLayoutView.setOnClickListener(null);
    clazzNameCardLayoutView = null;
    clazzDetailLayoutView.setOnClickListener(null);
    clazzDetailLayoutView = null;
    clazzQrCodeLayoutView.setOnClickListener(null);
    clazzQrCodeLayoutView = null;
    dropClazzView.setOnClickListener(null);
    dropClazzView = null;

    // The base binding is released after the listeners are removed.
    super.unbind();
  }
}

