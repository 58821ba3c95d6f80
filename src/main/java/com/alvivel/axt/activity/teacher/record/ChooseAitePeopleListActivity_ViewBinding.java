/*
 * Wires the ListView into ChooseAitePeopleListActivity and releases it again. The constructors
 * look up at_list in the given root view, which by default is the window's decor view. unbind
 * clears both that field and this object's target.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseAitePeopleListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseAitePeopleListActivity target;

  @UiThread
  public ChooseAitePeopleListActivity_ViewBinding(ChooseAitePeopleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAitePeopleListActivity_ViewBinding(ChooseAitePeopleListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if at_list is missing from the layout or is not a ListView.
    target.atList = Utils.findRequiredViewAsType(source, R.id.at_list, "field 'atList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseAitePeopleListActivity target = this.target;
    // unbind may run only once. target is nulled before super.unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atList = null;

    super.unbind();
  }
}
