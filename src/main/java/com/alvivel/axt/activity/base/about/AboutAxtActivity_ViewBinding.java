/*
 * Connects AboutAxtActivity to its layout and reverses that connection in unbind. The constructor
 * looks up each view by id, stores it in the activity's fields and attaches click listeners that
 * call the activity's handler methods. The base binding is set up first through super and torn
 * down last.
 */
package com.alvivel.axt.activity.base.about;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class AboutAxtActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AboutAxtActivity target;

  private View feedbackView;

  private View checkUpdateView;

  private View serviceTermsView;

  private View hotlineView;

  @UiThread
  public AboutAxtActivity_ViewBinding(AboutAxtActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAxtActivity_ViewBinding(final AboutAxtActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, and the quoted text names the
    // field or method in that error.
    target.icon_axt = Utils.findRequiredViewAsType(source, R.id.icon_axt, "field 'icon_axt'", ImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // One lookup serves both the feedback field and its click handler, so the view is cast to its
    // type separately on the next line.
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'feedbackClick'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", ViewDisplayInfoClickable.class);
    // Held here so that unbind can still detach the listener after the activity's own field is
    // cleared.
    feedbackView = view;
    // The debouncing listener drops clicks that come too soon after another, then forwards the
    // view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'checkUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_terms, "method 'serviceTerms'");
    serviceTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceTerms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotline, "method 'hotline'");
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotline(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAxtActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_axt = null;
    target.version = null;
    target.feedback = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    serviceTermsView.setOnClickListener(null);
    serviceTermsView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;

    super.unbind();
  }
}
