/*
 * Binds the views of ClazzHomeworkContentDetailActivity by resource id and sends clicks on the
 * mark-homework button to the activity's setMarkHomework. The parent binding runs first, then this
 * one fills the activity's fields in place. It keeps the clicked view so unbind can later detach
 * its listener. unbind nulls each field it set, then hands over to the parent, and it works only
 * once per binding.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ExtendUnitDetailView;
import com.alvivel.axt.view.PackageGroupDetailView;

public class ClazzHomeworkContentDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzHomeworkContentDetailActivity target;

  private View markHomeworkView;

  @UiThread
  public ClazzHomeworkContentDetailActivity_ViewBinding(ClazzHomeworkContentDetailActivity target) {
    // With no root view given, the window's decor view is searched, so every id below must be
    // inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzHomeworkContentDetailActivity_ViewBinding(final ClazzHomeworkContentDetailActivity target,
      View source) {
    // The parent binding binds the shared frame views before this class binds its own fields.
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws at once, and the quoted field name appears in
    // the error message.
    target.packageGroupDetailView = Utils.findRequiredViewAsType(source, R.id.package_group_detail_view, "field 'packageGroupDetailView'", PackageGroupDetailView.class);
    target.extendUnitDetailView = Utils.findRequiredViewAsType(source, R.id.extend_unit_detail_view, "field 'extendUnitDetailView'", ExtendUnitDetailView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.xNeedToMark = Utils.findRequiredViewAsType(source, R.id.x_need_to_mark, "field 'xNeedToMark'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mark_homework, "field 'markHomework' and method 'setMarkHomework'");
    target.markHomework = Utils.castView(view, R.id.mark_homework, "field 'markHomework'", Button.class);
    // The view is kept apart from the activity field because unbind nulls that field but must
    // still clear the listener.
    markHomeworkView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps triggers
    // at most one setMarkHomework call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMarkHomework();
      }
    });
    target.batchMarkLayout = Utils.findRequiredViewAsType(source, R.id.batch_mark_layout, "field 'batchMarkLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClazzHomeworkContentDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageGroupDetailView = null;
    target.extendUnitDetailView = null;
    target.scrollView = null;
    target.xNeedToMark = null;
    target.markHomework = null;
    target.batchMarkLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    markHomeworkView.setOnClickListener(null);
    markHomeworkView = null;

    super.unbind();
  }
}
