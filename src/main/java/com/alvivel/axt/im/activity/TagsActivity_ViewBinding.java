/*
 * Finds the required tag_recyclerView under the source root and assigns it to TagsActivity after
 * the superclass bindings. unbind clears that field and then runs the superclass unbind. A missing
 * view or one of another class makes binding throw, and a second unbind throws because target is
 * already null.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TagsActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TagsActivity target;

  @UiThread
  public TagsActivity_ViewBinding(TagsActivity target) {
    // Uses the activity's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagsActivity_ViewBinding(TagsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerView, "field 'tagRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagRecyclerView = null;

    super.unbind();
  }
}
