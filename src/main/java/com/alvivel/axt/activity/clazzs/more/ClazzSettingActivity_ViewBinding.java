/*
 * Binds three views of the class settings screen onto fields of ClazzSettingActivity, and clears
 * them again on unbind. The two-argument constructor does the work, and the parent binding runs
 * first. Each view is found under the given root, so the activity's content view must already be
 * set.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.TextPreferenceView;

public class ClazzSettingActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzSettingActivity target;

  @UiThread
  public ClazzSettingActivity_ViewBinding(ClazzSettingActivity target) {
    // Searches from the window's decor view, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzSettingActivity_ViewBinding(final ClazzSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.clazz_carte_layout = Utils.findRequiredViewAsType(source, R.id.clazz_carte_layout, "field 'clazz_carte_layout'", TextPreferenceView.class);
    target.clazz_info_layout = Utils.findRequiredViewAsType(source, R.id.clazz_info_layout, "field 'clazz_info_layout'", TextPreferenceView.class);
    target.quit_clazz_btn = Utils.findRequiredViewAsType(source, R.id.clazz_quit_clazz_btn, "field 'quit_clazz_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ClazzSettingActivity target = this.target;
    // A second unbind fails here, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazz_carte_layout = null;
    target.clazz_info_layout = null;
    target.quit_clazz_btn = null;

    super.unbind();
  }
}
