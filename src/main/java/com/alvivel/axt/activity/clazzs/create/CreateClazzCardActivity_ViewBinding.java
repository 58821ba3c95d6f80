/*
 * Binds the one class ListView of a CreateClazzCardActivity after the parent binding, and clears
 * it again on unbind before the parent releases its own views.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class CreateClazzCardActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private CreateClazzCardActivity target;

  @UiThread
  public CreateClazzCardActivity_ViewBinding(CreateClazzCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClazzCardActivity_ViewBinding(final CreateClazzCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if R.id.clazz_list is absent under source or is not a ListView.
    target.clazzListView = Utils.findRequiredViewAsType(source, R.id.clazz_list, "field 'clazzListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CreateClazzCardActivity target = this.target;
    // Unbinding twice throws, since target is nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzListView = null;

    super.unbind();
  }
}
