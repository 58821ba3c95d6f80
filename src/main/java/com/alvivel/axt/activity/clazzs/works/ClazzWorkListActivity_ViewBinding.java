/*
 * Binds the class work list screen: a pull-to-refresh wrapper with its list, a frame that holds a
 * web view, the student selector and a mask image. The base binding runs first. On unbind this
 * class clears its own fields before handing over to the base, which is the reverse of the binding
 * order.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class ClazzWorkListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzWorkListActivity target;

  @UiThread
  public ClazzWorkListActivity_ViewBinding(ClazzWorkListActivity target) {
    // Uses the decor view, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzWorkListActivity_ViewBinding(final ClazzWorkListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from the layout or the view
    // is not of the given class, and the error names the field in the quoted text.
    target.list_view_layout = Utils.findRequiredViewAsType(source, R.id.list_view_layout, "field 'list_view_layout'", PullToRefreshView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.webview_container = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webview_container'", FrameLayout.class);
    target.selectStudentView = Utils.findRequiredViewAsType(source, R.id.SelectStudentView, "field 'selectStudentView'", SelectStudentView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClazzWorkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view_layout = null;
    target.list_view = null;
    target.webview_container = null;
    target.selectStudentView = null;
    target.mask = null;

    super.unbind();
  }
}
