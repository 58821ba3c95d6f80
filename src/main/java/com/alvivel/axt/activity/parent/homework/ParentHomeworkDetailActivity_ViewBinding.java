/*
 * Binds the homework detail screen's views into fields of a ParentHomeworkDetailActivity and wires
 * two click handlers, then undoes both in unbind. The constructor runs the super binding first,
 * then finds each view by resource id under the source view and assigns it to the target. It keeps
 * the two clickable views in fields so that unbind can detach their listeners later. unbind may
 * run only once per binding, and it calls super.unbind last.
 */
package com.alvivel.axt.activity.parent.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.parent.homework.FinishRatingCorrectRatingBar;

public class ParentHomeworkDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ParentHomeworkDetailActivity target;

  private View view2131231155;

  private View view2131231465;

  @UiThread
  public ParentHomeworkDetailActivity_ViewBinding(ParentHomeworkDetailActivity target) {
    // The one-argument form searches the whole window by passing the decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentHomeworkDetailActivity_ViewBinding(final ParentHomeworkDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.urgeTip = Utils.findRequiredViewAsType(source, R.id.urge_tip, "field 'urgeTip'", LinearLayout.class);
    // The same view backs both a field and a click method, so it is found once and then cast. The
    // description names both uses, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.do_homework_in_pc_tip, "field 'doHomeworkInPcTip' and method 'onHowToStudyOnlineTipClick'");
    target.doHomeworkInPcTip = Utils.castView(view, R.id.do_homework_in_pc_tip, "field 'doHomeworkInPcTip'", LinearLayout.class);
    // Kept only so that unbind can remove the listener from this exact view.
    view2131231155 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowToStudyOnlineTipClick(p0);
      }
    });
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
    target.finishRatingCorrectRatingBar = Utils.findRequiredViewAsType(source, R.id.finish_and_correct_rating_bar, "field 'finishRatingCorrectRatingBar'", FinishRatingCorrectRatingBar.class);
    target.pgResultsLayout = Utils.findRequiredViewAsType(source, R.id.pg_results_layout, "field 'pgResultsLayout'", LinearLayout.class);
    target.extendUnitResultsLayout = Utils.findRequiredViewAsType(source, R.id.extend_unit_results_layout, "field 'extendUnitResultsLayout'", LinearLayout.class);
    target.favTips = Utils.findRequiredViewAsType(source, R.id.fav_tips, "field 'favTips'", LinearLayout.class);
    target.favText = Utils.findRequiredViewAsType(source, R.id.fav_text, "field 'favText'", TextView.class);
    // The right title area is bound only for its click, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'jumpToRankingActivity'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToRankingActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParentHomeworkDetailActivity target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked finished even if a later step fails.
    this.target = null;

    target.urgeTip = null;
    target.doHomeworkInPcTip = null;
    target.mainScrollView = null;
    target.finishRatingCorrectRatingBar = null;
    target.pgResultsLayout = null;
    target.extendUnitResultsLayout = null;
    target.favTips = null;
    target.favText = null;

    // Removing the listener drops the anonymous class's reference to the old activity.
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;

    // Parent bindings are released after this class's own.
    super.unbind();
  }
}
