/*
 * Binds the schedule import screen's six views to fields of ImportClazzSchedulActicity. The
 * constructor runs the parent binding first and then does required, type-checked lookups under the
 * given root, with no listeners. unbind clears these fields and then calls the parent's unbind; it
 * throws if the binding was already cleared.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ImportClazzSchedulActicity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ImportClazzSchedulActicity target;

  @UiThread
  public ImportClazzSchedulActicity_ViewBinding(ImportClazzSchedulActicity target) {
    // Looks views up from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportClazzSchedulActicity_ViewBinding(final ImportClazzSchedulActicity target, View source) {
    super(target, source);

    this.target = target;

    // scroll_content_layout must be a RelativeLayout. Every other view here is a LinearLayout or a
    // TextView, and any mismatch throws IllegalStateException.
    target.scroll_content_layout = Utils.findRequiredViewAsType(source, R.id.scroll_content_layout, "field 'scroll_content_layout'", RelativeLayout.class);
    target.record_schdule_content_layout = Utils.findRequiredViewAsType(source, R.id.record_schdule_content_layout, "field 'record_schdule_content_layout'", LinearLayout.class);
    target.clazz_record_layout = Utils.findRequiredViewAsType(source, R.id.clazz_record_layout, "field 'clazz_record_layout'", LinearLayout.class);
    target.clazz_record_import_schedul_detail = Utils.findRequiredViewAsType(source, R.id.clazz_record_import_schedul_detail, "field 'clazz_record_import_schedul_detail'", TextView.class);
    target.record_schdule_error = Utils.findRequiredViewAsType(source, R.id.record_schdule_error, "field 'record_schdule_error'", TextView.class);
    // The id is schedule_as_below but the field is scheduleAsBelow. A rename must change both
    // places.
    target.scheduleAsBelow = Utils.findRequiredViewAsType(source, R.id.schedule_as_below, "field 'scheduleAsBelow'", TextView.class);
  }

  @Override
  public void unbind() {
    ImportClazzSchedulActicity target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_content_layout = null;
    target.record_schdule_content_layout = null;
    target.clazz_record_layout = null;
    target.clazz_record_import_schedul_detail = null;
    target.record_schdule_error = null;
    target.scheduleAsBelow = null;

    super.unbind();
  }
}
