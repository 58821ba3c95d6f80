/*
 * Wires PgAndExtendUnitDisView's four annotated fields to their child views by resource id, and
 * clears them again on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class PgAndExtendUnitDisView_ViewBinding implements Unbinder {
  private PgAndExtendUnitDisView target;

  @UiThread
  public PgAndExtendUnitDisView_ViewBinding(PgAndExtendUnitDisView target) {
    // The one-argument form searches the target's own view tree for the ids.
    this(target, target);
  }

  @UiThread
  public PgAndExtendUnitDisView_ViewBinding(PgAndExtendUnitDisView target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails at bind time if the id is missing from the layout or the
    // view is not of the given class.
    target.pgIcon = Utils.findRequiredViewAsType(source, R.id.pg_icon, "field 'pgIcon'", VisaIconView.class);
    target.pgName = Utils.findRequiredViewAsType(source, R.id.pg_name, "field 'pgName'", TextView.class);
    target.pgDisplayName = Utils.findRequiredViewAsType(source, R.id.pg_display_name, "field 'pgDisplayName'", TextView.class);
    target.pgDurationTime = Utils.findRequiredViewAsType(source, R.id.pg_duration_time, "field 'pgDurationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PgAndExtendUnitDisView target = this.target;
    // Unbind works only once: the target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pgIcon = null;
    target.pgName = null;
    target.pgDisplayName = null;
    target.pgDurationTime = null;
  }
}
