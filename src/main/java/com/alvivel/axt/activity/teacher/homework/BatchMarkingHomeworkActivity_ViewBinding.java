/*
 * Binds the batch-marking screen's views onto the activity's fields and sends a click on the title
 * bar's right-hand area to the activity's giveScore method. The parent binding sets up the shared
 * frame views first. unbind undoes the work in reverse order: it clears this screen's fields,
 * removes the click listener and then lets the parent clear its own.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.ChildIconHorizonContainer;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForPackageListInHomework;

public class BatchMarkingHomeworkActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BatchMarkingHomeworkActivity target;

  private View libTitleRightLayout;

  @UiThread
  public BatchMarkingHomeworkActivity_ViewBinding(BatchMarkingHomeworkActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // layout can be found under it, title bar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchMarkingHomeworkActivity_ViewBinding(final BatchMarkingHomeworkActivity target,
      View source) {
    // The parent binds the common frame fields before this class sets its own.
    super(target, source);

    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", ChildIconHorizonContainer.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewForPackageListInHomework = Utils.findRequiredViewAsType(source, R.id.view_for_package_list_in_homework, "field 'viewForPackageListInHomework'", ViewForPackageListInHomework.class);
    View view;
    // The view is kept in a field only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'giveScore'");
    libTitleRightLayout = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a rapid
    // double tap calls giveScore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveScore();
      }
    });
  }

  @Override
  public void unbind() {
    BatchMarkingHomeworkActivity target = this.target;
    // The first call sets target to null, so a second call to unbind fails here and does not clear
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.pagerContainer = null;
    target.title = null;
    target.viewForPackageListInHomework = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    libTitleRightLayout.setOnClickListener(null);
    libTitleRightLayout = null;

    // The parent is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
