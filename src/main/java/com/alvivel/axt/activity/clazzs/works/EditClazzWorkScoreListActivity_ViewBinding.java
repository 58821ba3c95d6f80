/*
 * Binds the score list screen's single ListView onto the activity, on top of the frame views the
 * base binding sets up, and clears it on unbind.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class EditClazzWorkScoreListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private EditClazzWorkScoreListActivity target;

  @UiThread
  public EditClazzWorkScoreListActivity_ViewBinding(EditClazzWorkScoreListActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClazzWorkScoreListActivity_ViewBinding(final EditClazzWorkScoreListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    EditClazzWorkScoreListActivity target = this.target;
    // Calling unbind twice throws rather than passing null on to the base.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;

    super.unbind();
  }
}
