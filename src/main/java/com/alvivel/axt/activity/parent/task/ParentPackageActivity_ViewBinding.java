/*
 * Adds the package screen's click handling on top of the visa-opening binding: the charts layout
 * calls clickToDisplayCharts, the work-in-pad text calls setWorkNeedInPad, and the left title area
 * calls backToClazzStatus. It stores no activity fields of its own; the views reached here are
 * kept only so unbind can detach the listeners before the visa binding clears its fields.
 */
package com.alvivel.axt.activity.parent.task;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ParentPackageActivity_ViewBinding extends BaseOpenVisaActivity_ViewBinding {
  private ParentPackageActivity target;

  private View chartsLayoutView;

  private View workNeedInPadView;

  private View libTitleLeftLayoutView;

  @UiThread
  public ParentPackageActivity_ViewBinding(ParentPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentPackageActivity_ViewBinding(final ParentPackageActivity target, View source) {
    // The visa binding must run first; it already assigned chartsLayout and workNeedInPad, and the
    // lookups below fetch those same views again to add listeners.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.charts_layout, "method 'clickToDisplayCharts'");
    chartsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToDisplayCharts(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_need_in_pad, "method 'setWorkNeedInPad'");
    workNeedInPadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWorkNeedInPad();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'backToClazzStatus'");
    libTitleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToClazzStatus();
      }
    });
  }

  @Override
  public void unbind() {
    ParentPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    chartsLayoutView.setOnClickListener(null);
    chartsLayoutView = null;
    workNeedInPadView.setOnClickListener(null);
    workNeedInPadView = null;
    libTitleLeftLayoutView.setOnClickListener(null);
    libTitleLeftLayoutView = null;

    // Listeners go first, then the parent nulls the matching activity fields.
    super.unbind();
  }
}

