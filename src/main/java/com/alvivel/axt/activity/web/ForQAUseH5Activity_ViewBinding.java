/*
 * Links each of ForQAUseH5Activity's seven view fields to the view with the matching id in a root
 * view, and clears them again on unbind. The parent binding handles the base class's views first,
 * so the two bindings must be created and released as a pair.
 */
package com.alvivel.axt.activity.web;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ForQAUseH5Activity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ForQAUseH5Activity target;

  @UiThread
  public ForQAUseH5Activity_ViewBinding(ForQAUseH5Activity target) {
    // When no root view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForQAUseH5Activity_ViewBinding(ForQAUseH5Activity target, View source) {
    // The parent binds its own views before this class binds its fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // field name is used only in that error message.
    target.passport_id = Utils.findRequiredViewAsType(source, R.id.passport_id, "field 'passport_id'", EditText.class);
    target.clazz_id = Utils.findRequiredViewAsType(source, R.id.clazz_id, "field 'clazz_id'", EditText.class);
    target.homework_id = Utils.findRequiredViewAsType(source, R.id.homework_id, "field 'homework_id'", EditText.class);
    target.package_id = Utils.findRequiredViewAsType(source, R.id.package_id, "field 'package_id'", EditText.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", EditText.class);
    target.go_to_web = Utils.findRequiredViewAsType(source, R.id.go_to_web, "field 'go_to_web'", Button.class);
    target.go_to_web_by_api = Utils.findRequiredViewAsType(source, R.id.go_to_web_by_api, "field 'go_to_web_by_api'", Button.class);
  }

  @Override
  public void unbind() {
    ForQAUseH5Activity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passport_id = null;
    target.clazz_id = null;
    target.homework_id = null;
    target.package_id = null;
    target.url = null;
    target.go_to_web = null;
    target.go_to_web_by_api = null;

    // The parent is released only after this class has cleared its own fields.
    super.unbind();
  }
}
