/*
 * Binds the about screen: the app icon and version text become activity fields, and the
 * check-update, service-terms and hotline rows get debounced click handlers that pass the tapped
 * view to checkUpdate, serviceTerms and hotline respectively. Those three rows are click-only, so
 * their Views live solely in this object, where unbind uses them to detach the listeners after
 * clearing the two fields and before calling the parent.
 */
package com.alvivel.axt.activity.settings.aboutaxt;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AboutAxtActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AboutAxtActivity target;

  private View viewCheckUpdate;

  private View viewServiceTerms;

  private View viewHotline;

  @UiThread
  public AboutAxtActivity_ViewBinding(AboutAxtActivity target) {
    // All ids are resolved from the window's decor view, so the content layout must be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAxtActivity_ViewBinding(final AboutAxtActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.icon_axt = Utils.findRequiredViewAsType(source, R.id.icon_axt, "field 'icon_axt'", ImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_update, "method 'checkUpdate'");
    viewCheckUpdate = view;
    // Debouncing keeps a quick double tap from calling checkUpdate twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_terms, "method 'serviceTerms'");
    viewServiceTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceTerms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotline, "method 'hotline'");
    viewHotline = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fails fast on a second unbind, before any field is touched.
    this.target = null;

    target.icon_axt = null;
    target.version = null;

    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewServiceTerms.setOnClickListener(null);
    viewServiceTerms = null;
    viewHotline.setOnClickListener(null);
    viewHotline = null;

    super.unbind();
  }
}
