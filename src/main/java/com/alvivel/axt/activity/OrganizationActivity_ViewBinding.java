/*
 * Binds OrganizationActivity's logo, name, description and phone views by id, and sends clicks on
 * the back image to onBackClick through a debouncing listener. The back view is kept in
 * viewImgBack so that unbind can remove its listener. unbind may run only once: it clears the
 * target reference, the four fields and the listener, and a second call throws.
 */
package com.alvivel.axt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class OrganizationActivity_ViewBinding implements Unbinder {
  private OrganizationActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewImgBack;

  @UiThread
  public OrganizationActivity_ViewBinding(OrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationActivity_ViewBinding(final OrganizationActivity target, View source) {
    this.target = target;

    target.imgOrgLogo = Utils.findRequiredViewAsType(source, R.id.img_org_logo, "field 'imgOrgLogo'", ImageView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvOrgDesc = Utils.findRequiredViewAsType(source, R.id.tv_org_desc, "field 'tvOrgDesc'", TextView.class);
    target.tvOrgPhone = Utils.findRequiredViewAsType(source, R.id.tv_org_phone, "field 'tvOrgPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // does not call onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationActivity target = this.target;
    // The target reference is cleared first, which makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOrgLogo = null;
    target.tvOrgName = null;
    target.tvOrgDesc = null;
    target.tvOrgPhone = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
