/*
 * Binds the list view and the publish layout and button of a BaseTeacherClazzWorkDetailActivity
 * after the MainFrameActivity binding, and clears them on unbind.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BaseTeacherClazzWorkDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseTeacherClazzWorkDetailActivity target;

  @UiThread
  public BaseTeacherClazzWorkDetailActivity_ViewBinding(BaseTeacherClazzWorkDetailActivity target) {
    // For an activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTeacherClazzWorkDetailActivity_ViewBinding(BaseTeacherClazzWorkDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing under source or the view is of another type, so none
    // of these fields is left null after binding.
    target.clazzWorkListView = Utils.findRequiredViewAsType(source, R.id.clazz_work_list, "field 'clazzWorkListView'", ListView.class);
    target.publishButtonLayout = Utils.findRequiredViewAsType(source, R.id.publish_button_layout, "field 'publishButtonLayout'", LinearLayout.class);
    target.publishClazzWorkButton = Utils.findRequiredViewAsType(source, R.id.publish_clazz_work_button, "field 'publishClazzWorkButton'", Button.class);
  }

  @Override
  public void unbind() {
    BaseTeacherClazzWorkDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target. The parent binding is released
    // after this class's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzWorkListView = null;
    target.publishButtonLayout = null;
    target.publishClazzWorkButton = null;

    super.unbind();
  }
}
