/*
 * Binds the views of TeacherClazzDetailActivity and wires their click listeners. The back icon
 * calls setBackIcon with the clicked view and the config icon calls setClazzConfig. Six views, the
 * member, report and course icons and their texts, all call onItemClick with the clicked view, so
 * that method must tell them apart by the view it receives. Every listener is a
 * DebouncingOnClickListener. Each clicked view is kept in a field so that unbind can remove its
 * listener.
 */
package com.alvivel.axt.activity.teacher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PullToRefreshView;

public class TeacherClazzDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherClazzDetailActivity target;

  /**
   * Views that have click listeners are kept only so unbind can detach those listeners; they are
   * not given to the activity.
   */
  private View view2131230818;
  private View view2131231054;
  private View view2131231523;
  private View view2131231793;
  private View view2131231092;
  private View view2131231527;
  private View view2131231796;
  private View view2131231101;

  @UiThread
  public TeacherClazzDetailActivity_ViewBinding(TeacherClazzDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherClazzDetailActivity_ViewBinding(final TeacherClazzDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PullToRefreshView.class);
    target.backMenuView = Utils.findRequiredViewAsType(source, R.id.back_menu_view, "field 'backMenuView'", LinearLayout.class);
    View view;
    // findRequiredView and then castView are used because this view needs both an activity field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'setBackIcon'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config, "field 'clazzConfig' and method 'setClazzConfig'");
    target.clazzConfig = Utils.castView(view, R.id.config, "field 'clazzConfig'", ImageView.class);
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClazzConfig();
      }
    });
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", ImageView.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.clazzCode = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazzCode'", TextView.class);
    target.emptyStatusImageView = Utils.findRequiredViewAsType(source, R.id.empty_status_image, "field 'emptyStatusImageView'", LinearLayout.class);
    // This view only gets a listener and no activity field, so findRequiredView is used without a
    // cast.
    view = Utils.findRequiredView(source, R.id.member_icon, "method 'onItemClick'");
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_icon, "method 'onItemClick'");
    view2131231793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_icon, "method 'onItemClick'");
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_text, "method 'onItemClick'");
    view2131231527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_text, "method 'onItemClick'");
    view2131231796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_text, "method 'onItemClick'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherClazzDetailActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.backMenuView = null;
    target.backIcon = null;
    target.clazzConfig = null;
    target.clazzIcon = null;
    target.clazzName = null;
    target.clazzCode = null;
    target.emptyStatusImageView = null;

    // The anonymous listeners hold a reference to target, so removing them stops these views from
    // keeping the activity reachable.
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
    view2131231793.setOnClickListener(null);
    view2131231793 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131231796.setOnClickListener(null);
    view2131231796 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;

    // The parent binding clears its own views only after this class's views are done.
    super.unbind();
  }
}
