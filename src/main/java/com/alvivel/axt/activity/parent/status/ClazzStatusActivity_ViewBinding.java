/*
 * Binds the class-status screen: a list with a pull-to-refresh wrapper, empty-state images and
 * layouts for a parent with no child or a child with no class, an unread-messages text, an
 * add-child button, a no-information image and the left title area. Five of these get debounced
 * click handlers that call back into the activity. For the four that are also fields, the same
 * View is kept both on the activity and here, because unbind nulls the activity fields before it
 * uses the local copies to remove listeners. The left title area is click-only and lives only
 * here.
 */
package com.alvivel.axt.activity.parent.status;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PullToRefreshView;

public class ClazzStatusActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  private ClazzStatusActivity target;

  private View childHaveNoClazzView;

  private View haveUnreadMessagesView;

  private View addChildBtnView;

  private View noInformationView;

  /**
   * Only this binding holds the title-area view; the activity gets no field for it, just the
   * onLeftTitleLayoutClick callback with the clicked view.
   */
  private View libTitleLeftLayoutView;

  @UiThread
  public ClazzStatusActivity_ViewBinding(ClazzStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzStatusActivity_ViewBinding(final ClazzStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.clazz_status_list = Utils.findRequiredViewAsType(source, R.id.clazz_status_list, "field 'clazz_status_list'", ListView.class);
    target.pull_to_refresh_clazz_status_layout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_clazz_status_layout, "field 'pull_to_refresh_clazz_status_layout'", PullToRefreshView.class);
    target.parent_have_no_child_image = Utils.findRequiredViewAsType(source, R.id.parent_have_no_child_image, "field 'parent_have_no_child_image'", ImageView.class);
    // One lookup serves both the field and the click handler: findRequiredView fetches the view,
    // castView checks it is an ImageView, and the description names both so a failed lookup
    // reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.child_have_no_clazz, "field 'child_have_no_clazz' and method 'childHaveNoClazz'");
    target.child_have_no_clazz = Utils.castView(view, R.id.child_have_no_clazz, "field 'child_have_no_clazz'", ImageView.class);
    childHaveNoClazzView = view;
    // Debounced, so a repeated tap that lands before clicks are re-enabled is dropped instead of
    // calling childHaveNoClazz twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childHaveNoClazz();
      }
    });
    view = Utils.findRequiredView(source, R.id.have_unread_messages, "field 'have_unread_messages' and method 'unreadMessagesTextOnClick'");
    target.have_unread_messages = Utils.castView(view, R.id.have_unread_messages, "field 'have_unread_messages'", TextView.class);
    haveUnreadMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unreadMessagesTextOnClick();
      }
    });
    target.clazz_status_whole = Utils.findRequiredViewAsType(source, R.id.clazz_status_whole, "field 'clazz_status_whole'", LinearLayout.class);
    target.parent_have_no_child_layout = Utils.findRequiredViewAsType(source, R.id.parent_have_no_child_layout, "field 'parent_have_no_child_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_child_btn, "field 'add_child_btn' and method 'click2AddChild'");
    target.add_child_btn = Utils.castView(view, R.id.add_child_btn, "field 'add_child_btn'", Button.class);
    addChildBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2AddChild();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_information, "field 'no_information' and method 'noInformationClickHandler'");
    target.no_information = Utils.castView(view, R.id.no_information, "field 'no_information'", ImageView.class);
    noInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noInformationClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'onLeftTitleLayoutClick'");
    libTitleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftTitleLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields go first; the listener views below are separate references held by this
    // object, so nulling the fields does not stop them from being detached.
    target.clazz_status_list = null;
    target.pull_to_refresh_clazz_status_layout = null;
    target.parent_have_no_child_image = null;
    target.child_have_no_clazz = null;
    target.have_unread_messages = null;
    target.clazz_status_whole = null;
    target.parent_have_no_child_layout = null;
    target.add_child_btn = null;
    target.no_information = null;

    childHaveNoClazzView.setOnClickListener(null);
    childHaveNoClazzView = null;
    haveUnreadMessagesView.setOnClickListener(null);
    haveUnreadMessagesView = null;
    addChildBtnView.setOnClickListener(null);
    addChildBtnView = null;
    noInformationView.setOnClickListener(null);
    noInformationView = null;
    libTitleLeftLayoutView.setOnClickListener(null);
    libTitleLeftLayoutView = null;

    // Runs last so the parent binding clears its own views only after this level is fully
    // released.
    super.unbind();
  }
}

