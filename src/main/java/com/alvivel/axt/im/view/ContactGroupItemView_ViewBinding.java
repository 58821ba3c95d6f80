/*
 * Assigns and clears the five @BindView fields of ContactGroupItemView. Lookups go through
 * Utils.findRequiredView, which throws and names the quoted field if an id is absent or has the
 * wrong type. unbind clears the target first and then each field.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ContactGroupItemView_ViewBinding implements Unbinder {
  private ContactGroupItemView target;

  @UiThread
  public ContactGroupItemView_ViewBinding(ContactGroupItemView target) {
    // The view is its own content root, so it is passed as both target and source.
    this(target, target);
  }

  @UiThread
  public ContactGroupItemView_ViewBinding(ContactGroupItemView target, View source) {
    this.target = target;

    target.clazzName = Utils.findRequiredViewAsType(source, R.id.contact_group_clazz_name, "field 'clazzName'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.contact_group_arrow, "field 'arrow'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.contact_group_item_top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.contact_group_item_bottom_line, "field 'bottomLine'");
    target.clazzOutdated = Utils.findRequiredViewAsType(source, R.id.contact_group_clazz_outdated, "field 'clazzOutdated'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupItemView target = this.target;
    // Guards against a second unbind, which throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzName = null;
    target.arrow = null;
    target.topLine = null;
    target.bottomLine = null;
    target.clazzOutdated = null;
  }
}
